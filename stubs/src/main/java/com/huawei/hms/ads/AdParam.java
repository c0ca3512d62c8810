// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads;

public class AdParam {
    /** Error code of a request that found no ad. */
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() { return new AdParam(); }
    }
}
