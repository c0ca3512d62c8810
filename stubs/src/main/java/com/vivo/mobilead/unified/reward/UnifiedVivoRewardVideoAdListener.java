// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad ever loads, no reward is granted.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();
    void onAdFailed(VivoAdError error);
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onRewardVerify();
}
