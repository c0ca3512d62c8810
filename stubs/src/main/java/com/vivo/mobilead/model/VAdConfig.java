// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad ever loads, no reward is granted.
package com.vivo.mobilead.model;

public class VAdConfig {
    public static class Builder {
        public Builder setMediaId(String mediaId) { return this; }
        public Builder setCustomController(VCustomController controller) { return this; }
        public VAdConfig build() { return new VAdConfig(); }
    }
}
