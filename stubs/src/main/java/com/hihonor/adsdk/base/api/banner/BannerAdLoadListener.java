// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.banner;

public interface BannerAdLoadListener {
    void onFailed(String code, String message);
    void onLoadSuccess(BannerExpressAd ad);
}
