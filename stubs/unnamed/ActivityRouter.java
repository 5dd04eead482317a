/*
 * Stand-in for the ad service's page-scene reports (not served by any registry here): nothing is
 * sent; each call is logged and recorded in {@link #calls}.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRouter {

    public static final List<String> calls = new ArrayList<>();

    private ActivityRouter() {
    }

    public static void recordPage(String page) {
        record("recordPage " + page);
    }

    public static void openPage(String pageKey, String scene) {
        record("openPage " + pageKey + " " + scene);
    }

    private static void record(String call) {
        calls.add(call);
        Log.d("ActivityRouter", call);
    }
}
