/*
 * Click listener that starts KingDragonDefenderActivity through the home fragment's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.conveyannua.droug.activity.KingDragonDefenderActivity;

/**
 * 打开{@link KingDragonDefenderActivity}界面点击监听器。
 */
public final class OpenKingDragonClickListener implements View.OnClickListener {
    public final DefenderHomeFragment fragment;

    public OpenKingDragonClickListener(final DefenderHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // requireContext throws IllegalStateException when the fragment is not attached, so a late
        // click fails here rather than passing on a null context.
        fragment.requireContext()
                .startActivity(new Intent(fragment.requireContext(), KingDragonDefenderActivity.class));
    }
}
