/*
 * Static helpers for a piano app's screens. They gate features behind login, mobile verification,
 * user experience and VIP or ad switches, and they launch song unlocking, play-mode selection,
 * like toggling, reporting and blocking, and image saving. silenceLogin writes the shared State
 * singleton's currUserData and isLogin, and the gates later read them, so the gates answer
 * correctly only after that cloud call has finished. Each show*Dialog gate returns true when the
 * caller may go ahead, or shows a dialog and returns false so the caller stops. Cloud calls go
 * through ParseCloud.requestFuc with JSON-string parameters and answer through success and error
 * callbacks.
 */
package com.dordario.piano.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.donkingliang.imageselector.preview.GPreviewBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CircleImageInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.UserData;
import com.dordario.piano.home.activity.ComplaintActivity;
import com.dordario.piano.home.activity.LoginActivity;
import com.dordario.piano.home.activity.PhotoPreviewActivity;
import com.dordario.piano.home.activity.PianoPlayActivity;
import com.dordario.piano.home.activity.ReleaseCircleActivity;
import com.dordario.piano.home.activity.VIPActivity;
import com.dordario.piano.home.activity.VerifiedActivity;
import com.dordario.piano.home.activity.WelfareActivity;
import com.dordario.piano.home.fragment.MomentPhotoFragment;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.ui.PlayModeDialog;
import com.dordario.piano.ui.RewardDialog;
import com.dordario.piano.ui.UnlockSongDialog;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every helper is static except toggleLike, which needs a MyUtil
 * instance to be called.
 */
public class MyUtil {

    public static final String PACKAGE_WECHAT = "com.tencent.mm"; // 微信包名
    public static final String PACKAGE_QQ = "com.tencent.mobileqq"; // QQ包名

    /**
     * 检查应用是否安装（微信/QQ通用）
     * @param packageName 应用包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        // A null or empty name returns false before PackageManager is queried.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            PackageManager pm = MyApplication.getContext().getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13+ 必须用 ApplicationInfoFlags
                pm.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0));
            } else {
                // 旧版本用老参数
                pm.getApplicationInfo(packageName, 0);
            }
            // Without extra flags only packages that are currently installed are matched,
            // so true means "currently installed".
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A package the PackageManager cannot resolve raises NameNotFoundException, which is
            // reported as not installed.
            return false;
        }
    }

    /** 便捷方法：检查微信是否安装 */
    public static boolean isWeChatInstalled() {
        return isAppInstalled(PACKAGE_WECHAT);
    }

    /** 便捷方法：检查QQ是否安装 */
    public static boolean isQQInstalled() {
        return isAppInstalled(PACKAGE_QQ);
    }

    /**
     * Sends the device model under the key "uuid" to the cloud function initUserAfterLogin and
     * rebuilds the session user from the "userData" object of the reply. The first success flips
     * isLogin, loads operate data and greets the user; later calls skip that block, so nothing is
     * set up twice and the greeting is not repeated.
     */
    public static void silenceLogin() {
        JSONObject params = new JSONObject();
        MyUtil.safePut(params, "uuid", Build.MODEL);
        ParseCloud.requestFuc("initUserAfterLogin", params.toString(), obj -> {
            JSONObject data = (JSONObject) obj;
            Log.e("appdev","userData-->" + data.toString());
            State.getInstance().currUserData = new UserData(data.optJSONObject("userData"));
            // A deleted or cancelled account is treated as a failed login, and setLoginFail clears
            // the user that was just stored.
            if (State.getInstance().currUserData.isDel() || State.getInstance().currUserData.isCancelled()) {
                setLoginFail(":该账号已注销");
            } else {
                SDK sdk = SDK.getInstance();
                // The SDK's no-splash flag follows the user's VIP flag on every successful call,
                // not only the first.
                sdk.setVipNoSplash(State.getInstance().currUserData.isVIP());
                if (!State.getInstance().isLogin) {
                    State.getInstance().isLogin = true;
                    State.getInstance().initOperateData();
                    Util.showGreenToast(getWelcomeBackText(State.getInstance().currUserData));
                }
                // 登录成功后同步学习进度
                LessonProgress.get().syncOnLogin();
            }
            // Runs on both paths; after setLoginFail currUserData is null, so only
            // isCurrentVIPUser can lift the custom-ad limit there.
            if (MyUtil.isUserExpEnough()){
                MyApplication.mSdk.setCustomAdLimited(false);
            }
            // On the cancelled-account path setLoginFail has already notified once, so subscribers
            // are notified twice there.
            State.getInstance().notifyLoginStateChanged();
        }, error -> setLoginFail("" + error));
    }

    /**
     * Falls back to the bare greeting for a null user, an empty nickname or the placeholder
     * "没有设置"; a nickname "Ann" gives "欢迎回来，Ann".
     */
    private static String getWelcomeBackText(UserData user) {
        if (user == null) {
            return "欢迎回来";
        }

        String nickName = user.getNickName();
        if (TextUtils.isEmpty(nickName) || "没有设置".equals(nickName)) {
            return "欢迎回来";
        }

        return "欢迎回来，" + nickName;
    }

    /**
     * True when the user has at least 100 experience or is a VIP. For example, a non-VIP with 99
     * gets false and one with 100 gets true. showLevelDialog uses a separate bar of 200.
     */
    public static boolean isUserExpEnough() {
        if ((State.getInstance().currUserData != null && State.getInstance().currUserData.getUserExp() >= 100) || State.getInstance().isCurrentVIPUser()) {
            return true;
        }
        return false;
    }

    /**
     * Clears the SDK session token and the cached user and sets isLoginFail, so gates relying on
     * isLogin treat the user as logged out. The toast text is "登录失败:" followed by msg as passed.
     */
    private static void setLoginFail(String msg) {
        State.getInstance().isLogin = false;
        SDK sdk = SDK.getInstance();
        sdk.setSessionToken("");
        State.getInstance().currUserData = null;
        State.getInstance().isLoginFail = true;
        Util.showRedToast("登录失败" + ":" + msg);
        // 通知订阅者刷新登录状态
        State.getInstance().notifyLoginStateChanged();
    }

    /**
     * Cached status bar height in pixels; 0 means not resolved yet.
     */
    static int mStatusBarHeight;

    /**
     * Reads the platform dimen "status_bar_height" by name. If the lookup finds no resource the
     * cache stays 0 and the lookup is retried on the next call.
     */
    public static int getStatusBarHeight(Context context) {
        if (mStatusBarHeight == 0) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mStatusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return mStatusBarHeight;
    }

    /**
     * Returns true at once for a logged-in user. Otherwise it shows a dialog that can open
     * LoginActivity and returns false; the feature the caller wanted does not resume after login.
     */
    public static boolean showLoginDialog(Context context, String feature) {
        if (State.getInstance().isLogin) {
            return true;
        } else {
            MyDialog dialog = new MyDialog(context);
            dialog.setTitleText("登录确认")
                    .setContentText(feature + "需要登录哟!")
                    .setCancelText("取消")
                    .setDetermineText("登录")
                    .setBackOnClickListener(dialog::dismiss)
                    .setDetermineOnClickListener(() -> {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        dialog.dismiss();
                    }).show();
            return false;
        }
    }

    public static boolean showVerifyDialog(Context context, String feature) {
        // Verification is demanded only when the user is unverified and the SDK reports that
        // mobile verification is required; otherwise the caller may proceed.
        if (!State.getInstance().isMobileVerified() && MyApplication.mSdk.needMobileVerify()) {
            MyDialog dialog = new MyDialog(context);
            dialog.setTitleText("实名认证")
                    .setContentText(feature + "需要实名认证哦!")
                    .setCancelText("取消")
                    .setDetermineText("前往认证")
                    .setBackOnClickListener(dialog::dismiss)
                    .setDetermineOnClickListener(() -> {
                        context.startActivity(new Intent(context, VerifiedActivity.class));
                        dialog.dismiss();
                    }).show();
            return false;
        } else {
            return true;
        }
    }

    public static boolean needShowAd() {
        // Ads are shown only when the SDK's ad switch is on and the current user is not a VIP.
        return MyApplication.mSdk.isAdOpen() && !State.getInstance().isCurrentVIPUser();
    }

    public static boolean isRewardAdOpen() {
        boolean isRewardOpen = false;
        try {
            // Any Throwable from the SDK checks is swallowed and reported as false.
            isRewardOpen = MyApplication.mSdk.isAdOpen() && MyApplication.mSdk.isRewardAdOpen();
        } catch (Throwable e) {
        }
        return isRewardOpen;
    }

    /**
     * A null value is stored as JSONObject.NULL so the key is present with a JSON null; org.json's
     * put with a plain null would remove the key instead. A JSONException, such as one for a
     * non-finite number, is logged and the key is left unset.
     */
    public static void safePut(JSONObject json, String key, Object value) {
        try {
            if (value == null) {
                json.put(key, JSONObject.NULL);
            } else {
                json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isSongLock(SongData song) {
        // A song counts as locked only when it is flagged lock, State still records its objectId
        // as locked and the user is not a VIP; State.unLock or VIP status therefore clears it.
        return song.getLock() && State.getInstance().isLocked(song.getObjectId()) && !State.getInstance().isCurrentVIPUser();
    }

    /** 本地曲目按序号加锁，规则同上 */
    public static boolean isSongLock(int index) {
        // Local songs are keyed by the object id "localSong" + index; index 3 gives "localSong3",
        // the id that State's lock records must use.
        return isSongLock(new SongData().setObjectId("localSong" + index));
    }

    /**
     * A positive numeric level wins over the difficulty string. Levels 1 to 4 pick their own
     * background, and any other positive level keeps the hard background but still uses levelText.
     * With no level, "Easy" and "Normal" map to their labels, and anything else, null included,
     * shows "困难" on the hard background.
     */
    public static void applyDiffTag(TextView tv, SongData mSong) {
        String description;
        int bgRes = R.drawable.round_coner_hard;  // 默认

        int level = mSong.getLevel();
        if (level > 0) {
            description = mSong.levelText();
            switch (level) {
                case 1:
                    bgRes = R.drawable.round_coner_easy;
                    break;
                case 2:
                    bgRes = R.drawable.round_coner_level2;
                    break;
                case 3:
                    bgRes = R.drawable.round_coner_normal;
                    break;
                case 4:
                    bgRes = R.drawable.round_coner_level4;
                    break;
            }
        } else {
            String strDiff = mSong.getDifficulty();
            if ("Easy".equals(strDiff)) {
                description = "简单";
                bgRes = R.drawable.round_coner_easy;
            } else if ("Normal".equals(strDiff)) {
                description = "中等";
                bgRes = R.drawable.round_coner_normal;
            } else {
                description = "困难";
            }
        }
        tv.setText(description);
        // Padding is saved before the background is set because a background drawable can replace
        // the view's padding with its own; it is restored afterwards.
        int left = tv.getPaddingLeft();
        int top = tv.getPaddingTop();
        int right = tv.getPaddingRight();
        int bottom = tv.getPaddingBottom();
        tv.setBackgroundResource(bgRes);
        tv.setPadding(left, top, right, bottom);
    }

    /**
     * Confirm dialog for a reward video. The dialog is dismissed as soon as the video request
     * starts, and callBack is handed on unchanged to showRewardVideo.
     */
    public static void showVideoDialog(Activity context, VideoCallBack callBack) {
        MyDialog tipsDialog = new MyDialog(context);
        tipsDialog.setTitleText("解锁")
                .setContentText("观看一个精彩短视频解锁该曲目？")
                .setCancelText("取消")
                .setDetermineText("解锁")
                .setBackOnClickListener(tipsDialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    MyApplication.get().showRewardVideo(context, "YOUR_REWARD_AD_ID", callBack);
                    tipsDialog.dismiss();
                }).show();
    }

    public static void showVipDialog(Activity context) {
        MyDialog tipsDialog = new MyDialog(context);
        tipsDialog.setTitleText("解锁")
                .setContentText("成为VIP解锁所有曲目？")
                .setCancelText("取消")
                .setDetermineText("去开通")
                .setBackOnClickListener(tipsDialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    context.startActivity(new Intent(context, VIPActivity.class));
                    tipsDialog.dismiss();
                }).show();
    }

    /**
     * Issues one Tools.getUrlFile request per song in list order, passing its file URL, file name
     * and the song itself.
     */
    public static void getAllFile(Activity activity, ArrayList<SongData> songList) {
        for (int i = 0; i < songList.size(); i++) {
            SongData songData = songList.get(i);
            Tools.getUrlFile(activity, songData.getSongFile(), songData.getSongFileName(), songData);
        }
    }

    public static void showPermissionResultDialog(Context context, String permission) {
        MyDialog dialog = new MyDialog(context);
        dialog.setTitleText("权限申请");
        dialog.setContentText(permission + "，请到“设置”>“应用”>“权限”中配置权限。");
        dialog.setBackOnClickListener(dialog::dismiss);
        // Confirming dismisses the dialog first and then opens the system permission settings for
        // the app.
        dialog.setDetermineOnClickListener(() -> {
            dialog.dismiss();
            Util.showPermissionSetting(context);
        });
        dialog.show();
    }

    /**
     * A locked song opens UnlockSongDialog. Its video path unlocks the song in State, hides the
     * lock badge and logs an "unlock" event; its VIP path opens VIPActivity. An unlocked song
     * hides a stale badge and goes straight to mode selection with songName null, because the song
     * itself supplies the name.
     */
    public static void onSongClick(Activity activity, SongData song, View tvLock) {
        if (isSongLock(song)) {
            // Same condition as isRewardAdOpen, but without the catch, so an SDK exception here
            // propagates.
            boolean isAD = MyApplication.mSdk.isRewardAdOpen() && MyApplication.mSdk.isAdOpen();
            new UnlockSongDialog(
                    activity,
                    song.getSongName(),
                    song.getCoverFile(),
                    song.getAuthor(),
                    isAD,
                    () -> MyApplication.get().showRewardVideo(activity, "YOUR_REWARD_AD_ID", () -> {
                        MyApplication.mSdk.onEvent(activity, "unlock", song.getSongName());
                        State.getInstance().unLock(song.getObjectId());
                        tvLock.setVisibility(View.GONE);
                        Util.showGreenToast("钢琴曲解锁成功");
                    }),
                    () -> activity.startActivity(new Intent(activity, VIPActivity.class))
            );
        } else {
            if (tvLock.getVisibility() == View.VISIBLE) {
                tvLock.setVisibility(View.GONE);
            }
            showModeSelect(activity, song, null);
        }
    }

    public static void playRotationAni(ImageView view, int duration) {
        // Rotates about the view's own centre (0.5, 0.5 relative to self). Linear interpolation
        // with infinite restart repeats gives a constant spin of one turn per duration in
        // milliseconds.
        Animation mRotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnim.setDuration(duration);
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setRepeatMode(Animation.RESTART);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        view.startAnimation(mRotateAnim);
    }

    public static void stopAnim(ImageView imageView) {
        // Only acts when an animation is attached; setRotation(0) returns the view to upright
        // after the animation is cleared.
        if (imageView.getAnimation() != null){
            imageView.clearAnimation();
            imageView.setRotation(0);
        }
    }

    /**
     * Counts under 10000, negatives included, print as plain integers. Larger counts become tens
     * of thousands: BigDecimal.valueOf(count, 4) divides by 10^4, then half-up rounding keeps one
     * decimal. So 12345 gives 1.2345, then 1.2, shown as "1.2万"; 10000 gives "1.0万" because double
     * formatting keeps the ".0".
     */
    public static String getCountString(int count) {
        if (count < 10000) {
            return "" + count;
        } else {
            BigDecimal bigDecimal = BigDecimal.valueOf(count, 4);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.doubleValue() + "万";
        }
    }

    /**
     * One adapter shared by every nine-grid view. It loads each thumbnail URL with Glide and shows
     * the default cover while loading and on error; its own click hook is empty because
     * initNglImageView installs a separate listener.
     */
    static NineGridImageViewAdapter<CircleImageInfo> mAdapter = new NineGridImageViewAdapter<CircleImageInfo>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, CircleImageInfo t) {
            Glide.with(context).load(t.getThumbUrl())
                    .placeholder(R.drawable.default_cover)
                    .error(R.drawable.default_cover).into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index, List<CircleImageInfo> list) {
        }
    };

    public static void initNglImageView(NineGridImageView<CircleImageInfo> mNglContent, List<CircleImageInfo> mPhotoList) {
        // Adapter and listener are set before setImagesData, so the images are shown through this
        // adapter.
        mNglContent.setAdapter(mAdapter);
        mNglContent.setItemImageClickListener(new ItemImageClickListener<CircleImageInfo>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int i, List<CircleImageInfo> list) {
                // Bounds are recorded before the preview starts, so each CircleImageInfo carries
                // its thumbnail's on-screen rectangle when the list is handed to the preview.
                MyUtil.computeBoundsBackward(mNglContent, list);
                // The click context is cast to Activity, so the grid must live in an
                // Activity-backed context.
                GPreviewBuilder.from((Activity) context)
                        .to(PhotoPreviewActivity.class)
                        .setData(list)
                        .setCurrentIndex(i)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setUserFragment(MomentPhotoFragment.class)
                        .setSingleFling(true)
                        .setDrag(true, 0.5f)
                        .start();
            }
        });
        mNglContent.setImagesData(mPhotoList);
    }

    /**
     * The go-up button jumps to position 0. Its visibility is updated only when the scroll state
     * changes, not on every scrolled pixel: canScrollVertically(-1) false means the list is at the
     * top and the button is hidden. Until the first scroll it keeps the visibility set in the
     * layout.
     */
    public static void setGoUp(View view, SwipeRecyclerView recyclerView) {
        View viewById = view.findViewById(R.id.button_go_up);
        viewById.setOnClickListener(view1 -> recyclerView.scrollToPosition(0));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                boolean isTop = !recyclerView.canScrollVertically(-1);
                viewById.setVisibility(isTop ? View.GONE : View.VISIBLE);
            }
        });
    }

    private static void computeBoundsBackward(NineGridImageView<CircleImageInfo> mNglContent, List<CircleImageInfo> originImageList) {
        // Child i is paired with list entry i, so the list must have at least as many entries as
        // the grid has children or get(i) throws. A null child leaves an empty Rect.
        for (int i = 0; i < mNglContent.getChildCount(); i++) {
            View itemView = mNglContent.getChildAt(i);
            Rect bounds = new Rect();
            if (itemView != null) {
                ImageView thumbView = (ImageView) itemView;
                thumbView.getGlobalVisibleRect(bounds);
            }
            originImageList.get(i).setBounds(bounds);
            originImageList.get(i).setUrl(originImageList.get(i).getUrl());
        }
    }

    /**
     * 初始化点赞按钮
     */
    public static void initLikeBtn(Activity activity, CircleData item, TextView tvLikesNum, ImageView ivLikeBtn, LoadingDialog mDialog, boolean isNeedClick) {
        // Shows the stored count and tint; with isNeedClick false the button stays display-only
        // and no listener is attached.
        tvLikesNum.setText(item.getLikesNumString());
        applyLikeStyle(activity, ivLikeBtn, item.isLiked());
        if (!isNeedClick) return;

        ivLikeBtn.setOnClickListener(view -> {
            // Order of gates: login, then the daily like cap, then the rate check in PublishLimit;
            // any failing gate ends the click without changing the UI.
            if (MyUtil.showLoginDialog(activity, "点赞")) {
                final PublishLimit plMgr = PublishLimit.getInstance();
                int current = plMgr.getCurrentCount(PublishLimit.STR_LIKE);
                int max = plMgr.getMaxCount(PublishLimit.STR_LIKE);
                if (current >= max) {
                    Util.showRedToast("今日点赞已达上限");
                    return;
                } else if (!plMgr.checkEnable(PublishLimit.STR_LIKE)) {
                    Util.showRedToast("您操作太快了,请休息一下");
                    return;
                }
                boolean newLiked = !item.isLiked();
                boolean oldLiked = item.isLiked();
                int oldLikesNum = item.getLikesNum();
                // Optimistic update before the server answers, with the count clamped at zero. For
                // example, unliked with 5 likes becomes liked with 6, and unliking at 0 gives
                // max(0, -1) = 0.
                item.setLiked(newLiked, Math.max(0, oldLikesNum + (newLiked ? 1 : -1)));
                applyLikeStyle(activity, ivLikeBtn, newLiked);
                tvLikesNum.setText(item.getLikesNumString());
                // Disabled so a second tap cannot send an overlapping request; every outcome below
                // re-enables it.
                ivLikeBtn.setClickable(false);
                try {
                    JSONObject params = new JSONObject();
                    params.put("className", "Circles");
                    params.put("objectId", item.getObjectId());
                    params.put("isLike", newLiked);
                    ParseCloud.requestFuc("toggleLike", params.toString(), obj -> {
                        JSONObject response = (JSONObject) obj;
                        // The daily like count grows only after the server accepts the change.
                        plMgr.increaseCount(PublishLimit.STR_LIKE);
                        boolean finalIsLiked = response.optBoolean("isLiked", newLiked);
                        // Server values win. A missing field falls back to the optimistic state,
                        // since item already holds it; a reply of likesNum 7 replaces an
                        // optimistic 6.
                        int finalLikesNum = response.optInt("likesNum", item.getLikesNum());
                        item.setLiked(finalIsLiked, finalLikesNum);
                        applyLikeStyle(activity, ivLikeBtn, finalIsLiked);
                        tvLikesNum.setText(item.getLikesNumString());
                        if (newLiked) {
                            // Liking triggers State's praise handling, while unliking only shows a
                            // toast.
                            State.getInstance().onUserPraise(activity, item.getObjectId());
                        } else {
                            Util.showGreenToast("取消成功");
                        }
                        ivLikeBtn.setClickable(true);
                    }, error -> {
                        // On a cloud error, and in the JSONException branch below, the like state
                        // and count captured before the click are restored.
                        MyLog.log("点赞云函数失败：" + error);
                        Util.showRedToast(newLiked ? "点赞失败" : "取消失败");
                        item.setLiked(oldLiked, oldLikesNum);
                        applyLikeStyle(activity, ivLikeBtn, oldLiked);
                        tvLikesNum.setText(item.getLikesNumString());
                        ivLikeBtn.setClickable(true);
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    item.setLiked(oldLiked, oldLikesNum);
                    applyLikeStyle(activity, ivLikeBtn, oldLiked);
                    tvLikesNum.setText(item.getLikesNumString());
                    ivLikeBtn.setClickable(true);
                }
            }
        });
    }

    public static void applyLikeStyle(Activity activity, ImageView ivLikeBtn, boolean isLiked) {
        if (isLiked) {
            // A liked button is tinted with main_color, while an unliked one has its tint removed
            // so the icon's own colours show.
            ivLikeBtn.setColorFilter(activity.getResources().getColor(R.color.main_color));
        } else {
            ivLikeBtn.clearColorFilter();
        }
    }

    /**
     * Unlike initLikeBtn, nothing changes until the server answers. On success the count text is
     * parsed as an integer and moved by one, so the TextView must hold a plain integer such as
     * "12"; text like "1.2万" makes parseInt throw. The new like state is saved in State under the
     * objectId.
     */
    public void toggleLike(Activity activity, String className, String objectId, boolean isLike, ImageView ivLikeBtn, TextView tvLikesNum) {
        ivLikeBtn.setClickable(false);
        JSONObject params = new JSONObject();
        MyUtil.safePut(params, "className", className);
        MyUtil.safePut(params, "objectId", objectId);
        MyUtil.safePut(params, "isLike", isLike);
        ParseCloud.requestFuc("toggleLike", params.toString(), obj -> {
            ivLikeBtn.setClickable(true);
            if (isLike) {
                ivLikeBtn.setColorFilter(activity.getResources().getColor(R.color.main_color));
            } else {
                ivLikeBtn.clearColorFilter();
            }
            tvLikesNum.setText(Integer.parseInt(tvLikesNum.getText().toString()) + (isLike ? 1 : -1) + "");
            State.getInstance().saveKey(objectId, isLike);
            if (isLike) {
                State.getInstance().onUserPraise(activity, objectId);
            } else {
                Util.showGreenToast("取消成功");
            }
        }, err -> {
            ivLikeBtn.setClickable(true);
            Util.showRedToast(isLike ? "点赞失败" : "取消失败");
            MyLog.log("Cloud Error: " + err);
        });
    }

    /**
     * Each sensitive word is used as a regular expression, and every match becomes a single "*"
     * whatever its length. For example, the word "abc" turns "xabcx" into "x*x". Words are applied
     * in array order, so an earlier replacement can change what later words match. Null input
     * returns null.
     */
    public static String getDeText(String str) {
        if (str == null) return null;
        for (int i = 0; i < AppConstant.SENSITIVE_WORDS.length; i++) {
            str = str.replaceAll(AppConstant.SENSITIVE_WORDS[i], "*");
        }
        return str;
    }

    public static void setBgTint(Context context, TextView view, int colorId) {
        // colorId is a colour resource id, not a colour value. SRC mode draws the colour in place
        // of the background's own colours rather than blending with them.
        view.getBackground().setColorFilter(context.getResources().getColor(colorId), PorterDuff.Mode.SRC);
    }

    public static void showMomentComplaint(Context context, CircleData circle) {
        // Keeps the block option and passes no block callback.
        showMomentComplaint(context, circle, false, null);
    }

    public static void showMomentComplaint(Context context, CircleData circle,
                                            boolean hideBlockAction, Runnable onBlockedCallback) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = View.inflate(context, R.layout.report_dialog, null);
        // The author is rebuilt from the circle's raw user object. With no nickname the layout's
        // default title is kept.
        UserData user = new UserData(circle.getUser());
        String nickName = user.getNickName();
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        if (!TextUtils.isEmpty(nickName)) {
            tvDialogTitle.setText("对「" + nickName + "」的动态进行操作");
        }
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.ll_report).setOnClickListener(v -> {
            // The report flow gets the circle's objectId under the extra "circleId".
            Intent intent = new Intent(context, ComplaintActivity.class);
            intent.putExtra("circleId", circle.getObjectId());
            context.startActivity(intent);
            dialog.dismiss();
        });
        // 「不看 TA」按钮：动态有作者 id 且未要求隐藏时显示
        String authorId = circle.getUserObjectId();
        View llBlock = view.findViewById(R.id.ll_block);
        // The block entry is hidden when the caller asks for it or the circle has no author id,
        // because the block call needs that id.
        if (hideBlockAction || TextUtils.isEmpty(authorId)) {
            llBlock.setVisibility(View.GONE);
        } else {
            llBlock.setOnClickListener(v -> {
                dialog.dismiss();
                showBlockConfirm(context, authorId, nickName, onBlockedCallback);
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Makes the Material bottom-sheet container transparent so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /** 二次确认对话框，确认后调用 BlockManager 屏蔽，并执行回调 */
    public static void showBlockConfirm(Context context, String userObjectId, String nickName,
                                         Runnable onBlockedCallback) {
        // An empty nickname falls back to "该用户", and the same display name goes both into the
        // title and to BlockManager.block. The callback runs after blocking and the toast, and may
        // be null.
        String displayName = TextUtils.isEmpty(nickName) ? "该用户" : nickName;
        MyDialog dialog = new MyDialog(context);
        dialog.setTitleText("不看「" + displayName + "」");
        dialog.setContentText("之后 TA 的动态和评论都不再出现。\n\n"
                + "对方不会收到任何通知，你可以随时在「我的 → 不看的人」里恢复。");
        dialog.setCancelText("取消");
        dialog.setBackOnClickListener(dialog::dismiss);
        dialog.setDetermineText("不再看 TA");
        dialog.setDetermineOnClickListener(() -> {
            dialog.dismiss();
            BlockManager.getInstance().block(userObjectId, displayName);
            Util.showYellowToast("已设置，可在「我的 → 不看的人」恢复");
            if (onBlockedCallback != null) onBlockedCallback.run();
        });
        dialog.show();
    }

    /**
     * 初始化用户等级信息：等级背景 / 等级文字 / 作者身份背景 / 荣誉标签
     * 本方法仅设置图像 + 文字
     */
    public static void initUserLevelInfo(UserData user, ImageView iv_level_bg, TextView tv_level_name,
                                          ImageView iv_identity_bg, TextView tv_honor_tag) {
        // user must be non-null. String.format("%s", …) turns a null level string into the text
        // "null". The identity background is chosen from the author experience through
        // AppConstant.getAuthorBg.
        iv_level_bg.setImageResource(user.getLevelBg());
        tv_level_name.setText(String.format("%s", user.getLevelString()));
        iv_identity_bg.setImageResource(AppConstant.getAuthorBg(user.getAuthorExp()));
        tv_honor_tag.setText(user.getHonor());
    }

    public static void showCircleType(Activity activity) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View view = View.inflate(activity, R.layout.release_type, null);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.card_pic).setOnClickListener(v -> {
            Intent intent = new Intent(activity, ReleaseCircleActivity.class);
            intent.putExtra("type", "pic");
            // Both cards start ReleaseCircleActivity with request code 110, so the calling
            // activity must handle 110 in onActivityResult; only the "type" extra, "pic" or
            // "record", tells them apart.
            activity.startActivityForResult(intent, 110);
            dialog.dismiss();
        });

        view.findViewById(R.id.card_record).setOnClickListener(v -> {
            Intent intent = new Intent(activity, ReleaseCircleActivity.class);
            intent.putExtra("type", "record");
            activity.startActivityForResult(intent, 110);
            dialog.dismiss();
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /** 按 SongData 打开模式选择弹窗。 */
    public static void showModeSelect(Activity activity, SongData song, String songName) {
        // Delegates with empty objId, fileUrl and fallbacks and with the lock flag false.
        showModeSelect(activity, song, songName, "", "", "", "", false);
    }

    /** 按 objId + fileUrl 打开模式选择。 */
    public static void showModeSelect(Activity activity, SongData song, String songName,
                                       String objId, String fileUrl) {
        showModeSelect(activity, song, songName, objId, fileUrl, "", "", false);
    }

    /** 全量打开模式选择，兜底 param 在 song==null 时生效。 */
    public static void showModeSelect(Activity activity, SongData song, String songName,
                                       String objId, String fileUrl, String fallbackCover,
                                       String fallbackAuthor, boolean lock) {
        // When song is non-null the displayed name, cover and author come from it and the loose
        // arguments are ignored for display. The intent's "songName" extra is still the raw
        // songName argument, which may be null.
        String name   = (song != null) ? song.getSongName()    : songName;
        String cover  = (song != null) ? song.getCoverFile()   : fallbackCover;
        String author = (song != null) ? song.getAuthor()       : fallbackAuthor;

        // A single intent is shared by all three mode callbacks; each overwrites "playMode" before
        // starting it, so only the chosen mode reaches PianoPlayActivity.
        Intent playIntent = new Intent(activity, PianoPlayActivity.class);
        playIntent.putExtra("songData",  song);
        playIntent.putExtra("songName",  songName);
        playIntent.putExtra("objId",     objId);
        playIntent.putExtra("fileUrl",   fileUrl);
        playIntent.putExtra("songCover", cover);

        new PlayModeDialog(
                activity, cover, name, author, lock,
                () -> { playIntent.putExtra("playMode", PianoPlayActivity.LISTEN_MODE);   activity.startActivity(playIntent); },
                () -> { playIntent.putExtra("playMode", PianoPlayActivity.PRACTICE_MODE); activity.startActivity(playIntent); },
                () -> { playIntent.putExtra("playMode", PianoPlayActivity.EXAM_MODE);     activity.startActivity(playIntent); });
    }

    public static void showRewardMsg(Activity activity, String msg, int coin, int exp) {
        // Uses a null dialog title.
        showRewardMsg(activity, msg, null, coin, exp);
    }

    public static void showRewardMsg(Activity activity, String msg,String description, int coin, int exp){

        // The RewardDialog is only built here with the title and coin and experience values; the
        // green toast with msg is shown whatever happens to the dialog.
        new RewardDialog(activity)
                .setTitleText(description)
                .setValue(coin,exp);

        Util.showGreenToast(msg);
    }

    public static boolean copy(String target) {
        try {
            // Any exception, including a null or failed clipboard service lookup, makes the copy
            // report false. The clip is labelled "Label".
            ClipboardManager cmb = (ClipboardManager) MyApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Label", target);
            cmb.setPrimaryClip(data);
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * 下载网络图片并保存到相册
     */
    public static void saveImageUrl(Activity context,String mCoverUrl) {
        // Does nothing for a null activity or an empty URL.
        if (context == null || TextUtils.isEmpty(mCoverUrl)) {
            return;
        }
        // Glide is bound to the application context so the load does not depend on the activity's
        // lifecycle. submit().get() blocks, which is why it runs on a new thread rather than the
        // main one.
        final Context applicationContext = context.getApplicationContext();
        Util.showYellowToast("正在保存图片...");
        new Thread(() -> {
            try {
                Bitmap resource = Glide.with(applicationContext)
                        .asBitmap()
                        .load(mCoverUrl)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get();
                // UI work is skipped when the activity is finishing; saveImageToGallery shows a
                // dialog and must run on the UI thread.
                if (!context.isFinishing()) {
                    context.runOnUiThread(() -> {
                        saveImageToGallery(context, resource);
                    });
                }
            } catch (Exception e) {
                if (!context.isFinishing()) {
                    context.runOnUiThread(() -> Util.showRedToast("图片保存失败!"));
                }
            }
        }).start();
    }

    /**
     * Must be called on the UI thread because it shows a LoadingDialog. The image is written as
     * JPEG at quality 100 into the app's external Pictures directory, named by the current time in
     * milliseconds, then copied into MediaStore and announced with a media scan broadcast. Every
     * path that ends normally or in a caught exception dismisses the dialog.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        dialog.setText("图片正在保存中，请稍等...");
        // 首先保存图片
        String storePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/"; //环境文件目录
        String fileName = System.currentTimeMillis() + ".jpg";
        File appDir = new File(storePath + fileName);
        // Only a save started in the same millisecond could reuse the name; any file already there
        // is deleted first.
        if (appDir.exists()) {
            appDir.delete();
        }
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(appDir);
            // When compress returns false there is no gallery insert or broadcast, and the failure
            // toast follows.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (isSuccess) {
                fos.flush();
                // Closed here before MediaStore reads the file; finally closes it again to cover
                // exceptions thrown before this point.
                fos.close();
                //把文件插入到系统图库
                try {
                    // A failure to insert is only logged. The toast below depends on compress
                    // alone.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), appDir.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + storePath));
                context.sendBroadcast(intent);
            }
            dialog.dismiss();
            if (isSuccess) {
                Util.showGreenToast("图片保存成功，可前往相册查看");
            } else {
                Util.showRedToast("图片保存失败!");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            dialog.dismiss();
            Util.showRedToast("图片保存失败!");
        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
            Util.showRedToast("图片保存失败!");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 等级校验：当前用户经验不足 200 时弹确认框，引导用户去福利中心升级。
     * @param context 上下文
     * @param feature 受阻功能名，用于提示文案
     * @return true 表示等级够，可继续；false 已弹引导框，调用方应 return
     */
    public static boolean showLevelDialog(Context context, String feature) {
        // A null user counts as too low. A user with 150 experience gets the dialog and false,
        // while 200 or more returns true.
        if (State.getInstance().currUserData != null &&
                State.getInstance().currUserData.getUserExp() >= 200) {
            return true;
        }
        MyDialog dialog = new MyDialog(context);
        dialog.setTitleText("您当前等级太低")
                .setContentText(feature + "需要用户等级达到3级以上!")
                .setDetermineText("去升级")
                .setBackOnClickListener(dialog::dismiss)
                .setDetermineOnClickListener(() -> {
                    // Confirming logs a "click_fuli" event tagged "low_level" before opening
                    // WelfareActivity. The dialog sets no cancel text, and its back action just
                    // dismisses it.
                    MyApplication.mSdk.onEvent(context, "click_fuli", "low_level");
                    context.startActivity(new Intent(context, WelfareActivity.class));
                    dialog.dismiss();
                })
                .show();
        return false;
    }
}
