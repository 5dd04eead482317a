package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/**
 * 连接 WiFi 失败的原因。
 */
public enum ConnectionErrorCode {
    /** 认证失败(如密码错误) */
    AUTHENTICATION_ERROR_OCCURRED,
    /** 未能连上 */
    COULD_NOT_CONNECT
}
