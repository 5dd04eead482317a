/*
 * Lets a click go on to the activity's Wi-Fi step only when Wi-Fi is connected.
 */
package app.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.conveyannua.droug.activity.KingDragonDefenderActivity

class WifiClickListener(private val activity: KingDragonDefenderActivity) : View.OnClickListener {
    override fun onClick(view: View){
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        // A null NetworkInfo counts as not connected, so onWifiConnected is reached only with a
        // connected Wi-Fi network.
        if (wifiInfo == null || !wifiInfo.isConnected) {
            ToastUtils.showShort("当前未连接WIFI")
            return
        }
        activity.onWifiConnected()
    }
}
