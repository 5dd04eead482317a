/*
 * Click listener that opens PrivacyActivity from the given AboutFragment, using that fragment's
 * context.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.conveyannua.droug.web.PrivacyActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public PrivacyClickListener(final AboutFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(final View v) {
        // Launches through the fragment, so the fragment must be attached when clicked.
        fragment.startActivity(new Intent(fragment.getContext(), PrivacyActivity.class));
    }
}
