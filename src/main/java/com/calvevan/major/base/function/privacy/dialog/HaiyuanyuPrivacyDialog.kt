/*
 * Shows a privacy consent dialog, anchored to the bottom, with agree and disagree buttons and a
 * body text holding two tappable links. onViewCreated sets each button to dismiss the dialog and
 * report the choice through callback. It then builds the body text with a SpannableStringBuilder,
 * adding a ClickableSpan right after each link's text is appended. Tapping outside the dialog does
 * not cancel it, and viewCache is emptied when the view is destroyed.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvevan.base.R
import com.calvevan.base.databinding.HaiyuanyuDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HaiyuanyuPrivacyDialog : BasePrivacyDialog<HaiyuanyuDialogPrivacyBinding>() {
    val viewCache = mutableMapOf<Int, View>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HaiyuanyuDialogPrivacyBinding {
        // container is not passed, so the layout is inflated without a parent.
        return HaiyuanyuDialogPrivacyBinding.inflate(inflater)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // 初始化点击事件
        binding.agreeButton.setOnClickListener { view ->
            dismiss()
            // dismiss runs before the callback, so the dialog is already closing when the listener
            // gets true; the disagree button at 41 reports false the same way.
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.disagreeButton.setOnClickListener { view ->
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 设置隐私政策文本
        val appName = requireContext().getString(R.string.app_name)
        binding.titleText.text = unnamed.StringDecoder.decode("")

        val privacyText = SpannableStringBuilder().apply {
            append(unnamed.StringDecoder.decode("") + appName + unnamed.StringDecoder.decode(""))

            val firstLinkText = unnamed.StringDecoder.decode("")
            append(firstLinkText)
            // The span runs from length minus the link's length up to length, which covers only
            // the text appended just above. For example, with 20 characters before and a
            // 6-character link, the span covers 20 to 26.
            setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    showUserAgreement()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Setting the colour after super keeps the default link styling but replaces
                    // its colour.
                    ds.color = Color.parseColor(unnamed.StringDecoder.decode(""))
                }
            }, length - firstLinkText.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            append(unnamed.StringDecoder.decode(""))

            val secondLinkText = unnamed.StringDecoder.decode("")
            append(secondLinkText)
            setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    showPrivacyPolicy()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(unnamed.StringDecoder.decode(""))
                }
            }, length - secondLinkText.length, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            append(unnamed.StringDecoder.decode(""))
            append(unnamed.StringDecoder.decode(""))
            append(unnamed.StringDecoder.decode(""))
        }

        binding.privacyText.apply {
            text = privacyText
            // Without LinkMovementMethod, taps would never reach the spans' onClick.
            movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the tint shown while a link is pressed.
            highlightColor = Color.TRANSPARENT
        }
    }

    override fun onDialogShown() {
    }

    override fun getAnimStyle() = 0

    /**
     * Touches outside the dialog do not cancel it.
     */
    override val isCancelableOnTouchOutside: Boolean
        get() = false

    override fun getGravity() = Gravity.BOTTOM

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super runs first; the cache is cleared afterwards.
        clearViewCache()
    }
}
