/*
 * Receives the interstitial load result: a failure is only logged, while a loaded ad gets an
 * InterstitialAdListener and is shown on the stored activity.
 */
package com.velvolor;

import android.app.Activity;

import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;

class InterstitialLoadListener implements InterstitialAdLoadListener {
    final HonorAds ads;
    final Activity activity;

    InterstitialLoadListener(HonorAds honorAds, Activity activity) {
        ads = honorAds;
        this.activity = activity;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        ads.log("interAd onAdFailed:" + errorCode);
    }

    @Override
    public void onAdLoaded(InterstitialExpressAd interstitialAd) {
        ads.log("interAd onAdLoaded");
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        // Shows the ad only if the activity is still alive; otherwise the loaded ad is dropped
        // without being displayed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
            interstitialAd.show(activity);
    }
}
