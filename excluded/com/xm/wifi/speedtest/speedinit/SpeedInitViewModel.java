/*
 * A view model that runs a network speed test, publishes its readings as observable values for the
 * screen, and ties the splash, interstitial and banner ads to the test's progress. loadAds is
 * expected to run first so the ad workers exist. beginSpeedTest then builds a SpeedTester whose
 * callbacks feed updateSpeed and updateSpeedText. Its start callback schedules checkSpeedProgress
 * after a delay, which ends the test either through the splash ad or the interstitial. The
 * isSpeeding and adShown flags are shared by the test callbacks, the delayed check and the ad
 * listeners, and the interstitial's callbacks cancel a running test and reveal the banner.
 */
package com.xm.wifi.speedtest.speedinit;

import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blizzard.tool.base.viewmodel.AbstractViewModel;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import java.util.Locale;

import unnamed.AdContainer;
import unnamed.AdListener;
import unnamed.AdData;
import unnamed.AdLoaderFactory;
import unnamed.AdRequest;
import unnamed.ActivityRouter;
import unnamed.ConnectionState;
import unnamed.ExecutorHelper;
import unnamed.Logger;
import unnamed.OnFinishListener;
import unnamed.SpeedFormatter;
import unnamed.SpeedTester;
import unnamed.StringDecoder;
import unnamed.ByteConverter;

public class SpeedInitViewModel extends AbstractViewModel {
    public final LiveDecoration<String> speedText = new LiveDecoration<>();
    public final LiveDecoration<String> downloadSpeed = new LiveDecoration<>();
    public final LiveDecoration<String> uploadSpeed = new LiveDecoration<>();
    public final LiveDecoration<Float> progress = new LiveDecoration<>();
    public final LiveDecoration<String> speedSummary = new LiveDecoration<>();
    public final LiveDecoration<Boolean> speedFinished = new LiveDecoration<>();
    /**
     * Exposed through getLoadingState. It is cleared when the test ends through an ad or a lost
     * connection.
     */
    public final LiveDecoration<Boolean> speedingState = new LiveDecoration<>();
    public PreLoadAdWorker interstitialAd;
    public PreLoadAdWorker splashAd;
    public SpeedTester speedTester;
    /**
     * Volatile because it is written by test and ad callbacks and read by the delayed check, so a
     * write on one thread is seen on another.
     */
    public volatile boolean isSpeeding = false;
    public PreLoadAdWorker bannerAd;
    /**
     * Set true when the splash ad finishes loading, not when it is displayed. checkSpeedProgress
     * uses it to pick the splash path over the interstitial path.
     */
    public boolean adShown = false;


    public OnFinishListener finishListener;

    /**
     * Receives the tester's text reading. Null shows a toast and posts a decoded string instead.
     * Any other value must parse as a double, or Double.parseDouble throws NumberFormatException.
     */
    private void updateSpeedText(String speedBps) {
        if (speedBps == null) {
            Toast.makeText(CommonApp.getInstance().getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            speedText.postValue(StringDecoder.decode(""));
        } else {
            String formattedSpeed = SpeedFormatter.format(Double.parseDouble(speedBps), 0);
            speedText.postValue(formattedSpeed);
        }
    }

    /**
     * Runs once, after the delay set in startSpeedTest. It returns at once if stopSpeedTest or an
     * ad callback already cleared isSpeeding, so a finished test is not ended twice.
     */
    private void checkSpeedProgress() {
        if (!isSpeeding) {
            return;
        }

        // A lost connection ends the test without any ad: the loading state is cleared, the
        // listener is told, and the tester is cancelled.
        if (!ConnectionState.isConnected()) {
            speedingState.postValue(Boolean.FALSE);

            if (finishListener != null) {
                finishListener.onFinish();
            }
            if (speedTester != null) {
                if (isSpeeding) {
                    speedTester.cancel();
                }
            }
            return;
        }

        // With a loaded splash ad, the splash is shown and its onAdClosed later shows the
        // interstitial and clears the flags. Otherwise the interstitial is shown and the state is
        // cleared here.
        if (adShown) {
            splashAd.show(ActivityUtils.getTopActivity());
        } else {
            showInterstitial();
            speedingState.postValue(Boolean.FALSE);
            isSpeeding = false;
        }


    }

    /**
     * Creates and loads all three ad workers against the current top activity. parent is handed to
     * the banner container.
     */
    public void loadAds(ViewGroup parent) {
        AdRequest splashAdRequest = new AdRequest.Builder()
                .setPlacement(StringDecoder.decode(""))
                .setListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.notifyAdClosed();
                        showInterstitial();
                        speedingState.postValue(Boolean.FALSE);
                        isSpeeding = false;
                    }

                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        Logger.log(StringDecoder.decode("") + error);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adShown = true;
                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        // The interstitial is requested both when the splash appears and again
                        // when it closes.
                        showInterstitial();
                    }
                }).build();
        splashAd = AdLoaderFactory.getInstance().create(ActivityUtils.getTopActivity(), splashAdRequest);
        splashAd.load();

        loadInterstitialAd();
        loadBannerAd(parent);


    }

    /**
     * Cancels the tester when the view model is discarded, so it stops posting to values nobody
     * observes.
     */
    @Override
    protected void onCleared() {
        stopSpeedTest();
        super.onCleared();
    }

    /**
     * Resets the shared static speed URL and the flag but posts no LiveDecoration value, so
     * observers keep their last readings.
     */
    public void stopSpeedTest() {
        ARouterShellActivity.speedUrl = StringDecoder.decode("");
        if (speedTester != null) {
            speedTester.cancel();
        }
        isSpeeding = false;
    }

    public LiveDecoration<String> getSpeedText() {
        return speedText;
    }

    public LiveDecoration<Boolean> getSpeedFinished() {
        return speedFinished;
    }

    /**
     * The toast appears only while connected, but the progress check is scheduled either way.
     */
    public final void startSpeedTest() {
        if (ConnectionState.isConnected()) {
            Toast.makeText(CommonApp.getInstance().getAppContext(),
                    R.string.speeding_with_video,
                    Toast.LENGTH_SHORT).show();
        }
        ExecutorHelper.postDelayed(this::checkSpeedProgress, 5000);
    }

    /**
     * Returns speedingState under a different name.
     */
    public LiveDecoration<Boolean> getLoadingState() {
        return speedingState;
    }

    public final void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(ActivityUtils.getTopActivity());
        }
    }

    public LiveDecoration<String> getSpeedSummary() {
        return speedSummary;
    }

    public LiveDecoration<Float> getProgress() {
        return progress;
    }

    /**
     * The flag is set before any previous tester is cancelled and replaced. Calling this again
     * restarts the test with a new tester and the same callbacks.
     */
    public void beginSpeedTest() {
        ARouterShellActivity.speedUrl = StringDecoder.decode("");
        ActivityRouter.setSpeedUrl(StringDecoder.decode(""));
        isSpeeding = true;

        if (speedTester != null) {
            speedTester.cancel();
        }

        speedTester = new SpeedTester.Builder()
                .setTextListener(this::updateSpeedText)
                .setCallback(new SpeedTester.ResultCallback() {
                    @Override
                    public void onStart() {
                        startSpeedTest();
                    }

                    @Override
                    public void onProgress(long download, long upload) {
                        updateSpeed(download, upload);
                        if (!ConnectionState.isConnected()) {
                            if (finishListener != null) {
                                finishListener.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onComplete(long download, long upload) {
                        updateSpeed(download, upload);
                    }
                })
                .setInterval(100)
                .setDuration(2000)
                .build();

        speedTester.start();
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Both values are unboxed for the comparison, so neither may be null. A pair of -1 readings
     * marks the end of the test and only sets speedFinished.
     */
    public final void updateSpeed(Long download, Long upload) {
        if (download == -1L && upload == -1L) {
            speedFinished.postValue(true);
        } else {

            String[] downloadPart = ByteConverter.toParts(download);
            String[] uploadPart = ByteConverter.toParts(upload);
            downloadSpeed.postValue(downloadPart[0]);
            uploadSpeed.postValue(uploadPart[0]);
            // Dividing by 1024 and then by 128 equals multiplying by 8 and dividing by 1,048,576.
            // For example, 1,310,720 becomes 1280 and then 10.0.
            double mbps = download / 1024.00 / 128.00;
            // Progress treats 100 as full. So 10.0 posts 0.1, and a reading above 100 posts more
            // than 1 because the value is not clamped.
            progress.postValue((float) mbps / 100);
            // A fixed locale keeps the formatted number's decimal separator a period whatever the
            // device locale is.
            speedSummary.postValue(String.format(Locale.CHINA, StringDecoder.decode(""), mbps));
        }
    }

    /**
     * The banner is only loaded here. It is shown only from the interstitial listener's callbacks.
     */
    public final void loadBannerAd(ViewGroup parent) {
        AdContainer container = new AdContainer();
        container.setParent(parent);
        AdRequest bannerAdRequest = new AdRequest.Builder()
                .setPlacement(StringDecoder.decode(""))
                .setContainer(container)
                .build();
        bannerAd = AdLoaderFactory.getInstance().create(ActivityUtils.getTopActivity(), bannerAdRequest);
        bannerAd.load();
    }

    /**
     * All three success callbacks do the same three steps, so an interstitial that merely finishes
     * loading already ends a running test and reveals the banner.
     */
    public final void loadInterstitialAd() {
        AdRequest interstitialAdRequest = new AdRequest.Builder()
                .setPlacement(StringDecoder.decode(""))
                .setListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // 广告关闭时的处理
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTester != null && isSpeeding) {
                            speedTester.cancel();
                        }
                        if (bannerAd != null) {
                            bannerAd.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        Logger.log(StringDecoder.decode("") + error);
                    }

                    @Override
                    public void onAdLoaded(AdData data) {
                        super.onAdLoaded(data);
                        // 广告加载成功时的处理
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTester != null && isSpeeding) {
                            speedTester.cancel();
                        }
                        if (bannerAd != null) {
                            bannerAd.show(ActivityUtils.getTopActivity());
                        }

                    }

                    @Override
                    public void onAdShown() {
                        super.onAdShown();
                        // 广告显示时的处理
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        if (speedTester != null && isSpeeding) {
                            speedTester.cancel();
                        }
                        if (bannerAd != null) {
                            bannerAd.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();

        interstitialAd = AdLoaderFactory.getInstance().create(ActivityUtils.getTopActivity(), interstitialAdRequest);
        interstitialAd.load();
    }


    public LiveDecoration<String> getDownloadSpeed() {
        return downloadSpeed;
    }

    public LiveDecoration<String> getUploadSpeed() {
        return uploadSpeed;
    }
}
