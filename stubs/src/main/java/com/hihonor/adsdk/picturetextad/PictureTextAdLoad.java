// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.picturetextad;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;

public class PictureTextAdLoad {
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(PictureTextAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onAdLoaded: it posts onFailed("-1") to the main thread, while the Honor SDK
     * loads picture-text ads for the slot.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed("-1", "no ad"));
    }

    public static class Builder {
        private PictureTextAdLoadListener listener;

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) { return this; }

        public PictureTextAdLoad build() { return new PictureTextAdLoad(listener); }
    }
}
