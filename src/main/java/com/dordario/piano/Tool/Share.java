/*
 * Shares a link to QQ or Qzone through the Tencent SDK object in the static tencent field, which
 * must be set before either method runs. Both methods stop with a toast when QQ is missing.
 * Otherwise they fill a Bundle with title, summary, target link and image. They pass a UiListener
 * that turns the SDK result into a toast and, on success, an analytics event tagged with the share
 * type.
 */
package com.dordario.piano.Tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class Share {

    public static final String SHARE_VOICE = "voice_qq";
    public static final String SHARE_PACKAGE = "package_qq";
    public static final String SHARE_MOMENT = "moment_qq";
    public static Tencent tencent;

    /**
     * Reports one share's outcome; context and shareType are kept only for the success event.
     */
    public static class UiListener implements IUiListener {
        private Context context;
        private String shareType;

        public UiListener(Context context,String shareType) {
            this.context = context;
            this.shareType = shareType;

        }

        @Override
        public void onComplete(Object o) {
            Util.showGreenToast("分享成功");
            Log.d("QQShare","->"+shareType);
            MyApplication.mSdk.onEvent(context, "share_qq_success", shareType);
        }

        @Override
        public void onError(UiError uiError) {
            Util.showRedToast("分享失败");
        }

        @Override
        public void onCancel() {
            Util.showYellowToast("分享取消");
        }

        @Override
        public void onWarning(int i) {
        }
    }

    public static void shareToQQ(Activity activity, String imageUrl, String url, String title,
                                 String desc,String shareType) {
        // Without QQ installed, nothing is sent and no analytics event is recorded.
        if (!MyUtil.isQQInstalled()) {
            Util.showRedToast("请先安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", url);
        // The image is optional; without it the bundle carries no imageUrl key.
        if (imageUrl != null)
            params.putString("imageUrl", imageUrl);
        params.putString("appName", "变声器语音包");
        // Logs the attempt before the SDK call, so share_qq and share_qq_success counts can be
        // compared per share type.
        MyApplication.mSdk.onEvent(activity, "share_qq", shareType);
        tencent.shareToQQ(activity, params, new UiListener(activity,shareType));
    }

    /**
     * Here string is the target link and url is the single image, which Qzone takes as a list.
     */
    public static void shareToQzone(Activity activity, String string, String url,
                                    String title, String comment) {
        if (!MyUtil.isQQInstalled()) {
            Util.showRedToast("请先安装QQ");
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", comment);
        params.putString("targetUrl", string);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(url);
        params.putStringArrayList("imageUrl", imageUrls);
        // Success events from this path always carry the fixed type qzone.
        tencent.shareToQzone(activity, params, new UiListener(activity,"qzone"));
    }
}
