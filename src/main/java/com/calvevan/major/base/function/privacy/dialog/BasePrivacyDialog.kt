/*
 * Abstract base for privacy consent dialogs built on a view-binding dialog fragment: it holds an
 * optional result callback, opens the agreement and policy pages through PrivacyNavigator, and
 * empties its view map after the view is destroyed.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.view.View

import androidx.viewbinding.ViewBinding

import ui.privacy.BaseDialogFragment as BaseFragmentDialog

import unnamed.PrivacyCallback
import unnamed.PrivacyNavigator

abstract class BasePrivacyDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {

    @JvmField
    val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * 回调接口
     */
    var callback: PrivacyCallback? = null

    /**
     * 显示用户协议
     */
    fun showUserAgreement() {
        // Passes the fragment's context as it is, which is null when the fragment is detached.
        PrivacyNavigator.openUserAgreement(context)
    }

    /**
     * 显示隐私协议
     */
    fun showPrivacyPolicy() {
        PrivacyNavigator.openPrivacyPolicy(context)
    }

    /**
     * 视图销毁时自动清空缓存
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * 清空当前Dialog里的视图缓存，适合在视图销毁时自动调用
     */
    override fun clearViewCache() {
        cachedViews.clear()
    }
}
