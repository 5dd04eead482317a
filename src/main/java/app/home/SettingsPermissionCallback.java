/*
 * Location permission callback that first runs the helper's own onGranted handling and then asks
 * the home fragment's view model to refresh the signal.
 */
package app.home;

import unnamed.LocationPermissionHelper;

/**
 * 权限授予后刷新信号的回调。
 */
public final class SettingsPermissionCallback extends LocationPermissionHelper.Callback {
    public final DefenderHomeFragment fragment;

    public SettingsPermissionCallback(final DefenderHomeFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onGranted() {
        super.onGranted();
        fragment.getViewModel().refreshSignal();
    }
}
