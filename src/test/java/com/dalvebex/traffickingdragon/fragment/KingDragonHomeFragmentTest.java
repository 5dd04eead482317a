/*
 * Hosts KingDragonHomeFragment alone in a bare FragmentActivity and checks its signal display and
 * permission button. Connectivity comes from setWifi in DefenderHomeFragmentTest and the location
 * switch from the LocationManager shadow. Turning location off makes the fragment show the
 * not-connected tip at its next refresh, which the test reaches by advancing the main looper one
 * second. Without location permission the button opens the child PermissionDialog, and that
 * dialog's action asks the activity for location permission.
 */
package com.dalvebex.traffickingdragon.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.home.DefenderHomeFragmentTest;
import ui.privacy.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class KingDragonHomeFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private KingDragonHomeFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KingDragonHomeFragment fragment = new KingDragonHomeFragment();
        // commitNow creates the view before the method returns; the idle then runs any work the
        // fragment posts while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    private void setLocationEnabled(boolean enabled) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(enabled);
    }

    @Test
    public void showsSignalAndFallsBackToTipWhenLocationIsOff() {
        // Location must be on before show so that the first read succeeds.
        setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DefenderHomeFragmentTest.setWifi(app, -80);
        KingDragonHomeFragment fragment = show();
        // -80 lies in the -71 to -85 range, which is the 良好 band.
        assertEquals("-80", fragment.getBinding().tvSignalValue.getText().toString());
        assertEquals("信号强度良好", fragment.getBinding().tvSignalLevel.getText().toString());
        assertEquals("刷新信号", fragment.getBinding().btnPermission.getText().toString());

        // The fragment checks the location switch on every refresh, not only at start, so the tip
        // appears even though Wi-Fi still reports -80.
        setLocationEnabled(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("WiFi未连接\n请先连接", fragment.getBinding().tvCenterTip.getText().toString());
    }

    @Test
    public void permissionButtonWithoutPermissionOpensTheDialog() {
        // No permission is granted here, so the button shows the permission action instead of
        // refresh.
        setLocationEnabled(true);
        KingDragonHomeFragment fragment = show();
        assertEquals("开启权限", fragment.getBinding().btnPermission.getText().toString());
        fragment.getBinding().btnPermission.performClick();
        ShadowLooper.idleMainLooper();
        PermissionDialog dialog = (PermissionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag("KingDragonPermissionDialog");
        assertNotNull(dialog);
        assertEquals("开启位置权限", dialog.getBinding().tvTitle.getText().toString());

        dialog.getBinding().tvAction.performClick();
        ShadowLooper.idleMainLooper();
        // Only the first requested permission is checked, and it must be fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(fragment.requireActivity()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
