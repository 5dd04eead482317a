/*
 * Shows a privacy consent dialog that the user cannot cancel. Its agree and disagree buttons close
 * it and report true or false through the inherited callback, and each tap is also sent to the
 * Sensors Data click tracker. In onViewCreated the message is built as spannable text with two
 * clickable ranges, which open the privacy policy and the user agreement through base-class
 * methods. The view cache is emptied when the view is destroyed.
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
import com.calvevan.base.databinding.ZhenzhenDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

class ZhenzhenPrivacyDialog : BasePrivacyDialog<ZhenzhenDialogPrivacyBinding>() {
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ZhenzhenDialogPrivacyBinding {
        // The container is ignored, so the root is inflated without a parent and gets no layout
        // params from it.
        return ZhenzhenDialogPrivacyBinding.inflate(inflater)
    }

    /**
     * WRAP_CONTENT lets the dialog's height follow the length of the message.
     */
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.apply {
            agreeButton.setOnClickListener { view ->
                dismiss()
                callback?.onResult(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            disagreeButton.setOnClickListener { view ->
                dismiss()
                callback?.onResult(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            val appName = requireContext().getString(R.string.app_name)
            titleText.setText(StringDecoder.decode(""))

            // Message text with clickable links to the privacy policy and the user agreement
            val spannableString = SpannableStringBuilder().apply {
                append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
                append(StringDecoder.decode(""))

                val policyText = StringDecoder.decode("")
                append(policyText)
                // The start is worked out after appending, so the span covers exactly the policy
                // text just added; for example, 30 earlier chars and a 6-char label give the range
                // 30 to 36.
                val startIndex = this.length - policyText.length
                val endIndex = this.length
                // The end is exclusive, so text appended later, which lands at or after endIndex,
                // stays outside this link.
                setSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        showPrivacyPolicy()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the default link look, then only the color is replaced.
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(StringDecoder.decode(""))
                    }
                }, startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                append(StringDecoder.decode(""))
                
                // Here the start is taken before appending, which gives the same kind of range as
                // the policy span.
                val agreementStart = this.length
                append(StringDecoder.decode(""))
                val agreementEnd = this.length
                setSpan(object : ClickableSpan() {
                    @SensorsDataInstrumented
                    override fun onClick(widget: View) {
                        showUserAgreement()
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(StringDecoder.decode(""))
                    }
                }, agreementStart, agreementEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                
                append(StringDecoder.decode(""))
                append(StringDecoder.decode(""))
                append(StringDecoder.decode(""))
            }
            
            privacyText.text = spannableString
            // Without LinkMovementMethod, taps would not reach the ClickableSpans.
            privacyText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight hides the colored background that would otherwise show when
            // a link is tapped.
            privacyText.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Back presses and taps outside the dialog do not close it, so the user must choose a button.
     */
    override fun isDialogCancelable(): Boolean = false

    override fun onDialogShown() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super, so no View references are held past the view's
        // lifetime.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
