// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.reward;

import android.app.Activity;

public interface RewardExpressAd {
    void show(Activity activity, RewardAdStatusListener listener);
    void release();

    interface RewardAdStatusListener {
        void onVideoError(int code);
        void onRewardAdClosed(boolean finish);
        void onRewardAdOpened();
        void onRewarded(RewardItem item);
    }
}
