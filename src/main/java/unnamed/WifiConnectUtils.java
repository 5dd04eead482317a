/*
 * Helpers for connecting to WiFi through WifiManager's saved networks. isAlreadyConnected compares
 * the current BSSID with a given one. retryConnection re-enables the saved network matching a scan
 * result and asks for a reconnect.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * WiFi 连接辅助(Android 10 以下的连接流程)。
 */
public final class WifiConnectUtils {

    private WifiConnectUtils() {
    }

    /** 当前连接的 BSSID 是否就是 bssid。 */
    public static boolean isAlreadyConnected(WifiManager wifiManager, String bssid) {
        if (wifiManager == null || bssid == null) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // This is an exact string match; a null connection info or null inputs give false.
        return info != null && bssid.equals(info.getBSSID());
    }

    /** 重新启用 scanResult 对应的已保存网络并重连。 */
    public static void retryConnection(WifiManager wifiManager, ScanResult scanResult) {
        if (wifiManager == null || scanResult == null) {
            return;
        }
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return;
        }
        for (WifiConfiguration configuration : configurations) {
            // Saved configurations hold the SSID in double quotes, so scan SSID Home is compared
            // as "Home" with the quotes. Only the first match is enabled, with other networks
            // disabled, before the method returns.
            if (('"' + scanResult.SSID + '"').equals(configuration.SSID)) {
                wifiManager.enableNetwork(configuration.networkId, true);
                wifiManager.reconnect();
                return;
            }
        }
    }
}
