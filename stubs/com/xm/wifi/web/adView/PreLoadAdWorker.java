/*
 * Stand-in for the ad SDK (not served by any registry here): loads and shows no real ad.
 * prepare() reports loaded on the main looper; show() puts a banner request's blank view in its
 * container, then reports shown and closed.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import unnamed.AdInfo;
import unnamed.AdRequest;
import unnamed.AdWorkerFactory;
import unnamed.BannerAdRequest;
import unnamed.BannerAdView;

public class PreLoadAdWorker {

    private final AdRequest request;

    public PreLoadAdWorker(AdRequest request) {
        this.request = request;
    }

    public void prepare() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.callback != null) {
                request.callback.onAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        BannerAdRequest banner = request.banner;
        if (banner != null) {
            BannerAdView view = banner.viewFactory.create(0, activity, banner.container, AdWorkerFactory.getInstance());
            banner.container.removeAllViews();
            banner.container.addView(view);
        }
        if (request.callback != null) {
            request.callback.onAdShowed(new AdInfo());
            request.callback.onAdClosed();
        }
    }
}
