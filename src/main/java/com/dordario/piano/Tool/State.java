/*
 * Process-wide singleton holding settings, login state and the current user's reward bookkeeping.
 * init must run first: it opens the config and song-lock preferences and creates the shared
 * configEditor, the user-data map and the bitmap cache that most methods use. Per-user
 * operatePreferences are opened lazily by initOperateData once currUserData is set, and they hold
 * once-only reward markers. The praise, comment and play handlers check those markers and the
 * daily limits in PublishLimit or GuestControl, then call updateCoinAndExp. That method changes
 * guest data locally, or the cached user at once and then the cloud UserInfo record.
 * isLoginSettled and isCurrentVIPUser are read by SkinManager to decide skin access.
 */
package com.dordario.piano.Tool;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;

import com.dordario.piano.MyApplication;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.JsonData;
import com.dordario.piano.data.UserData;
import com.dordario.piano.util.MyLog;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class State {
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static State ourInstance;

    /**
     * Sized in kilobytes by init, matching sizeOf.
     */
    private LruCache<String, Bitmap> mCache; //缓存
    /**
     * In-memory only; entries are lost when the process ends.
     */
    private ArrayMap<String, UserData> mUserDataMap;

    /**
     * 配置文件的SharedPreferences
     */
    public SharedPreferences configPreferences;
    /**
     * 用户本地信息的SharedPreferences
     */
    public SharedPreferences operatePreferences;

    /**
     * Song lock flags keyed by path; isLocked treats a path never unlocked as locked.
     */
    SharedPreferences lockedPreferences;
    /**
     * One editor shared by all setters; each setter applies right after putting its value.
     */
    public SharedPreferences.Editor configEditor;

    public int index;
    public String key;
    // 旧版本地曲目：标题与 assets/songs 下的文件名，一一对应；本版不带本地曲目
    public static String[] names = {}, fileName = {};
    public boolean isPractice;

    public UserData currUserData;
    public boolean isLogin = false;
    public boolean isLoginFail = false;
    public boolean cashEnable = false;

    private int delay = 2000;

    private boolean teenMode = false;
    private boolean circleOpen = true;

    private String SETTING_FILE = "piano_settings";
    private String OPEN_SETTING_TIME = "open_setting_time";//记录点过设置按钮的次数

    public int completeNum[] = {6, 3, 3, 3, 3, 1};

    public List<JsonData> jsonDatas = new ArrayList<>();
    public JsonData jsonData = new JsonData();

    public static State getInstance() {
        if (ourInstance == null) {
            ourInstance = new State();
        }
        return ourInstance;
    }

    private State() {
    }

    /**
     * Opens the file only when a user is set and no file is open yet; the file name embeds the
     * user id.
     */
    public void initOperateData() {
        if (currUserData != null && State.getInstance().operatePreferences == null) {
            operatePreferences = MyApplication.getContext().getSharedPreferences("operate_" + State.getInstance().currUserData.getUserId(), MODE_PRIVATE);
            //只保留当前用户缓存
            if (operatePreferences.getAll().size() > 500) {
                // commit writes synchronously, so the clear is finished before any marker is read.
                operatePreferences.edit().clear().commit();
            }
        }
    }

    public void setLoginType(String loginType) {
        configEditor.putString("login_type", loginType).apply();
    }

    public String getLoginType() {
        return configPreferences.getString("login_type", "");
    }

    /**
     * Must be called before any getter or setter that touches configPreferences, configEditor or
     * mCache.
     */
    public void init() {
        configPreferences = MyApplication.getContext().getSharedPreferences(SETTING_FILE, MODE_PRIVATE);
        lockedPreferences = MyApplication.getContext().getSharedPreferences("song_lock", MODE_PRIVATE);
        configEditor = configPreferences.edit();

        mUserDataMap = new ArrayMap<>();

        //设置默认时间
        delay = configPreferences.getInt("delay", 2000);
        // Out-of-range stored values reset; 20000 or -5 both become 2000.
        if (delay < 0 || delay > 10000) {
            delay = 2000;
        }

        teenMode = configPreferences.getBoolean("teenMode", false);
        // The settings-open counter restarts at zero on each init.
        configEditor.putInt(OPEN_SETTING_TIME, 0).apply();
        //图片缓存大小
        int maxCache = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        mCache = new LruCache<String, Bitmap>(maxCache) {
            @Override protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public int getLabelShow() {
        migrateLabelIfNeed();
        int v = configPreferences.getInt("label_show", 1);
        // Values outside the KeyLabel.SHOW_ITEMS range read as 1.
        return (v >= 0 && v < KeyLabel.SHOW_ITEMS.length) ? v : 1;
    }
    public void setLabelShow(int v) { configEditor.putInt("label_show", v).apply(); }

    public int getLabelNote() {
        migrateLabelIfNeed();
        int v = configPreferences.getInt("label_note", 0);
        return (v >= 0 && v < KeyLabel.NOTE_ITEMS.length) ? v : 0;
    }
    public void setLabelNote(int v) { configEditor.putInt("label_note", v).apply(); }

    /** 由旧的 label_type 迁移到 label_show / label_note。 */
    private void migrateLabelIfNeed() {
        // Runs its body at most once, because it writes label_show, which this check then finds.
        if (configPreferences.contains("label_show")) return;
        int old = configPreferences.getInt("label_type", 1);
        int show, note;
        // Example: old 0 maps to show 0, note 0; old 1 to show 1, note 0; old 3 to show 1, note 2.
        if (old == 0) { show = 0; note = 0; }
        else {
            show = 1;
            note = old >= 2 ? old - 1 : 0;
        }
        configEditor.putInt("label_show", show).putInt("label_note", note).apply();
    }

    /** 延音 */
    public boolean isYanyinEnabled() { return configPreferences.getBoolean("yanyin", false); }
    public void setYanyinEnabled(boolean on) { configEditor.putBoolean("yanyin", on).apply(); }
    /** 延音当前是否生效（开关打开且乐器支持）。 */
    public boolean isDamperOn() { return isYanyinEnabled() && Instruments.hasDamper(); }

    /** 原生音频（默认开） */
    public boolean isNativeAudioEnabled() { return configPreferences.getBoolean("native_audio", true); }
    public void setNativeAudioEnabled(boolean on) { configEditor.putBoolean("native_audio", on).apply(); }

    /** 震动反馈（默认开） */
    public boolean isVibrationEnabled() { return configPreferences.getBoolean("vibration", true); }
    public void setVibrationEnabled(boolean on) { configEditor.putBoolean("vibration", on).apply(); }

    /** 自动居中（默认开） */
    public boolean isAutoCenterEnabled() { return configPreferences.getBoolean("autoCenter", true); }
    public void setAutoCenterEnabled(boolean on) { configEditor.putBoolean("autoCenter", on).apply(); }

    /** 播放速度倍率，不在 (0, 2.0] 内时取 1.0 */
    public float getSongSpeed() {
        float s = configPreferences.getFloat("songSpeed", 1.0f);
        // Example: a stored 0 or 2.5 reads as 1.0, while 2.0 is kept.
        return (s > 0 && s <= 2.0f) ? s : 1.0f;
    }
    public void setSongSpeed(float s) { configEditor.putFloat("songSpeed", s).apply(); }

    /** 节拍器拍号（默认 2）。 */
    public int getMetroSig() { return configPreferences.getInt("metro_sig", 2); }
    public void setMetroSig(int sig) { configEditor.putInt("metro_sig", sig).apply(); }

    public int getMetroBpm() { return configPreferences.getInt("metro_bpm", 80); }
    public void setMetroBpm(int bpm) { configEditor.putInt("metro_bpm", bpm).apply(); }

    /** 节拍器音量（默认 70）。 */
    public int getMetroVolume() { return configPreferences.getInt("metro_volume", 70); }
    public void setMetroVolume(int v) { configEditor.putInt("metro_volume", v).apply(); }

    public void startLogin() {
        // 已有SDK会话令牌时走静默登录
        if (!TextUtils.isEmpty(SDK.getInstance().getSessionToken())) {
            MyUtil.silenceLogin();
        }
    }

    /** 登录态变化监听。持强引用，页面需 remove。 */
    public interface OnLoginStateChanged { void onLoginStateChanged(); }
    /**
     * Listeners are strongly held, so a page that does not remove itself stays referenced.
     */
    private final List<OnLoginStateChanged> loginListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addLoginListener(OnLoginStateChanged l) {
        // Null and duplicate listeners are ignored.
        if (l != null && !loginListeners.contains(l)) loginListeners.add(l);
    }
    public void removeLoginListener(OnLoginStateChanged l) { loginListeners.remove(l); }
    public void notifyLoginStateChanged() {
        // Callbacks run on the main thread over a copy, so a listener may remove itself while
        // being notified.
        mainHandler.post(() -> { for (OnLoginStateChanged l : new ArrayList<>(loginListeners)) l.onLoginStateChanged(); });
    }

    /**
     * When the per-user file is not open yet, this tries to open it and reports false for this
     * call.
     */
    public boolean isContainKey(String key) {
        if (operatePreferences == null) {
            initOperateData();
            return false;
        } else {
            return operatePreferences.contains(key);
        }
    }

    /**
     * If the file is not open, the value is not written; the call only tries to open it.
     */
    public void saveKey(String key, boolean save) {
        if (operatePreferences != null) {
            operatePreferences.edit().putBoolean(key, save).apply();
        } else {
            initOperateData();
        }
    }

    public boolean getKey(String key) {
        if (operatePreferences != null) {
            return operatePreferences.getBoolean(key, false);
        } else {
            initOperateData();
            return false;
        }
    }

    public boolean isMobileVerified(){
        return currUserData.isMobilePhoneVerified();
    }

    public boolean isCircleOpen() {
        return circleOpen;
    }

    public void setCircleOpen(boolean circleOpen) {
        this.circleOpen = circleOpen;
    }

    /**
     * Null bitmaps are skipped.
     */
    public void addBitmapCache(String url, Bitmap bitmap) {
        if (null != bitmap) {
            mCache.put(url, bitmap);
        }
    }

    public Bitmap getBitmapCache(String url) {
        return mCache.get(url);
    }

    public void unLock(String path) {
        if (lockedPreferences != null) {
            lockedPreferences.edit().putBoolean(path, false).apply();
        }
    }

    /**
     * Locked by default; reports unlocked when init has not opened the file.
     */
    public boolean isLocked(String path) {
        if (lockedPreferences != null) {
            return lockedPreferences.getBoolean(path, true);
        } else {
            return false;
        }
    }

    public UserData getUserData(String id) {
        return mUserDataMap.get(id);
    }

    public void setUserData(String id, UserData userData) {
        mUserDataMap.put(id, userData);
    }

    /**
     * 点赞奖励：金币 10、经验 10，Vip 翻倍
     *
     * @param activity
     * @param key      保证一个动态只奖励一次，key是动态id
     * @return 是否发放了奖励
     */
    public boolean onUserPraise(Activity activity, String key) {
        // The key is marked before the daily limit is checked, so a post liked after the limit is
        // reached gives no reward later either. Logged-in users count against PublishLimit and the
        // cloud; guests count against GuestControl and local data.
        boolean findPraised = false;
        if (key != null && !key.equals("")) {
            if (!isContainKey(key)) {
                // VIP doubles both amounts: 20 coins and 20 exp instead of 10 and 10.
                int userPraise = isCurrentVIPUser() ? 20 : 10;
                int userExp = isCurrentVIPUser() ? 20 : 10;
                if (currUserData != null) {
                    saveKey(key, true);
                    if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_DAILY_LIKE)) {
                        MyUtil.showRewardMsg(activity, "点赞成功", userPraise, userExp);
                        PublishLimit.getInstance().increaseCount(PublishLimit.STR_DAILY_LIKE);
                        updateCoinAndExp(userPraise, userExp, false);
                        findPraised = true;
                    }
                } else {
                    saveKey(key, true);
                    if (GuestControl.getInstance().checkEnable(GuestControl.STR_DAILY_LIKE)) {
                        MyUtil.showRewardMsg(activity, "点赞成功", userPraise, userExp);
                        GuestControl.getInstance().increaseCount(GuestControl.STR_DAILY_LIKE);
                        updateCoinAndExp(userPraise, userExp, true);
                        findPraised = true;
                    }
                }
            }
        }
        return findPraised;
    }

    /**
     * 评论奖励：金币 15、经验 10，Vip 翻倍
     *
     * @param activity
     * @param key      保证一个动态只奖励一次，key是动态id
     * @return 是否发放了奖励
     */
    public boolean onUserComment(Activity activity, String key) {
        boolean findCommented = false;
        // There is no guest branch; the reward is counted against PublishLimit and sent as a
        // logged-in update.
        if (key != null && !key.equals("") && !isContainKey(key)) {
            saveKey(key, true);
            if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_DAILY_COMMENT)) {
                // VIP gets 30 coins and 20 exp; others get 15 and 10.
                int userComment = isCurrentVIPUser() ? 30 : 15;
                int userExp = isCurrentVIPUser() ? 20 : 10;
                MyUtil.showRewardMsg(activity, "评论成功", userComment, userExp);
                PublishLimit.getInstance().increaseCount(PublishLimit.STR_DAILY_COMMENT);
                updateCoinAndExp(userComment, userExp, false);
                findCommented = true;
            }
        }
        return findCommented;
    }

    public void updateCoinAndExp(int coins, int exp, boolean isGuest) {
        updateCoinAndExp(coins, exp, isGuest, null);
    }

    /**
     * The listener is called only after a successful cloud update; guest updates never call it.
     */
    public void updateCoinAndExp(int coins, int exp, boolean isGuest, final ParseCloud.OnSuccessListener listener) {
        if (isGuest) {
            // 游客数据保存在本地
            GuestControl.getInstance().updateGuestCoin(coins);
            GuestControl.getInstance().updateGuestExp(exp);
            MyLog.log("金币数据同步成功");
        } else {
            Map<String, Object> updates = new HashMap<>();
            // The new totals are computed from the locally cached values, which change at once so
            // that a following update builds on them. A failed update reverts the local copy, with
            // no retry and no listener call.
            updates.put("coin", currUserData.getCoin() + coins);
            updates.put("userExp", currUserData.getUserExp() + exp);
            currUserData.updateCoin(coins).updateUserExp(exp);
            // Sends absolute totals, not increments, to the user's UserInfo object.
            ParseCloud.smartUpdate("UserInfo", currUserData.getUserInfo().getObjectId(), updates, response -> {
                MyLog.log("金币数据同步成功");
                if (listener != null) listener.onSuccess(response);
            }, e -> {
                MyLog.log("金币数据同步失败:" + e);
                currUserData.updateCoin(-coins).updateUserExp(-exp);
            });
        }
    }

    /**
     * 练习/欣赏奖励：金币 25、经验 10，Vip 翻倍
     *
     * @param activity
     * @param isPractice 是否是练习页
     */
    public boolean onUserPlay(Activity activity, boolean isPractice) {
        boolean findPlayed = false;
        // VIP gets 50 coins and 20 exp; others get 25 and 10.
        int userPlay = isCurrentVIPUser() ? 50 : 25;
        int userExp = isCurrentVIPUser() ? 20 : 10;
        if (currUserData != null) {
            if (isPractice) {
                if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_DAILY_PRACTICE)) {
                    MyUtil.showRewardMsg(activity, "练习完成", userPlay, userExp);
                    PublishLimit.getInstance().increaseCount(PublishLimit.STR_DAILY_PRACTICE);
                    updateCoinAndExp(userPlay, userExp, false);
                    findPlayed = true;
                }
            } else {
                if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_DAILY_ENJOY)) {
                    MyUtil.showRewardMsg(activity, "欣赏完成", userPlay, userExp);
                    PublishLimit.getInstance().increaseCount(PublishLimit.STR_DAILY_ENJOY);
                    updateCoinAndExp(userPlay, userExp, false);
                    findPlayed = true;
                }
            }
            // Reads exp after the reward has been added to the local copy, so this play's exp
            // counts toward the threshold.
            checkExpEnough(currUserData.getUserExp());
        } else {
            if (isPractice) {
                if (GuestControl.getInstance().checkEnable(GuestControl.STR_DAILY_PRACTICE)) {
                    MyUtil.showRewardMsg(activity, "练习完成", userPlay, userExp);
                    GuestControl.getInstance().increaseCount(GuestControl.STR_DAILY_PRACTICE);
                    updateCoinAndExp(userPlay, userExp, true);
                    findPlayed = true;
                }
            } else {
                if (GuestControl.getInstance().checkEnable(GuestControl.STR_DAILY_ENJOY)) {
                    MyUtil.showRewardMsg(activity, "欣赏完成", userPlay, userExp);
                    GuestControl.getInstance().increaseCount(GuestControl.STR_DAILY_ENJOY);
                    updateCoinAndExp(userPlay, userExp, true);
                    findPlayed = true;
                }
            }
            checkExpEnough(GuestControl.getInstance().getGuestExp());
        }
        return findPlayed;
    }

    /**
     * Only lifts the ad limit above 100 exp and never sets it back; exactly 100 does nothing.
     */
    void checkExpEnough(int userExp) {
        if (userExp > 100) {
            //允许贴片
            MyApplication.mSdk.setCustomAdLimited(false);
        }
    }

    public int getOpenSettingTime() {
        return configPreferences.getInt(OPEN_SETTING_TIME, 0);
    }

    public void setOpenSettingTime(int mTime) {
        configEditor.putInt(OPEN_SETTING_TIME, mTime).apply();
    }

    public boolean isTeenMode() {
        return teenMode;
    }

    /**
     * Updates the cached flag and the stored value together, so isTeenMode matches what init will
     * load next time.
     */
    public void setTeenMode(boolean teenMode) {
        this.teenMode = teenMode;
        configEditor.putBoolean("teenMode", teenMode).apply();
    }

    public boolean isCurrentVIPUser() {
        // No user means not VIP.
        return currUserData == null?false:currUserData.isVIP();
    }

    /**
     * 登录已定型时按当前用户判断 VIP；否则参考 SDK 的 isVipNoSplash。
     */
    public boolean isVipLikely() {
        // Before login settles, the SDK's VIP hint stands in for the user record.
        if (isLoginSettled()) return isCurrentVIPUser();
        SDK sdk = SDK.getInstance();
        return sdk != null && sdk.isVipNoSplash();
    }

    /**
     * 登录是否已定型：已成功或已失败，或没有会话令牌（不会发起登录）。
     */
    public boolean isLoginSettled() {
        // Settled once login has succeeded or failed, or when there is no token to log in with;
        // without an SDK instance it is unsettled.
        if (isLogin || isLoginFail) return true;
        SDK sdk = SDK.getInstance();
        if (sdk == null) return false;
        return TextUtils.isEmpty(sdk.getSessionToken());
    }


    boolean isCircleEnable() {
        return true;
    }
}
