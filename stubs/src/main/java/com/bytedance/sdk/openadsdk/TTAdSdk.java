// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): no ad ever loads.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    /** Every splash load fails, asynchronously on the main thread as the real SDK answers. */
    public static TTAdManager getAdManager() {
        return context -> (slot, listener, timeout) -> new Handler(Looper.getMainLooper())
                .post(() -> listener.onSplashLoadFail(new CSJAdError("no ad")));
    }
}
