/*
 * Stand-in for the Sensors Data analytics SDK (not served by any registry here): click tracking.
 * Analytics are not sent anywhere; the call only logs.
 */
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

public final class SensorsDataAutoTrackHelper {

    private SensorsDataAutoTrackHelper() {
    }

    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + view);
    }
}
