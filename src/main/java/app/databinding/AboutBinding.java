/*
 * Holds typed references to the about screen's root LinearLayout and its three text entries, so
 * callers reach them without repeated lookups; bind is the only factory, and getRoot hands back
 * the root for the host to display.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bluntaggrav.delibe.R;

/** Binding of the layout fragment_about. */
public final class AboutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvIcp;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    public final TextView tvUserAgreement;

    public AboutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIcp,
            @NonNull TextView tvPrivacy, @NonNull TextView tvUserAgreement) {
        this.rootView = rootView;
        this.tvIcp = tvIcp;
        this.tvPrivacy = tvPrivacy;
        this.tvUserAgreement = tvUserAgreement;
    }

    @NonNull
    public static AboutBinding bind(@NonNull View view) {
        // The passed view must be the layout's root, since it is cast to LinearLayout and throws
        // ClassCastException if it is any other type.
        return new AboutBinding((LinearLayout) view, view.findViewById(R.id.tv_icp),
                view.findViewById(R.id.tv_privacy), view.findViewById(R.id.tv_user_agreement));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
