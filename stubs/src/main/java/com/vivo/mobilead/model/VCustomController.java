// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad ever loads, no reward is granted.
package com.vivo.mobilead.model;

public abstract class VCustomController {
    public abstract boolean isCanUsePhoneState();
    public abstract String getImei();
    public abstract boolean isCanUseLocation();
    public abstract boolean isCanUseWriteExternal();
    public abstract VLocation getLocation();
    public abstract boolean isCanUseApplist();
}
