/*
 * Gives typed access to the heyu_dialog_privacy tree: a LinearLayout root holding a privacy text
 * and agree and disagree buttons. inflate produces the tree and calls bind, bind finds the three
 * children by id, and getRoot returns the root.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout heyu_dialog_privacy. */
public final class HeyuDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnDisagree;

    public HeyuDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPrivacy,
            @NonNull TextView btnAgree, @NonNull TextView btnDisagree) {
        this.rootView = rootView;
        this.tvPrivacy = tvPrivacy;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
    }

    @NonNull
    public static HeyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is created unattached, so it can be set as a dialog's content afterwards.
        return bind(inflater.inflate(R.layout.heyu_dialog_privacy, null, false));
    }

    @NonNull
    public static HeyuDialogPrivacyBinding bind(@NonNull View view) {
        // bind accepts only a LinearLayout root; any other root type fails the cast with
        // ClassCastException.
        return new HeyuDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.tv_privacy),
                view.findViewById(R.id.btn_agree),
                view.findViewById(R.id.btn_disagree));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
