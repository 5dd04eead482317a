/*
 * True when the device runs API level 29 (Android 10, Q) or newer.
 */
package unnamed;

import android.os.Build;

/**
 * 系统版本判断。
 */
public final class AndroidVersionCheck {

    private AndroidVersionCheck() {
    }

    /**
     * Android 10 (Q) 起应用不能再自行启用已保存的网络重连, 只剩认证失败需要从广播里得知。
     */
    public static boolean isNewApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
