/*
 * Click handler for the refuse button: it dismisses the given PrivacyDialogFragment, then calls
 * onRefuse on the fragment's listener if one is set, so without a listener the click only closes
 * the dialog.
 */
package ui.privacy;

import android.view.View;

/**
 * 不同意按钮监听器: 关闭对话框并回调{@link PrivacyDialogFragment.Callback#onRefuse()}。
 */
public final class CancelClickListener implements View.OnClickListener {
    public final PrivacyDialogFragment fragment;

    public CancelClickListener(final PrivacyDialogFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        fragment.dismiss();
        if (fragment.listener != null) {
            fragment.listener.onRefuse();
        }
    }
}
