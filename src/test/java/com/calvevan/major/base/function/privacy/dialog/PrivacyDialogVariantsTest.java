/*
 * Runs every BasePrivacyDialog variant through show, button click and dismissal, and measures each
 * shown layout against its window. All dialogs share one activity and the tag "privacy", so each
 * one must be gone before the next is shown under that tag.
 */
package com.calvevan.major.base.function.privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calvevan.base.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Each of the ten variants shows its layout; agree/disagree dismiss and report the answer. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogVariantsTest {

    /**
     * Column 0 holds the constructor, column 1 the agree view id and column 2 the disagree view id
     * inside that variant's binding, so the button number indexes the row directly. The unchecked
     * casts when reading rows rely on this layout.
     */
    private static final Object[][] VARIANTS = {
            {(Supplier<BasePrivacyDialog<?>>) TanfengPrivacyDialog::new, R.id.tv_agree, R.id.tv_disagree},
            {(Supplier<BasePrivacyDialog<?>>) BodianPrivacyDialog::new, R.id.btn_agree, R.id.btn_disagree},
            {(Supplier<BasePrivacyDialog<?>>) XinglijuPrivacyDialog::new, R.id.xljxy_tv_close, R.id.xljxy_btn_close_tip},
            {(Supplier<BasePrivacyDialog<?>>) ShuhongPrivacyDialog::new, R.id.btn_agree, R.id.btn_disagree},
            {(Supplier<BasePrivacyDialog<?>>) YouhaoPrivacyDialog::new, R.id.btn_agree, R.id.btn_disagree},
            {(Supplier<BasePrivacyDialog<?>>) ZhenzhenPrivacyDialog::new, R.id.agree_button, R.id.disagree_button},
            {(Supplier<BasePrivacyDialog<?>>) HaiyuanyuPrivacyDialog::new, R.id.agree_button, R.id.disagree_button},
            {(Supplier<BasePrivacyDialog<?>>) HezexinPrivacyDialog::new, R.id.agree_button, R.id.disagree_button},
            {(Supplier<BasePrivacyDialog<?>>) HeyuPrivacyDialog::new, R.id.btn_agree, R.id.btn_disagree},
            {(Supplier<BasePrivacyDialog<?>>) LonglongPrivacyDialog::new, R.id.agree_button, R.id.disagree_button},
    };

    @SuppressWarnings("unchecked")
    @Test
    public void eachVariantReportsAgreeAndDisagreeAndDismisses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Object[] variant : VARIANTS) {
            for (int button = 1; button <= 2; button++) {
                // A new dialog for each click, because each click is expected to dismiss the one
                // before.
                BasePrivacyDialog<?> dialog = ((Supplier<BasePrivacyDialog<?>>) variant[0]).get();
                List<Boolean> results = new ArrayList<>();
                // The callback should get true for agree and false for disagree; collecting every
                // call also catches a duplicate report.
                dialog.setCallback(results::add);
                dialog.show(fm, "privacy");
                ShadowLooper.idleMainLooper();

                dialog.getBinding().getRoot().findViewById((int) variant[button]).performClick();
                ShadowLooper.idleMainLooper();

                String name = dialog.getClass().getSimpleName() + " button " + button;
                // Button 1 expects exactly [true] and button 2 exactly [false]; the message names
                // the variant and the button that failed.
                assertEquals(name, List.of(button == 1), results);
                // The fragment must remove itself on click; otherwise the next show under the same
                // tag would stack a second dialog.
                assertNull(name, fm.findFragmentByTag("privacy"));
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void eachVariantWindowFitsItsContent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Object[] variant : VARIANTS) {
            BasePrivacyDialog<?> dialog = ((Supplier<BasePrivacyDialog<?>>) variant[0]).get();
            dialog.show(activity.getSupportFragmentManager(), "privacy");
            ShadowLooper.idleMainLooper();

            View root = dialog.getBinding().getRoot();
            // UNSPECIFIED lets the content take its natural size whatever the window allows.
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            WindowManager.LayoutParams window = dialog.requireDialog().getWindow().getAttributes();
            String name = dialog.getClass().getSimpleName();
            // Negative values are MATCH_PARENT (-1) or WRAP_CONTENT (-2), which fit any content; a
            // fixed size must be at least the measured one, so a 600 px window with 640 px of
            // content fails.
            assertTrue(name + " width", window.width < 0 || window.width >= root.getMeasuredWidth());
            assertTrue(name + " height", window.height < 0 || window.height >= root.getMeasuredHeight());
            // dismissNow removes the fragment synchronously, so the next variant can reuse the
            // tag.
            dialog.dismissNow();
        }
    }
}
