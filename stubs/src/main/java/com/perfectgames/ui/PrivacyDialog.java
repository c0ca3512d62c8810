// Stand-in for the maker's UI library (com.perfectgames.ui): addresses of the agreement and policy pages.
package com.perfectgames.ui;

public class PrivacyDialog {
    private static final String BASE = "http://company.example/privacy/piano_";

    public static String getUserUrl() { return BASE + "user.html"; }

    public static String getPrivacyUrl() { return BASE + "privacy.html"; }

    public static String getSdkUrl() { return BASE + "sdk.html"; }

    public static String getPermUrl() { return BASE + "perm.html"; }

    /** The personal-info list differs by what a login collected: none, WeChat or QQ. */
    public static String getInfoUrl(boolean isLogin, boolean loginIsWx, boolean loginIsQq) {
        return BASE + (!isLogin ? "info.html" : loginIsWx ? "info_wx.html" : loginIsQq ? "info_qq.html" : "info.html");
    }
}
