// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class BannerAd {
    public void loadAd(ADParams params, BannerLoadListener listener) {
        // Always fails with -1, fetching nothing, unlike the Mimo SDK, which fetches ads.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(-1, "no ad"));
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        listener.onRenderFail(-1, "no ad");
    }

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();
        void onAdClick();
        void onAdDismiss();
        void onRenderSuccess();
        void onRenderFail(int code, String message);
    }
}
