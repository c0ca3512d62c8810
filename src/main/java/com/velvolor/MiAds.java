/*
 * Wraps the Mimo SDK for splash, banner, interstitial, rewarded and template ads, with the same
 * method names as HwAds. The constructor starts SDK initialisation with a controller that answers
 * the SDK's permission questions. Its init callbacks do nothing. Each method creates a new ad
 * object, loads it, and shows it from inside the load-success listener. The class has no fields,
 * so nothing is shared between calls. Outcomes reach callers through FuncCallBack and
 * VideoCallBack, the optional loading dialog and a toast, and log lines are prefixed "miads_".
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoCustomController;
import com.miui.zeus.mimo.sdk.MimoLocation;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.perfectgames.mysdk.FuncCallBack;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;

public class MiAds {
    /**
     * The controller allows location and Wi-Fi state use, supplies no MimoLocation (null), and
     * returns false from alist. The success and fail callbacks are empty, so the init result is
     * never passed on to callers.
     */
    public MiAds(Context context){
        MimoSdk.init(context, new MimoCustomController() {
            @Override
            public boolean alist() {
                return false;
            }
            @Override
            public boolean isCanUseLocation() {
                return true;
            }
            @Override
            public MimoLocation getMimoLocation() {
                return null;
            }
            @Override
            public boolean isCanUseWifiState() {
                return true;
            }
        }, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                // 初始化成功
            }
            @Override
            public void fail(int code, String message) {
                // 初始化失败
            }
        });
    }

    /**
     * The banner is drawn into the container only after a successful load. Load failure is only
     * logged. Every interaction callback is empty, so render failure and dismissal trigger nothing
     * in this class.
     */
    public void loadBanner(Activity activity, String adID, RelativeLayout container){
        BannerAd bannerAd = new BannerAd();
        bannerAd.loadAd(new ADParams.Builder().setUpId(adID).build() , new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                // Banner请求成功
                log("banner onAdLoadSuccess");
                bannerAd.showAd(activity, container, new BannerAd.BannerInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Banner展现
                    }

                    @Override
                    public void onAdClick() {
                        // Banner点击
                    }

                    @Override
                    public void onAdDismiss() {
                        // Banner关闭
                    }

                    @Override
                    public void onRenderSuccess() {
                        // Banner渲染成功
                    }

                    @Override
                    public void onRenderFail(int code, String message) {
                        // Banner渲染失败
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errCode, String message) {
                // Banner请求异常
                log("banner loadFailed:"+message+" code:"+errCode);
            }
        });
    }

    /**
     * Everything runs on the UI thread. back, which may be null, runs on load failure, render
     * failure or close, so the caller can resume after the interstitial whichever way it ends. If
     * showing succeeds, back runs only once the ad is closed.
     */
    public void showInterAd(Activity activity, String unitID, final FuncCallBack back){
        activity.runOnUiThread(() -> {
            InterstitialAd interstitialAd = new InterstitialAd();
            interstitialAd.loadAd(new ADParams.Builder().setUpId(unitID).build(), new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    // 广告请求成功
                    log("interAd onAdLoaded");
                    interstitialAd.showAd(activity, new InterstitialAd.InterstitialAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // 广告展现
                        }

                        @Override
                        public void onAdClick() {
                            // 广告点击
                        }

                        @Override
                        public void onAdClosed() {
                            // 广告关闭
                            if(back != null){
                                back.onCallBack();
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String message) {
                            // 广告渲染失败
                            if(back != null){
                                back.onCallBack();
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            // 广告视频播放开始
                        }

                        @Override
                        public void onVideoPause() {
                            // 广告视频播放暂停
                        }

                        @Override
                        public void onVideoResume() {
                            // 广告视频播放继续
                        }

                        @Override
                        public void onVideoEnd() {
                            // 广告视频播放结束
                        }
                    });
                }

                @Override
                public void onAdLoadFailed(int errCode, String message) {
                    // 广告请求失败
                    log("interAd onAdFailed:" + message+" errorCode:"+errCode);
                    if(back != null){
                        back.onCallBack();
                    }
                }

                @Override
                public void onAdRequestSuccess() {
                    // 广告数据请求成功
                }
            });
        });
    }

    /**
     * dialog may be null. When present, it is dismissed on load success and on load failure.
     * Unlike HwAds, showAd is called directly from the load listener with no hop to the UI thread.
     * callBack.onVideoFinished runs only from onReward, and dismissal or show errors notify
     * nobody.
     */
    public void showRewardAd(Activity activity, String unitID, final VideoCallBack callBack,
                             final LoadingDialog dialog){
        RewardVideoAd rewardAd = new RewardVideoAd();
        rewardAd.loadAd(new ADParams.Builder().setUpId(unitID).build(), new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadSuccess() {
                // 激励视频请求广告成功
                log("RewardVideo loaded");
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                rewardAd.showAd(activity, new RewardVideoAd.RewardVideoInteractionListener() {
                    @Override
                    public void onAdFailed(String errMsg) {
                        // 广告展现异常
                    }

                    @Override
                    public void onAdPresent() {
                        // 广告展现
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击
                    }

                    @Override
                    public void onReward() {
                        // 广告奖励，播放完激励视频
                        if(callBack != null){
                            callBack.onVideoFinished();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // 广告关闭
                    }

                    @Override
                    public void onVideoComplete() {
                        // 广告视频播放完成
                    }

                    @Override
                    public void onPicAdEnd() {
                        // 广告图片播放结束
                    }

                    @Override
                    public void onVideoPause() {
                        // 广告视频播放暂停
                    }

                    @Override
                    public void onVideoStart() {
                        // 广告视频播放开始
                    }

                    @Override
                    public void onVideoSkip() {
                        // 广告视频点击跳过按钮
                    }
                });
            }

            @Override
            public void onAdRequestSuccess() {
                // 广告数据请求成功
            }

            @Override
            public void onAdLoadFailed(int errCode, String message) {
                // 激励视频广告请求失败
                log("RewardVideo failed:"+message+" errorCode:"+errCode);
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // A red toast reports the load failure to the user. The caller receives no
                // callback.
                Util.showRedToast("视频加载失败，请稍后再试");

            }
        });
    }
    /**
     * callBack is the caller's signal to continue. It runs on load failure, render failure and
     * dismissal, and it may be null. A successful show produces no call until the splash is
     * dismissed.
     */
    public void loadSplashAd(String unitId, ViewGroup container, final FuncCallBack callBack){
        SplashAd splashAd = new SplashAd();
        splashAd.loadAd(new ADParams.Builder().setUpId(unitId).build(), new SplashAd.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // 开屏广告加载成功回调
                splashAd.showAd(container, new SplashAd.SplashAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 开屏广告展现
                    }

                    @Override
                    public void onAdClick() {
                        // 开屏广告点击
                    }

                    @Override
                    public void onAdDismissed() {
                        // 开屏广告关闭
                        if(callBack != null){
                            callBack.onCallBack();
                        }
                    }

                    @Override
                    public void onAdRenderFailed(int code, String message) {
                        // 开屏广告展现异常
                        container.setVisibility(View.GONE);
                        if(callBack != null){
                            callBack.onCallBack();
                        }
                    }
                });
            }

            @Override
            public void onAdRequestSuccess() {
                // 开屏广告请求成功
            }

            @Override
            public void onAdLoadFailed(int errCode, String message) {
                // 开屏广告请求失败
                if(callBack != null){
                    callBack.onCallBack();
                }

            }
        });
    }

    /**
     * Requests a template ad as wide as the screen in dp with a height of 0, and lets TemplateAd
     * render into adContainer. All listeners are empty, so a failure leaves the container as it
     * was.
     */
    public void loadNativeAd(Activity activity, String unitId, RelativeLayout adContainer){
        TemplateAd tempAd = new TemplateAd();
        ADParams adParams = new ADParams.Builder()
                .setUpId(unitId)
                .setAdSize(Util.getScreenWidthDp(activity), 0)
                .build();
        tempAd.loadAd(adParams, new TemplateAd.TemplateAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // 请求成功后展示模板广告
                tempAd.showAd(adContainer, new TemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // 广告展现
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击
                    }

                    @Override
                    public void onAdDismissed() {
                        // 广告关闭
                    }

                    @Override
                    public void onAdRenderFailed(int errCode, String message) {  // 错误码及错误信息
                        // 广告渲染失败回调
                    }
                });
            }

            @Override
            public void onAdLoadFailed(int errCode, String message) { // 错误码及错误信息
                // 广告请求异常
            }
        });
    }
    /**
     * Adds the "miads_" prefix. For example, log("banner onAdLoadSuccess") writes "miads_banner
     * onAdLoadSuccess" through Util.LOGI.
     */
    final void log(String s){
        Util.LOGI("miads_"+s);
    }
}
