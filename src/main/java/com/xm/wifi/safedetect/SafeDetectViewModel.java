/*
 * Creates and prepares three ad workers against whatever activity is on top, and holds the detect
 * model and loading state that the fragment reads. The workers chain through callbacks. When the
 * native worker loads, closes or fails, showRewardAd shows the reward worker. When that worker
 * shows or closes, true is posted to the loading state and the banner is shown. When it fails,
 * only the loading state is set. loadAds must run first, since showNativeAd and showRewardAd skip
 * any worker that is still null.
 */
package com.xm.wifi.safedetect;

import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.blizzard.tool.base.viewmodel.AbstractViewModel;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import unnamed.BannerAdRequest;
import unnamed.AdRequest;
import unnamed.ActivityRouter;
import unnamed.BannerAdView;
import unnamed.AdInfo;
import unnamed.AdListener;
import unnamed.AdWorkerFactory;
import unnamed.StringDecoder;
import unnamed.DetectModel;

public class SafeDetectViewModel extends AbstractViewModel {

    /**
     * Created in loadAds, and its callbacks drive showRewardAd.
     */
    public PreLoadAdWorker nativeAdWorker;
    public PreLoadAdWorker bannerAdWorker;
    /**
     * Created in loadInterstitialAd despite its name, and its callbacks set the loading state.
     */
    public PreLoadAdWorker rewardAdWorker;
    public final DetectModel detectModel = new DetectModel();
    /**
     * Only true is ever posted here, and the fragment uses it to reveal the result layout.
     */
    public final LiveDecoration<Boolean> loadingState = new LiveDecoration<>();

    public DetectModel getDetectModel() {
        return detectModel;
    }

    public void loadAds(ViewGroup container) {
        AdRequest request = new AdRequest.Builder()
                .setPlacement(StringDecoder.decode(""))
                .setCallback(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The reward ad is shown as soon as this worker loads, before showNativeAd
                        // is called.
                        super.onAdLoaded();
                        showRewardAd();
                    }

                    @Override
                    public void onAdClosed() {
                        showRewardAd();
                    }

                    @Override
                    public void onAdFailed(String errorMessage) {
                        showRewardAd();
                    }
                })
                .build();
        nativeAdWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), request);
        nativeAdWorker.prepare();
        // Both other workers are created after the native worker is prepared, so a native callback
        // that arrives before this point finds rewardAdWorker null and shows nothing.
        loadInterstitialAd();
        loadBannerAd(container);
    }

    /**
     * Guarded because the worker stays null until loadAds has run.
     */
    public void showNativeAd() {
        if (nativeAdWorker != null) {
            nativeAdWorker.show(ActivityUtils.getTopActivity());
        }
    }

    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().setPlacement(StringDecoder.decode("")).setCallback(new AdListener() {
            @Override
            public void onAdShowed(AdInfo adInfo) {
                super.onAdShowed(adInfo);
                // The result is revealed when this ad appears, not only when it is dismissed.
                loadingState.postValue(true);
                if (bannerAdWorker != null) {
                    bannerAdWorker.show(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdClosed() {
                loadingState.postValue(true);
                if (bannerAdWorker != null) {
                    bannerAdWorker.show(ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void onAdFailed(String errorMessage) {
                // Failure still reveals the result so the screen does not stay on the scan view,
                // but no banner is shown.
                loadingState.postValue(true);
            }
        }).build();
        rewardAdWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), adRequest);
        rewardAdWorker.prepare();
    }

    /**
     * Can run more than once, since the native worker's loaded, closed and failed callbacks all
     * call it.
     */
    public final void showRewardAd() {
        ARouterShellActivity.pageKey = StringDecoder.decode("");
        ActivityRouter.recordPage(StringDecoder.decode(""));
        if (rewardAdWorker != null) {
            rewardAdWorker.show(ActivityUtils.getTopActivity());
        }

    }

    public final void loadBannerAd(ViewGroup container) {
        BannerAdRequest bannerRequest = new BannerAdRequest();
        bannerRequest.setContainer(container);
        // The banner view is always built on the top activity inside the given container
        bannerRequest.setViewFactory((index, context, viewGroup, factory) ->
                new BannerAdView(ActivityUtils.getTopActivity(), container));

        AdRequest request = new AdRequest.Builder()
                .setPlacement(StringDecoder.decode(""))
                .setBanner(bannerRequest)
                .build();
        // The banner worker is only prepared here, and it is shown later from the reward worker's
        // callbacks.
        bannerAdWorker = AdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), request);
        bannerAdWorker.prepare();
    }

    public LiveDecoration<Boolean> getLoadingState() {
        return loadingState;
    }
}
