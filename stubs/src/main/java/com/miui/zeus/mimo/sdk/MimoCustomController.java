// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

public abstract class MimoCustomController {
    public abstract boolean alist();
    public abstract boolean isCanUseLocation();
    public abstract MimoLocation getMimoLocation();
    public abstract boolean isCanUseWifiState();
}
