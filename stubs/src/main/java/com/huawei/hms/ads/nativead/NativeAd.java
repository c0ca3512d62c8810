// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AppInfo;

public abstract class NativeAd {
    public abstract String getTitle();
    public abstract String getAdSource();
    public abstract String getCallToAction();
    public abstract int getInteractionType();
    public abstract int getCreativeType();
    public abstract AppInfo getAppInfo();
    public abstract MediaContent getMediaContent();
    public abstract void setDislikeAdListener(DislikeAdListener listener);
    public abstract void showAppDetailPage(Context context);

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
