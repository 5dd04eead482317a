/*
 * Robolectric test that opens the About tab of MainActivity and clicks its ICP, privacy and user
 * agreement entries in turn. For each entry it checks the started activity class and that the
 * page's WebView loaded the right asset URL. It also checks that the asset text contains the
 * expected title and the app name.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bluntaggrav.delibe.R;
import com.calvevan.major.module.main.MainActivity;
import com.conveyannua.droug.web.IcpActivity;
import com.conveyannua.droug.web.PrivacyActivity;
import com.conveyannua.droug.web.UserActivity;
import com.conveyannua.droug.web.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Test
    public void eachEntryOpensItsPage() throws Exception {
        // Stores the agreed flag under MainActivity's key before the activity is built, so the
        // activity starts with that flag already set.
        PreferenceHelper.putBoolean(MainActivity.KEY_PRIVACY_AGREED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_about).performClick();
        // Runs pending main-looper work so the tab's fragment is in the container before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        AboutFragment about = (AboutFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);

        // Each row holds the entry view to click, the activity it must start, the asset file the
        // page loads, and a phrase that file must contain.
        Object[][] entries = {
                {about.getBinding().tvIcp, IcpActivity.class, "icp.html", "ICP备案信息"},
                {about.getBinding().tvPrivacy, PrivacyActivity.class, "privacy.html", "隐私政策"},
                {about.getBinding().tvUserAgreement, UserActivity.class, "user.html", "用户协议"},
        };
        for (Object[] entry : entries) {
            ((android.view.View) entry[0]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each iteration sees
            // only the intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());

            @SuppressWarnings("unchecked")
            WebPageActivity page = Robolectric.buildActivity((Class<WebPageActivity>) entry[1], started).setup().get();
            android.view.ViewGroup content = page.findViewById(android.R.id.content);
            // Assumes the page's WebView is the first child of the content view.
            WebView shown = (WebView) content.getChildAt(0);
            assertEquals(WebPageActivity.ASSET_URL + entry[2], shadowOf(shown).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open((String) entry[2])) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(html.contains((String) entry[3]));
                assertTrue(html.contains(page.getString(R.string.app_name)));
            }
        }
    }
}
