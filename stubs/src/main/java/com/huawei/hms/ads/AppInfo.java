// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads;

import android.content.Context;

public interface AppInfo {
    String getDeveloperName();
    String getVersionName();
    void showPermissionPage(Context context);
    void showPrivacyPolicy(Context context);
}
