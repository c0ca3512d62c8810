package com.dordario.piano.leancloud;

import com.dordario.piano.util.MyLog;
import com.perfectgames.mysdk.ParseCloud;

/**
 * Fire-and-forget callback of a cloud save: both outcomes are only logged.
 */
public class LCObserver<T> implements ParseCloud.OnSuccessListener, ParseCloud.OnErrorListener {

    @Override
    public void onSuccess(Object result) {
        MyLog.log("cloud save ok: " + result);
    }

    @Override
    public void onError(String error) {
        MyLog.log("cloud save failed: " + error);
    }
}
