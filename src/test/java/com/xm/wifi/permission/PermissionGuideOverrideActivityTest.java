/*
 * Exercises PermissionGuideOverrideActivity.requestPermission on a bare FragmentActivity and
 * records every callback as a string, so each assertion checks both which callbacks run and in
 * what order. Permissions already held are reported through onGranted and undeclared ones go
 * straight to the denied list. A pending delay or a permanent denial ends the request without
 * asking the system; only otherwise does onBeforeRequest run and the system request go out. The
 * result line lists allGranted, then the granted, denied and permanently denied lists.
 */
package com.xm.wifi.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionCallback;
import unnamed.PermissionRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideOverrideActivityTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and event list.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback recorder = new PermissionCallback() {
        @Override
        public void onResult(boolean allGranted, List<String> granted, List<String> denied, List<String> deniedForever) {
            // Lists print in their bracketed toString form, so an empty list appears as [] in the
            // expected strings.
            events.add("result " + allGranted + " " + granted + " " + denied + " " + deniedForever);
        }

        @Override
        public void onGranted(List<String> granted) {
            events.add("granted " + granted);
        }

        @Override
        public void onDelayed(List<String> delayed) {
            events.add("delayed " + delayed);
        }

        @Override
        public void onBeforeRequest(List<String> permissions) {
            events.add("before " + permissions);
        }
    };

    /**
     * Clears earlier events and idles the looper so posted callbacks fire. It returns a copy, so
     * later requests cannot change what an assertion already holds.
     */
    private List<String> request(long delayMillis, String... permissions) {
        events.clear();
        PermissionGuideOverrideActivity.requestPermission(activity,
                new PermissionRequest(Arrays.asList(permissions), recorder, delayMillis, null));
        ShadowLooper.idleMainLooper();
        return new ArrayList<>(events);
    }

    @Test
    public void delayPeriodAndPermanentDenialSkipTheSystemRequest() {
        // Marks FINE as already asked; the permanent-denial case relies on this together with the
        // missing rationale.
        PermissionHelper.markRequested(FINE);

        // A 60 000 ms delay keeps FINE in its waiting period, so onDelayed fires and the result
        // lists FINE as denied but not permanently denied.
        assertEquals(Arrays.asList("delayed [" + FINE + "]", "result false [] [" + FINE + "] []"),
                request(60_000L, FINE));
        // Asked before and the system gives no rationale any more: permanently denied.
        assertEquals(Arrays.asList("result false [] [" + FINE + "] [" + FINE + "]"), request(0L, FINE));
        // Neither of the two requests reached the system.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Once a rationale is due, FINE no longer counts as permanently denied, so onBeforeRequest
        // runs and the system is asked; no result is reported yet.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        assertEquals(Arrays.asList("before [" + FINE + "]"), request(0L, FINE));
        assertEquals(FINE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void grantedAreReportedAndUndeclaredAreDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);

        // COARSE is already held and CAMERA is denied without a system request. allGranted is
        // therefore false, and the result's granted list is empty because held permissions appear
        // only in onGranted.
        assertEquals(Arrays.asList("granted [" + COARSE + "]",
                        "result false [] [" + Manifest.permission.CAMERA + "] []"),
                request(0L, COARSE, Manifest.permission.CAMERA));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Without a callback the same request ends quietly.
        PermissionGuideOverrideActivity.requestPermission(activity,
                new PermissionRequest(Arrays.asList(COARSE, Manifest.permission.CAMERA), null, 0L, null));
    }

    @Test
    public void grantedSystemRequestStillReportsTheUndeclaredAsDenied() {
        // Only FINE is in the onBeforeRequest list; CAMERA is kept out of the system request.
        assertEquals(Arrays.asList("before [" + FINE + "]"), request(0L, FINE, Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        // Delivers the system's answer for FINE under the request code the activity recorded.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // The final result combines the system grant with CAMERA's earlier denial; it is the
        // second event because events were not cleared after the before entry.
        assertEquals("result false [" + FINE + "] [" + Manifest.permission.CAMERA + "] []", events.get(1));
    }
}
