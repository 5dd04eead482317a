/*
 * Checks and requests the fine and coarse location permissions. hasPermission tests a given array
 * with ContextCompat. requestPermission logs the key and passes a PermissionRequest to
 * PermissionGuideOverrideActivity, holding both permissions, a zero delay, the guide text and the
 * callback. Callback turns the PermissionCallback results into one onGranted() hook.
 */
package unnamed;

import android.Manifest;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.permission.PermissionGuideOverrideActivity;

import java.util.Arrays;
import java.util.List;

import android.content.pm.PackageManager;

/**
 * 位置权限: 检查与申请, 申请经由{@link PermissionGuideOverrideActivity#requestPermission}。
 */
public final class LocationPermissionHelper {

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private LocationPermissionHelper() {
    }

    public static String[] getPermissions() {
        // Returns a copy so callers cannot change the shared array.
        return PERMISSIONS.clone();
    }

    /** 所有权限均已授予时返回true。 */
    public static boolean hasPermission(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请位置权限。
     * @param guideText 权限引导页的文言。
     * @param key 本次申请的名称, 写入日志。
     */
    public static void requestPermission(FragmentActivity activity, String guideText, String key, Callback callback) {
        Logger.log(key);
        PermissionGuideOverrideActivity.requestPermission(activity,
                new PermissionRequest(Arrays.asList(getPermissions()), callback, 0L, guideText));
    }

    /** 位置权限全部授予时回调{@link #onGranted()}。 */
    public static class Callback implements PermissionCallback {

        public void onGranted() {
        }

        @Override
        public void onGranted(List<String> granted) {
            // Calls onGranted() only when both location permissions were already granted, not just
            // one of them.
            if (granted.containsAll(Arrays.asList(PERMISSIONS))) {
                onGranted();
            }
        }

        @Override
        public void onResult(boolean allGranted, List<String> granted, List<String> denied, List<String> deniedForever) {
            // Relies on allGranted alone, without checking which permissions the lists hold.
            if (allGranted) {
                onGranted();
            }
        }
    }
}
