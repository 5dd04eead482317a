/*
 * Binds the xingliju_dialog_privacy tree: a LinearLayout root and three texts stored as
 * xljxyTvTip, xljxyTvClose and xljxyBtnCloseTip. inflate makes the tree without a parent and calls
 * bind, which looks each id up under the root; getRoot returns the root for display.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout xingliju_dialog_privacy. */
public final class XinglijuDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView xljxyTvTip;
    @NonNull
    public final TextView xljxyTvClose;
    @NonNull
    public final TextView xljxyBtnCloseTip;

    public XinglijuDialogPrivacyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView xljxyTvTip, @NonNull TextView xljxyTvClose,
            @NonNull TextView xljxyBtnCloseTip) {
        this.rootView = rootView;
        this.xljxyTvTip = xljxyTvTip;
        this.xljxyTvClose = xljxyTvClose;
        this.xljxyBtnCloseTip = xljxyBtnCloseTip;
    }

    @NonNull
    public static XinglijuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // The inflated tree is left unattached, so the caller chooses its container.
        return bind(inflater.inflate(R.layout.xingliju_dialog_privacy, null, false));
    }

    @NonNull
    public static XinglijuDialogPrivacyBinding bind(@NonNull View view) {
        // Ids map one to one onto fields in constructor order, xljxy_tv_tip to xljxyTvTip and so
        // on; the root must be a LinearLayout for the cast.
        return new XinglijuDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.xljxy_tv_tip),
                view.findViewById(R.id.xljxy_tv_close),
                view.findViewById(R.id.xljxy_btn_close_tip));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
