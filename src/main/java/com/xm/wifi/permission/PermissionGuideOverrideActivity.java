/*
 * Provides a static entry point that sorts the requested permissions into buckets and reports them
 * through a PermissionCallback. Each permission lands in exactly one bucket at each stage.
 * Callbacks come in the order onGranted, onDelayed, onBeforeRequest and then onResult. Early
 * returns skip the system request when nothing is left to ask.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.blizzard.tool.utils.permission.PermissionGuideActivity;
import com.calvevan.major.base.utils.CommonApp;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExecutorHelper;
import unnamed.PermissionRequest;
import unnamed.StringDecoder;
import unnamed.PermissionManager;
import unnamed.PermissionCallback;
import unnamed.Logger;

public class PermissionGuideOverrideActivity extends PermissionGuideActivity {

    public static final String EXTRA_KEY = StringDecoder.decode("");

    /**
     * 处理步骤
     * 1. 未在清单中声明的权限直接视为拒绝
     * 2. 已声明的权限分为已授权、延期内、永久拒绝、需要申请四类
     * 3. 没有需要申请的权限时直接回调结果, 否则发起系统权限申请
     * 4. 配置了引导文案且包含特定权限时, 延迟打开权限引导页
     */
    public static void requestPermission(FragmentActivity activity, PermissionRequest permissionRequest) {
        // A finishing or destroyed activity cannot host the request, so the method returns without
        // calling any callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // 已在清单中声明的权限
        List<String> declaredRequestPermission = new ArrayList<>();
        // 已授权的权限
        List<String> grantedPermission = new ArrayList<>();
        // 需要申请的权限
        List<String> needRequestPermission = new ArrayList<>();
        // 处于延期内的权限
        List<String> delayRequestPermission = new ArrayList<>();
        // 6.0以下直接视为已授权的权限
        List<String> requestGrantedPermission = new ArrayList<>();
        // 未在清单中声明的权限
        List<String> undeclaredPermission = new ArrayList<>();
        // 被永久拒绝的权限
        List<String> requestRationalePermission = new ArrayList<>();

        // 获取页面参数
        PermissionCallback callback = permissionRequest.callback;
        long delayMillisecond = permissionRequest.delayMillis;

        // Permissions missing from the manifest can never be granted at runtime, so they are
        // reported as denied.
        List<String> declaredPermission = PermissionUtils.getPermissions();
        for (String permission : permissionRequest.permissions) {
            boolean declared = declaredPermission.contains(permission);
            if (declared) {
                declaredRequestPermission.add(permission);
            }
            if (!declared) {
                undeclaredPermission.add(permission);
            }
        }

        // 版本小于6.0, 都是安装时已授权的
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install. For example, CAMERA declared plus
            // an undeclared FOO gives onResult(false, [CAMERA], [FOO], []).
            requestGrantedPermission.addAll(declaredRequestPermission);
            if (callback != null) {
                callback.onResult(undeclaredPermission.size() == 0, requestGrantedPermission, undeclaredPermission, requestRationalePermission);
            }
            return;
        }

        // 需要延期
        boolean needDelayRequest = delayMillisecond > 0;

        // 遍历已声明的权限, 按授权状态分类
        for (String permission : declaredRequestPermission) {
            // 已授权
            if (PermissionManager.isGranted(CommonApp.getInstance().getContext(), permission)) {
                grantedPermission.add(permission);
            }
            // 处于延期内
            else if (needDelayRequest && PermissionHelper.isInDelayPeriod(permission, delayMillisecond)) {
                delayRequestPermission.add(permission);
            }
            // 被永久拒绝
            else if (PermissionHelper.isPermanentlyDenied(activity, permission)) {
                requestRationalePermission.add(permission);
            }
            // 其余未授权的权限直接申请
            else {
                needRequestPermission.add(permission);
            }
        }

        // 权限拒绝列表: 未声明、延期内、永久拒绝的权限
        List<String> allDeniedPermissionList = new ArrayList<>();
        // This merged list serves as the denied list for every onResult from here on, including
        // the one after the system request.
        allDeniedPermissionList.addAll(undeclaredPermission);
        allDeniedPermissionList.addAll(delayRequestPermission);
        allDeniedPermissionList.addAll(requestRationalePermission);

        // 回调时使用的空授权列表
        List<String> nonPermission = new ArrayList<>();

        // 已授权权限的处理
        if (grantedPermission.size() > 0) {
            if (callback != null) {
                callback.onGranted(grantedPermission);
            }

            // 没有需要申请的权限, 只在有拒绝的权限时回调结果
            if (needRequestPermission.size() == 0) {
                if (callback != null && allDeniedPermissionList.size() > 0) {
                    // The granted list here is empty, so already granted permissions appear only
                    // in the earlier onGranted call.
                    callback.onResult(false, nonPermission, allDeniedPermissionList, requestRationalePermission);
                }
                return;
            }
        }

        // 对于延期的处理
        if (delayRequestPermission.size() > 0) {
            if (callback != null) {
                callback.onDelayed(delayRequestPermission);
            }
            // 没有需要申请的权限时直接回调结果
            if (needRequestPermission.size() == 0) {
                if (callback != null) {
                    callback.onResult(false, nonPermission, allDeniedPermissionList, requestRationalePermission);
                }
                return;
            }
        }

        // 存在永久拒绝的权限且没有需要申请的权限时直接回调结果
        if (requestRationalePermission.size() > 0) {
            if (needRequestPermission.size() == 0) {
                if (callback != null) {
                    callback.onResult(false, nonPermission, allDeniedPermissionList, requestRationalePermission);
                }
                return;
            }
        }

        // 申请前通知回调
        if (callback != null && needRequestPermission.size() > 0) {
            callback.onBeforeRequest(needRequestPermission);
        }

        // 发起系统权限申请
        PermissionManager.with(activity).permission(needRequestPermission).request((isAllGranted, granted, deniedList) -> {
            if (callback != null) {
                // 不再弹窗的权限表
                List<String> deniedForever = new ArrayList<>();
                // 6.0以上不再弹提示的权限表
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    for (String denied : deniedList) {
                        boolean rationaleNeeded = activity.shouldShowRequestPermissionRationale(denied);
                        // A denied permission with no rationale to show means the system will no
                        // longer prompt for it, so it counts as denied forever.
                        if (!rationaleNeeded) {
                            deniedForever.add(denied);
                        }
                    }
                }
                // 未声明、延期内与永久拒绝的权限也算作拒绝
                deniedList.addAll(allDeniedPermissionList);
                deniedForever.addAll(requestRationalePermission);
                // Success also requires that no permission was undeclared, delayed or permanently
                // denied. For example, A granted in the dialog with B permanently denied gives
                // onResult(false, [A], [B], [B]).
                callback.onResult(isAllGranted && allDeniedPermissionList.isEmpty(), granted, deniedList, deniedForever);
            }
        });

        // 权限介绍页的文言
        String guideText = permissionRequest.guideText;
        Logger.log(StringDecoder.decode("") + guideText);
        if (TextUtils.isEmpty(guideText)) {
            return;
        }

        // 仅在申请特定权限时打开引导页
        boolean isValid = PermissionHelper.containsSpecialPermission(needRequestPermission) ||
                PermissionHelper.containsSettingsPermission(needRequestPermission) ||
                PermissionHelper.containsRomPermission(needRequestPermission);
        // The guide appears only when a special, settings or ROM permission is among those
        // actually being requested.
        if (!isValid) {
            return;
        }

        // The guide page receives the text under EXTRA_KEY and opens 200 ms after the request call
        // returns.
        ExecutorHelper.postDelayed(() -> {
            Intent intent = new Intent(activity, PermissionGuideActivity.class);
            intent.putExtra(EXTRA_KEY, guideText);
            activity.startActivity(intent);
        }, 200L);
    }
}
