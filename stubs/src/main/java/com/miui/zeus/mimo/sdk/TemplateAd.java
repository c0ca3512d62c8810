// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class TemplateAd {
    public void loadAd(ADParams params, TemplateAdLoadListener listener) {
        // Always fails with -1, fetching nothing; the Mimo SDK fetches a template ad.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(-1, "no ad"));
    }

    public void showAd(ViewGroup container, TemplateAdInteractionListener listener) {
        listener.onAdRenderFailed(-1, "no ad");
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();
        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();
        void onAdClick();
        void onAdDismissed();
        void onAdRenderFailed(int code, String message);
    }
}
