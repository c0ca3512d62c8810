// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.interstitial;

public interface InterstitialAdLoadListener {
    void onFailed(String code, String message);
    void onAdLoaded(InterstitialExpressAd ad);
}
