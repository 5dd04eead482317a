/*
 * Shows a home screen with a live signal reading, a defender on/off badge and two buttons. The
 * view model's signalStrength pair drives the signal views through an observer set up in initData.
 * initData also requests one reading at once and starts a one-second loop that requests more
 * readings or shows tips for missing location services or permission. onResume sets the permission
 * button label and the defender badge from a stored boolean. initViews wires one button to open
 * the defender screen and the other to request location permission or refresh.
 */
package com.dalvebex.traffickingdragon.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import app.home.BindingFragment
import com.dalvebex.traffickingdragon.R
import com.conveyannua.droug.activity.KingDragonDefenderActivity
import com.dalvebex.traffickingdragon.databinding.KingdragonFragmentHomeBinding
import app.viewmodel.DefenderViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.privacy.PermissionDialog
import unnamed.LocationPermissionHelper
import unnamed.LocationServiceHelper
import unnamed.PreferenceHelper
import unnamed.hide
import unnamed.show

@Route(path = "/kingdragon/KingDragonHomeFragment")
class KingDragonHomeFragment :
    BindingFragment<KingdragonFragmentHomeBinding>() {

    companion object

    /**
     * Scoped to this fragment through viewModels(), so it survives configuration changes; its
     * signalStrength LiveData is what the observer in initData reads.
     */
    private val signalViewModel: DefenderViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        // The label is recomputed on every resume, for example after returning from a system
        // permission screen; the one-second loop later rewrites it too.
        if (!LocationPermissionHelper.hasPermission(requireContext(), LocationPermissionHelper.getPermissions())) {
            binding.btnPermission.text = "开启权限"
        } else {

            binding.btnPermission.text = "刷新信号"
        }

        // The stored flag defaults to false, so a flag that was never written shows the
        // not-enabled badge and text.
        if (PreferenceHelper.getBoolean("key_dragon_defender", false)) {
            binding.tvDefenderStatus.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_b7e100_cnr_12
                )
            )
            binding.tvDefenderStatus.text = "已开启"
        } else {
            binding.tvDefenderStatus.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_999999_cnr_12
                )
            )
            binding.tvDefenderStatus.text = "未开启"
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): KingdragonFragmentHomeBinding {
        // Inflated without the container, so no layout params from a parent view are applied to
        // the root.
        return KingdragonFragmentHomeBinding.inflate(inflater)
    }

    override fun initData() {


        // Only the connected and disconnected levels change the views; any other level leaves the
        // previous display as it was.
        signalViewModel.signalStrength.observe(viewLifecycleOwner) { (level, strength) ->
            when (level) {
                DefenderViewModel.STATE_CONNECTED -> {
                    binding.tvMoveTip.show()
                    binding.llSignalDetail.show()
                    binding.tvCenterTip.hide()
                    // The pair's first value picks the branch; the second is shown raw here and
                    // also turned into a level name by DefenderViewModel.levelName.
                    binding.tvSignalValue.text = "$strength"
                    binding.tvSignalLevel.text =
                        "信号强度${DefenderViewModel.levelName(strength)}"
                }

                DefenderViewModel.STATE_DISCONNECTED -> {
                    binding.tvCenterTip.show()
                    binding.tvMoveTip.hide()
                    binding.llSignalDetail.hide()
                    binding.tvCenterTip.text = "WiFi未连接\n请先连接"

                }
            }
        }
        // Asks for a first reading at once, so the screen does not wait a full second for the
        // loop's first tick.
        signalViewModel.refreshSignal()
        // Launched in the view's lifecycleScope, so the endless loop is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            while (true) {

                delay(1000)
                // The loop ticks every second until the view's lifecycleScope is cancelled, but only
                // does work while the fragment is resumed, so paused or stopped screens skip checks
                // rather than end the loop.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Location services being off takes precedence over the permission check and
                    // shows the same not-connected tip as the disconnected level.
                    if (!LocationServiceHelper.isLocationEnabled(requireContext())) {
                        binding.tvCenterTip.show()
                        binding.tvMoveTip.hide()
                        binding.llSignalDetail.hide()
                        binding.tvCenterTip.text = "WiFi未连接\n请先连接"
                    } else {
                        if (LocationPermissionHelper.hasPermission(
                                requireContext(),
                                LocationPermissionHelper.getPermissions()
                            )
                        ) {
                            // Each resumed tick with permission asks for a new reading; the result
                            // reaches the views only through the observer above, while the label
                            // is set here directly.
                            signalViewModel.refreshSignal()
                            binding.btnPermission.text = "刷新信号"
                        } else {
                            // Missing permission hides the signal detail and shows a permission
                            // tip, whatever level the observer last displayed.
                            binding.tvCenterTip.text = "请先开启权限\n进行信号测试"
                            binding.tvCenterTip.show()
                            binding.tvMoveTip.hide()
                            binding.llSignalDetail.hide()
                            binding.btnPermission.text = "开启权限"
                        }
                    }

                }
            }
        }
    }

    override fun initViews() {
        binding.btnDefender.setOnClickListener {
            // Opening this screen pauses the fragment; on return onResume reads the stored
            // defender flag again and updates the badge.
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    KingDragonDefenderActivity::class.java
                )
            )
        }
        binding.btnPermission.setOnClickListener {
            // Without permission, the dialog's action starts the permission request; only
            // onGranted refreshes, so a denial leaves the screen unchanged until the loop's next
            // check.
            if (!LocationPermissionHelper.hasPermission(requireContext(), LocationPermissionHelper.getPermissions())) {
                PermissionDialog.show(childFragmentManager, "开启位置权限", "一键查看信号检测") {
                    LocationPermissionHelper.requestPermission(
                        requireActivity(),
                        "<b>位置权限使用说明</b><br>" +
                                "需要您开启并授权使用位置权限用于检测连接到当前WiFi的设备",
                        "teascent_location_permission",
                        object : LocationPermissionHelper.Callback() {
                            override fun onGranted() {
                                super.onGranted()
                                signalViewModel.refreshSignal()
                            }
                        }
                    )
                }
            } else {
                // With permission already granted, the button acts as a manual refresh on top of
                // the loop's once-per-second requests.
                signalViewModel.refreshSignal()
            }
        }
    }
}
