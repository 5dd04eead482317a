/*
 * Robolectric test of how WifiConnectionReceiver handles supplicant-state broadcasts on the
 * newer-API path. The receiver gets a callback that appends "success", or the failure's
 * ConnectionErrorCode, to results. Each case feeds it one intent built by supplicantIntent, whose
 * error value is forced through a getIntExtra override. Only a DISCONNECTED state with error 1 on
 * the expected action may produce a callback, and that callback is an authentication failure.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidVersionCheck;
import unnamed.ConnectCallback;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectionReceiverTest {

    /**
     * Outcomes in the order they arrive: the string "success", or the ConnectionErrorCode passed
     * to onFailure.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * The WifiManager is the Robolectric application's own system service.
     */
    private final WifiConnectionReceiver receiver = new WifiConnectionReceiver(new ConnectCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onFailure(ConnectionErrorCode errorCode) {
            results.add(errorCode);
        }
    }, (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));

    /** The state extra, with the error extra answered as given (the platform sends both). */
    private static Intent supplicantIntent(SupplicantState state, int error) {
        // The anonymous subclass answers every getIntExtra call with error, whatever the key or
        // default, so the test fixes the error value the receiver reads.
        Intent intent = new Intent(StringDecoder.decode("")) {
            @Override
            public int getIntExtra(String name, int defaultValue) {
                return error;
            }
        };
        // The Parcelable cast selects the putExtra overload for Parcelable values; SupplicantState
        // implements Parcelable.
        return intent.putExtra(StringDecoder.decode(""), (Parcelable) state);
    }

    @Test
    public void newApiReportsOnlyAuthenticationFailure() {
        // The test depends on the newer-API branch; on other SDK levels this assertion fails
        // before any intent is sent.
        assertTrue(AndroidVersionCheck.isNewApi());
        Context context = RuntimeEnvironment.getApplication();

        // In this build both extras share one key, so the error reads as its default.
        receiver.onReceive(context, new Intent(StringDecoder.decode(""))
                .putExtra(StringDecoder.decode(""), (Parcelable) SupplicantState.DISCONNECTED));
        // Wrong error value (2), then wrong state (COMPLETED), then the right state and error
        // under a different action; none of these may reach the callback.
        receiver.onReceive(context, supplicantIntent(SupplicantState.DISCONNECTED, 2));
        receiver.onReceive(context, supplicantIntent(SupplicantState.COMPLETED, 1));
        receiver.onReceive(context, supplicantIntent(SupplicantState.DISCONNECTED, 1).setAction("other"));
        assertEquals(0, results.size());

        // DISCONNECTED with error 1 on the expected action gives exactly one failure,
        // AUTHENTICATION_ERROR_OCCURRED, and no success.
        receiver.onReceive(context, supplicantIntent(SupplicantState.DISCONNECTED, 1));
        // List.of equals an ArrayList holding the same elements in the same order, so this checks
        // both the code and that nothing else was reported.
        assertEquals(List.of(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED), results);
    }
}
