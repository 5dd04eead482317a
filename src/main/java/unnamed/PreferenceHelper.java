/*
 * Reads and writes booleans and longs in one private SharedPreferences file named app_preferences,
 * opened through the application context on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevan.major.base.utils.CommonApp;

/**
 * 应用的键值存储, 基于{@link SharedPreferences}。
 */
public final class PreferenceHelper {

    public static final String NAME = "app_preferences";

    private PreferenceHelper() {
    }

    private static SharedPreferences preferences() {
        return CommonApp.getInstance().getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put sees the new value.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
