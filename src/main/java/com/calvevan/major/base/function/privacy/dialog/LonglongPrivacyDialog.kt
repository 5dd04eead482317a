/*
 * A consent dialog, built on BasePrivacyDialog, reports the user's choice through callback and
 * cannot be cancelled. onViewCreated wires the agree and disagree buttons, then builds the message
 * from decoded text pieces and the app name. It attaches two ClickableSpans that open the user
 * agreement and the privacy policy. The links respond to taps because the text view is given
 * LinkMovementMethod once the text is set.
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
import com.calvevan.base.databinding.LonglongDialogPrivacyBinding
import unnamed.StringDecoder

class LonglongPrivacyDialog : BasePrivacyDialog<LonglongDialogPrivacyBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LonglongDialogPrivacyBinding =
        LonglongDialogPrivacyBinding.inflate(inflater)

    override fun isDialogCancelable(): Boolean = false

    override fun getDialogWidth(): Int = resources.getDimensionPixelOffset(R.dimen.dimen_34)

    override fun onDialogShown() {
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Each button dismisses first and then reports true or false; if callback is null, the
        // choice is not delivered.
        binding.agreeButton.setOnClickListener {
            dismiss()
            callback?.onResult(true)
        }
        binding.disagreeButton.setOnClickListener {
            dismiss()
            callback?.onResult(false)
        }


        // The app name comes from resources, so it matches the launcher label and sits between two
        // decoded pieces.
        val appName = requireContext().getString(R.string.app_name)
        val messageBuilder = SpannableStringBuilder()

        messageBuilder.append(StringDecoder.decode(""))
        messageBuilder.append(appName)
        messageBuilder.append(StringDecoder.decode(""))

        // Message text with two clickable links to the agreement documents
        val userAgreementSpan = StringDecoder.decode("")
        messageBuilder.append(userAgreementSpan)
        // The span starts at the length minus the piece just appended, so it covers exactly that
        // piece; for example, a builder of 40 characters after a 6-character append gets 34 to 40,
        // and later appends stay outside it.
        messageBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // super keeps the default link underline before the color is replaced;
                    // parseColor throws IllegalArgumentException on a string it cannot parse.
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            messageBuilder.length - userAgreementSpan.length,
            messageBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        messageBuilder.append(StringDecoder.decode(""))

        val privacyPolicySpan = StringDecoder.decode("")
        messageBuilder.append(privacyPolicySpan)
        // This uses the same range rule as the first link, now measured after the separator text.
        messageBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            messageBuilder.length - privacyPolicySpan.length,
            messageBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        messageBuilder.append(StringDecoder.decode(""))
        messageBuilder.append(StringDecoder.decode(""))
        messageBuilder.append(StringDecoder.decode(""))

        binding.contentText.text = messageBuilder
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent color hides the highlight that LinkMovementMethod draws behind a pressed
        // link.
        binding.contentText.highlightColor = Color.TRANSPARENT
    }
}
