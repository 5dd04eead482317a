/*
 * Requests runtime permissions for one activity and reports which were granted. with creates the
 * builder, and permission sets the list. request records each permission's request time in
 * PermissionHelper, registers a one-off result callback under a fresh key and launches the system
 * request. The result is split into granted and denied lists for the caller's Callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 向系统申请运行时权限, 经由Activity Result API。
 */
public final class PermissionManager {

    /**
     * Gives each registration a distinct key, so several requests in one activity do not collide
     * in the registry.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private List<String> permissions = new ArrayList<>();

    private PermissionManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionManager with(FragmentActivity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permission(List<String> permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(Callback callback) {
        for (String permission : permissions) {
            // Marking happens before launching, so PermissionHelper's delay and permanent-denial
            // checks count this request.
            PermissionHelper.markRequested(permission);
        }
        // Registered without a lifecycle owner, so it can be launched at any time; it is
        // unregistered once the result arrives.
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>(1);
        // The one-slot list lets the result lambda reach the launcher it is created from, since a
        // plain local could not be read inside the lambda before its assignment.
        launcher.add(activity.getActivityResultRegistry().register(
                "permission_request_" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get(0).unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // The permissions field is read when the result arrives, so permission() must
                    // not be called again before then. Any permission missing from the result map
                    // counts as denied.
                    for (String permission : permissions) {
                        (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                    }
                    // All granted means the denied list is empty, so an empty request list reports
                    // true.
                    callback.onResult(denied.isEmpty(), granted, denied);
                }));
        launcher.get(0).launch(permissions.toArray(new String[0]));
    }

    /** 系统申请的结果。 */
    public interface Callback {
        void onResult(boolean isAllGranted, List<String> granted, List<String> deniedList);
    }
}
