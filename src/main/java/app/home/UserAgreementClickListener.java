/*
 * Click listener that opens UserActivity from the given AboutFragment, building the intent with
 * that fragment's context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.conveyannua.droug.web.UserActivity;

/**
 * 跳转到用户协议界面按钮监听器。
 */
public final class UserAgreementClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public UserAgreementClickListener(AboutFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // Launches through the fragment, so it must be attached when clicked.
        fragment.startActivity(new Intent(fragment.getContext(), UserActivity.class));
    }
}
