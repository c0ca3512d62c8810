// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final AdListener listener;

    private NativeAdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(AdParam.NO_AD));
    }

    public static class Builder {
        private AdListener listener = new AdListener();

        public Builder(Context context, String adId) {}

        /**
         * The listener is dropped here, so onNativeAdLoaded is never called, while HMS calls it
         * with each loaded ad.
         */
        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) { return this; }

        public Builder setAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) { return this; }

        public NativeAdLoader build() { return new NativeAdLoader(listener); }
    }
}
