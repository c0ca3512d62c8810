/*
 * Shows a launch screen that holds back the target activity until privacy consent is given and,
 * optionally, a splash ad has run. onCreate either skips straight to goMainOnce, asks for consent
 * through dialogs, or calls start, which after 1.5 s initialises the ad SDKs and picks a
 * channel-specific splash, the GDT splash or the CSJ splash. The GDT and CSJ paths fall back to
 * each other once on failure, while the main-looper handler drives a 4.5 s timeout and polls
 * CSJSdk.hasInited. The activity finishes only inside goMainOnce, guarded by hasJumped, and
 * canJump, toggled by the lifecycle, delays a jump requested while paused until the activity
 * resumes.
 */
package com.velvolor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chuanshanjia.ads.CSJSdk;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.R;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.CommonDialog;
import com.perfectgames.ui.UIUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashActivity extends AppCompatActivity {
    /**
     * Intent extra keys read in onCreate: NEED_JUMP defaults to true (start the target activity
     * before finishing) and REVERSE defaults to false (swap the GDT/CSJ preference).
     */
    public static String NEED_JUMP="needJump";
    public static String REVERSE="reverse";
    /**
     * Static, so shared by every instance: 1 and 2 pick an alternate background, and -1 with
     * consent already given skips ads entirely; other values keep the layout's own background.
     */
    public static int SPLASH_TYPE=0;
    String PACKAGE_NAME;
    /**
     * Two-step latch read by next(): the first next() while false only sets it, and the next call
     * actually leaves; onPause clears it and forceNext sets it before calling next().
     */
    public boolean canJump = false;
    public boolean adReverse=false;
    /**
     * When false, goMainOnce only finishes this activity without starting targetIntent.
     */
    private boolean needJump=true;
    private ViewGroup splashAdContainer;
    /**
     * Set once in goMainOnce so that timeouts, ad callbacks and lifecycle calls racing to leave
     * start the target at most once.
     */
    private boolean hasJumped=false;
    final String TAG = "GDT";

    /**
     * Milliseconds used both as the timeout for MSG_GO_MAIN and as the minimum time the screen
     * stays up after a failed GDT fetch.
     */
    private int minSplashTimeWhenNoAD = 4500;
    private long fetchSplashADTime = 0;

    /**
     * Bound to the main looper, so SDK callbacks routed through it and the view changes they make
     * run on the UI thread; it handles the three MSG_* codes declared near the end of the class.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Shared by both polling loops and never reset, so a loop that runs after the other
        // continues the same count.
        int delayTime;
        final int wait_time = 300;
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_MAIN){
                // mHasLoaded is set as soon as CSJ reports any load or render result, so the
                // timeout only fires when CSJ stayed silent.
                if (!mHasLoaded) {
                    LOGI("广告已超时，跳到主页面");
                    forceNext();
                }
            }else if (msg.what == MSG_CHECK_CSJ){
                if (CSJSdk.hasInited){
                    loadCsjSplashAd();
                }else {
                    LOGI("开屏等待中==>"+delayTime);
                    delayTime+=wait_time;
                    // delayTime grows by 300 before the check, so the check passes only once the
                    // previous value exceeds 2000: the 8th message (delayTime 2400, checking 2100)
                    // forces the load, about 2.1 s after the first immediate one.
                    if (delayTime-wait_time>2000){
                        LOGI("开屏等待已超时，强行请求");
                        loadCsjSplashAd();
                    }else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_CSJ,wait_time);
                    }
                }
            }else if (msg.what == MSG_CHECK_START){
                if (CSJSdk.hasInited){
                    LOGI("初始化成功，跳到主页面");
                    forceNext();
                }else {
                    delayTime+=wait_time;
                    // Same arithmetic as the CSJ loop: after roughly 2.1 s of polling the app
                    // moves on even if CSJSdk.hasInited is still false.
                    if (delayTime-wait_time>2000){
                        LOGI("初始化等待已超时，强行进入主界面");
                        forceNext();
                    }else {
                        handler.sendEmptyMessageDelayed(MSG_CHECK_START,wait_time);
                    }
                }
            }
        }
    };

    private TTAdNative mTTAdNative;
    Intent targetIntent;

    public boolean splashAdOpen = true;
    public boolean useGDT = true;
    /**
     * Becomes true on any CSJ load or render outcome; it gates the MSG_GO_MAIN timeout.
     */
    private boolean mHasLoaded;

    /**
     * Shared by both splash listeners so SDK.onSplashClick is reported at most once per activity,
     * with true for CSJ and false for GDT.
     */
    boolean hasClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PACKAGE_NAME = getPackageName();
        setContentView(R.layout.activity_splash);
        splashAdContainer = findViewById(R.id.splash_container);
        RelativeLayout layout = findViewById(R.id.rl_root);
        Class cls = null;
        try {
            // The target activity is resolved by name from SDK.TARGET_ACTIVITY, and the resulting
            // intent is reused by goMainOnce.
            cls = Class.forName(SDK.TARGET_ACTIVITY);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        targetIntent = new Intent(this,cls);
        needJump = getIntent().getBooleanExtra(NEED_JUMP,true);
        adReverse = getIntent().getBooleanExtra(REVERSE,false);

        if (SPLASH_TYPE==1){
            layout.setBackgroundResource(R.drawable.splash_holder2);
        }else if (SPLASH_TYPE==2){
            layout.setBackgroundResource(R.drawable.splash_holder3);
        }else if (SPLASH_TYPE==-1 && SDK.getInstance().getPrivacy()) {
            SDK.getInstance().initSdk();
            goMainOnce();
            return;
        }
        appName=getResources().getString(R.string.app_name);

        // Users with consent given for whom isVipNoSplash holds also skip the ad.
        if (SDK.getInstance().getPrivacy() && SDK.getInstance().isVipNoSplash()){
            SDK.getInstance().initSdk();
            goMainOnce();
            return;
        }
        if (!SDK.getInstance().getPrivacy()){
            // Without consent nothing is initialised: confirming either the first dialog or the
            // second one shown after cancel calls initApp.
            dialog=new CommonDialog(this).setPrivacyDialog().setConfirmClick(view -> {
                initApp();
            }).setCancelClick(view -> {
                new CommonDialog(this).setPrivacyDialogAgain()
                        .setConfirmClick(view1 -> {
                            initApp();
                        });
            }).getDialog();

        }else {
            // Consent was given on an earlier launch, so initialisation starts immediately.
            SDK.getInstance().initSdk();
            start();
        }
    }

    /**
     * Runs after consent is confirmed; with SPLASH_TYPE -1 it records consent and leaves without
     * ads.
     */
    void initApp() {
        SDK.getInstance().initSdk();
        if (SPLASH_TYPE==-1) {
            SDK.getInstance().setPrivacy();
            goMainOnce();
            return;
        }
        isFirstIn = true;
        start();
        // Consent is recorded after start() returns, which is still before start's 1.5 s delayed
        // work runs.
        SDK.getInstance().setPrivacy();
    }

    String appName= "";
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time focus returns because the system can restore the bars, e.g.
            // after the consent dialog closes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }


    private boolean isFirstIn = false;
    /**
     * After 1.5 s initialises the ad SDKs (isFirstIn tells initCSJ this is the consent launch),
     * applies the channel-specific setup, then picks the splash source.
     */
    private void start() {
        handler.postDelayed(() -> {
            SDK.getInstance().initGDT();
            SDK.getInstance().initCSJ(isFirstIn);
            if (SDK.getInstance().getChannel().equals("huawei") || SDK.getInstance().splashUseHw()) {
                SDK.getInstance().initHwAds();
            } else if (SDK.getInstance().getChannel().equals("xiaomi")){
                SDK.getInstance().initMiAds();
                if (SDK.getInstance().splashUseXiaomi()){
                    // On the xiaomi channel with splashUseXiaomi set, the app leaves here without
                    // showing any splash.
                    goMainOnce();
                    return;
                }
            } else if (SDK.getInstance().getChannel().equals("vivo") && !TextUtils.isEmpty(Config.VIVO_MDEIA_ID)) {
                SDK.getInstance().initVivoAds();
            } else if (SDK.getInstance().getChannel().equals("honor") && !TextUtils.isEmpty(Config.HONOR_MDEIA_ID)) {
                SDK.getInstance().initHonorAds();
            }
            splashAdOpen = SDK.getInstance().splashOpen();
            useGDT = SDK.getInstance().splashUseGDT();
            // When ads are globally off, no splash is shown and the app leaves at once.
            if (!SDK.getInstance().isAdOpen()){
                goMainOnce();
                return;
            }
            // Splash off but ads on: poll until CSJ initialisation finishes (or 2.1 s pass) before
            // leaving.
            if (!splashAdOpen){
                handler.sendEmptyMessage(MSG_CHECK_START);
                return;
            }
            // REVERSE flips whichever network the SDK prefers, e.g. a preferred GDT becomes CSJ.
            if (adReverse){
                useGDT=!useGDT;
            }
            Util.LOGI("use splash:" + (useGDT ? "GDT" : "CSJ"));
            if (SDK.getInstance().splashUseHw()){
                // Each channel-specific splash arms the 4.5 s MSG_GO_MAIN timeout and gets
                // removeGoMainMsg and forceNext as its two callbacks.
                handler.sendEmptyMessageDelayed(MSG_GO_MAIN, minSplashTimeWhenNoAD);
                SDK.getInstance().showHwSplashAd(this, Config.HW_SPLASH_ID, splashAdContainer,
                        this::removeGoMainMsg,this::forceNext);
            } else if (SDK.getInstance().splashUseVivo()) {
                handler.sendEmptyMessageDelayed(MSG_GO_MAIN, minSplashTimeWhenNoAD);
                SDK.getInstance().showVivoSplashAd(this, Config.VIVO_SPLASH_ID, splashAdContainer,
                        this::removeGoMainMsg,this::forceNext);
            } else if (SDK.getInstance().splashUseHonor()) {
                handler.sendEmptyMessageDelayed(MSG_GO_MAIN, minSplashTimeWhenNoAD);
                SDK.getInstance().showHonorSplashAd(this, Config.HONOR_SPLASH_ID, splashAdContainer,
                        this::removeGoMainMsg,this::forceNext);
            }else {
                if (useGDT){
                    loadGdtSplash();
                }else {
                    initCSJSplash();
                }
            }
        }, 1500);
    }

    private void loadGdtSplash() {
        // Start time for the minimum-hold calculation in onADPresent and onNoAD.
        fetchSplashADTime = System.currentTimeMillis();
        SplashAD splashAD = new SplashAD(this, Config.GDT_SPLASH_ID, new SplashADListener() {
            @Override
            public void onADPresent() {
                LOGI("SplashADPresent");
                // Only when splashAdOpen is false is the presented ad removed, keeping the screen
                // up for the rest of the 4.5 s minimum.
                if (!splashAdOpen){
                    splashAdContainer.removeAllViews();
                    long splashHoldTime = System.currentTimeMillis() - fetchSplashADTime;
                    // Example: presented 1200 ms after the fetch gives waitTime 4500 - 1200 = 3300
                    // ms; after 5000 ms it is 0.
                    long waitTime = splashHoldTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - splashHoldTime;
                    handler.postDelayed(() -> {
                        goMainOnce();
                    },waitTime);
                }
            }

            @Override
            public void onADClicked() {
                LOGI("gdt SplashADClicked");
                if (!hasClick) {
                    hasClick = true;
                    SDK.getInstance().onSplashClick(false);
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                LOGI("SplashADTick " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                LOGI("SplashADExposure");
            }

            @Override
            public void onADDismissed() {
                LOGI("SplashADDismissed");
                // Goes through next() so a dismissal while paused only arms canJump and onResume
                // finishes the jump.
                next();
            }

            @Override
            public void onNoAD(AdError adError) {
                LOGI(String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                long splashHoldTime = System.currentTimeMillis() - fetchSplashADTime;
                long waitTime = splashHoldTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - splashHoldTime;
                // When GDT was the first choice, CSJ is tried once as a fallback; when GDT was
                // itself the fallback, the app leaves after the remaining minimum hold.
                if (splashAdOpen && useGDT){
                    initCSJSplash();
                }else {
                    handler.postDelayed(() -> {
                        goMainOnce();
                    }, waitTime);
                }

            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, 4000);
        // The GDT splash renders into the same container used by the other networks.
        splashAD.showAd(splashAdContainer);
    }

    private void initCSJSplash() {
        // With no CSJ app id, a CSJ-first setup falls back to GDT, while a GDT-first setup leaves.
        if (Config.CSJ_APP_ID.equals("")){
            if (!useGDT){
                loadGdtSplash();
            }else {
                goMainOnce();
            }
            return;
        }
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The timeout is armed before polling, so a CSJ init that never completes still ends in
        // forceNext after 4.5 s unless a result arrives first.
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, minSplashTimeWhenNoAD);
        handler.sendEmptyMessage(MSG_CHECK_CSJ);
    }

    void removeGoMainMsg(){
        handler.removeMessages(MSG_GO_MAIN);
    }

    /**
     * Returns false on the first PERMISSION_DENIED result; an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Arms canJump so the following next() leaves immediately, whatever the lifecycle state.
     */
    void forceNext(){
        canJump = true;
        next();
    }

    /**
     * The first call after canJump was cleared only arms it; the second call, or one made after
     * forceNext or onResume, leaves.
     */
    private void next() {
        if (canJump) {
            goMainOnce();
        } else {
            canJump = true;
        }
    }

    private synchronized void goMainOnce() {

        if (hasJumped){
            LOGI("ignore duplicate goto mainActivity");
            return;
        }
        hasJumped=true;
        // Cancels the pending timeout so it cannot call forceNext after the jump.
        handler.removeMessages(MSG_GO_MAIN);
        if (needJump) {
            LOGI("goto mainActivity");
            startActivity(targetIntent);
        }
        // Finishes even when needJump is false, returning to whichever activity launched this one.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the latch so that an ad closing while the app is in the background does not start
        // the target activity yet.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before consent, resuming must not move on, since the dialogs are still waiting for an
        // answer.
        if (SDK.getInstance().getPrivacy()) {
            next();
        }
        // Forced true after next() so that a later dismissal or close callback leaves immediately.
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending timeouts, polls and delayed start work so none of it touches a finished
        // activity.
        handler.removeCallbacksAndMessages(null);
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Back and home keys are consumed so the user cannot leave the splash by them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final int MSG_GO_MAIN = 1;
    private final int MSG_CHECK_CSJ = 2;
    private final int MSG_CHECK_START = 3;

    private void loadCsjSplashAd() {
        //获取屏幕宽高，单位dp
        float expressViewWidth = UIUtils.getScreenWidthDp(this);
        // Image size is in pixels, while the express view size uses dp; the height is converted
        // from pixels with px2dip.
        int imgWidth = UIUtils.getScreenWidthInPx(this);
        int imgHeight = UIUtils.getScreenHeight(this);
        float expressViewHeight = UIUtils.px2dip(this, imgHeight);

        // The code id switches to GROW_SPLASH_ID when splashUseGrow is set, otherwise
        // CSJ_SPLASH_ID.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDK.getInstance().splashUseGrow()?Config.GROW_SPLASH_ID:Config.CSJ_SPLASH_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(imgWidth, imgHeight)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();

        mTTAdNative.loadSplashAd( adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                LOGI("onSplashAdLoad success!");
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // Marking loaded stops the MSG_GO_MAIN timeout from also calling forceNext while
                // the fallback runs.
                mHasLoaded = true;
                LOGI("csj splash load fail:" + error.getMsg());
                onCSJADError();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LOGI("onSplashAdLoad:"+(csjSplashAd==null));
                mHasLoaded = true;
                // With splash turned off the rendered ad is discarded and the app leaves at once.
                if (!splashAdOpen){
                    forceNext();
                    return;
                }
                if (csjSplashAd == null) {
                    onCSJADError();
                    return;
                }

                View view = csjSplashAd.getSplashView();
                // Clears anything already in the container before adding the CSJ view.
                splashAdContainer.removeAllViews();
                //把SplashView添加到ViewGroup中
                splashAdContainer.addView(view);
                //设置SplashView的交互监听器
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        mHasLoaded = true;
                        // Once the ad is visible every pending handler message is dropped,
                        // including the 4.5 s timeout, so only the close callback ends the screen.
                        handler.removeCallbacksAndMessages(null);
                        LOGI("onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        LOGI("onAdClicked");
                        if (!hasClick) {
                            hasClick = true;
                            SDK.getInstance().onSplashClick(true);
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        LOGI("on Ad close");
                        // Closing leaves immediately, even if the activity is paused at that
                        // moment.
                        forceNext();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                mHasLoaded = true;
                LOGI("csj splash render fail:" + error.getMsg());
                onCSJADError();
            }
        }, 5000);

    }

    private void onCSJADError() {
        // Mirror of the GDT fallback: a CSJ-first setup cancels its timeout and polling and tries
        // GDT once; a CSJ fallback leaves instead.
        if (splashAdOpen && !useGDT){
            handler.removeCallbacksAndMessages(null);
            loadGdtSplash();
        }else {
            forceNext();
        }
    }

    private AlertDialog dialog;
    private void LOGI(String msg){
        Log.i(TAG, msg);
    }
}
