/*
 * Click handler for the agree button: it dismisses the given PrivacyDialogFragment first, then
 * calls onAgree on its listener when present, so without a listener the click only closes the
 * dialog.
 */
package ui.privacy;

import android.view.View;

/**
 * 同意按钮监听器: 关闭对话框并回调{@link PrivacyDialogFragment.Callback#onAgree()}。
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final PrivacyDialogFragment fragment;

    public ConfirmClickListener(final PrivacyDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onAgree();
        }
    }
}
