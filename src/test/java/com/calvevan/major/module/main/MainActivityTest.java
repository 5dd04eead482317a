/*
 * Starts MainActivity under Robolectric and checks the first-run privacy gate by driving the
 * PrivacyDialogFragment's confirm, cancel and two in-text links through its binding. Agreeing is
 * stored through PreferenceHelper under KEY_PRIVACY_AGREED, so a second start within the same test
 * sees the flag and skips the dialog. These tests never set the flag themselves; they rely on it
 * starting out false.
 */
package com.calvevan.major.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bluntaggrav.delibe.R;
import com.conveyannua.droug.web.PrivacyActivity;
import com.conveyannua.droug.web.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.home.DefenderHomeFragment;
import ui.privacy.PrivacyDialogFragment;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {
        // setup() plus a looper idle lets the dialog show, or the home transaction commit, before
        // the caller inspects the fragment manager.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static PrivacyDialogFragment dialog(MainActivity activity) {
        // Null once the dialog has been dismissed, or when it was never shown.
        return (PrivacyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment");
    }

    @Test
    public void firstStartShowsPrivacyDialogAndAgreeGoesOnToHome() {
        MainActivity activity = start();
        PrivacyDialogFragment dialog = dialog(activity);
        assertNotNull(dialog);
        // The home is not added until the user agrees.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));

        dialog.getBinding().tvConfirm.performClick();
        ShadowLooper.idleMainLooper();

        assertNull(dialog(activity));
        // The false default means a missing key counts as not agreed.
        assertTrue(PreferenceHelper.getBoolean(MainActivity.KEY_PRIVACY_AGREED, false));
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof DefenderHomeFragment);

        // Remembered: the next start goes straight to the home.
        MainActivity again = start();
        assertNull(dialog(again));
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DefenderHomeFragment);
    }

    @Test
    public void refuseClosesTheActivity() {
        MainActivity activity = start();
        dialog(activity).getBinding().tvCancel.performClick();
        ShadowLooper.idleMainLooper();
        // Refusing finishes the activity and must not store agreement.
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceHelper.getBoolean(MainActivity.KEY_PRIVACY_AGREED, false));
    }

    @Test
    public void dialogLinksOpenUserAgreementAndPrivacyPolicy() {
        MainActivity activity = start();
        TextView content = dialog(activity).getBinding().tvContent;
        Spanned text = (Spanned) content.getText();
        // Exactly two links, in text order: the user agreement first, then the privacy policy.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        // Each span must cover exactly the bracketed title, including the 《》 marks.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());

        // getNextStartedActivity takes the intent off the queue, so the second check sees only the
        // second launch.
        spans[0].onClick(content);
        Intent user = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        spans[1].onClick(content);
        Intent privacy = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
    }
}
