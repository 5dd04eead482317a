/*
 * Keeps the hezexin_dialog_privacy views together: a LinearLayout root, a title, a content text
 * and agree and disagree buttons. Construction runs through inflate, which builds a tree without a
 * parent, then through bind, which resolves each child id under the given root; getRoot exposes
 * the root for display.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout hezexin_dialog_privacy. */
public final class HezexinDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView agreeButton;
    @NonNull
    public final TextView disagreeButton;

    public HezexinDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView contentText, @NonNull TextView agreeButton,
            @NonNull TextView disagreeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @NonNull
    public static HezexinDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // inflate adds nothing beyond bind, so a tree built elsewhere from the same layout can go
        // straight to bind.
        return bind(inflater.inflate(R.layout.hezexin_dialog_privacy, null, false));
    }

    @NonNull
    public static HezexinDialogPrivacyBinding bind(@NonNull View view) {
        // Arguments follow the constructor's order, so the content_text view lands in contentText
        // and each button in its own field.
        return new HezexinDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.title_text),
                view.findViewById(R.id.content_text),
                view.findViewById(R.id.agree_button),
                view.findViewById(R.id.disagree_button));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
