// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

public class ADParams {
    public static class Builder {
        public Builder setUpId(String upId) { return this; }
        public Builder setAdSize(int width, int height) { return this; }
        public ADParams build() { return new ADParams(); }
    }
}
