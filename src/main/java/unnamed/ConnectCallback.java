/*
 * Receives the outcome of a WiFi connection attempt: success, or failure with a
 * ConnectionErrorCode.
 */
package unnamed;

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;

/**
 * 连接 WiFi 的结果回调。
 */
public interface ConnectCallback {

    void onSuccess();

    void onFailure(ConnectionErrorCode errorCode);
}
