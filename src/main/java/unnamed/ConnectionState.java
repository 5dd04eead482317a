/*
 * Reports whether WiFi is connected by asking ConnectivityManager, reached through the application
 * singleton, for the WiFi network's NetworkInfo.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvevan.major.base.utils.CommonApp;

/**
 * 当前WiFi的连接状态。
 */
public final class ConnectionState {

    private ConnectionState() {
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) CommonApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // If there is no WiFi NetworkInfo at all, the result is not connected.
        return wifi != null && wifi.isConnected();
    }
}
