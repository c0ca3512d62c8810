// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;

import com.hihonor.adsdk.base.callback.AdListener;

public interface InterstitialExpressAd {
    void setAdListener(AdListener listener);
    void show(Activity activity);
}
