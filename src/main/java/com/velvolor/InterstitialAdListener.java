/*
 * Reacts to events of a shown interstitial ad. Each event is logged through the HonorAds reached
 * via the load listener, and closing the ad also reports the show to the SDK singleton.
 */
package com.velvolor;

import com.hihonor.adsdk.base.callback.AdListener;
import com.perfectgames.mysdk.SDK;

class InterstitialAdListener extends AdListener {
    final InterstitialLoadListener loadListener;

    InterstitialAdListener(InterstitialLoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void onAdClosed() {
        // The show is reported to the SDK on close rather than on impression, and before the log
        // line.
        SDK.getInstance().onInterShow();
        loadListener.ads.log("InterAd Closed");
    }

    @Override
    public void onAdClicked() {
        loadListener.ads.log("InterAd Clicked");
    }

    @Override
    public void onAdImpression() {

        loadListener.ads.log("InterAd Impression");
    }

    @Override
    public void onAdImpressionFailed(int code, String message) {

        loadListener.ads.log("InterAd impression fail:" + message + " code:" + code);
    }

    @Override
    public void onMiniAppStarted() {

        loadListener.ads.log("InterAd MiniAppStarted");
    }
}
