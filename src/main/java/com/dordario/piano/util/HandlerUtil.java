/*
 * Lazily starts one shared HandlerThread and returns its Looper; synchronized so only one thread
 * is ever created.
 */
package com.dordario.piano.util;

import android.os.HandlerThread;
import android.os.Looper;

public class HandlerUtil {
    
    private static HandlerThread mHandlerThread;
    
    public static synchronized Looper getCommonLooper(){
        if(mHandlerThread == null){
            mHandlerThread = new HandlerThread("Dordario_HandlerThread");
            mHandlerThread.start();
        }
        return mHandlerThread.getLooper();
    }
    
}
