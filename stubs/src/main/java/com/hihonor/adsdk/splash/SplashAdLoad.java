// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.splash;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;

public class SplashAdLoad {
    private final SplashAdLoadListener listener;

    private SplashAdLoad(SplashAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onFailed("-1") to the main thread instead of fetching a splash ad for the slot as the
     * Honor SDK does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad"));
    }

    public static class Builder {
        private SplashAdLoadListener listener;

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) { return this; }

        public SplashAdLoad build() { return new SplashAdLoad(listener); }
    }
}
