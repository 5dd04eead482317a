/*
 * Holds the shuhong_dialog_privacy views: a LinearLayout root with two texts, tvContent and
 * tvPolicy, and agree and disagree buttons. inflate creates the tree without a parent and hands it
 * to bind, which resolves the four ids and builds the binding; getRoot returns the root for
 * display.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout shuhong_dialog_privacy. */
public final class ShuhongDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvPolicy;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnDisagree;

    public ShuhongDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvPolicy, @NonNull TextView btnAgree, @NonNull TextView btnDisagree) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvPolicy = tvPolicy;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
    }

    @NonNull
    public static ShuhongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // The tree is not attached to any parent here, so the caller places it, for example as
        // dialog content.
        return bind(inflater.inflate(R.layout.shuhong_dialog_privacy, null, false));
    }

    @NonNull
    public static ShuhongDialogPrivacyBinding bind(@NonNull View view) {
        // Views go to the constructor in content, policy, agree, disagree order, matching the
        // field declarations.
        return new ShuhongDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.tv_content),
                view.findViewById(R.id.tv_policy),
                view.findViewById(R.id.btn_agree),
                view.findViewById(R.id.btn_disagree));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
