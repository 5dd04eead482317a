/*
 * Holds the youhao_dialog_privacy views: a LinearLayout root with a title, a content text and
 * agree and disagree buttons. inflate builds an unattached tree and passes it to bind; bind finds
 * the four ids under the root and returns a new binding, and getRoot gives the root back for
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

/** Binding of the layout youhao_dialog_privacy. */
public final class YouhaoDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView btnAgree;
    @NonNull
    public final TextView btnDisagree;

    public YouhaoDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvContent, @NonNull TextView btnAgree,
            @NonNull TextView btnDisagree) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
    }

    @NonNull
    public static YouhaoDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the result is the layout's root itself rather than a container
        // holding it.
        return bind(inflater.inflate(R.layout.youhao_dialog_privacy, null, false));
    }

    @NonNull
    public static YouhaoDialogPrivacyBinding bind(@NonNull View view) {
        // Order matters here: title, content, agree and disagree match the constructor's
        // parameters.
        return new YouhaoDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.tv_title),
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
