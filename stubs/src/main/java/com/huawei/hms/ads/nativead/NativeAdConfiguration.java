// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setMediaAspect(int aspect) { return this; }
        public Builder setRequestMultiImages(boolean multi) { return this; }
        public Builder setChoicesPosition(int position) { return this; }
        public NativeAdConfiguration build() { return new NativeAdConfiguration(); }
    }
}
