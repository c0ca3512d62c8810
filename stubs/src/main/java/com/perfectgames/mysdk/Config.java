// Stand-in for the maker's SDK (com.perfectgames.mysdk): ad ids, filled by the app and by SDK.setAdConfig.
package com.perfectgames.mysdk;

public class Config {
    public static String CSJ_APP_ID = "";
    public static String CSJ_SPLASH_ID = "";
    public static String GROW_SPLASH_ID = "";
    public static String GDT_SPLASH_ID = "";
    public static String HW_SPLASH_ID = "";
    public static String HONOR_MDEIA_ID = "";
    public static String HONOR_APP_SECRET = "";
    public static String HONOR_SPLASH_ID = "";
    public static String VIVO_MDEIA_ID = "";
    public static String VIVO_SPLASH_ID = "";
}
