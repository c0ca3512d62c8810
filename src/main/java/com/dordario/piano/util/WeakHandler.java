/*
 * Handler that holds its Callback only through a WeakReference and passes each message on for as
 * long as that callback is still reachable.
 */
package com.dordario.piano.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    /**
     * The handler does not keep the callback alive, so the caller must hold a strong reference to
     * it elsewhere.
     */
    private WeakReference<Callback> handlerRef;

    public WeakHandler(Callback callback) {
        handlerRef = new WeakReference<Callback>(callback);
    }

    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        handlerRef = new WeakReference<Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been garbage-collected, incoming messages are dropped without
        // notice.
        Callback callback = handlerRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
