/*
 * Receives the WeChat SDK replies for both login and sharing. A share reply shows a toast and logs
 * an event. A login reply's code starts a chain of asynchronous steps: exchange the code for an
 * access token and openid, fetch the user's profile, then send it to the cloud socialLogin
 * function, whose reply sets the session token, user data and login state. A failure at any step
 * clears the login flag, sets the failure flag and shows a toast.
 */
package com.dordario.piano.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.UserData;
import com.dordario.piano.util.AppConstant;
import com.dordario.piano.util.NetUtils;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
	private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passes the launching intent to the shared api, which calls onResp on this activity;
		// WX.init must have run so that WX.api is set.
		WX.api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			case BaseResp.ErrCode.ERR_COMM:
				// Type 1 is an auth (login) reply and type 2 a share reply, as the cast to
				// SendAuth.Resp and the transaction field used below show.
				if (resp.getType() == 1)
					loginFail("");
				else if(resp.getType() == 2){
					Util.showRedToast("分享失败");
				}
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == 1) {
					SendAuth.Resp sendResp = (SendAuth.Resp) resp;
					String code = sendResp.code;
					String url = getCodeRequestUrl(code);

					ConcurrentSkipListMap<String, String> postData = new ConcurrentSkipListMap<>();
					// The request runs asynchronously; the activity finishes at the end of onResp
					// while the login chain goes on in these callbacks.
					NetUtils.getInstance().postDataAsynToNet(url, postData, new NetUtils.MyNetCall() {
						@Override
						public void success(Call call, Response response) throws IOException {
							String result = response.body().string();
							parseJSON(result);
						}

						@Override
						public void failed(Call call, IOException e) {
							loginFail("");
						}
					});
				}else if(resp.getType() == 2){
					String scId = resp.transaction;
					Log.d("WXShare", scId + "->");

					if(scId != null && scId.length() > 0){
						// Keeps the text before the first '#', e.g. song12#1234 becomes song12,
						// which is the shareId that WX put there.
						scId = scId.substring(0, scId.indexOf("#"));
					}
					if(scId != null && scId.length() > 0){
						MyApplication.mSdk.onEvent(this, "share_wx_success", scId);
					}
					Util.showGreenToast("分享成功");
				}
				break;
		}
		// Every reply finishes the activity; error codes not listed fall through the switch with
		// no other action.
		finish();
	}

	private void getUserInfoUrl(String url) {
		// The post body is empty because all request values travel in the URL query.
		ConcurrentSkipListMap<String, String> postData = new ConcurrentSkipListMap<>();
		NetUtils.getInstance().postDataAsynToNet(url, postData, new NetUtils.MyNetCall() {
			@Override
			public void success(Call call, Response response) throws IOException {
				String result = response.body().string();
				parseJSONUser(result);
			}

			@Override
			public void failed(Call call, IOException e) {
				loginFail("");
				finish();
			}
		});
	}

	private String getCodeRequestUrl(String mCode) {
		// Each placeholder is replaced by its URL-encoded value, and the result is stored back
		// into the field before being returned.
		GetCodeRequest = GetCodeRequest.replace("APPID", urlEnodeUTF8(AppConstant.WX_APP_ID));
		GetCodeRequest = GetCodeRequest.replace("SECRET", urlEnodeUTF8(AppConstant.WX_APP_SECRET));
		GetCodeRequest = GetCodeRequest.replace("CODE", urlEnodeUTF8(mCode));
		return GetCodeRequest;
	}

	private String getUserInfoUrl(String access_token, String openid) {
		GetUserInfo = GetUserInfo.replace("ACCESS_TOKEN", urlEnodeUTF8(access_token));
		GetUserInfo = GetUserInfo.replace("OPENID", urlEnodeUTF8(openid));
		return GetUserInfo;
	}

	private String urlEnodeUTF8(String str) {
		String result = str;
		// If encoding throws, the string is returned as it was given.
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private void parseJSON(String res) {
		// 获取access_token和openid
		try {
			JSONObject json = new JSONObject(res);
			// getString throws JSONException when a key is missing, e.g. an error reply without
			// openid, which leads to loginFail.
			String openId = json.getString("openid");
			String access_token = json.getString("access_token");
			final String userInfoUrl = getUserInfoUrl(access_token, openId);
			getUserInfoUrl(userInfoUrl);
		} catch (JSONException e1) {
			e1.printStackTrace();
			loginFail("");
			finish();
		}
	}

	private void parseJSONUser(String userInfo) {
		try {
			JSONObject json = new JSONObject(userInfo);

			JSONObject params = new JSONObject();
			params.put("openid", json.getString("openid"));
			params.put("nickname", json.getString("nickname"));
			params.put("sex", json.getInt("sex"));
			params.put("headimgurl", json.getString("headimgurl"));
			params.put("apkName", "dordario.piano");
			params.put("type", "wx");

			// The cloud reply is cast to JSONObject; optString and optJSONObject give an empty
			// string or null for missing keys instead of throwing.
			ParseCloud.requestFuc("socialLogin", params.toString(), result -> {
				JSONObject json1 = (JSONObject) result;
				String sessionToken = json1.optString("sessionToken");
				SDK.getInstance().setSessionToken(sessionToken);
				LessonProgress.get().syncOnLogin();
				JSONObject userDataJson = json1.optJSONObject("userData");
				State.getInstance().currUserData = new UserData(userDataJson);
				State.getInstance().isLogin = true;
				State.getInstance().setLoginType("wx");
				Util.showGreenToast("登录成功");
				finish();
			}, error -> {
				loginFail("" + error);
			});
		} catch (JSONException e) {
			loginFail("");
			e.printStackTrace();
		}
	}

	private void loginFail(String exp) {
		State.getInstance().isLogin = false;
		State.getInstance().isLoginFail = true;
		// Only the toast is posted to the UI thread, because loginFail is also called from network
		// callbacks.
		runOnUiThread(() -> Util.showRedToast("微信登录失败：" + exp));
	}
}
