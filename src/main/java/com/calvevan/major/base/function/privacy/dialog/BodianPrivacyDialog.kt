/*
 * Builds the privacy consent dialog: its body text is assembled in a SpannableStringBuilder with
 * two recolored ClickableSpans that open the user agreement and the privacy policy through the
 * base class. The agree and disagree buttons each dismiss the dialog, send true or false to the
 * optional callback and report the click to Sensors Data. The dialog reports itself as not
 * cancelable and empties viewCache when its view is destroyed.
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
import com.calvevan.base.databinding.BodianDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.StringDecoder

class BodianPrivacyDialog : BasePrivacyDialog<BodianDialogPrivacyBinding>() {

    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BodianDialogPrivacyBinding {
        return BodianDialogPrivacyBinding.inflate(inflater)
    }

    override fun onDialogShown() {

    }

    override fun getDialogMargin(): Int {
        // Margin in pixels from a dimension resource, truncated to an int.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // 点击同意按钮
        binding.btnAgree.setOnClickListener { view ->
            dismiss()
            // With no callback set, the ?. call is skipped and only the dismissal and tracking
            // run.
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 点击不同意按钮
        binding.btnDisagree.setOnClickListener { view ->
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        val appName: String = requireContext().getString(R.string.app_name)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder
            .append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        val userAgreementPart = StringDecoder.decode("")
        spannableStringBuilder.append(userAgreementPart)
        // The span runs from the builder's length minus the part's length up to the length, so it
        // covers only the part just appended; for a 6-character part in a 40-character builder
        // that is 34 to 40. INCLUSIVE_EXCLUSIVE keeps later appends at the end outside the link.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    showUserAgreement()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Runs after super so this color replaces the default link color; parseColor
                    // throws IllegalArgumentException on an unrecognized color string.
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            }, spannableStringBuilder.length - userAgreementPart.length,
            spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(StringDecoder.decode(""))

        val privacyPolicyPart = StringDecoder.decode("")
        spannableStringBuilder.append(privacyPolicyPart)
        // Same range rule as the agreement link, applied to the policy part just appended.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    showPrivacyPolicy()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            }, spannableStringBuilder.length - privacyPolicyPart.length,
            spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        spannableStringBuilder.append(StringDecoder.decode("")).append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
        binding.tvContent.text = spannableStringBuilder
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the background drawn on tap.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * 视图销毁时自动清空缓存
     */
    override fun onDestroyView() {
        // The super call already reaches this class's clearViewCache through dynamic dispatch, so
        // viewCache is emptied there before this line.
        super.onDestroyView()
        clearViewCache()
    }

    override fun isDialogCancelable(): Boolean {
        return false
    }

    /**
     * 清空当前Dialog里的视图缓存，适合在视图销毁时自动调用
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

}
