/*
 * Wraps the HMS Ads kit so a caller can show splash, banner, rewarded, interstitial and native ads
 * with one call each. The constructor initialises the kit, so an instance has to exist before any
 * load method is used. Each method creates a new ad object, starts a load, and does its display
 * work inside the load-success callback. The class has no fields, so nothing carries over between
 * calls. Results reach callers through the passed callbacks, the optional loading dialog, a toast,
 * SDK.onInterShow and log lines prefixed "hwads_". For native ads, initNativeAdView and
 * setSixElements bind ad assets to the native_ad layout.
 */
package com.velvolor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.perfectgames.mysdk.Config;
import com.perfectgames.mysdk.FuncCallBack;
import com.perfectgames.mysdk.R;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.mysdk.VideoCallBack;
import com.perfectgames.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class HwAds {
    /**
     * Runs the kit's global init, then turns on the app-installed notification. Every load method
     * below depends on this having run first. Creating a second instance runs both calls again.
     */
    public HwAds(Context app_context){
        com.huawei.hms.ads.HwAds.init(app_context);
        com.huawei.hms.ads.HwAds.setAppInstalledNotify(true);
    }

    /**
     * removeGoMainMsg is invoked from onAdLoaded, onAdFailedToLoad, onAdDismissed and onAdShowed,
     * so it can run more than once for one splash and must be non-null. forceNext runs on load
     * failure and on dismissal, so the caller moves on whether or not the splash ever appeared.
     * neither callback is null-checked.
     */
    public void loadSplashAd(Activity activity, String unitId, final ViewGroup splashAdContainer,
                             final FuncCallBack removeGoMainMsg, final FuncCallBack forceNext){
        SplashView splashView = new SplashView(activity);
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashView_listener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                log("hwsplash onAdLoaded");
                removeGoMainMsg.onCallBack();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Clears the container before adding the view, so a repeated load does not stack
                // splash views. The splash view then fills the container in both dimensions.
                splashAdContainer.removeAllViews();
                splashAdContainer.addView(splashView, layoutParams);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                log("hwsplash onAdFailedToLoad:"+i);
                removeGoMainMsg.onCallBack();
                forceNext.onCallBack();
            }

            @Override
            public void onAdDismissed() {
                log("hwsplash onAdDismissed");
                removeGoMainMsg.onCallBack();
                forceNext.onCallBack();
            }
        };
        splashView.setAudioFocusType(1);
        // The splash slot id comes from the config, not from the passed unit id
        splashView.load(Config.HW_SPLASH_ID, 1, adParam, splashView_listener);

        // The display listener reports the actual show separately from the load listener. It is
        // attached after load() has been started.
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // 开屏广告展示时触发
                log("hwonAdShowed");
                removeGoMainMsg.onCallBack();
            }

            @Override
            public void onAdClick() {
                // 开屏广告点击时触发
            }
        });
    }
    /**
     * The banner view is added to the container at once, before any ad has arrived, at full width
     * and horizontally centred. Nothing is removed from the container first, so each call adds one
     * more BannerView to it.
     */
    public void loadBanner(Activity activity, String unitId, RelativeLayout adcontainer){
        BannerView sdkBannerView = new BannerView(activity);
        sdkBannerView.setAdId(unitId);
        sdkBannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57); // setting BANNER SIZE 360*57

        sdkBannerView.setBannerRefresh(60l);

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adcontainer.addView(sdkBannerView, adParams);

        AdParam adParam = new AdParam.Builder().build();
        sdkBannerView.loadAd(adParam);

        // Every callback here only logs. A failed load leaves the empty BannerView in the
        // container.
        sdkBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                // When the bid request fails(failed to call the loadAd method) or
                // the bid response is no ad fill or invalid ad content, perform UI operations indicating bid failure.
                log("banner onAdFailed:" + errorCode);
            }
            @Override
            public void onAdOpened() {
                // The method is called when the ad is opened.
                log("banner onAdOpened");
            }
            @Override
            public void onAdClicked() {
                // The method is called when the ad is clicked.
                log("banner onAdClicked");
            }
            @Override
            public void onAdLeave() {
                // The method is called when the ad click causes the current app to run in the background.
                log("banner onAdLeave");
            }
            @Override
            public void onAdClosed() {
                // The method is called when the ad is closed.
                log("banner onAdClosed");
            }
            @Override
            public void onAdLoaded() {
            }
        });
    }
    /**
     * Loads a rewarded ad and shows it as soon as it has loaded. dialog may be null. When present,
     * it is dismissed on both load success and load failure, so it only covers the wait for the
     * load. back.onVideoFinished runs only from onRewarded, not on close or on show failure, and
     * back may be null.
     */
    public void showRewardAd(Activity activity, String unitId, final VideoCallBack back,
                             final LoadingDialog dialog){
        RewardAd rewardAd = new RewardAd(activity, unitId);

        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // show RewardVideoAd
                log("RewardVideo loaded");
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // The show is posted to the activity's UI thread, so it runs there whichever
                // thread delivered the load callback.
                activity.runOnUiThread(() -> {
                    rewardAd.show(activity, new RewardAdStatusListener() {
                        // Closing the ad destroys the RewardAd, so this instance cannot be shown
                        // again. A new call creates a fresh one.
                        @Override
                        public void onRewardAdClosed() {
                            // The RewardVideoAd ad closed.
                            rewardAd.destroy();
                        }

                        @Override
                        public void onRewardAdFailedToShow(int errorCode) {
                            // The RewardVideoAd is failed to display.
                            log("video onRewardAdFailedToShow:" + errorCode);
                        }

                        @Override
                        public void onRewardAdOpened() {
                            // The RewardVideoAd ad is opened.
                        }

                        @Override
                        public void onRewarded(Reward reward) {
                            // RewardVideoAd displayed successfully and reward the user.
                            if(back != null){
                                back.onVideoFinished();
                            }
                        }
                    });
                });
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Ad request failed, an error code is returned.
                log("RewardVideo loaded fail");
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                // The load failure is reported to the user with a red toast. The caller gets no
                // callback.
                Util.showRedToast("视频加载失败，请稍后再试");
            }
        };
        // Create an ad request.
        rewardAd.loadAd(new AdParam.Builder().build(), listener);

        VideoConfiguration.Builder builder = new VideoConfiguration.Builder();
        // Setting the network type on which videos play automatically
        builder.setAutoPlayNetwork(1);
        // Setting whether videos start muted
        builder.setStartMuted(false);
        // Transfer the video configuration
        rewardAd.setVideoConfiguration(builder.build());
    }

    /**
     * The whole flow, including constructing the InterstitialAd, runs on the UI thread. The ad is
     * shown from onAdLoaded, so it appears as soon as it is ready. Load failure is only logged,
     * and the method returns nothing to the caller.
     */
    public void showInterAd(Activity activity, String interId){
        activity.runOnUiThread(() -> {
            InterstitialAd ad = new InterstitialAd(activity);
            ad.setAdId(interId);
            AdParam adParam = new AdParam.Builder().build();
            ad.loadAd(adParam);
            ad.setAdListener(new AdListener(){
                @Override
                public void onAdClosed(){
                    log("interAd close");
                }
                @Override
                public void onAdFailed(int errorCode){
                    log("interAd onAdFailed:"+errorCode);

                }
                @Override
                public void onAdLeave(){
                    log("interAd onAdLeave");
                }

                @Override
                public void onAdOpened(){
                    log("interAd onAdOpened");
                }

                @Override
                public void onAdClicked(){
                    log("interAd onAdClicked");
                }
                @Override
                public void onAdLoaded(){
                    log("interAd onAdLoaded");
                    // The SDK singleton is told about the interstitial just before show() is
                    // called.
                    SDK.getInstance().onInterShow();
                    ad.show(activity);
                }

                @Override
                public void onAdImpression(){
                    log("interAd onAdImpression");
                }
            });
        });
    }

    /**
     * When an ad arrives, the loader inflates native_ad, binds the ad through initNativeAdView,
     * and replaces whatever the container held with the bound view. The AdListener is empty, so a
     * failed load leaves the container untouched.
     */
    public void loadNativeAd(Activity activity, String unitId, RelativeLayout adContainer){
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setMediaAspect(2)// 设置选择的主图片方向。
                .setRequestMultiImages(true) //设置是否请求多图
                .setChoicesPosition(1).build();
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, unitId);
        NativeAdLoader nativeAdLoader = builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // The layout is inflated with a null parent, so the root's layout_*
                        // attributes from the XML are not applied. addView then gives the view the
                        // container's default params.
                        NativeView nativeView = (NativeView) activity.getLayoutInflater().inflate(getNativeBannerLayout(), null);
                        initNativeAdView(activity, adContainer, ad, nativeView);
                        adContainer.removeAllViews();
                        adContainer.addView(nativeView);
                        ad.setDislikeAdListener(new DislikeAdListener() {
                            @Override
                            public void onAdDisliked() {
                                // A dislike removes only this view. The close button wired in
                                // initNativeAdView instead clears every child of the container.
                                adContainer.removeView(nativeView);
                            }
                        });
                    }

                })
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                }).setNativeAdOptions(adConfiguration).build();

        List<Integer> adTypes = new ArrayList<>();
        adTypes.add(901);
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }
    private int getNativeBannerLayout() {
        return R.layout.native_ad;
    }
    /**
     * Binds ad assets to the views of R.layout.native_ad. Every id looked up here must exist in
     * that layout. ad.getAppInfo() may be null; the app info fields are then left as the layout
     * defines them.
     */
    private void initNativeAdView(Activity activity, RelativeLayout adContainer, NativeAd ad, NativeView nativeView) {
        log("nativeAd adSource:"+ad.getAdSource()+"  title:"+ad.getTitle()+" dev: "+(ad.getAppInfo() != null ? ad.getAppInfo().getDeveloperName() : null));
        // Register a title view.
        nativeView.setTitleView(nativeView.findViewById(R.id.ad_title));
        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());

        // Register a media view.
        nativeView.setMediaView((MediaView) nativeView.findViewById(R.id.ad_media));
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());

        nativeView.setAdSourceView(nativeView.findViewById(R.id.ad_source));
        // The text is set only when a source exists. The visibility line below then makes the view
        // INVISIBLE when there is none, so it keeps its space in the layout.
        if (ad.getAdSource() != null) {
            ((TextView) nativeView.getAdSourceView()).setText(ad.getAdSource());
        }
        //close button
        View btn_close = nativeView.findViewById(R.id.btn_close);
        // The close button empties the whole container, not just this ad view.
        btn_close.setOnClickListener(v->{
            adContainer.removeAllViews();
        });
        nativeView.getAdSourceView().setVisibility(ad.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);

        // Register a CTA button.
        nativeView.setCallToActionView(nativeView.findViewById(R.id.ad_call_to_action));
        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // As with the source view, INVISIBLE keeps the button's space when there is no
        // call-to-action text. The download-button branch at the end overrides this visibility.
        nativeView.getCallToActionView().setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        log(" inter action type:"+ad.getInteractionType());
        // setSixElements dereferences getAppInfo() without checking, so it is only called when app
        // info exists.
        if (ad.getAppInfo() != null) {
            setSixElements(activity, nativeView, ad);
        }

        // Fill the NativeView with the native ad.
        nativeView.setNativeAd(ad);
        log(" createType:"+ad.getCreativeType());

        AppDownloadButton btn_Download = nativeView.findViewById(R.id.app_download_btn);
        btn_Download.setAppDownloadButtonStyle(new MyAppDownloadStyle(activity));
        // register reports whether the download button was accepted for this ad. The style is set
        // before it so the button is registered already restyled.
        boolean is_registed_download = nativeView.register(btn_Download);
        // Only one of the two action buttons is shown. An accepted download button hides the CTA
        // (GONE), otherwise the CTA is forced VISIBLE even if it had no text.
        if(is_registed_download){
            btn_Download.setVisibility(View.VISIBLE);
            btn_Download.refreshAppStatus();
            nativeView.getCallToActionView().setVisibility(View.GONE);
        }else{
            btn_Download.setVisibility(View.GONE);
            nativeView.getCallToActionView().setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills the developer and version texts and wires the permission, privacy and detail links.
     * The caller guarantees that getAppInfo() is non-null. context is captured by the click
     * lambdas and only used when a link is tapped.
     */
    private void setSixElements(Context context, View adView, NativeAd ad) {
        TextView text_dev = adView.findViewById(R.id.ad_app_developer);
        TextView text_ver = adView.findViewById(R.id.ad_app_version);

        text_dev.setText(ad.getAppInfo().getDeveloperName());
        // An empty or null version name hides ad_source_layout. The version text is still set
        // afterwards. With a null name, the concatenation yields the prefix followed by "null".
        if(TextUtils.isEmpty(ad.getAppInfo().getVersionName())){
            adView.findViewById(R.id.ad_source_layout).setVisibility(View.GONE);
        }
        text_ver.setText("版本:"+ad.getAppInfo().getVersionName());

        TextView text_privacy = adView.findViewById(R.id.ad_privacy);
        TextView text_permission = adView.findViewById(R.id.ad_permission);
        TextView text_detail = adView.findViewById(R.id.ad_detail);

        // permission, privacy policy and app detail pages
        text_permission.setOnClickListener(view -> {
            ad.getAppInfo().showPermissionPage(context);
        });
        text_privacy.setOnClickListener(view -> {
            ad.getAppInfo().showPrivacyPolicy(context);
            log("show privacy");
        });
        text_detail.setOnClickListener(view -> {
            ad.showAppDetailPage(context);
        });
    }
    /**
     * Restyles the download button: white text on the rounded-corner drawable in the normal state,
     * and black text while processing.
     */
    private static class MyAppDownloadStyle extends AppDownloadButtonStyle {

        public MyAppDownloadStyle(Context context) {
            super(context);
            // Customize the button colors in the normal and processing state.
            normalStyle.setTextColor(context.getResources().getColor(R.color.white));
            normalStyle.setBackground(context.getResources().getDrawable(R.drawable.native_button_rounded_corners_shape));
            processingStyle.setTextColor(context.getResources().getColor(R.color.black));
        }
    }
    public void hideNative(){
    }

    /**
     * Routes everything through Util.LOGI with a "hwads_" prefix. For example, log("banner
     * onAdOpened") writes "hwads_banner onAdOpened".
     */
    final void log(String s){
        Util.LOGI("hwads_"+s);
    }
}
