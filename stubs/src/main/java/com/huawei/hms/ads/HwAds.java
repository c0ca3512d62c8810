// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    public static void init(Context context) {}

    public static void setAppInstalledNotify(boolean notify) {}
}
