/*
 * Shows privacy dialog variants in a bare FragmentActivity and checks the cancel rules and window
 * attributes that BasePrivacyDialog applies to each, by simulating outside touches and back
 * presses on the live Dialog. Every helper idles the main looper after acting, so any dismissal
 * the fragment posts finishes before isShowing is checked.
 */
package com.calvevan.major.base.function.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.calvevan.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The base dialog applies the variants' cancel rules and window size/gravity. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogRulesTest {

    /**
     * Uses a new activity on every call, so two dialogs in one test never share a fragment
     * manager; the Dialog is returned only after the show transaction has run.
     */
    private static Dialog show(BasePrivacyDialog<?> fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), "privacy");
        ShadowLooper.idleMainLooper();
        return fragment.requireDialog();
    }

    private static void touchOutside(Dialog dialog) {
        // Dialog.onTouchEvent treats ACTION_OUTSIDE as a touch outside the window, so it cancels
        // only when that rule is on.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void back(Dialog dialog) {
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void notCancelableVariantStaysOnBackAndTouchOutsideAndGetsItsSize() {
        Dialog dialog = show(new LonglongPrivacyDialog());
        touchOutside(dialog);
        back(dialog);
        assertTrue(dialog.isShowing());
        // The width must equal dimen_34 in pixels, read through the dialog's own context so that
        // the density matches.
        int width = dialog.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_34);
        assertEquals(width, dialog.getWindow().getAttributes().width);

        Dialog other = show(new ShuhongPrivacyDialog());
        // For this variant only the wrap-content height is checked.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, other.getWindow().getAttributes().height);
    }

    @Test
    public void touchOutsideRuleAppliesWhileBackStillCancels() {
        Dialog dialog = show(new HaiyuanyuPrivacyDialog());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // Touches outside are ignored, but the dialog stays cancelable, so back still closes it.
        touchOutside(dialog);
        assertTrue(dialog.isShowing());
        back(dialog);
        assertFalse(dialog.isShowing());

        // A variant keeping the default is cancelled by a touch outside.
        Dialog plain = show(new YouhaoPrivacyDialog());
        touchOutside(plain);
        assertFalse(plain.isShowing());
    }
}
