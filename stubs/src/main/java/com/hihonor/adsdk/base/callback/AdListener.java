// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.callback;

public class AdListener {
    public void onAdClicked() {}
    public void onAdImpression() {}
    public void onAdImpressionFailed(int code, String message) {}
    public void onMiniAppStarted() {}
    public void onAdSkip(int behavior) {}
    public void onAdClosed() {}
}
