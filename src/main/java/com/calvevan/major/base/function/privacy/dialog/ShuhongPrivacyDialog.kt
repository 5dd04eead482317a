/*
 * Builds a privacy consent dialog whose agree and disagree buttons dismiss it and report true or
 * false through the inherited callback, logging each click with the Sensors Data tracker.
 * onViewCreated fills the content text and assembles a policy text in which two appended segments
 * become clickable spans that open the user agreement and the privacy policy. A view cache map is
 * emptied when the view is destroyed.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.base.R
import com.calvevan.base.databinding.ShuhongDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

/**
 * 隐私弹窗
 */
class ShuhongPrivacyDialog : BasePrivacyDialog<ShuhongDialogPrivacyBinding>() {
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShuhongDialogPrivacyBinding {
        // The container is ignored, so the layout is inflated without a parent.
        return ShuhongDialogPrivacyBinding.inflate(inflater)
    }
    
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    
    override fun isDialogCancelable(): Boolean = false
    
    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.apply {
            btnAgree.setOnClickListener {
                // Dismissal comes before the callback, and if no callback is set nothing is
                // reported.
                dismiss()
                callback?.onResult(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            btnDisagree.setOnClickListener {
                dismiss()
                callback?.onResult(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            
            val appName = requireContext().getString(R.string.app_name)
            tvContent.text = StringDecoder.decode("")
            
            // Each span is set right after its segment is appended, so it covers the last
            // link-length characters: with a 20-character builder and a 4-character link, the span
            // runs from 16 to 20.
            val spannable = SpannableStringBuilder().apply {
                append(StringDecoder.decode("") + appName)
                append(StringDecoder.decode(""))
                
                val firstLink = StringDecoder.decode("")
                append(firstLink)
                setSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        showUserAgreement()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Calling super keeps the default link styling before the color is
                        // replaced; Color.parseColor throws IllegalArgumentException on an
                        // unparseable string.
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(StringDecoder.decode(""))
                    }
                }, length - firstLink.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                
                append(StringDecoder.decode(""))
                
                val secondLink = StringDecoder.decode("")
                append(secondLink)
                setSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        showPrivacyPolicy()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(StringDecoder.decode(""))
                    }
                }, length - secondLink.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                
                append(StringDecoder.decode(""))
                append(StringDecoder.decode(""))
                append(StringDecoder.decode(""))
            }
            
            tvPolicy.text = spannable
            // Without LinkMovementMethod the ClickableSpan handlers would not receive taps.
            tvPolicy.movementMethod = LinkMovementMethod.getInstance()
            tvPolicy.highlightColor = Color.TRANSPARENT // 去除点击时的背景色
        }
    }
    
    override fun onReset() {
        // 无需重置任何视图
    }
    
    override fun clearViewCache() {
        viewCache.clear()
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the map after the base teardown so cached View references do not outlive the
        // view.
        clearViewCache()
    }

    // 视图缓存map
    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
