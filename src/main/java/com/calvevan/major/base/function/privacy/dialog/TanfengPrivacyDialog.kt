/*
 * Shows a non-cancelable privacy dialog whose text is built from decoded strings around the app
 * name, with two clickable segments that open the user agreement and the privacy policy. Agree and
 * disagree buttons dismiss the dialog and then report true or false to the optional callback.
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
import com.calvevan.base.databinding.TanfengDialogPrivacyBinding
import unnamed.StringDecoder

/**
 * 隐私政策弹框
 */
class TanfengPrivacyDialog : BasePrivacyDialog<TanfengDialogPrivacyBinding>() {

    /**
     * Inflates without the container, so the layout is not attached to any parent here.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        TanfengDialogPrivacyBinding.inflate(inflater)

    override fun getDialogMargin(): Int {
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Dismissal happens before the callback; with no callback set, the click only closes the
        // dialog.
        binding.tvAgree.setOnClickListener {
            dismiss()
            callback?.onResult(true)
        }
        binding.tvDisagree.setOnClickListener {
            dismiss()
            callback?.onResult(false)
        }
        // The opening tip is decoded text, then the app name, then more decoded text, all
        // unclickable.
        val appName = requireContext().getString(R.string.app_name)
        val tip = StringDecoder.decode("") + appName + StringDecoder.decode("")
        val ssb = SpannableStringBuilder().apply {
            append(tip)
        }

        val userAgreementTip = StringDecoder.decode("")
        val userAgreementTipClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }
        ssb.append(userAgreementTip)
        // The span covers only the segment just appended: if the builder held 10 chars and the tip
        // is 4 long, the span runs from 10 to 14.
        ssb.setSpan(
            userAgreementTipClickable,
            ssb.length - userAgreementTip.length,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Decoded text between the two links, outside both spans.
        ssb.append(StringDecoder.decode(""))
        val privacyPolicyTip = StringDecoder.decode("")
        val privacyPolicyTipClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                showPrivacyPolicy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }
        ssb.append(privacyPolicyTip)
        ssb.setSpan(
            privacyPolicyTipClickable,
            ssb.length - privacyPolicyTip.length,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Trailing decoded text after the privacy link stays plain.
        ssb.append(StringDecoder.decode(""))
        ssb.append(StringDecoder.decode(""))
        ssb.append(StringDecoder.decode(""))
        binding.tvContent.text = ssb
        // The movement method is what routes taps to the ClickableSpans, and a transparent
        // highlight keeps tapped links from being tinted.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * Reports the dialog as not cancelable.
     */
    override fun isDialogCancelable(): Boolean {
        return false
    }

    override fun initData() {}

}
