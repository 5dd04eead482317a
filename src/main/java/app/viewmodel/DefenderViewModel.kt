/*
 * Publishes connection state and signal strength as one LiveData pair and turns a strength into a
 * level label.
 */
package app.viewmodel

import android.content.Context
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calvevan.major.base.utils.CommonApp
import unnamed.ConnectionState

/**
 * 读取当前WiFi的信号强度, 以(状态, 强度)的形式发布。
 */
class DefenderViewModel : ViewModel() {

    /** (状态, 强度): 状态1为已连接WiFi, 强度为RSSI(dBm); 状态2为未连接。 */
    val signalStrength = MutableLiveData<Pair<Int, Int>>()

    fun refreshSignal() {
        if (ConnectionState.isConnected()) {
            val wifiManager = CommonApp.getInstance().context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // LiveData.setValue throws if called off the main thread, so refreshSignal must run
            // there.
            signalStrength.value = Pair(STATE_CONNECTED, wifiManager.connectionInfo.rssi)
        } else {
            // levelName(0) returns 优秀, so the state must be checked before the strength is shown
            // as a level.
            signalStrength.value = Pair(STATE_DISCONNECTED, 0)
        }
    }

    /**
     * For example, -75 falls in -85..-71 and gives 良好; any positive value reaches else and gives
     * 微弱.
     */
    companion object {
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2

        /** 信号强度的等级: -70到0优秀, -85到-71良好, -100到-86较弱, 其余微弱。 */
        @JvmStatic
        fun levelName(strength: Int): String = when (strength) {
            in -70..0 -> "优秀"
            in -85..-71 -> "良好"
            in -100..-86 -> "较弱"
            else -> "微弱"
        }
    }
}
