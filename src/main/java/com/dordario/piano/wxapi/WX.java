/*
 * Static wrapper around the WeChat SDK API object. init creates and registers it, and registers
 * again whenever WeChat sends its refresh broadcast. The login and share methods send requests
 * through it, so init must run first. Replies arrive in WXEntryActivity, which reads back the
 * transaction string set here to tell which share succeeded.
 */
package com.dordario.piano.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.dordario.piano.MyApplication;
import com.dordario.piano.Tool.State;
import com.dordario.piano.util.AppConstant;
import com.perfectgames.mysdk.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WX {
	/**
	 * Set only by init; every other method here dereferences it, so calling them before init
	 * throws a NullPointerException.
	 */
	public static IWXAPI api = null;

    // CHAT_TYPE
    public static final String SHARE_MOMENT			= "moment_wx";// 微信好友
    public static final String SHARE_MOMENT_TIMELINE= "moment_tl";// 朋友圈
    public static final String SHARE_PACKAGE		= "package_wx";// 微信好友
    public static final String SHARE_PACKAGE_TIMELINE= "package_tl";// 朋友圈
    public static final String SHARE_VOICE			= "voice_wx";// 语音聊天

    public static void init(Context context){
        api = WXAPIFactory.createWXAPI(context, AppConstant.WX_APP_ID, true);
        api.registerApp(AppConstant.WX_APP_ID);
        // 将该app注册到微信
        context.registerReceiver(new BroadcastReceiver() {
            // Registers the app id again each time WeChat sends the refresh broadcast.
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(AppConstant.WX_APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static boolean isWxInstalled(){
        return api.isWXAppInstalled();
    }
    public static void login(Context context) {
		// Without WeChat installed, no request is sent; instead the failure flag in State is set
		// and a toast asks the user to install it.
		if(api.isWXAppInstalled()){
			SendAuth.Req req = new SendAuth.Req();
			// snsapi_userinfo asks for the user's profile; the code in the reply is exchanged for
			// a token in WXEntryActivity.
			req.scope = "snsapi_userinfo";
			req.state = "com.dordario.piano";
			api.sendReq(req); // 发送请求
		}else{
			State.getInstance().isLoginFail = true;
			Util.showBlueToast("您未安装微信，请先安装");
		}
	}

	public static void shareToWXSceneSession(Context context,String url,String title, String description, Bitmap imgBitmap, String shareId) {
		// init webpage
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		// init message
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// set bitmap
		if (imgBitmap != null) {
			// The thumbnail is scaled to 150x150 pixels and encoded as PNG, where quality 100 has
			// no effect because PNG is lossless.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(imgBitmap, 150, 150, true);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			msg.thumbData = output.toByteArray();
		}

		// init request
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is shareId, then '#', then the current milliseconds, e.g. song12#1234;
		// WXEntryActivity cuts at the '#' to get shareId back.
		req.transaction = shareId + "#" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		// The share_wx event is logged when the request is sent, before any reply arrives.
		MyApplication.mSdk.onEvent(context, "share_wx", shareId);
	}

	public static void shareToWXSceneTimeline(Context context,String url, String title, String description, Bitmap imgBitmap,String shareId) {
		// init webpage
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		// init message
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		// set bitmap
		if (imgBitmap != null) {
			Bitmap thumbBmp = Bitmap.createScaledBitmap(imgBitmap, 150, 150, true);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			msg.thumbData = output.toByteArray();
		}

		// init request
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = shareId + "#" + System.currentTimeMillis();
		req.message = msg;
		// Same as the session share except for the scene, which posts to the timeline instead of a
		// chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
		MyApplication.mSdk.onEvent(context, "share_wx", shareId);
	}

}
