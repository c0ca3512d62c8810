// Stand-in for the Huawei HMS ads SDK (com.huawei.hms.ads): no ad ever loads, no reward is granted.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AppDownloadButton;

public class NativeView extends RelativeLayout {
    private View titleView, adSourceView, callToActionView;
    private MediaView mediaView;

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleView(View view) { titleView = view; }

    public View getTitleView() { return titleView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setAdSourceView(View view) { adSourceView = view; }

    public View getAdSourceView() { return adSourceView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    /**
     * Ignores the ad, where HMS binds it to the views registered above.
     */
    public void setNativeAd(NativeAd ad) {}

    /**
     * Always false here, while HMS reports whether the button was bound to the ad.
     */
    public boolean register(AppDownloadButton button) { return false; }
}
