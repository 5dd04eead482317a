package unnamed;

import java.util.List;

/**
 * 权限申请的回调。
 */
public interface PermissionCallback {

    /** 申请结束; 未声明、延期内与永久拒绝的权限都在denied中。 */
    void onResult(boolean allGranted, List<String> granted, List<String> denied, List<String> deniedForever);

    /** 申请前已授予的权限。 */
    default void onGranted(List<String> granted) {
    }

    /** 处于延期内, 本次不申请的权限。 */
    default void onDelayed(List<String> delayed) {
    }

    /** 即将向系统申请的权限。 */
    default void onBeforeRequest(List<String> permissions) {
    }
}
