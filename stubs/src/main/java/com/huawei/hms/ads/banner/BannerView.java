// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private AdListener listener = new AdListener();

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {}

    public void setBannerAdSize(BannerAdSize size) {}

    public void setBannerRefresh(long seconds) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    /**
     * Makes no request and posts onAdFailed(NO_AD), where HMS fetches a banner for the ad id.
     */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed(AdParam.NO_AD));
    }
}
