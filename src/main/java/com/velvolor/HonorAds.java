/*
 * Wraps the Honor ad SDK for splash, banner, rewarded, interstitial and picture-text ads. The
 * constructor registers the lifecycle hook and initialises the SDK with the app id and key from
 * Config, so it has to run before any load method. Each load method builds an AdSlot for the given
 * code id, attaches listeners and starts an asynchronous load. A successful load puts the ad view
 * into the caller's container or shows the ad on the caller's activity. Most failures are only
 * logged, but splash failures also advance the app and reward failures dismiss the dialog and show
 * a toast.
 */
package com.velvolor;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.banner.api.BannerAdLoad;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.api.reward.RewardItem;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.bean.DislikeInfo;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;
import com.hihonor.adsdk.interstitial.InterstitialAdLoad;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.hihonor.adsdk.reward.RewardAdLoad;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.FuncCallBack;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;

import java.util.List;

public class HonorAds {
    public HonorAds(Application application){
        // The lifecycle hook is registered on the application before init is called below.
        HnAds.get().initActivityLifecycle(application);
        HnAdConfig config = new HnAdConfig.Builder()
                .setAppId(Config.HONOR_MDEIA_ID)
                .setAppKey(Config.HONOR_APP_SECRET)
                .setSupportMultiProcess(false)
                .setCustomController(new HnCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return super.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanGetAllPackages() {
                        return super.isCanGetAllPackages();
                    }

                })
                .build();
        HnAds.get().init(application, config);
    }

    /**
     * Loads a splash ad into splashContainer with a 5000 ms timeout. removeGoMainMsg is invoked on
     * load failure, impression, impression failure and skip. forceNext follows it on each of these
     * except impression, so after a successful impression nothing moves on until the ad is
     * skipped.
     */
    public void loadSplashAd(Activity act, String codeId, ViewGroup splashContainer, FuncCallBack removeGoMainMsg, FuncCallBack forceNext) {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setSlotId(codeId)
                .setTimeOutMillis(5000L)
                .setLoadType(0);
        /**构造 SplashAdLoad 加载广告对象*/
        SplashAdLoad load = new SplashAdLoad.Builder()
                .setSplashAdLoadListener(new SplashAdLoadListener() {
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        log("onSplashAd Failed: code: " + errorCode + ", errorMsg: " + errorMsg);
                        removeGoMainMsg.onCallBack();
                        forceNext.onCallBack();
                    }

                    @Override
                    public void onLoadSuccess(SplashExpressAd splashExpressAd) {
                        log("splash ad  load success");

                        /*添加广告View至ViewGroup容器内*/
                        View adView = splashExpressAd.getExpressAdView();
                        splashExpressAd.setAdListener(new AdListener() {
                            // 开屏图片点击执行的方法
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                log("splash ad click");
                            }

                            // 开屏广告展示出曝光
                            @Override
                            public void onAdImpression() {
                                // 成功曝光后，移除
                                removeGoMainMsg.onCallBack();
                                log("splash ad Impression");
                            }

                            @Override
                            public void onAdImpressionFailed(int code, String message) {
                                log("splash ad ImpressionFailed#msg:" + message);
                                removeGoMainMsg.onCallBack();
                                forceNext.onCallBack();
                            }

                            @Override
                            public void onMiniAppStarted() {
                                log("splash ad MiniAppStarted");
                            }

                            // 开屏广告点击跳过执行的方法
                            @Override
                            public void onAdSkip(int behavior) {
                                super.onAdSkip(behavior);
                                log("splash ad Skip");
                                removeGoMainMsg.onCallBack();
                                forceNext.onCallBack();
                            }
                        });
                        // Clears any earlier content so the container holds only this splash view.
                        splashContainer.removeAllViews();
                        splashContainer.addView(adView);
                    }
                })
                .setAdSlot(builder.build()).build();
        /*加载广告对象*/
        load.loadAd();
        // This runs right after loadAd starts the asynchronous load, not in a callback, so the
        // orientation is locked at its current value before the ad arrives.
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Requests a banner sized for the current screen and centres it in bannerContainer. In
     * landscape the size is 300 by 50 dp converted to pixels; in portrait it is the full screen
     * width by a sixth of that width. Example: a portrait 1080 by 2340 screen gives 1080 by 180,
     * and landscape at density 2.0 gives 600 by 100.
     */
    public void loadBanner(Activity act, String codeId, RelativeLayout bannerContainer) {
        int reqWidth =0;
        int reqHeight =0;
        Point size = new Point();
        act.getWindowManager().getDefaultDisplay().getSize(size);
        // Landscape means width strictly greater than height, so a square display counts as
        // portrait.
        boolean isScreenLand = size.x > size.y ? true : false;

        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The int cast truncates: at density 2.625, 300 dp becomes 787 px and 50 dp becomes 131
        // px.
        reqWidth = isScreenLand? (int) (300 * dm.density) :size.x;
        reqHeight = isScreenLand? (int) (50 * dm.density) :size.x/6;
        AdSlot slot = new AdSlot.Builder().setSlotId(codeId).setWidth(reqWidth).setHeight(reqHeight).build();
        // The banner keeps its own size and is centred both ways inside the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

        BannerAdLoad loader = new BannerAdLoad.Builder().setBannerAdLoadListener(new BannerAdLoadListener() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                log("onBannerFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
            }

            @Override
            public void onLoadSuccess(BannerExpressAd bannerExpressAd) {
                // The banner gets an interval of 30000 ms as soon as it has loaded, before its
                // listeners are attached.
                bannerExpressAd.setIntervalTime(30000L);
                log("onBannerLoadSuccess, ad load success");
                /*添加广告View至ViewGroup容器内*/
                bannerExpressAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        log("onBannerAdClosed");
                        // Closing or disliking the banner empties the whole container, not just
                        // the ad view.
                        bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        log("onBannerAdClicked");
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        log("onBannerAdImpression");
                    }

                    @Override
                    public void onMiniAppStarted() {
                        super.onMiniAppStarted();
                        log("onBannerMiniAppStarted");
                    }
                });
                bannerExpressAd.setDislikeClickListener(new DislikeItemClickListener() {
                    @Override
                    public void onFeedItemClick(int dislikeType, DislikeInfo dislikeInfo, View view) {
                        bannerContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onShow() {

                    }
                });
                // Clears any banner from an earlier load before adding this one, so a repeated
                // call replaces the banner rather than stacking it.
                bannerContainer.removeAllViews();
                //添加至应用程序的指定布局中
                bannerContainer.addView(bannerExpressAd.getExpressAdView(), layoutParams);
            }
        }).setAdSlot(slot).build();
        loader.loadAd();
    }

    /**
     * Loads a rewarded video (reward amount 1, video pre-cached) and shows it on activity as soon
     * as it loads. The loading dialog, if it is showing, is dismissed on both success and failure.
     * callBack.onVideoFinished runs only from onRewarded; a close, a video error or a load failure
     * does not call it.
     */
    public void showRewardAd(Activity activity, String codeId,VideoCallBack callBack,LoadingDialog dialog) {
        AdSlot slot = new AdSlot.Builder()
                .setSlotId(codeId)
                .setRewardAmount(1)
                .setRewardName("mRewardName")
                .setPreCacheVideo(true)
                .build();

        RewardAdLoad loader = new RewardAdLoad.Builder().setRewardAdLoadListener(new RewardAdLoadListener() {
            @Override
            public void onLoadSuccess(RewardExpressAd rewardVideoAd) {
                log("RewardAd LoadSuccess");
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                // The ad is shown straight from the load callback, so there is no separate show
                // step for the caller.
                rewardVideoAd.show(activity,new RewardExpressAd.RewardAdStatusListener(){
                    @Override
                    public void onVideoError(int errorCode) {
                        log(" onRewardAdFailedToShow" +
                                ",errorCode: " + errorCode);
                    }

                    @Override
                    public void onRewardAdClosed(boolean finish) {
                        log(" onRewardAdClosed");
                            // The finish flag is not checked: the ad is released on every close,
                            // rewarded or not.
                            rewardVideoAd.release();
                    }

                    @Override
                    public void onRewardAdOpened() {
                        log(" onRewardAdOpened");
                    }

                    @Override
                    public void onRewarded(RewardItem reward) {
                        log(" on Rewarded");
                        if (callBack != null)
                            callBack.onVideoFinished();
                    }
                });
            }
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                log("onReward Failed: code: " + errorCode + ", errorMsg: " + errorMsg);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // On a load failure the user sees a red toast and the video callback is not
                // called.
                Util.showRedToast("视频加载失败，请稍后再试");
            }
        }).setAdSlot(slot).build();
        loader.loadAd();
    }

    /**
     * Posts the whole load to the UI thread, so a caller on any thread can use it. Showing the ad
     * and handling its close are left to InterstitialLoadListener and InterstitialAdListener.
     */
    public void showInterAd(Activity activity, String codeId) {
        activity.runOnUiThread(() -> {
            AdSlot slot = new AdSlot.Builder().setSlotId(codeId).build();
            InterstitialAdLoad loader =  new InterstitialAdLoad.Builder()
                    .setInterstitialAdLoadListener(new InterstitialLoadListener(HonorAds.this, activity))
                    .setAdSlot(slot)
                    .build();
            loader.loadAd();
        });
    }

    /**
     * Loads picture-text ads and shows only the first one in nativeAdContainer, at full width with
     * a 10 dp margin on every side.
     */
    public void loadNativeAd(Activity activity, String codeId, RelativeLayout nativeAdContainer) {
        AdSlot slot = new AdSlot.Builder().setSlotId(codeId).build();
        PictureTextAdLoad loader = new PictureTextAdLoad.Builder().setPictureTextAdLoadListener(new PictureTextAdLoadListener() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                log("native Ad onFailed: code: " + errorCode + ", errorMsg: " + errorMsg);
            }

            @Override
            public void onAdLoaded(List<PictureTextExpressAd> list) {
                log("onAdLoaded, nativeAd load success");
                // Only index 0 is used; if the first entry is null, the container stays as it was.
                if (list.get(0) != null) {
                    // Old content is removed only once an ad is in hand, so a failed load keeps
                    // whatever the container already showed.
                    nativeAdContainer.removeAllViews();
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Util.dpToPx(10),Util.dpToPx(10),Util.dpToPx(10),Util.dpToPx(10));

                    // 移除广告，不再渲染广告
                    list.get(0).setDislikeClickListener(new DislikeItemClickListener() {
                        @Override
                        public void onFeedItemClick(int dislikeType, DislikeInfo dislikeInfo, View view) {
                            // A dislike empties the whole container, as in the banner path.
                            nativeAdContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShow() {

                        }
                    });
                    nativeAdContainer.addView(list.get(0).getExpressAdView(), params);
                }
            }
        }).setAdSlot(slot).build();

        loader.loadAd();
    }

    /**
     * Prefixes each message with "hrads_" before passing it to Util.LOGI. It has package access so
     * the interstitial listeners can share the same tag.
     */
    final void log(String info){
        Util.LOGI("hrads_" + info);
    }
}
