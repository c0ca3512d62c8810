// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;

public class InterstitialAdLoad {
    private final InterstitialAdLoadListener listener;

    private InterstitialAdLoad(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Fails on the main thread with code "-1" and ignores the slot, where the Honor SDK fetches an
     * interstitial for it.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad"));
    }

    public static class Builder {
        private InterstitialAdLoadListener listener;

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) { return this; }

        public InterstitialAdLoad build() { return new InterstitialAdLoad(listener); }
    }
}
