// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.reward;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;

public class RewardAdLoad {
    private final RewardAdLoadListener listener;

    private RewardAdLoad(RewardAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Sends no request and posts onFailed("-1") to the main thread, unlike the Honor SDK, which
     * fetches a reward ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad"));
    }

    public static class Builder {
        private RewardAdLoadListener listener;

        public Builder setRewardAdLoadListener(RewardAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) { return this; }

        public RewardAdLoad build() { return new RewardAdLoad(listener); }
    }
}
