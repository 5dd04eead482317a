/*
 * Centered dialog that reports itself as not cancelable and takes its width from a dimension
 * resource. createBinding inflates the layout and checks that each required child is present.
 * onViewCreated hands this fragment to the confirm and cancel click listeners, then builds the
 * content text with two tappable links that open UserActivity and PrivacyActivity. The listener
 * field holds a Callback with agree and refuse methods.
 */
package ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bluntaggrav.delibe.R;
import com.conveyannua.droug.web.PrivacyActivity;
import com.conveyannua.droug.web.UserActivity;

import app.signal.ui.databinding.PrivacyDialogBinding;

/** 个人信息保护指引对话框。 */
public final class PrivacyDialogFragment extends BaseDialogFragment<PrivacyDialogBinding> {

    public static final int DEFAULT_CODE = 0;

    /** 对话框的回调接口。 */
    public interface Callback {

        void onAgree();

        void onRefuse();
    }

    /**
     * Holds the agree and refuse Callback; nothing in this class assigns it.
     */
    public Callback listener;

    @Override
    public PrivacyDialogBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.dialog_pricavy, null, false);
        // 依次查找必需的子View，缺失时抛出异常并给出其资源名
        int id = R.id.iv_icon;
        // id always holds the view currently being looked up. For example, if tv_confirm is
        // absent, the checks stop with id equal to R.id.tv_confirm and the error names that
        // resource.
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        if (ivIcon != null) {
            id = R.id.tv_cancel;
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            if (tvCancel != null) {
                id = R.id.tv_confirm;
                TextView tvConfirm = view.findViewById(R.id.tv_confirm);
                if (tvConfirm != null) {
                    id = R.id.tv_content;
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    if (tvContent != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        if (tvTitle != null) {
                            // The root is cast to ConstraintLayout, so a layout with a different
                            // root type fails here with ClassCastException.
                            return new PrivacyDialogBinding(
                                    (ConstraintLayout) view,
                                    ivIcon,
                                    tvCancel,
                                    tvConfirm,
                                    tvContent,
                                    tvTitle);
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an id with no name; otherwise the
        // message ends with the full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogWidth() {
        // Returns the dimen_34 value converted to pixels, with any fraction truncated.
        return getResources().getDimensionPixelOffset(R.dimen.dimen_34);
    }

    @Override
    public boolean isDialogCancelable() {
        return false;
    }

    /**
     * Nothing to load; all setup happens in onViewCreated.
     */
    @Override
    public void initData() {}

    @Override
    public void onViewCreated(Bundle state) {
        getBinding().tvConfirm.setOnClickListener(new ConfirmClickListener(this));

        getBinding().tvCancel.setOnClickListener(new CancelClickListener(this));

        Context context = getContext();
        String appName = context.getString(R.string.app_name);

        getBinding().tvTitle.setText("个人信息保护指引");

        // Each link title is appended first and then spanned over the last six characters, which
        // is exactly the length of the bracketed title just added. Changing either title's length
        // means changing its offset too.
        final var builder = new SpannableStringBuilder();
        builder.append("欢迎使用" + appName + "!\n，我们将通过");

        builder.append("《用户协议》");
        builder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The context is read when the link is tapped, not when the span is built.
                        PrivacyDialogFragment.this
                                .getContext()
                                .startActivity(
                                        new Intent(getContext(), UserActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Only the color is changed after the default draw state is applied, so
                        // the link keeps the default underline.
                        ds.setColor(Color.parseColor("#3377FF"));
                    }
                },
                builder.length() - 6,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Appended after setSpan, and because the span's end is exclusive, this text stays outside
        // the first link.
        builder.append("及");
        builder.append("《隐私政策》");
        builder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PrivacyDialogFragment.this
                                .getContext()
                                .startActivity(
                                        new Intent(getContext(), PrivacyActivity.class));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#3377FF"));
                    }
                },
                builder.length() - 6,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append("，帮助您了解我们的服务，以及服务过程中收集、处理个人信息的方式。\n");
        builder.append("请您知悉，您同意隐私政策仅代表您已了解应用提供的功能，以及功能运行所需的必要个人信息，并不代表您已同意我们可以收集非必要个人信息，非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。\n");
        builder.append("相应设备权限并不会默认开启，当涉及重要或敏感的设备权限时，我们会在您使用到相应业务功能时，另行弹窗再次征得您的同意后开启；权限开启后，您还可以随时通过设备设置关闭权限；你不同意开启权限，将不会影响其他非相关业务功能的正常使用。针对个人敏感信息，我们会单独征得您的同意后进行处理。");

        getBinding().tvContent.setText(builder);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans, so
        // the links would not respond.
        getBinding().tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background otherwise drawn behind a link while
        // it is pressed.
        getBinding().tvContent.setHighlightColor(Color.TRANSPARENT);
    }
}
