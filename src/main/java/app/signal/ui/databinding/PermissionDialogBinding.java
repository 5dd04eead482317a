/*
 * Holds the permission dialog's root LinearLayout and its title, tip and action texts. It has only
 * a constructor, so the code that creates the dialog must find the views and pass them in this
 * order; getRoot returns the root.
 */
package app.signal.ui.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout dialog_permission. */
public final class PermissionDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvAction;

    public PermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvTip, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvTip = tvTip;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
