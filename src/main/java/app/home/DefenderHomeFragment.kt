/*
 * Shows a home screen that reports Wi-Fi signal state and whether the defender preference is
 * switched on. createBinding inflates the layout and builds the binding by hand, initViews
 * attaches the two click listeners, and initData observes the view model's signal strength, asks
 * for a first refresh, then starts a one-second polling loop. Both onResume and the loop check
 * that every location permission is granted and switch the refresh label between its refresh and
 * enable-permission texts, so the label is correct again after the user returns from a settings
 * screen. Without a connected Wi-Fi network or the permissions, the loop hides the signal details
 * and shows a centre tip instead.
 */
package app.home

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.databinding.HomeBinding
import app.viewmodel.DefenderViewModel
import com.bluntaggrav.delibe.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LocationPermissionHelper
import unnamed.PreferenceHelper

class DefenderHomeFragment : BindingFragment<HomeBinding>() {
    val viewModel: DefenderViewModel by viewModels()

    override fun onResume() {
        super.onResume()

        val context = requireContext()
        // The label says refresh only when all() holds for every permission from
        // LocationPermissionHelper; all() on an empty list is true, so an empty list also gives
        // the refresh text.
        mBinding.tvRefreshSignal.text = if (LocationPermissionHelper.getPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) "刷新信号" else "开启权限"
        // The preference defaults to false, so a missing key shows the off text on the grey
        // background.
        if (PreferenceHelper.getBoolean("key_dragon_defender", false)) {
            mBinding.tvDefenderState.background = requireContext().getDrawable(R.drawable.shape_b7e100_cnr_12)
            mBinding.tvDefenderState.text = "已开启"
        } else {
            mBinding.tvDefenderState.background = requireContext().getDrawable(R.drawable.shape_999999_cnr_12)
            mBinding.tvDefenderState.text = "未开启"
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HomeBinding {
        // The container argument is not passed to inflate, so the root view is built without the
        // parent's layout params.
        val view = inflater.inflate(R.layout.kingdragon_fragment_home, null, false)

        // A missing id throws at once with the resource name in the message, so a layout lacking
        // any of the twelve views fails here rather than on first use.
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val ivMain = find<ImageView>(R.id.iv_main)
        val llSignalDetail = find<LinearLayout>(R.id.ll_signal_detail)
        val tvCenterTip = find<TextView>(R.id.tv_center_tip)
        val tvDbm = find<TextView>(R.id.tv_dbm)
        val tvDefender = find<TextView>(R.id.tv_defender)
        val tvDefenderState = find<TextView>(R.id.tv_defender_state)
        val tvDefenderTip = find<TextView>(R.id.tv_defender_tip)
        val tvDefenderTitle = find<TextView>(R.id.tv_defender_title)
        val tvMoveTip = find<TextView>(R.id.tv_move_tip)
        val tvRefreshSignal = find<TextView>(R.id.tv_refresh_signal)
        val tvSignalMsg = find<TextView>(R.id.tv_signal_msg)
        val tvTitle = find<TextView>(R.id.tv_title)
        // The cast requires the layout's root element to be a NestedScrollView; any other root
        // throws ClassCastException.
        return HomeBinding(
            view as NestedScrollView, ivMain, llSignalDetail, tvCenterTip, tvDbm, tvDefender,
            tvDefenderState, tvDefenderTip, tvDefenderTitle, tvMoveTip, tvRefreshSignal, tvSignalMsg, tvTitle
        )
    }

    override fun initData() {
        // Bound to the view's lifecycle, so updates stop arriving once the view is destroyed.
        viewModel.signalStrength.observe(viewLifecycleOwner, SignalStrengthObserver(this))
        // Gives the observer a first value straight away instead of waiting for the loop's first
        // tick one second later.
        viewModel.refreshSignal()

        // Polls Wi-Fi and permission state once a second while the fragment is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            while (true) {
                // The loop keeps running while paused and only skips work; the view's lifecycleScope
                // cancels it when the view is destroyed.
                if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    // getNetworkInfo returns null when there is no Wi-Fi network, and that case
                    // takes the same branch as a disconnected one.
                    val wifiNetworkInfo = (requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected) {
                        val context = requireContext()
                        if (LocationPermissionHelper.getPermissions().all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                            // With Wi-Fi and permissions in place, a refresh is requested on every
                            // tick, so the signal is read about once a second while resumed.
                            viewModel.refreshSignal()
                            mBinding.tvRefreshSignal.text = "刷新信号"
                        } else {
                            mBinding.tvCenterTip.text = "请先开启权限\n进行信号测试"
                            mBinding.tvCenterTip.visibility = View.VISIBLE
                            mBinding.tvMoveTip.visibility = View.GONE
                            mBinding.llSignalDetail.visibility = View.GONE
                            mBinding.tvRefreshSignal.text = "开启权限"
                        }
                    } else {
                        // Unlike the permission branch, this path leaves the refresh label's text
                        // unchanged.
                        mBinding.tvCenterTip.visibility = View.VISIBLE
                        mBinding.tvMoveTip.visibility = View.GONE
                        mBinding.llSignalDetail.visibility = View.GONE
                        mBinding.tvCenterTip.text = "WiFi未连接\n请先连接"
                    }
                }
                delay(1000)
            }
        }
    }

    override fun initViews() {
        mBinding.tvDefender.setOnClickListener(OpenKingDragonClickListener(this))
        mBinding.tvRefreshSignal.setOnClickListener(LocationPermissionClickListener(this))
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
