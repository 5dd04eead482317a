/*
 * Click listener that opens IcpActivity from the given AboutFragment, building the intent with
 * that fragment's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.conveyannua.droug.web.IcpActivity;

/**
 * 跳转到{@link IcpActivity}界面按钮监听器。
 */
public final class IcpClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public IcpClickListener(final AboutFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        // Fragment.startActivity needs the fragment to be attached to its host when the click
        // arrives.
        fragment.startActivity(new Intent(fragment.getContext(), IcpActivity.class));
    }
}
