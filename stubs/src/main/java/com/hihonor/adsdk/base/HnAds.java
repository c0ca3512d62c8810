// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base;

import android.app.Application;
import android.content.Context;

import com.hihonor.adsdk.base.init.HnAdConfig;

public class HnAds {
    private static final HnAds INSTANCE = new HnAds();

    public static HnAds get() { return INSTANCE; }

    public void initActivityLifecycle(Application application) {}

    public void init(Context context, HnAdConfig config) {}
}
