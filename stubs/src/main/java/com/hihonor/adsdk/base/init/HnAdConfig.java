// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base.init;

public class HnAdConfig {
    public static class Builder {
        public Builder setAppId(String appId) { return this; }
        public Builder setAppKey(String appKey) { return this; }
        public Builder setSupportMultiProcess(boolean support) { return this; }
        public Builder setCustomController(HnCustomController controller) { return this; }
        public HnAdConfig build() { return new HnAdConfig(); }
    }
}
