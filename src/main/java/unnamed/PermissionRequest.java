/*
 * Immutable bundle of what one permission request needs: the permissions, the callback, the
 * re-request delay and the guide-page text. The fields are final, but the list is stored as
 * passed.
 */
package unnamed;

import java.util.List;

/**
 * 一次权限申请的参数。
 */
public final class PermissionRequest {
    public final List<String> permissions;
    public final PermissionCallback callback;
    /** 上次申请后这段时间内不再申请, 0为不延期。 */
    public final long delayMillis;
    /** 权限引导页的文言, 为空时不打开引导页。 */
    public final String guideText;

    public PermissionRequest(List<String> permissions, PermissionCallback callback, long delayMillis, String guideText) {
        this.permissions = permissions;
        this.callback = callback;
        this.delayMillis = delayMillis;
        this.guideText = guideText;
    }
}
