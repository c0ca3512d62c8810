package com.dordario.piano;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.donkingliang.imageselector.preview.ZoomMediaLoader;
import com.velvolor.SplashActivity;
import com.dordario.piano.Tool.Instruments;
import com.dordario.piano.Tool.Share;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.Tool.State;
import com.dordario.piano.listener.CircleImageLoader;
import com.dordario.piano.storage.KVStorage;
import com.dordario.piano.storage.KVStorageConfig;
import com.dordario.piano.util.AppConstant;
import com.dordario.piano.util.MusicUtil;
import com.dordario.piano.wxapi.WX;
import com.mg.axechen.changevoice.VoiceTools;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.VideoCallBack;
import com.tencent.tauth.Tencent;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

public class MyApplication extends Application {


    private final String GROW_SPLASH_ID = "102491871";
    public static final String GROW_BANNER_ID = "102493707";
    public static final String GROW_FEED_ID = "102493157";
    public static final String GROW_NEW_INTER_ID = "102493214";
    public static final String GROW_REWARD_UNLOCK = "102493606";
    public static final String GROW_HOR_REWARD = "102514480";
    public static final String GROW_HOR_INTER_ID = "102502508";

    private final String CSJ_SPLASH_ID = "840219730";
    public static final String CSJ_BANNER_ID = "941463246";
    public static final String CSJ_FEED_ID = "945719639";
    public static final String CSJ_NEW_INTER_ID = "946637586";
    public static final String CSJ_REWARD_UNLOCK = "945719642";
    public static final String CSJ_HOR_INTER_ID = "947438709";

    private final String GDT_SPLASH_ID = "2040680374286425";
    private final String GDT_REWARD_ID = "9001588700058382";
    public static final String GDT_BANNER_ID = "6040883534592173";
    public static final String GDT_INTER_ID = "4010285334986439";
    public static final String GDT_FEED_ID = "xxx";

    public static final String MI_REWARD_ID = "d83b154a71eee560396b32ba224917dd";
    public static final String MI_BANNER_ID = "4d340010df1e9ca3c1bd23706ff66321";
    public static final String MI_INTER_ID = "aa1dfcaf705ca513b9f21ef16555e5f5";
    public static final String MI_INTER_ID2 = "6cc72a1a3b24eaeb6ab140ba687ced84";
    public static final String MI_FEED_ID = "9b64a3a9fd50680026a78c2541863f41";
    public static final String HW_REWARD_ID = "h2ns6qe4jo";
    public static final String HW_BANNER_ID = "e9uvedpqsu";
    public static final String HW_INTER_ID = "p1gmzma6ix";
    public static final String HW_INTER_ID2 = "p1gmzma6ix";
    public static final String HW_SPLASH_ID = "z952pljbpt";
    public static final String HW_FEED_ID = "f5mehq56s2";
    public static final String HR_MEDIA_ID = "YOUR_HONOR_MEDIA_ID";
    public static final String HR_SPLASH_ID = "2034647996509454336";
    public static final String HR_BANNER_ID = "2034648175136210944";
    public static final String HR_INTER_ID = "2034648610706292736";
    public static final String HR_INTER_ID2 = "2034648472484315136";
    public static final String HR_FEED_ID = "2034648284510420992";
    public static final String HR_REWARD_ID = "2034648723347865600";
    public static final String HR_SECRET_ID = "YOUR_HONOR_APP_SECRET";

    private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    private final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    private static final String PIANO_INTER_TAG = "PianoInterFlow";
    public static SDK mSdk;


    protected static MyApplication mApplication;

    public static MyApplication get() {
        return mApplication;
    }


    public static Context getContext() {
        return mApplication.getApplicationContext();
    }

    private boolean pianoExitInterPending = false;
    private boolean pianoExitInterWaiting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so get() returns this instance for the rest of startup. Until
        // this line runs, get() returns null and getContext() throws NullPointerException.
        mApplication = this;

        ZoomMediaLoader.getInstance().init(new CircleImageLoader());
        initKeyValueStorage();
        initRecordManager();

        VoiceTools.init();
        State.getInstance().init();
        SkinManager.init();
        Instruments.init();
        MusicUtil.getInstance(this);

        // Stays "" when the manifest has no meta-data, which selects SPLASH_TYPE 1 below.
        String channel = "";
        try {
            ApplicationInfo appInfo = mApplication.getPackageManager().getApplicationInfo(
                    mApplication.getPackageName(), PackageManager.GET_META_DATA);
            if(appInfo.metaData != null){
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only these three channel values select splash type 0. Every other value, including "",
        // selects type 1.
        if(channel.equals("oppo") || channel.equals("xiaomi") || channel.equals("vivo")){
            SplashActivity.SPLASH_TYPE = 0;
        }else {
            SplashActivity.SPLASH_TYPE = 1;
        }

        SDK.TARGET_ACTIVITY = "com.dordario.piano.home.activity.MainActivity";
        SDK.auto_set_old_user = false;
        Config.HONOR_MDEIA_ID = HR_MEDIA_ID;
        Config.HONOR_APP_SECRET = HR_SECRET_ID;
        Config.HONOR_SPLASH_ID = HR_SPLASH_ID;

        // WX, QQ sharing and login setup run inside this callback rather than directly in
        // onCreate.
        mSdk = new SDK(this, () -> {
            WX.init(MyApplication.this);
            // The permission flag is set before createInstance, so the instance is built after the
            // flag is already true.
            Tencent.setIsPermissionGranted(true);
            Share.tencent = Tencent.createInstance(AppConstant.QQ_APP_ID, getApplicationContext());
            State.getInstance().startLogin();
        });

        mSdk.setLockedAll(true);

        if(mSdk.getChannel().equals("xiaomi")){
            mSdk.setDefaulAdConfig(new String[]{"m","m","m","m","m"});
        }else{
            mSdk.setDefaulAdConfig(new String[]{"101","101","101","101","101"});
        }



        mSdk.registerLifecycleCallback(60);
        SDK.setAdConfig(new String[]{CSJ_APP_ID, CSJ_SPLASH_ID, GROW_SPLASH_ID}, new String[]{GDT_APP_ID, GDT_SPLASH_ID}, new String[]{HW_SPLASH_ID});

    }

    /**
     * Chooses the last reward ID by channel. Any channel other than "xiaomi" or "honor" gets the
     * HW ID.
     */
    public void showRewardVideo(Activity activity, String tip, VideoCallBack videoCallBack) {
        if(mSdk.getChannel().equals("xiaomi")){
            mSdk.showRewardVideo(activity, tip, GROW_REWARD_UNLOCK, GDT_REWARD_ID,MI_REWARD_ID, videoCallBack);
        }else if(mSdk.getChannel().equals("honor")){
            mSdk.showRewardVideo(activity, tip, GROW_REWARD_UNLOCK, GDT_REWARD_ID, HR_REWARD_ID, videoCallBack);
        }else {
            mSdk.showRewardVideo(activity, tip, GROW_REWARD_UNLOCK, GDT_REWARD_ID, HW_REWARD_ID, videoCallBack);
        }
    }

    public void showHorRewardVideo(Activity activity, String tip, VideoCallBack videoCallBack) {
        mSdk.showRewardVideo(activity, tip, GROW_HOR_REWARD, GDT_REWARD_ID, HW_REWARD_ID, videoCallBack);
    }

    /**
     * VIP users get no ad and the container is hidden. When feedClose() is true, a banner is shown
     * instead of a feed ad.
     */
    public void loadMomentBanner(Activity activity, RelativeLayout relativeLayout) {
        if (State.getInstance().isVipLikely()) {
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        if (mSdk.feedClose()) {
            this.loadBanner(activity, relativeLayout);
            return;
        }
        this.loadFeed(activity, relativeLayout);
    }

    public void loadBanner(Activity activity, RelativeLayout relativeLayout) {
        if (State.getInstance().isVipLikely()) {
            relativeLayout.setVisibility(View.GONE);
            return;
        }
        if(mSdk.getChannel().equals("xiaomi")){
            mSdk.loadBanner(activity, relativeLayout, CSJ_BANNER_ID, GROW_BANNER_ID, GDT_BANNER_ID, MI_BANNER_ID);
        }else if(mSdk.getChannel().equals("honor")){
            mSdk.loadBanner(activity, relativeLayout,CSJ_BANNER_ID, GROW_BANNER_ID, GDT_BANNER_ID, HR_BANNER_ID);
        }else{
            mSdk.loadBanner(activity, relativeLayout, CSJ_BANNER_ID, GROW_BANNER_ID, GDT_BANNER_ID, HW_BANNER_ID);
        }
    }

    /**
     * Unlike loadBanner, the VIP path returns without hiding the container, so its visibility is
     * left as the caller set it.
     */
    public void loadFeed(Activity activity, RelativeLayout relativeLayout) {
        if (State.getInstance().isVipLikely()) {
            return;
        }
        if(mSdk.getChannel().equals("xiaomi")){
            mSdk.loadFeedAd(activity, relativeLayout, CSJ_FEED_ID, GROW_FEED_ID, GDT_FEED_ID, MI_FEED_ID);
        }else if(mSdk.getChannel().equals("honor")){
            mSdk.loadFeedAd(activity, relativeLayout, CSJ_FEED_ID, GROW_FEED_ID, GDT_FEED_ID, HR_FEED_ID);
        }else{
            mSdk.loadFeedAd(activity, relativeLayout, CSJ_FEED_ID, GROW_FEED_ID, GDT_FEED_ID, HW_FEED_ID);
        }
    }

    public void showHorInter(Activity activity) {
        if (State.getInstance().isVipLikely()) {
            return;
        }
        if(mSdk.getChannel().equals("xiaomi")){
            mSdk.showNewInterAd(activity, CSJ_HOR_INTER_ID, GROW_HOR_INTER_ID, GDT_INTER_ID, MI_INTER_ID);
        }else if(mSdk.getChannel().equals("honor")){
            mSdk.showNewInterAd(activity, CSJ_HOR_INTER_ID, GROW_HOR_INTER_ID, GDT_INTER_ID, HR_INTER_ID);
        }else {
            mSdk.showNewInterAd(activity, CSJ_HOR_INTER_ID, GROW_HOR_INTER_ID, GDT_INTER_ID, HW_INTER_ID);
        }
    }

    /**
     * 此处只记录“竖屏后再出插屏”的意图。
     */
    public void requestPianoExitPortraitInter() {
        // Only records the request. Nothing is shown until showPendingPianoExitInterWhenPortrait
        // is called with an activity.
        pianoExitInterPending = true;
        Log.d(PIANO_INTER_TAG, "request: finish dialog exit, wait for portrait activity");
    }

    /**
     * 只有当前 Activity 已经是“竖屏”时，才真正展示新插屏广告。
     *
     * 说明：
     * 1. 这里直接复用 {@link #showNewInterAd(Activity)}
     * 2. 只处理待展示状态，不反复主动 show
     */
    public void showPendingPianoExitInterWhenPortrait(Activity activity) {
        // The waiting flag stops a second caller from starting a parallel poll while one is
        // already scheduled.
        if (!pianoExitInterPending || pianoExitInterWaiting) {
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        pianoExitInterWaiting = true;
        // The decor view's handler runs the poll on the UI thread. It is tied to this activity,
        // and the finishing and destroyed checks guard each later step.
        activity.getWindow().getDecorView().postDelayed(() -> waitForPortraitAndShow(activity, 100), 100);
    }

    /**
     * Polls every 100 ms until the activity is portrait or 2000 ms have passed. The first call
     * comes 100 ms after scheduling with waitedMs = 100, so there are at most 20 checks (100, 200
     * … 2000) before giving up.
     */
    private void waitForPortraitAndShow(Activity activity, int waitedMs) {
        // Clearing only the waiting flag here keeps a pending request alive, so a later
        // showPendingPianoExitInterWhenPortrait call can start a new poll.
        if (!pianoExitInterPending || activity.isFinishing() || activity.isDestroyed()) {
            pianoExitInterWaiting = false;
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean activityIsPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        // The configuration may already report portrait while the window still has landscape size,
        // so both must agree. For example, 1080x2340 with ORIENTATION_PORTRAIT passes, but
        // 2340x1080 does not.
        boolean isPortrait = activityIsPortrait && metrics.heightPixels >= metrics.widthPixels;
        Log.d(
                PIANO_INTER_TAG,
                "check: activity=" + activity.getClass().getSimpleName()
                        + ", size=" + metrics.widthPixels + "x" + metrics.heightPixels
                        + ", portrait=" + isPortrait
                        + ", waited=" + waitedMs
        );
        if (isPortrait) {
            // Both flags are cleared before showing, so this request produces at most one
            // interstitial.
            pianoExitInterPending = false;
            pianoExitInterWaiting = false;
            Log.d(PIANO_INTER_TAG, "show: portrait interstitial");
            showNewInterAd(activity);
            return;
        }

        // After a timeout the pending flag stays set, so the next portrait activity that calls
        // showPendingPianoExitInterWhenPortrait can still show the ad.
        if (waitedMs >= 2000) {
            pianoExitInterWaiting = false;
            Log.w(PIANO_INTER_TAG, "skip: still landscape after 2000ms");
            return;
        }
        activity.getWindow().getDecorView().postDelayed(() -> waitForPortraitAndShow(activity, waitedMs + 100), 100);
    }

    public void showNewInterAd(Activity activity) {
        if (State.getInstance().isVipLikely()) {
            return;
        }

        // The last interstitial ID follows the same channel rule as the other ad methods. Channels
        // other than "xiaomi" and "honor" use the HW ID.
        if(mSdk.getChannel().equals("xiaomi")) {
            mSdk.showNewInterAd(activity, CSJ_NEW_INTER_ID, GROW_NEW_INTER_ID, GDT_INTER_ID, MI_INTER_ID2, true);
        }else if(mSdk.getChannel().equals("honor")){
            mSdk.showNewInterAd(activity, CSJ_NEW_INTER_ID, GROW_NEW_INTER_ID, GDT_INTER_ID, HR_INTER_ID2, true);
        }else {
            mSdk.showNewInterAd(activity, CSJ_NEW_INTER_ID, GROW_NEW_INTER_ID, GDT_INTER_ID, HW_INTER_ID, true);
        }
    }

    private void initRecordManager() {
        RecordManager recordManager = RecordManager.getInstance();
        recordManager.init(this, false);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Each change reads the current config and writes it back, so the 48000 Hz rate set here
        // carries into the encoding change on the next line.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(48000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // Recordings go to the app's private files directory, which needs no storage permission.
        recordManager.changeRecordDir(getFilesDir().getAbsolutePath());
    }

    private void initKeyValueStorage() {
        KVStorageConfig config = (new KVStorageConfig.Builder()).build();
        KVStorage.init(this, config);
    }
}
