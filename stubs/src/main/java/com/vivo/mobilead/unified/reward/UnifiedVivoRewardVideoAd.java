// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad ever loads, no reward is granted.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(new VivoAdError(-1, "no ad")));
    }

    /** Nothing was loaded, so nothing shows and onRewardVerify is never called. */
    public void showAd(Activity activity) {
        listener.onAdFailed(new VivoAdError(-1, "no ad"));
    }
}
