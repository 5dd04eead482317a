/*
 * Listens for Wi-Fi broadcasts during a connection attempt and reports the outcome to a
 * ConnectCallback. When the version check passes, only an authentication failure is reported.
 * Otherwise, one action reports success once the device is connected to the stored scan result's
 * BSSID. Another action inspects the supplicant state to report success, report failure or retry.
 * The scan result set by withScanResult is the only mutable state and supplies that BSSID.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.WifiConnectUtils;
import unnamed.ConnectCallback;
import unnamed.AndroidVersionCheck;
import unnamed.StringDecoder;
import unnamed.Logger;
import unnamed.ActionMatcher;
import unnamed.ScanResultWrapper;

public final class WifiConnectionReceiver extends BroadcastReceiver {

    @NonNull
    public final ConnectCallback callback;
    @NonNull
    public final WifiManager wifiManager;
    @Nullable
    public ScanResult scanResult;

    public WifiConnectionReceiver(@NonNull ConnectCallback callback, @NonNull WifiManager wifiManager) {
        this.callback = callback;
        this.wifiManager = wifiManager;
    }

    @NonNull
    public WifiConnectionReceiver withScanResult(@NonNull ScanResult scanResult, @NonNull String ssid, @NonNull ConnectivityManager connectivityManager) {
        this.scanResult = scanResult;

        return this;
    }

    @Override
    public void onReceive(Context context, @NonNull Intent intent) {
        // The analytics hook receives every broadcast before any filtering.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        Logger.log(StringDecoder.decode("") + action);

        if (AndroidVersionCheck.isNewApi()) {
            if (ActionMatcher.matches(StringDecoder.decode(""), action)) {
                SupplicantState state = intent.getParcelableExtra(StringDecoder.decode(""));
                // The default of -1 means a missing error extra never equals ERROR_AUTHENTICATING.
                int error = intent.getIntExtra(StringDecoder.decode(""), -1);
                Logger.log(StringDecoder.decode("") + state);
                Logger.log(StringDecoder.decode("") + error);
                // Both conditions must hold; any other state or error is only logged on this path.
                if (state == SupplicantState.DISCONNECTED && WifiManager.ERROR_AUTHENTICATING == error) {
                    callback.onFailure(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                }
            }

        } else {
            if (ActionMatcher.matches(StringDecoder.decode(""), action)) {

                String bssid = ScanResultWrapper.ofNullable(scanResult)
                        .map(result -> result.BSSID)
                        .get();

                // Success is reported only when the WifiManager is already connected to the stored
                // BSSID; otherwise the broadcast is ignored.
                if (WifiConnectUtils.isAlreadyConnected(this.wifiManager, bssid)) {
                    callback.onSuccess();
                }

            } else {
                if (ActionMatcher.matches(StringDecoder.decode(""), action)) {
                    SupplicantState state = intent.getParcelableExtra(StringDecoder.decode(""));
                    int error = intent.getIntExtra(StringDecoder.decode(""), -1);
                    // Returning here also keeps a null state out of the switch, which would throw
                    // NullPointerException on a null enum.
                    if (state == null) {
                        callback.onFailure(ConnectionErrorCode.COULD_NOT_CONNECT);
                        return;
                    }

                    Logger.log(StringDecoder.decode("") + state);
                    // States other than the three listed pass through the switch with no callback.
                    switch (state) {
                        case COMPLETED:
                        case FOUR_WAY_HANDSHAKE: {

                            String bssid = ScanResultWrapper.ofNullable(scanResult)
                                    .map(result -> result.BSSID)
                                    .get();

                            if (WifiConnectUtils.isAlreadyConnected(this.wifiManager, bssid)) {
                                callback.onSuccess();
                            }
                            break;
                        }

                        case DISCONNECTED: {
                            if (WifiManager.ERROR_AUTHENTICATING == error) {
                                Logger.log(StringDecoder.decode(""));
                                callback.onFailure(ConnectionErrorCode.AUTHENTICATION_ERROR_OCCURRED);

                            } else {
                                Logger.log(StringDecoder.decode(""));
                                // A disconnect without an authentication error triggers a retry
                                // with the stored scan result instead of a failure report.
                                WifiConnectUtils.retryConnection(this.wifiManager, scanResult);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
