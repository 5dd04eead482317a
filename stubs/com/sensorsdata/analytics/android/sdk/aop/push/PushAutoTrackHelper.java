/*
 * Stand-in for the Sensors Data analytics SDK (not served by any registry here): broadcast
 * tracking. Analytics are not sent anywhere; the call only logs.
 */
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class PushAutoTrackHelper {

    private PushAutoTrackHelper() {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d("SensorsData", "broadcast " + (intent == null ? null : intent.getAction()));
    }
}
