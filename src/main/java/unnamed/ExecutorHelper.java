/*
 * Runs a runnable on the main thread after a delay through one shared main-looper Handler,
 * whatever thread posts it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行任务。
 */
public final class ExecutorHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ExecutorHelper() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
