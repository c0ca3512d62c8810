// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;

public class RewardAd {
    public RewardAd(Context context, String adId) {}

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdFailedToLoad(AdParam.NO_AD));
    }

    /** Nothing was loaded, so nothing shows and onRewarded is never called. */
    public void show(Activity activity, RewardAdStatusListener listener) {
        listener.onRewardAdFailedToShow(AdParam.NO_AD);
    }

    public void setVideoConfiguration(VideoConfiguration configuration) {}

    public void destroy() {}
}
