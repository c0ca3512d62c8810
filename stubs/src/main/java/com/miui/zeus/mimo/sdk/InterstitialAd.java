// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public void loadAd(ADParams params, InterstitialAdLoadListener listener) {
        // Always fails with -1 after posting to the main thread; the Mimo SDK fetches an ad
        // instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(-1, "no ad"));
    }

    public void showAd(Activity activity, InterstitialAdInteractionListener listener) {
        listener.onRenderFail(-1, "no ad");
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();
        void onAdClick();
        void onAdClosed();
        void onRenderFail(int code, String message);
        void onVideoStart();
        void onVideoPause();
        void onVideoResume();
        void onVideoEnd();
    }
}
