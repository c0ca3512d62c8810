/*
 * Wraps the mobilead SDK. The constructor builds a shared layout template and starts SDK
 * initialisation. Each load or show method builds AdParams from an ad id, creates an ad object
 * with an anonymous listener, and calls loadAd. Results arrive only through those listeners, which
 * add the returned views to containers and report outcomes to the caller through FuncCallBack or
 * VideoCallBack. The params template is read by every method that lays out an ad view and is
 * copied per view, while mRewardVideoAd holds the reward ad from the latest showRewardAd call.
 */
package com.velvolor;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.FuncCallBack;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class VivoAds {
    /**
     * This is the layout template set in the constructor: full width, wrapped height, centred in
     * the parent. Each ad view gets its own copy through new RelativeLayout.LayoutParams(params).
     * A view keeps the params object it is added with, so sharing one instance would let a change
     * to one view's layout reach the others.
     */
    RelativeLayout.LayoutParams params = null;
	/**
	 * This is reassigned on every showRewardAd call, so it refers only to the most recent reward
	 * ad.
	 */
	UnifiedVivoRewardVideoAd mRewardVideoAd;

    public VivoAds(Application application) {
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The controller's answers are fixed. Phone state, location and external write are allowed
		// and the app list is not, while getImei and getLocation return null.
		VAdConfig vivoAdConfig = new VAdConfig.Builder()
        .setMediaId(Config.VIVO_MDEIA_ID)
        .setCustomController(new VCustomController() {
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }
            @Override
            public String getImei() {
                return null;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return true;
            }

            @Override
            public VLocation getLocation() {
                return null;
            }
            @Override
            public boolean isCanUseApplist() {
                return false;
            }
        })
        .build();
		// The privacy agreement flag is set on the manager before init is called.
		VivoAdManager.getInstance().setAgreePrivacyStrategy(true);
        // Initialisation reports back through the callback, and both outcomes are only logged.
        // Nothing is stored, so the load methods run whether or not init succeeded.
        VivoAdManager.getInstance().init(application, vivoAdConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Util.LOGI("vivoad sdk init suceess");
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Util.LOGI("vivoad sdk init failed: " + vivoAdError.toString());
            }
        });
    }

    public void loadBanner(Activity activity, String adId, RelativeLayout container){
        AdParams.Builder builder = new AdParams.Builder(adId);
        // The banner refreshes every 30 seconds. The view from onAdReady is added to container
        // with its own copy of params, and the ad object is held only in this local variable.
        builder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd unifiedVivoBannerAd = new UnifiedVivoBannerAd(activity, builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                log("banner fail:" + vivoAdError.getMsg());
            }

            @Override
            public void onAdReady(View view) {
                log("banner ready");
                container.addView(view, new RelativeLayout.LayoutParams(params));
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
                log("banner click");
            }

            @Override
            public void onAdClose() {
                log("banner close");
            }
        });
        unifiedVivoBannerAd.loadAd();
    }

	public void showInterAd(final Activity activity, String adId, final FuncCallBack callBack) {
        // Ad creation and loading are posted to the activity's UI thread, so the method may be
        // called from any thread.
        activity.runOnUiThread(() -> {
            AdParams.Builder builder = new AdParams.Builder(adId);
            UnifiedVivoNativeExpressAd unifiedVivoNativeExpressAd = new UnifiedVivoNativeExpressAd(activity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
                @Override
                public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                    log("onAdReady................");
					// A new full-screen RelativeLayout is laid over the activity content with
					// addContentView, and the ad view sits centred inside it.
					RelativeLayout container = new RelativeLayout(activity);
                    activity.addContentView(
						container,
						new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
						)
					);
					container.addView(vivoNativeExpressView, new RelativeLayout.LayoutParams(params));
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    log("onAdFailed................" + vivoAdError.getMsg());
					// On failure the callback runs at once, so the caller continues whether or not
					// an ad was shown. On success the callback waits for onAdClose.
					if(callBack != null) {
						callBack.onCallBack();
					}
                }

                @Override
                public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {

                }

                @Override
                public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                    log("onAdClick................");
                }

                @Override
                public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                    log("onAdClose................");
                    // The ad view's parent is the overlay created in onAdReady, so removing the
                    // overlay from its own parent takes the ad view with it. onInterShow and the
                    // callback still run when no parent is found.
                    ViewGroup layer = (ViewGroup) vivoNativeExpressView.getParent();
                    if (layer != null && layer.getParent() instanceof ViewGroup) {
                        ((ViewGroup) layer.getParent()).removeView(layer);
                    }
                    SDK.getInstance().onInterShow();
					if(callBack != null) {
						callBack.onCallBack();
					}
                }
            });
            unifiedVivoNativeExpressAd.loadAd();
        });
	}

	public void showRewardAd(final Activity activity, String adId, VideoCallBack callBack, LoadingDialog dialog) {
        AdParams.Builder builder = new AdParams.Builder(adId);
        // This one-slot holder is captured by the listener and pins the ad created by this call.
        // If a later call replaces mRewardVideoAd, this listener still shows its own ad.
        final UnifiedVivoRewardVideoAd[] thisAd = new UnifiedVivoRewardVideoAd[1];
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                log("RewardAd ready");
                // The loading dialog is dismissed on both ready and failure, and only if it is
                // still showing.
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The holder is filled before loadAd, so it already holds this ad when ready
                // fires.
                if (thisAd[0] != null) {
                    thisAd[0].showAd(activity);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                log("RewardAd Failed: " + vivoAdError.toString());
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The failure toast is the only failure signal here, because the VideoCallBack is
                // not called.
                Util.showRedToast("视频加载失败，请稍后再试");
            }

            @Override
            public void onAdShow() {
                log("RewardAd show");
            }

            @Override
            public void onAdClick() {
                log("RewardAd click");
            }

            @Override
            public void onAdClose() {
                log("RewardAd close");

            }

            @Override
            public void onRewardVerify() {
                 log("RewardAd verify");
                 // Only reward verification reaches the caller. Closing without verification never
                 // calls the VideoCallBack, so the caller gets no signal in that case.
                 if(callBack != null) {
                     callBack.onVideoFinished();
                 }
            }
        });
        thisAd[0] = mRewardVideoAd;
        mRewardVideoAd.loadAd();
	}

	/**
	 * removeGoMainMsg and forceNext are called without null checks, so both must be non-null.
	 */
	public void loadSplashAd(
	final Activity activity,
	String adId, ViewGroup splashAdContainer,
	FuncCallBack removeGoMainMsg,
	FuncCallBack forceNext) {
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adId);
        //设置超时拉取时间，单位为毫秒
        adParamsBuilder.setFetchTimeout(4000);
        adParamsBuilder.setSplashOrientation(1);
        AdParams adParams = adParamsBuilder.build();

        UnifiedVivoSplashAd unifiedVivoSplashAd = new UnifiedVivoSplashAd(activity, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdShow() {
                log("splash show");
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                log("splash fail:" + vivoAdError.getMsg() + ":" + vivoAdError.getCode());
                // Failure and time-over call both callbacks. Ready calls only removeGoMainMsg and
                // leaves moving on to skip or time-over, and skip calls only forceNext.
                removeGoMainMsg.onCallBack();
                forceNext.onCallBack();
            }

            @Override
            public void onAdReady(View view) {
                log("splash ready");
                removeGoMainMsg.onCallBack();
                // The splash view is added to splashAdContainer without layout params, unlike the
                // other ad views in this class.
                splashAdContainer.addView(view);
            }

            @Override
            public void onAdClick() {
                log("splash click");
            }

            @Override
            public void onAdSkip() {
                log("splash skip");
                forceNext.onCallBack();
            }

            @Override
            public void onAdTimeOver() {
                log("splash timeOver");
                removeGoMainMsg.onCallBack();
                forceNext.onCallBack();
            }
        }, adParams);
        unifiedVivoSplashAd.loadAd();
	}

    public void loadNativeAd(Activity activity, String adId, RelativeLayout adContainer) {
        AdParams.Builder adParamsBuilder = new AdParams.Builder(adId);
        // The listener has the same shape as in showInterAd, but the view goes into the caller's
        // adContainer. Failure and close only log, so the view stays in adContainer after close.
        UnifiedVivoNativeExpressAd unifiedVivoNativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParamsBuilder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                log("onAdReady");
                adContainer.addView(vivoNativeExpressView, new RelativeLayout.LayoutParams(params));
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                log("onAdFailed................" + vivoAdError.getMsg());
            }

            @Override
            public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {

            }

            @Override
            public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
                log("onAdClick................");
            }

            @Override
            public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
                log("onAdClose................");
            }
        });
        unifiedVivoNativeExpressAd.loadAd();
    }

    /**
     * Every message gets the vivoads_ prefix before going to Util.LOGI.
     */
    final void log(String str){
        Util.LOGI("vivoads_" + str);
    }
}
