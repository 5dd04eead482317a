/*
 * Resolves the launcher activity the way the system would and starts it with native graphics.
 * launch captures the first screen, then looks up the privacy dialog by tag; if it is there,
 * launch taps confirm and captures the next screen. show prints the texts and draws the activity
 * window, then draws any open dialog window over a dimmed layer. print walks the view tree depth
 * first.
 */
package com.calvevan.major.module.main;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;

import ui.privacy.PrivacyDialogFragment;

/**
 * Starts the app under Robolectric as the launcher would (README: "Start"), prints the texts the
 * screen shows and writes target/screen-*.png; agrees to the privacy dialog and shows the home.
 * Not part of the test run (pom excludes it); run with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Takes the first match; an empty list throws here, which means no launcher activity is
        // declared for the package.
        ResolveInfo info = found.get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<MainActivity> activityClass = (Class<MainActivity>) Class.forName(info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        show(activity, "first-start");

        PrivacyDialogFragment dialog = (PrivacyDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PrivacyDialogFragment");
        // With no dialog the app went straight to its home, so only one screen is written.
        if (dialog != null) {
            System.out.println("-- tap 同意");
            dialog.getBinding().tvConfirm.performClick();
            ShadowLooper.idleMainLooper();
            show(activity, "home");
        }
    }

    private static void show(MainActivity activity, String name) throws Exception {
        System.out.println("== screen: " + name);
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs have their own windows, so decor.draw leaves them out and they have to be
        // painted separately.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                View dialogDecor = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
                print(dialogDecor);
                // Black at alpha 128 of 255 darkens the screen behind the dialog by about half.
                canvas.drawARGB(128, 0, 0, 0);
                canvas.save();
                // Centres the dialog, for example a 1080 px wide screen and a 900 px wide dialog
                // give an x offset of 90 px; the height works the same way.
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                        (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        // The path is relative to the working directory; if the target folder does not exist,
        // FileOutputStream throws.
        String file = "target/screen-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== written: " + file);
    }

    private static void print(View view) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed; containers then recurse into their children in order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
