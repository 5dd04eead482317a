/*
 * Records when each permission was last requested and sorts permissions into special,
 * settings-only and ROM-managed groups. markRequested stores a timestamp in PreferenceHelper under
 * a per-permission key. isInDelayPeriod and isPermanentlyDenied read that same key, so they only
 * report anything after markRequested has run for that permission. The contains methods test a
 * list against the fixed group lists.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceHelper;

/**
 * 权限申请的记录与分类。
 */
public final class PermissionHelper {

    /**
     * The prefix is joined with the permission name, so Manifest.permission.WRITE_SETTINGS is
     * stored under "permission_requested_at_android.permission.WRITE_SETTINGS".
     */
    public static final String KEY_REQUESTED_AT = "permission_requested_at_";

    /** 特殊权限: 在系统的"特殊应用权限"中开启。 */
    public static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES);

    /** 只能在系统设置页中授予的权限。 */
    public static final List<String> SETTINGS_PERMISSIONS = Arrays.asList(
            Manifest.permission.BIND_ACCESSIBILITY_SERVICE,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            Manifest.permission.PACKAGE_USAGE_STATS);

    /** 厂商系统(ROM)自行管理的权限。 */
    public static final List<String> ROM_PERMISSIONS = Collections.singletonList(
            "com.android.launcher.permission.INSTALL_SHORTCUT");

    private PermissionHelper() {
    }

    /** 记录向系统申请该权限的时间。 */
    public static void markRequested(String permission) {
        PreferenceHelper.putLong(KEY_REQUESTED_AT + permission, System.currentTimeMillis());
    }

    /** 上次申请后还未过delayMillis。 */
    public static boolean isInDelayPeriod(String permission, long delayMillis) {
        long requestedAt = PreferenceHelper.getLong(KEY_REQUESTED_AT + permission, 0L);
        // A stored 0 means never requested and yields false. Example: requested at 1000, now 4000,
        // delay 5000: 4000 - 1000 = 3000 < 5000, so it is still in the delay period.
        return requestedAt > 0 && System.currentTimeMillis() - requestedAt < delayMillis;
    }

    /** 申请过且系统不再给出说明, 即用户选择了不再询问。 */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // The record check is needed because shouldShowRequestPermissionRationale is also false
        // before the first request, which would otherwise look like a permanent denial.
        return PreferenceHelper.getLong(KEY_REQUESTED_AT + permission, 0L) > 0
                && !activity.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean containsSpecialPermission(List<String> permissions) {
        // True when the list shares at least one entry with the group; an empty list gives false.
        return !Collections.disjoint(permissions, SPECIAL_PERMISSIONS);
    }

    public static boolean containsSettingsPermission(List<String> permissions) {
        return !Collections.disjoint(permissions, SETTINGS_PERMISSIONS);
    }

    public static boolean containsRomPermission(List<String> permissions) {
        return !Collections.disjoint(permissions, ROM_PERMISSIONS);
    }
}
