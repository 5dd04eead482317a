/*
 * Handles the permission dialog's button by asking for location access with an HTML explanation
 * and a key, handing the outcome to SettingsPermissionCallback.
 */
package app.home;

import android.view.View;

import unnamed.LocationPermissionHelper;

/**
 * 权限对话框的按钮: 申请位置权限, 授予后刷新信号。
 */
public final class PermissionItemClickListener implements View.OnClickListener {
    public final DefenderHomeFragment fragment;

    public PermissionItemClickListener(final DefenderHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        LocationPermissionHelper.requestPermission(
                fragment.requireActivity(),
                "<b>位置权限使用说明</b><br>需要您开启并授权使用位置权限用于检测连接到当前WiFi的设备",
                "teascent_location_permission",
                new SettingsPermissionCallback(fragment));
    }
}
