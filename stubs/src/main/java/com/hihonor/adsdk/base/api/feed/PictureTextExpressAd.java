// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.feed;

import android.view.View;

import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public interface PictureTextExpressAd {
    void setDislikeClickListener(DislikeItemClickListener listener);
    View getExpressAdView();
}
