/*
 * Builds a consent dialog whose tip text carries two tappable spans, one calling showUserAgreement
 * and one calling showPrivacyPolicy. Tapping the close text reports true to the optional callback,
 * and the close-tip button reports false; both dismiss first. The tip text is put together in
 * onViewCreated from decoded fragments around the app name. Each link span is attached right after
 * its fragment is appended. Every click is also passed to the Sensors analytics helper.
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
import com.calvevan.base.databinding.XinglijuDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.StringDecoder

class XinglijuPrivacyDialog : BasePrivacyDialog<XinglijuDialogPrivacyBinding>() {

    override val isCancelableOnTouchOutside: Boolean
        get() = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): XinglijuDialogPrivacyBinding = XinglijuDialogPrivacyBinding.inflate(inflater)

    override fun getCornerRadius(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // The callback is nullable, so with no listener set a tap only dismisses the dialog.
        binding.xljxyTvClose.setOnClickListener {
            dismiss()
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.xljxyBtnCloseTip.setOnClickListener {
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val appName = requireContext().getString(R.string.app_name)
        val spannableString = SpannableStringBuilder()
        spannableString.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        val userAgreementText = StringDecoder.decode("")
        spannableString.append(userAgreementText)
        // The span range is computed from the builder's current end, so it must be set before the
        // next append. For example, if length is 20 after appending a 6-character link, the span
        // covers 14 to 20.
        spannableString.setSpan(
            object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    showUserAgreement()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Super applies the default link styling first, so only the colour is
                    // overridden here. Color.parseColor throws IllegalArgumentException on a
                    // string it cannot parse.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            spannableString.length - userAgreementText.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.append(StringDecoder.decode(""))
        val privacyPolicyText = StringDecoder.decode("")
        spannableString.append(privacyPolicyText)
        spannableString.setSpan(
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
            },
            spannableString.length - privacyPolicyText.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))
        binding.xljxyTvTip.text = spannableString
        // ClickableSpan only receives taps when LinkMovementMethod is set. The transparent
        // highlight hides the pressed-link background.
        binding.xljxyTvTip.movementMethod = LinkMovementMethod.getInstance()
        binding.xljxyTvTip.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
    }

}
