/*
 * Shows a privacy consent dialog that can't be dismissed by touching outside it. The agree and
 * disagree buttons close it and report true or false through the inherited callback. When the view
 * is created, the buttons are wired and the body text is built as one spannable string with two
 * clickable, colored regions that open the user agreement and the privacy policy. The view cache
 * is cleared when the view is destroyed.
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
import com.calvevan.base.databinding.HeyuDialogPrivacyBinding
import java.util.LinkedHashMap
import unnamed.StringDecoder

class HeyuPrivacyDialog :
    BasePrivacyDialog<HeyuDialogPrivacyBinding>(){
    /**
     * This map keeps insertion order, and within this class it is only ever cleared.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HeyuDialogPrivacyBinding {
        return HeyuDialogPrivacyBinding.inflate(inflater)
    }

    override fun getDialogOffset(): Int {
        // getDimensionPixelOffset truncates the dimension to whole pixels rather than rounding.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_28)
    }


    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.btnAgree.setOnClickListener {
            // The dialog is dismissed before the result is reported, and no result is reported
            // when callback is null.
            dismiss()
            callback?.onResult(true)
        }
        
        binding.btnDisagree.setOnClickListener {
            dismiss()
            callback?.onResult(false)
        }
        
        // 设置协议内容
        setupPrivacyContent()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }


    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    
    /**
     * With outside touches disabled, the two buttons are the dialog's own ways to close.
     */
    override val isCancelableOnTouchOutside = false
    
    private fun setupPrivacyContent() {
        val appName = requireContext().getString(R.string.app_name)

        val spannableString = SpannableStringBuilder()
        
        spannableString.append(StringDecoder.decode("")+appName + StringDecoder.decode(""))

        val userAgreementText = StringDecoder.decode("")
        spannableString.append(userAgreementText)
        // The span range is computed after appending, so it covers exactly the text just added;
        // for example, a length of 30 after appending 6 characters gives the range 24 to 30.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 显示用户协议
                showUserAgreement()
            }
            
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Calling super applies the default link styling, so only the color is replaced
                // here.
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableString.length - userAgreementText.length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        
        spannableString.append(StringDecoder.decode(""))

        val privacyPolicyText = StringDecoder.decode("")
        spannableString.append(privacyPolicyText)
        // Same range arithmetic as the user agreement span, applied to the privacy policy text
        // just appended.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 显示隐私政策
                showPrivacyPolicy()
            }
            
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.decode(""))
            }
        }, spannableString.length - privacyPolicyText.length, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))
        spannableString.append(StringDecoder.decode(""))
        
        binding.tvPrivacy.text = spannableString
        // Without LinkMovementMethod the clickable spans get no taps; the transparent highlight
        // hides the pressed background.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPrivacy.highlightColor = Color.TRANSPARENT
    }
}
