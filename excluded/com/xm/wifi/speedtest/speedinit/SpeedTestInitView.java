/*
 * Drives a speed-test screen from one inflated layout. bindViewModel gets a SpeedInitViewModel
 * from the owner's store, and the model's LiveData then fills the readouts and progress. The start
 * button stops or starts the test depending on its current label. The model's finish callback
 * switches the screen to an idle layout whose ad views depend on the connection state.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.LayoutSpeedTestInitBinding;

import java.util.Locale;

import unnamed.ActivityRouter;
import unnamed.ConnectionState;
import unnamed.StringDecoder;
import unnamed.OnFinishListener;

public class SpeedTestInitView extends FrameLayout implements View.OnClickListener, OnFinishListener {

    public final LayoutSpeedTestInitBinding binding;
    public SpeedInitViewModel viewModel;

    public SpeedTestInitView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the binding is inflated and attached to this frame
     * before any other method runs.
     */
    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = LayoutSpeedTestInitBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * The owner must also be a ViewModelStoreOwner, or the cast throws ClassCastException. The
     * click listener is set last, so onClick cannot run while viewModel is still null.
     */
    public void bindViewModel(@NonNull LifecycleOwner owner) {
        ViewModelProvider viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) owner);
        viewModel = viewModelProvider.get(SpeedInitViewModel.class);
        viewModel.loadAds(binding.adContainer);
        viewModel.setFinishListener(this);
        observeViewModel(owner);
        bindClickListener();
    }

    /**
     * The received value is not read: every loading-state emission sets the pending route,
     * navigates and restyles the button with true.
     */
    private void onWifiConnected(Boolean connected) {
        ARouterShellActivity.pendingRoute = StringDecoder.decode("");
        ActivityRouter.navigate(StringDecoder.decode(""));
        updateButtonState(true);
    }

    /**
     * Only true clears the readouts; the value is unboxed, so the LiveData must not emit null.
     */
    private void onResetChanged(Boolean finished) {
        if (finished) {
            resetState();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        TextView button = binding.startButton;
        if (v == button) {
            String currentText = button.getText().toString();
            // The label read before the click picks the branch. With the matching text the test
            // stops and progress resets; otherwise the readouts clear before a new test begins.
            // The button is then restyled from that same flag.
            boolean isDefaultText = StringDecoder.decode("").equals(currentText);
            if (isDefaultText) {
                ActivityRouter.report(StringDecoder.decode(""), StringDecoder.decode(""));
                binding.progressView.reset();
                viewModel.stopSpeedTest();
            } else {
                ActivityRouter.report(StringDecoder.decode(""), StringDecoder.decode(""));
                resetState();
                viewModel.beginSpeedTest();
            }
            updateButtonState(isDefaultText);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The one flag selects colour, label and background together, so the three always change as a
     * set.
     */
    public final void updateButtonState(boolean isDefaultText) {
        binding.startButton.setTextColor(isDefaultText ? -16668417 : -1);
        binding.startButton.setText(StringDecoder.decode(isDefaultText ? "" : ""));
        binding.startButton.setBackgroundResource(isDefaultText ? R.drawable.bg_33000_crn20 : R.drawable.bg_fff_crn20_stroke2);
    }

    @Override
    public void onFinish() {
        showIdleState();
    }

    /**
     * Observers are tied to the owner's lifecycle, so updates reach the views only while it is
     * active.
     */
    public final void observeViewModel(LifecycleOwner owner) {
        viewModel.getSpeedText().observe(owner, binding.speedView::setNumericalValue);
        viewModel.getDownloadSpeed().observe(owner, binding.downloadView::setNumericalValue);
        viewModel.getUploadSpeed().observe(owner, binding.uploadView::setNumericalValue);
        viewModel.getSpeedSummary().observe(owner, binding.summaryView::setText);
        viewModel.getProgress().observe(owner, binding.progressView::setPercent);
        viewModel.getSpeedFinished().observe(owner, finished -> onResetChanged(finished));
        viewModel.getLoadingState().observe(owner, loading -> onWifiConnected(loading));
    }

    public final void showIdleState() {
        // The two connection checks choose between showing the ad container and showing the
        // interstitial view.
        if (ConnectionState.isConnected()) {
            binding.adContainer.setVisibility(VISIBLE);
        }
        binding.hintView.setVisibility(VISIBLE);
        // The number is formatted into the decoded pattern under Locale.CHINA, and the result is
        // parsed as HTML so its markup renders.
        final String hint = String.format(Locale.CHINA, StringDecoder.decode(""), 75);
        binding.hintView.setText(Html.fromHtml(hint));
        binding.progressView.setVisibility(GONE);
        binding.bannerView.setVisibility(GONE);
        binding.startButton.setVisibility(GONE);
        binding.mainAdView.setVisibility(GONE);
        if (!ConnectionState.isConnected()) {
            binding.interstitialView.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the same comparison as onClick, so it tells which branch the next click takes.
     */
    public boolean isDefaultButtonText() {
        return StringDecoder.decode("").equals(binding.startButton.getText().toString());
    }

    /**
     * Puts decoded values in the three readouts and a single space in the summary; the button is
     * left unchanged.
     */
    public final void resetState() {
        binding.speedView.setNumericalValue(StringDecoder.decode(""));
        binding.downloadView.setNumericalValue(StringDecoder.decode(""));
        binding.uploadView.setNumericalValue(StringDecoder.decode(""));
        binding.summaryView.setText(" ");
        binding.progressView.reset();
    }

    public final void bindClickListener() {
        binding.startButton.setOnClickListener(this);
    }
}
