// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.reward;

public interface RewardAdLoadListener {
    void onFailed(String code, String message);
    void onLoadSuccess(RewardExpressAd ad);
}
