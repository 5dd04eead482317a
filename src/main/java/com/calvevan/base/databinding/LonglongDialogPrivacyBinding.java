/*
 * Wraps the longlong_dialog_privacy tree, whose LinearLayout root holds a content text and agree
 * and disagree buttons, with no title field. inflate builds the tree unattached and passes it to
 * bind; bind looks the three ids up under the root and stores them, and getRoot returns that root.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout longlong_dialog_privacy. */
public final class LonglongDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView agreeButton;
    @NonNull
    public final TextView disagreeButton;

    public LonglongDialogPrivacyBinding(@NonNull LinearLayout rootView,
            @NonNull TextView contentText, @NonNull TextView agreeButton,
            @NonNull TextView disagreeButton) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
    }

    @NonNull
    public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is returned as is, ready to be attached by the
        // caller.
        return bind(inflater.inflate(R.layout.longlong_dialog_privacy, null, false));
    }

    @NonNull
    public static LonglongDialogPrivacyBinding bind(@NonNull View view) {
        // The view passed in must be the layout's LinearLayout root, or the cast throws.
        return new LonglongDialogPrivacyBinding((LinearLayout) view,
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
