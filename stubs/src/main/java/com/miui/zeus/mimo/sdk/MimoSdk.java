// Stand-in for the Xiaomi Mimo ad SDK (com.miui.zeus.mimo.sdk): no ad ever loads, no reward is granted.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    public static void init(Context context, MimoCustomController controller, InitCallback callback) {
        callback.success();
    }

    public interface InitCallback {
        void success();
        void fail(int code, String message);
    }
}
