// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.banner.api;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;

public class BannerAdLoad {
    private final BannerAdLoadListener listener;

    private BannerAdLoad(BannerAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always posts onFailed("-1", "no ad") to the main thread and sends no request, whereas the
     * Honor SDK requests a banner for the slot.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad"));
    }

    public static class Builder {
        private BannerAdLoadListener listener;

        public Builder setBannerAdLoadListener(BannerAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) { return this; }

        public BannerAdLoad build() { return new BannerAdLoad(listener); }
    }
}
