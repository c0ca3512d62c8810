/*
 * Logs at verbose level under one fixed tag; msg + "" turns a null message into "null".
 */
package com.dordario.piano.util;

import android.util.Log;

public class MyLog {

    public static void log(String msg) {
        Log.v("kw_piano", msg + "");
    }
}
