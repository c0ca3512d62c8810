// Stand-in for the Honor ad SDK public API (com.hihonor.adsdk): no ad ever loads, no reward is granted.
package com.hihonor.adsdk.base;

public class AdSlot {
    public static class Builder {
        public Builder setSlotId(String slotId) { return this; }
        public Builder setTimeOutMillis(long millis) { return this; }
        public Builder setLoadType(int type) { return this; }
        public Builder setWidth(int width) { return this; }
        public Builder setHeight(int height) { return this; }
        public Builder setRewardAmount(int amount) { return this; }
        public Builder setRewardName(String name) { return this; }
        public Builder setPreCacheVideo(boolean preCache) { return this; }
        public AdSlot build() { return new AdSlot(); }
    }
}
