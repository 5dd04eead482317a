/*
 * Writes debug-level log lines, under the fixed tag "Logger" unless a tag is given.
 */
package unnamed;

import android.util.Log;

/**
 * 日志输出。
 */
public final class Logger {

    public static final String TAG = "Logger";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
