/*
 * Measures how long the user stays on each screen of the app's own process and reports it as an
 * analytics event. recordStart keeps a title and a start timestamp in static fields. recordStop
 * turns the gap into whole seconds, resolves the title again, hands both titles and the duration
 * to reportStay, and then resets the fields. Titles are tried in this order: a fixed
 * class-to-title list, private fields of XYWebActivity read by reflection, the activity's own
 * title unless it equals the app name, and finally the simple class name. Because the state is
 * static and shared, start and stop calls must alternate.
 */
package com.calvevan.major.module.appQuit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.calvevan.major.R;
import com.calvevan.major.module.aboutus.AboutusActivity;
import com.calvevan.major.module.login.LoginActivity;
import com.calvevan.major.module.login.SelectDeviceActivity;
import com.calvevan.major.module.main.MainActivity;
import com.calvevan.major.module.setting.SettingActivity;
import com.xiang.yun.major.adcore.web.XYWebActivity;
import com.xm.wifi.activity.ARouterShellActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityRouter;
import unnamed.AnalyticsManager;
import unnamed.DebugUtils;
import unnamed.ProcessUtils;
import unnamed.StringDecoder;

public class AppQuitUtils {
    public static String currentTitle = "";
    public static long startTime;

    /**
     * Built by an instance initializer. getTitleFromList matches the exact class, so subclasses of
     * these activities fall through to the later lookups.
     */
    public static ArrayList<AppClassInfo> classInfos = new ArrayList<AppClassInfo>() {
        {
            add(new AppClassInfo(MainActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(AboutusActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(SettingActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(LoginActivity.class, StringDecoder.decode("")));
            add(new AppClassInfo(SelectDeviceActivity.class, StringDecoder.decode("")));
        }
    };

    /**
     * 获取当前界面标题
     *
     * @param activity 目标activity
     * @return 标题
     */
    public static String getActivityTitle(Activity activity) {
        if (activity == null) {
            // A null activity gets a fixed decoded title, not null.
            return StringDecoder.decode("");
        }
        String title = getTitleFromList(activity);
        if (!TextUtils.isEmpty(title)) {
            return title;
        }

        if (activity instanceof XYWebActivity) {
            title = getWebTitle((XYWebActivity) activity);
            if (!TextUtils.isEmpty(title)) {
                // A web page title is returned with a decoded prefix in front of it.
                return StringDecoder.decode("") + title;
            }
        }

        title = activity.getTitle() != null ? activity.getTitle().toString() : null;
        // A title equal to the app name is skipped, so such screens are reported under their class
        // name.
        if (!TextUtils.isEmpty(title) && !title.equals(activity.getString(R.string.app_name))) {
            return title;
        }

        return activity.getClass().getSimpleName();
    }

    public static boolean isExcluded(Activity activity) {
        // Always returns false, so this check never makes recordStart or recordStop skip an
        // activity.
        return false;
    }

    /**
     * 是否是app进程，不是则不记录
     *
     * @param activity 目标activity
     * @return 是否是app进程
     */
    public static boolean isAppProcess(Activity activity) {
        String processName = ProcessUtils.getProcessName(activity);
        // Only a process whose name equals the package name is recorded; an empty or other process
        // name returns false.
        return !TextUtils.isEmpty(processName) && processName.equals(activity.getPackageName());
    }

    /**
     * 记录跳转开始
     *
     * @param activity 目标activity
     */
    public static void recordStart(Activity activity) {
        if (!isAppProcess(activity) || isExcluded(activity)) {
            return;
        }

        // Overwrites any unfinished earlier start, so only the latest start is measured.
        currentTitle = getActivityTitle(activity);
        startTime = System.currentTimeMillis();
    }

    /**
     * 记录跳转结束
     *
     * @param activity 目标activity
     */
    public static void recordStop(Activity activity) {
        if (!isAppProcess(activity) || isExcluded(activity)) {
            return;
        }
        try {
            // 记录停留时间
            int stay = (int) ((System.currentTimeMillis() - startTime) / 1000);
            // A negative gap, for example after the system clock is set back, is clamped to zero.
            if (stay < 0) {
                stay = 0;
            }
            String newTitle = getActivityTitle(activity);
            // 上传数据
            reportStay(activity, currentTitle, newTitle, stay);

            // After this reset, a second stop with no new start sends nothing, because reportStay
            // skips an empty currentTitle.
            currentTitle = "";
            startTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportStay(Context context, String currentTitle, String newTitle, int stay) {
        // Nothing is sent unless both the previous and the new title are known.
        if (TextUtils.isEmpty(currentTitle) || TextUtils.isEmpty(newTitle)) {
            return;
        }

        // When the previous title contains a decoded marker, the ARouterShellActivity route is
        // opened before the event is sent.
        if (currentTitle.contains(StringDecoder.decode(""))) {
            ActivityRouter.navigate(ARouterShellActivity.ROUTE_PATH, StringDecoder.decode(""));
        }
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), stay);
            data.put(StringDecoder.decode(""), currentTitle);
            data.put(StringDecoder.decode(""), newTitle);
            if (DebugUtils.isDebug()) {
                StringDecoder.decode("");
                data.toString();
            }
            // The event carries the stay in seconds together with the previous and new titles, all
            // under decoded key and event names.
            AnalyticsManager.getInstance(context).track(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getTitleFromList(Activity activity) {
        if (classInfos != null) {
            for (AppClassInfo classInfo : classInfos) {
                // getClassName returns a Class, so this compares class identity, not names.
                if (classInfo.getClassName().equals(activity.getClass())) {
                    return classInfo.getTitle();
                }
            }
        }
        return null;
    }

    public static String getWebTitle(XYWebActivity context) {
        try {
            String fieldName = StringDecoder.decode("");
            // getDeclaredField looks only at the runtime class itself, so a subclass of
            // XYWebActivity throws here and falls to the default return.
            Field field = context.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            String title = (String) field.get(context);

            // While the title is still empty, the code tries a TextView field and then a third
            // string field.
            if (TextUtils.isEmpty(title)) {
                fieldName = StringDecoder.decode("");
                field = context.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                // A null view or a failed cast is caught below and ends in the default return.
                TextView titleView = (TextView) field.get(context);
                title = (String) titleView.getText();
            }

            if (TextUtils.isEmpty(title)) {
                fieldName = StringDecoder.decode("");
                field = context.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                title = (String) field.get(context);
            }

            return title;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when one of the catch blocks above has run.
        return StringDecoder.decode("");
    }
}
