// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.banner;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public interface BannerExpressAd {
    void setIntervalTime(long millis);
    void setAdListener(AdListener listener);
    void setDislikeClickListener(DislikeItemClickListener listener);
    View getExpressAdView();
}
