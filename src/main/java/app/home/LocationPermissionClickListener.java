/*
 * On click, checks whether every location permission from LocationPermissionHelper is granted. If
 * all are, it asks the home fragment's view model to refresh the signal. Otherwise it shows a
 * PermissionDialog in the fragment's child fragment manager, with a title, a tip and a
 * PermissionItemClickListener for that fragment.
 */
package app.home;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import ui.privacy.BaseDialogFragment;
import ui.privacy.PermissionDialog;

import kotlin.Pair;
import unnamed.LocationPermissionHelper;

/**
 * 申请或检查位置信息权限点击监听器。
 */
public final class LocationPermissionClickListener implements View.OnClickListener {
    public final DefenderHomeFragment fragment;

    public LocationPermissionClickListener(final DefenderHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        final Context context = fragment.requireContext();
        final String[] permissions = LocationPermissionHelper.getPermissions();

        boolean allPermissionGranted = true;
        // Stops at the first denied permission; an empty permission array leaves the flag true and
        // goes straight to refreshing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allPermissionGranted = false;
                break;
            }
        }

        if (allPermissionGranted) {
            fragment.getViewModel().refreshSignal();
        } else {
            final FragmentManager manager = fragment.getChildFragmentManager();
            final var onItemClick = new PermissionItemClickListener(fragment);
            final var dialog = new PermissionDialog();
            // The title and tip arguments are attached before show is called on the dialog.
            BaseDialogFragment.withArguments(
                    dialog,
                    new Pair<>("key_title", "开启位置权限"),
                    new Pair<>("key_tip", "一键查看信号检测")
            );
            dialog.onItemClick = onItemClick;
            dialog.show(manager, "KingDragonPermissionDialog");
        }
    }
}
