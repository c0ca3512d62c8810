// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads;

public class VideoConfiguration {
    public static class Builder {
        public Builder setAutoPlayNetwork(int network) { return this; }
        public Builder setStartMuted(boolean muted) { return this; }
        public VideoConfiguration build() { return new VideoConfiguration(); }
    }
}
