/*
 * Shows a consent dialog whose agree and disagree buttons dismiss it and report true or false to
 * the callback. Its body text carries two links that open the privacy policy and the user
 * agreement. onViewCreated wires the buttons and builds the body by appending pieces in order.
 * Each link span is attached right after its label is appended, and onDestroyView empties the view
 * cache.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.base.R
import com.calvevan.base.databinding.HezexinDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.StringDecoder

class HezexinPrivacyDialog : BasePrivacyDialog<HezexinDialogPrivacyBinding>() {

    /**
     * Holds views by id; clearViewCache empties it when the view is destroyed.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HezexinDialogPrivacyBinding {
        // The container is not passed, so the root view is inflated without parent layout params.
        return HezexinDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogHeight(): Int {
        // The dialog's height follows its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.agreeButton.setOnClickListener {
            // Dismisses before reporting the result, then logs the click through
            // SensorsDataAutoTrackHelper; the disagree button does the same with false.
            dismiss()
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.disagreeButton.setOnClickListener {
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val appName = requireContext().getString(R.string.app_name)
        binding.titleText.text = StringDecoder.decode("")
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        val privacyLabel = StringDecoder.decode("")
        spannableBuilder.append(privacyLabel)
        // The range is taken after the label is appended, so it covers exactly the label: with 30
        // characters in the builder and a 6-character label, the span runs from 24 to 30.
        spannableBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                showPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Color.parseColor throws IllegalArgumentException if the decoded text is not a
                // color it recognizes.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableBuilder.length - privacyLabel.length, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(StringDecoder.decode(""))
        val agreementLabel = StringDecoder.decode("")
        spannableBuilder.append(agreementLabel)
        spannableBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                showUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableBuilder.length - agreementLabel.length, spannableBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))

        binding.contentText.setText(spannableBuilder)
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the tint on a tapped link.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDialogShown() {
    }

    /**
     * Tapping outside the dialog does not dismiss it.
     */
    override val isCancelableOnTouchOutside = false

    override fun clearViewCache() {
        viewCache.clear()
    }
}
