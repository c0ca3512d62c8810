// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.init;

public class HnCustomController {
    public boolean isCanUseLocation() { return false; }

    public boolean isCanGetAllPackages() { return false; }
}
