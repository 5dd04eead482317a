/*
 * Robolectric tests for SafeDetectFragment. Each test installs fake packages through the shadow
 * package manager, attaches the fragment to a resumed FragmentActivity, and records every text
 * later set on its status view. The main looper runs in paused mode, so the tests move time
 * themselves. idleMainLooper runs only work that is already due, such as what the stub ad worker
 * posts, and idleFor advances the clock so the timed walk over the list can run. The first test
 * checks the list, the ad result page and the order of statuses. The second checks that the walk
 * ends on the last row and that a pause and resume cycle repeats neither statuses nor
 * ActivityRouter reports.
 */
package com.xm.wifi.safedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.xm.wifi.databinding.FragmentSafeDetectBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.DetectModel;

@RunWith(RobolectricTestRunner.class)
public class SafeDetectFragmentTest {

    /**
     * setup() drives the activity through create, start and resume; JUnit makes a fresh test
     * instance for each method, so each test gets its own activity and its own statuses list.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    /**
     * Filled by the watcher added in show(), one entry per text change after that point; texts set
     * before the watcher is attached are never seen.
     */
    private final List<String> statuses = new ArrayList<>();

    /** Installs {@code count} packages, then shows the page with arguments (as a route would give). */
    private SafeDetectFragment show(int count) {
        // Names run from test.app0 to test.app(count-1), and each ApplicationInfo carries the same
        // package name as its PackageInfo.
        for (int i = 0; i < count; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "test.app" + i;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        SafeDetectFragment fragment = new SafeDetectFragment();
        fragment.setArguments(new Bundle());
        // commitNow runs the add synchronously, so the fragment's view and binding already exist
        // when the next line reaches them.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.binding.statusText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { statuses.add(s.toString()); }
        });
        return fragment;
    }

    /**
     * Advances the paused main looper's clock by millis, running every task, delayed ones
     * included, that falls due within that span.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reduces rows to their package names, keeping order, so lists are compared by name alone.
     */
    private static List<String> packageNames(List<ApplicationInfo> items) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo item : items) names.add(item.packageName);
        return names;
    }

    @Test
    public void listsInstalledAppsWalksThemAndShowsResultWhenAdsReport() {
        SafeDetectFragment fragment = show(3);
        FragmentSafeDetectBinding binding = fragment.binding;
        // A fresh DetectModel yields the installed apps; its names, in order, are what the adapter
        // must hold and what the status text must show one by one.
        List<String> expected = packageNames(new DetectModel().getItems());
        assertTrue(expected.contains("test.app2"));
        assertEquals(expected, packageNames(fragment.adapter.getItems()));
        // Only the synchronous work of commitNow has run at this point, so the scan content shows
        // and the result page does not yet.
        assertEquals(View.VISIBLE, binding.contentView.getVisibility());
        assertEquals(View.GONE, binding.resultLayout.getVisibility());

        // Runs only the tasks already due, without moving the clock. Afterwards the result page
        // shows, and exactly one view sits in the ad container, which matches the PreLoadAdWorker
        // stub's show() replacing its container's views with a single banner view.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, binding.resultLayout.getVisibility());
        assertEquals(View.GONE, binding.scanLayout.getVisibility());
        assertEquals(1, binding.adContainer.getChildCount());

        // Ten seconds lets the walk finish for three apps; statuses must equal the package list
        // exactly, one text per app in order, with nothing extra.
        idleFor(10_000);
        assertEquals(expected, statuses);
        assertEquals(View.GONE, binding.progressView.getVisibility());
    }

    @Test
    public void walkEndsOnTheLastRowInViewAndLazyLoadRunsOnce() {
        FragmentSafeDetectBinding binding = show(40).binding;
        // Twenty seconds lets the walk cover every row of the longer list.
        idleFor(20_000);
        int size = binding.recyclerView.getAdapter().getItemCount();
        // The assertion requires rows beyond the 40 installed packages, and the next one requires
        // exactly one status text per row.
        assertTrue(size > 40);
        assertEquals(size, statuses.size());
        LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // The walk leaves the list scrolled so that its final row is fully in view.
        assertEquals(size - 1, manager.findLastCompletelyVisibleItemPosition());

        // ActivityRouter.calls is static and never cleared, so the test compares counts from
        // before and after rather than absolute sizes.
        int reports = ActivityRouter.calls.size();
        // Pausing and resuming the activity sends the fragment through onResume again; since no
        // new router report or status may follow, the load and the walk run only once.
        controller.pause().resume();
        idleFor(20_000);
        assertEquals(reports, ActivityRouter.calls.size());
        assertEquals(size, statuses.size());
    }
}
