// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.splash;

import android.view.View;

import com.hihonor.adsdk.base.callback.AdListener;

public interface SplashExpressAd {
    View getExpressAdView();
    void setAdListener(AdListener listener);
}
