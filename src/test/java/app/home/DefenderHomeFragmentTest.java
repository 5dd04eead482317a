/*
 * Drives MainActivity under Robolectric with the privacy flag already set, so its container holds
 * DefenderHomeFragment, and checks how the home reacts to Wi-Fi state, location permission and the
 * defender switch. setWifi fakes connectivity and RSSI through the ConnectivityManager and
 * WifiManager shadows. Tests change that state and then call poll, which advances the main looper
 * by one second so the fragment's periodic refresh picks the change up. Some tests push values
 * straight into the view model's signal LiveData to check the banding without the system. Each
 * test builds a fresh activity through home(), which also stores the controller that later
 * lifecycle and permission-result calls use.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bluntaggrav.delibe.R;
import com.calvevan.major.module.main.MainActivity;
import com.conveyannua.droug.activity.KingDragonDefenderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kotlin.Pair;
import ui.privacy.PermissionDialog;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class DefenderHomeFragmentTest {

    /**
     * Both location permissions are granted, denied and expected together in this order; the
     * permission-dialog test compares the requested array against exactly this list.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by home(), so any test that uses controller must call home() first.
     */
    private ActivityController<MainActivity> controller;

    /**
     * Runs before every test so MainActivity skips the privacy dialog and puts the home fragment
     * into its container at once; without it home() would find no fragment there.
     */
    @Before
    public void agreedToPrivacy() {
        PreferenceHelper.putBoolean(MainActivity.KEY_PRIVACY_AGREED, true);
    }

    /**
     * Also used by KingDragonHomeFragmentTest. A null rssi means disconnected: the network info is
     * marked DISCONNECTED and the WifiManager connection info is left as it was, so only the
     * connectivity state tells the fragment that Wi-Fi is gone.
     */
    public static void setWifi(Context context, Integer rssi) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network stays available in both cases; only the detailed and coarse states switch
        // between CONNECTED and DISCONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                rssi == null ? NetworkInfo.DetailedState.DISCONNECTED : NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                rssi == null ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        if (rssi != null) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            shadowOf(wm).setConnectionInfo(new WifiInfo.Builder().setRssi(rssi).build());
        }
    }

    private DefenderHomeFragment home() {
        // setup() takes the activity to resumed and visible; idling the looper afterwards lets
        // posted fragment work and the first signal read finish before the fragment is looked up.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return (DefenderHomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static void poll() {
        // One second of simulated time; the tests assume the fragment's refresh fires within that
        // window, and the observer test assumes it fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void homeShowsSignalWhileConnectedAndTipsOtherwise() {
        // With permission and -60 dBm the first read shows the raw value, the 优秀 band and a
        // refresh button.
        shadowOf(app).grantPermissions(LOCATION);
        setWifi(app, -60);
        DefenderHomeFragment home = home();
        assertEquals("-60", text(home.getBinding().tvSignalValue));
        assertEquals("信号强度优秀", text(home.getBinding().tvSignalLevel));
        assertEquals(View.VISIBLE, home.getBinding().llSignalDetail.getVisibility());
        assertEquals("刷新信号", text(home.getBinding().tvRefreshSignal));

        // -90 falls in the 较弱 band (-86 to -100); the new value appears only after the poll, not
        // when setWifi is called.
        setWifi(app, -90);
        poll();
        assertEquals("信号强度较弱", text(home.getBinding().tvSignalLevel));

        // A disconnected network replaces the signal detail block with the connect tip.
        setWifi(app, null);
        poll();
        assertEquals("WiFi未连接\n请先连接", text(home.getBinding().tvCenterTip));
        assertEquals(View.GONE, home.getBinding().llSignalDetail.getVisibility());

        // Wi-Fi is connected again but permission is revoked, so the permission check wins: the
        // tip asks for permission and the button becomes the permission action.
        setWifi(app, -60);
        shadowOf(app).denyPermissions(LOCATION);
        poll();
        assertEquals("请先开启权限\n进行信号测试", text(home.getBinding().tvCenterTip));
        assertEquals("开启权限", text(home.getBinding().tvRefreshSignal));
    }

    @Test
    public void recreatedViewKeepsOneObserverAndOnePoll() {
        shadowOf(app).grantPermissions(LOCATION);
        setWifi(app, -60);
        DefenderHomeFragment home = home();
        androidx.fragment.app.FragmentManager fm = controller.get().getSupportFragmentManager();
        fm.beginTransaction().detach(home).commitNow();
        assertFalse(home.getViewModel().getSignalStrength().hasObservers());
        fm.beginTransaction().attach(home).commitNow();

        java.util.List<Object> refreshes = new java.util.ArrayList<>();
        // observeForever adds an extra recorder; clear() drops the value LiveData delivers on
        // registration, so only the poll's emission is counted.
        home.getViewModel().getSignalStrength().observeForever(refreshes::add);
        refreshes.clear();
        poll();
        assertEquals(1, refreshes.size());
    }

    @Test
    public void signalBandsAndNotConnectedState() {
        DefenderHomeFragment home = home();
        // Each strength sits on a band edge: 0 and -70 give 优秀, -71 and -85 give 良好, -86 and -100
        // give 较弱, and -101 and any positive value give 微弱.
        int[] strengths = {1, 0, -70, -71, -85, -86, -100, -101};
        String[] bands = {"微弱", "优秀", "优秀", "良好", "良好", "较弱", "较弱", "微弱"};
        for (int i = 0; i < strengths.length; i++) {
            // A first element of 1 shows the second as a signal value, and a first element of 2
            // shows the not-connected tip. setValue on the main thread updates the bound views at
            // once, so no looper idle is needed.
            home.getViewModel().getSignalStrength().setValue(new Pair<>(1, strengths[i]));
            assertEquals(String.valueOf(strengths[i]), "信号强度" + bands[i], text(home.getBinding().tvSignalLevel));
        }
        home.getViewModel().getSignalStrength().setValue(new Pair<>(2, 0));
        assertEquals("WiFi未连接\n请先连接", text(home.getBinding().tvCenterTip));
        assertEquals(View.GONE, home.getBinding().tvMoveTip.getVisibility());
    }

    /**
     * Clicks the refresh button while permission is missing, checks the texts of the child
     * PermissionDialog, then taps its action and returns the system request the activity recorded;
     * controller must already be set by home().
     */
    private ShadowActivity.PermissionsRequest openDialogAndRequest(DefenderHomeFragment home) {
        home.getBinding().tvRefreshSignal.performClick();
        ShadowLooper.idleMainLooper();
        PermissionDialog dialog = (PermissionDialog) home.getChildFragmentManager()
                .findFragmentByTag("KingDragonPermissionDialog");
        assertNotNull(dialog);
        assertEquals("开启位置权限", text(dialog.getBinding().tvTitle));
        assertEquals("一键查看信号检测", text(dialog.getBinding().tvTip));
        dialog.getBinding().tvAction.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(controller.get()).getLastRequestedPermission();
    }

    @Test
    public void permissionDialogRequestsLocationAndGrantRefreshesSignal() {
        setWifi(app, -60);
        DefenderHomeFragment home = home();
        // No permission is granted in this test, so the button starts as the permission action.
        assertEquals("开启权限", text(home.getBinding().tvRefreshSignal));
        ShadowActivity.PermissionsRequest request = openDialogAndRequest(home);
        assertEquals(java.util.Arrays.asList(LOCATION), java.util.Arrays.asList(request.requestedPermissions));
        // Changed after the request so that -90 can only appear if the grant triggers a fresh
        // read.
        setWifi(app, -90);

        // The app-level grant is set before the result arrives, so any permission check made while
        // handling the result already sees it.
        shadowOf(app).grantPermissions(LOCATION);
        controller.get().onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals("-90", text(home.getBinding().tvSignalValue));
    }

    @Test
    public void deniedRequestLeavesSignalUnrefreshedAndHeldPermissionRefreshesDirectly() {
        setWifi(app, -60);
        DefenderHomeFragment home = home();
        ShadowActivity.PermissionsRequest request = openDialogAndRequest(home);
        setWifi(app, -90);
        // A denied result leaves the old -60 on screen even though Wi-Fi now reports -90.
        controller.get().onRequestPermissionsResult(request.requestCode, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("-60", text(home.getBinding().tvSignalValue));

        // With permission already held, the button skips the dialog and reads the signal directly,
        // so it picks up -90.
        shadowOf(app).grantPermissions(LOCATION);
        home.getBinding().tvRefreshSignal.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(home.getChildFragmentManager().findFragmentByTag("KingDragonPermissionDialog"));
        assertEquals("-90", text(home.getBinding().tvSignalValue));
    }

    @Test
    public void defenderTurnsOnOnlyWithWifiAndHomeShowsIt() {
        DefenderHomeFragment home = home();
        assertEquals("未开启", text(home.getBinding().tvDefenderState));
        // The click only records the intent; the test then builds KingDragonDefenderActivity
        // itself from that intent, because Robolectric does not start it.
        home.getBinding().tvDefender.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(KingDragonDefenderActivity.class.getName(), started.getComponent().getClassName());

        KingDragonDefenderActivity defender = Robolectric.buildActivity(KingDragonDefenderActivity.class, started).setup().get();
        TextView state = defender.findViewById(R.id.tv_defender_state);
        // Without Wi-Fi the open button shows the custom toast and leaves the state at 未开启.
        setWifi(app, null);
        defender.findViewById(R.id.btn_open_defender).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, ShadowToast.showedCustomToast("当前未连接WIFI", android.R.id.message));
        assertEquals("未开启", text(state));

        setWifi(app, -60);
        // No looper idle here: once Wi-Fi is connected, the state text changes synchronously on
        // click.
        defender.findViewById(R.id.btn_open_defender).performClick();
        assertEquals("已开启", text(state));

        // The home shows the new state after a pause and resume, so the state must be shared
        // between the two activities and re-read when the home resumes.
        controller.pause().resume();
        assertEquals("已开启", text(home.getBinding().tvDefenderState));
    }
}
