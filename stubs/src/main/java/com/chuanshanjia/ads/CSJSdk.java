// Stand-in for the maker SDK's CSJ init flag (com.chuanshanjia.ads): set by SDK.initCSJ.
package com.chuanshanjia.ads;

public class CSJSdk {
    public static boolean hasInited;
}
