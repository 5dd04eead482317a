/*
 * Shows a privacy consent dialog on top of a view-binding base class that supplies the binding,
 * callback, resources and document viewers. The agree and disagree buttons dismiss the dialog,
 * report true or false to the callback, then log the click for analytics. onViewCreated sets the
 * title and builds the body text segment by segment. Two of those segments carry clickable spans
 * that open the user agreement and the privacy policy.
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
import com.calvevan.base.databinding.YouhaoDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.NullChecks
import unnamed.StringDecoder

/**
 * 视图绑定版本的隐私对话框
 */
class YouhaoPrivacyDialog : BasePrivacyDialog<YouhaoDialogPrivacyBinding>() {

    @SensorsDataInstrumented
    fun onAgreeClick(view: View) {
        dismiss()
        // The safe call means that if no callback was set, the choice is dropped after the dialog
        // closes.
        callback?.onResult(true)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    fun onDisagreeClick(view: View) {
        dismiss()
        callback?.onResult(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): YouhaoDialogPrivacyBinding {
        // The container is not passed, so the root is inflated without a parent and its layout
        // params come from the layout alone.
        return YouhaoDialogPrivacyBinding.inflate(inflater)
    }

    /**
     * getDimensionPixelOffset converts the dimension to whole pixels by truncating, so a value of
     * 27.6px becomes 27.
     */
    override fun getCornerRadius(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.btnAgree.setOnClickListener { view ->
            onAgreeClick(view)
        }
        binding.btnDisagree.setOnClickListener { view ->
            onDisagreeClick(view)
        }
        val appName = requireContext().getString(R.string.app_name)
        binding.tvTitle.text = NullChecks.concat(StringDecoder.decode(""), appName)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
        spannableStringBuilder.append(StringDecoder.decode(""))
        val userAgreementText = StringDecoder.decode("")
        spannableStringBuilder.append(userAgreementText)
        // The span's start is taken right after the append, as the current length minus the
        // segment length, so it covers exactly that segment. For example, a length of 30 after
        // appending 6 characters gives a range of 24 to 30.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                showUserAgreement()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Color.parseColor throws IllegalArgumentException if the decoded string is not a
                // recognised color, and that would happen while the text is being drawn.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableStringBuilder.length - userAgreementText.length, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(StringDecoder.decode(""))
        val privacyPolicyText = StringDecoder.decode("")
        spannableStringBuilder.append(privacyPolicyText)
        // The same range rule applies here, so this span must be set before the next append
        // changes the length.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                showPrivacyPolicy()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableStringBuilder.length - privacyPolicyText.length, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(StringDecoder.decode(""))
        spannableStringBuilder.append(StringDecoder.decode(""))
        spannableStringBuilder.append(StringDecoder.decode(""))

        binding.tvContent.text = spannableStringBuilder
        // Without LinkMovementMethod, taps never reach the ClickableSpan onClick handlers.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT // 避免点击时的背景色变化
    }

    override val hideWebView5Dialog: Boolean = false

    override fun onDialogShown() {

    }
}
