/*
 * Typed view holder for tanfeng_dialog_privacy: a LinearLayout root with a content text and agree
 * and disagree texts. inflate builds the tree with no parent and delegates to bind, bind resolves
 * the three ids under the root, and getRoot returns the root.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calvevan.base.R;

/** Binding of the layout tanfeng_dialog_privacy. */
public final class TanfengDialogPrivacyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvAgree;
    @NonNull
    public final TextView tvDisagree;

    public TanfengDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
            @NonNull TextView tvAgree, @NonNull TextView tvDisagree) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvAgree = tvAgree;
        this.tvDisagree = tvDisagree;
    }

    @NonNull
    public static TanfengDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // Because attachToRoot is false and no parent is given, the returned view is the layout's
        // own root.
        return bind(inflater.inflate(R.layout.tanfeng_dialog_privacy, null, false));
    }

    @NonNull
    public static TanfengDialogPrivacyBinding bind(@NonNull View view) {
        // A root of any type other than LinearLayout fails this cast.
        return new TanfengDialogPrivacyBinding((LinearLayout) view,
                view.findViewById(R.id.tv_content),
                view.findViewById(R.id.tv_agree),
                view.findViewById(R.id.tv_disagree));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
