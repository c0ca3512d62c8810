// Stand-in for the maker's SDK (com.perfectgames.mysdk): consent, session and settings kept in
// SharedPreferences, analytics to the log, and each ad call routed by channel to the app's own
// com.velvolor glue (whose ad SDK stand-ins never fill an ad).
package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chuanshanjia.ads.CSJSdk;
import com.dordario.piano.home.activity.AdviseActivity;
import com.perfectgames.ui.LoadingDialog;
import com.velvolor.AdProxyActivity;
import com.velvolor.HonorAds;
import com.velvolor.HwAds;
import com.velvolor.MiAds;
import com.velvolor.VivoAds;

public class SDK {
    public static String TARGET_ACTIVITY;
    public static boolean auto_set_old_user;
    static Application app;
    private static SDK instance;

    private final SharedPreferences sp;
    private final FuncCallBack onInit;
    private final String channel;
    private boolean inited, lockedAll;
    private HwAds hwAds;
    private MiAds miAds;
    private VivoAds vivoAds;
    private HonorAds honorAds;

    public SDK(Application application, FuncCallBack onInit) {
        app = application;
        instance = this;
        this.onInit = onInit;
        sp = application.getSharedPreferences("perfectgames_sdk", Context.MODE_PRIVATE);
        String c = null;
        try {
            Bundle meta = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) c = meta.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        channel = c == null ? "" : c;
        if (getPrivacy()) initSdk();
    }

    public static SDK getInstance() {
        return instance;
    }

    /** Runs the app's init callback once consent exists (SplashActivity calls it on consent). */
    public void initSdk() {
        if (inited) return;
        inited = true;
        onInit.onCallBack();
    }

    public boolean getPrivacy() {
        return sp.getBoolean("privacy", false);
    }

    public void setPrivacy() {
        sp.edit().putBoolean("privacy", true).apply();
    }

    public void showRevoke(Activity activity, FuncCallBack onRevoked) {
        new AlertDialog.Builder(activity).setTitle("撤回隐私授权")
                .setMessage("撤回后将退出登录，下次启动时需重新同意用户协议和隐私政策。确定撤回吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("撤回", (d, w) -> {
                    sp.edit().remove("privacy").apply();
                    onRevoked.onCallBack();
                }).show();
    }

    public String getSessionToken() {
        return sp.getString("session", "");
    }

    public void setSessionToken(String token) {
        sp.edit().putString("session", token).apply();
    }

    public boolean isVipNoSplash() {
        return sp.getBoolean("vip_no_splash", false);
    }

    public void setVipNoSplash(boolean vip) {
        sp.edit().putBoolean("vip_no_splash", vip).apply();
    }

    public boolean getPersonal() {
        return sp.getBoolean("personal", true);
    }

    public void setPersonal(boolean personal) {
        sp.edit().putBoolean("personal", personal).apply();
    }

    public String getChannel() {
        return channel;
    }

    public String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void setLockedAll(boolean locked) {
        lockedAll = locked;
    }

    public boolean isLockedAll() {
        return lockedAll;
    }

    /** Stands for the maker's backend switch that asks users to verify a phone number (off by default). */
    public boolean needMobileVerify() {
        return sp.getBoolean("need_mobile_verify", false);
    }

    public void onEvent(Context context, String eventId, String label) {
        Log.i("mysdk", "event " + eventId + ": " + label);
    }

    public void onEvent(Context context, String eventId) {
        Log.i("mysdk", "event " + eventId);
    }

    public void showFeedback(Activity activity) {
        activity.startActivity(new Intent(activity, AdviseActivity.class));
    }

    public void goToIcp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // Ad settings. With no remote config the defaults stand: ads on, splash first tries GDT, a
    // vendor channel uses its own network. Hot-start splash, default slots and custom-ad limits
    // have nothing to act on here.
    public static void setAdConfig(String[] csj, String[] gdt, String[] hw) {
        Config.CSJ_APP_ID = csj[0];
        Config.CSJ_SPLASH_ID = csj[1];
        Config.GROW_SPLASH_ID = csj[2];
        Config.GDT_SPLASH_ID = gdt[1];
        Config.HW_SPLASH_ID = hw[0];
    }

    public void setDefaulAdConfig(String[] config) {
    }

    public void registerLifecycleCallback(int seconds) {
    }

    public void setCustomAdLimited(boolean limited) {
    }

    public boolean isAdOpen() {
        return true;
    }

    public boolean isRewardAdOpen() {
        return true;
    }

    public boolean feedClose() {
        return false;
    }

    public boolean splashOpen() {
        return true;
    }

    public boolean splashUseGDT() {
        return true;
    }

    public boolean splashUseGrow() {
        return false;
    }

    public boolean splashUseHw() {
        return channel.equals("huawei");
    }

    public boolean splashUseXiaomi() {
        return channel.equals("xiaomi");
    }

    public boolean splashUseVivo() {
        return channel.equals("vivo");
    }

    public boolean splashUseHonor() {
        return channel.equals("honor");
    }

    public void initGDT() {
    }

    public void initCSJ(boolean isFirstIn) {
        CSJSdk.hasInited = true;
    }

    public void initHwAds() {
        if (hwAds == null) hwAds = new HwAds(app);
    }

    public void initMiAds() {
        if (miAds == null) miAds = new MiAds(app);
    }

    public void initVivoAds() {
        if (vivoAds == null) vivoAds = new VivoAds(app);
    }

    public void initHonorAds() {
        if (honorAds == null) honorAds = new HonorAds(app);
    }

    public void showHwSplashAd(Activity activity, String id, ViewGroup container, FuncCallBack removeGoMainMsg, FuncCallBack forceNext) {
        initHwAds();
        hwAds.loadSplashAd(activity, id, container, removeGoMainMsg, forceNext);
    }

    public void showVivoSplashAd(Activity activity, String id, ViewGroup container, FuncCallBack removeGoMainMsg, FuncCallBack forceNext) {
        initVivoAds();
        vivoAds.loadSplashAd(activity, id, container, removeGoMainMsg, forceNext);
    }

    public void showHonorSplashAd(Activity activity, String id, ViewGroup container, FuncCallBack removeGoMainMsg, FuncCallBack forceNext) {
        initHonorAds();
        honorAds.loadSplashAd(activity, id, container, removeGoMainMsg, forceNext);
    }

    public void onSplashClick(boolean isCsj) {
        Log.i("mysdk", "splash click " + (isCsj ? "csj" : "gdt"));
    }

    public void onInterShow() {
        Log.i("mysdk", "interstitial shown");
    }

    /** CSJ/GDT channels (any but the four vendors) have no network here: the video fails to load. */
    public void showRewardVideo(Activity activity, String tip, String growId, String gdtId, String vendorId, VideoCallBack callBack) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        switch (channel) {
            case "huawei": initHwAds(); hwAds.showRewardAd(activity, vendorId, callBack, dialog); break;
            case "xiaomi": initMiAds(); miAds.showRewardAd(activity, vendorId, callBack, dialog); break;
            case "vivo": initVivoAds(); vivoAds.showRewardAd(activity, vendorId, callBack, dialog); break;
            case "honor": initHonorAds(); honorAds.showRewardAd(activity, vendorId, callBack, dialog); break;
            default:
                dialog.dismiss();
                Util.showRedToast("视频加载失败，请稍后再试");
        }
    }

    public void loadBanner(Activity activity, RelativeLayout container, String csjId, String growId, String gdtId, String vendorId) {
        switch (channel) {
            case "huawei": initHwAds(); hwAds.loadBanner(activity, vendorId, container); break;
            case "xiaomi": initMiAds(); miAds.loadBanner(activity, vendorId, container); break;
            case "vivo": initVivoAds(); vivoAds.loadBanner(activity, vendorId, container); break;
            case "honor": initHonorAds(); honorAds.loadBanner(activity, vendorId, container); break;
        }
    }

    public void loadFeedAd(Activity activity, RelativeLayout container, String csjId, String growId, String gdtId, String vendorId) {
        switch (channel) {
            case "huawei": initHwAds(); hwAds.loadNativeAd(activity, vendorId, container); break;
            case "xiaomi": initMiAds(); miAds.loadNativeAd(activity, vendorId, container); break;
            case "vivo": initVivoAds(); vivoAds.loadNativeAd(activity, vendorId, container); break;
            case "honor": initHonorAds(); honorAds.loadNativeAd(activity, vendorId, container); break;
        }
    }

    public void showNewInterAd(Activity activity, String csjId, String growId, String gdtId, String vendorId) {
        switch (channel) {
            case "huawei": initHwAds(); hwAds.showInterAd(activity, vendorId); break;
            case "honor": initHonorAds(); honorAds.showInterAd(activity, vendorId); break;
            case "xiaomi":
            case "vivo":
                activity.startActivity(new Intent(activity, AdProxyActivity.class).putExtra("codeId", vendorId));
                break;
        }
    }

    public void showNewInterAd(Activity activity, String csjId, String growId, String gdtId, String vendorId, boolean isNew) {
        showNewInterAd(activity, csjId, growId, gdtId, vendorId);
    }

    public void showVivoInterAd(Activity activity, String codeId, FuncCallBack onDone) {
        initVivoAds();
        vivoAds.showInterAd(activity, codeId, onDone);
    }

    public void showMiInterAd(Activity activity, String codeId, FuncCallBack onDone) {
        initMiAds();
        miAds.showInterAd(activity, codeId, onDone);
    }
}
