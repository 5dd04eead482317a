/*
 * Holds typed references to the privacy dialog's root LinearLayout, its content text and its agree
 * and disagree buttons. inflate builds the view tree from bodian_dialog_privacy and passes it to
 * bind, which looks up each child by id; getRoot returns the root for the dialog to show.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout bodian_dialog_privacy. */
public final class BodianDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnDisagree;

    public BodianDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView btnAgree, @NonNull TextView btnDisagree) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
    }

    @NonNull
    public static BodianDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and false leaves the view unattached, so the caller decides
        // where it goes.
        return bind(inflater.inflate(R.layout.bodian_dialog_privacy, null, false));
    }

    @NonNull
    public static BodianDialogPrivacyBinding bind(@NonNull View view) {
        // The root is cast to LinearLayout, so a layout with another root type throws
        // ClassCastException here.
        return new BodianDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.tv_content),
                view.findViewById(R.id.btn_agree),
                view.findViewById(R.id.btn_disagree));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
