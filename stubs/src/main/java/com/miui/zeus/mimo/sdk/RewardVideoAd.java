// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    public void loadAd(ADParams params, RewardVideoLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(-1, "no ad"));
    }

    /** Nothing was loaded, so nothing shows and onReward is never called. */
    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        listener.onAdFailed("no ad");
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();
        void onAdLoadSuccess();
        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();
        void onAdClick();
        void onAdDismissed();
        void onAdFailed(String message);
        void onVideoStart();
        void onVideoPause();
        void onVideoComplete();
        void onVideoSkip();
        void onPicAdEnd();
        void onReward();
    }
}
