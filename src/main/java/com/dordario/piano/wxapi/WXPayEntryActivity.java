/*
 * Shows the result of a WeChat payment and, on success, extends the user's VIP period. onCreate
 * sets up the result views and passes the intent to the SDK, which calls onResp; onNewIntent does
 * the same for later intents. extData carries a product code, the order id shown on screen and the
 * id sent to completeOrder. payUpdate picks the VIP start date, and renewVipStatus computes the
 * expiry and confirms the order with the cloud.
 */
package com.dordario.piano.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.UserData;
import com.dordario.piano.home.activity.VIPActivity;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Date;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private TextView order_id;
	private TextView order_info;
	private TextView order_amount;
	private Button goback;

	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付的回调
		if (resp.getType() == 5) {
			switch (resp.errCode) {
				case 0://支付成功
					PayResp payResp = (PayResp) resp;
					int iap = 0;
					// Split on '#', e.g. appdata2#A1#B2 gives product 2, shown id A1 and order id
					// B2; an unknown code leaves iap at 0.
					String[] extData = payResp.extData.split("#");
					if (extData[0].equals("appdata1"))
						iap = 1;
					else if (extData[0].equals("appdata2"))
						iap = 2;
					else if (extData[0].equals("appdata3"))
						iap = 3;

					payUpdate(iap, extData[2]);

					order_id.setText(extData[1]);
					// iap indexes the VIPActivity tables, so index 0 is used when the code is not
					// recognised.
					order_info.setText(VIPActivity.IAP_DESC[iap]);
					order_amount.setText(VIPActivity.ORDER_AMOUNT[iap]);
					break;
				case -1://支付错误
					Util.showRedToast("微信支付失败");
					finish();
					break;
				case -2://用户取消支付
					Util.showYellowToast("用户取消支付");
					finish();
					break;
			}


		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		order_id = (TextView) findViewById(R.id.order_id);
		order_info = (TextView) findViewById(R.id.order_info);
		order_amount = (TextView) findViewById(R.id.order_amount);
		goback = (Button) findViewById(R.id.go_back);
		goback.setOnClickListener(v -> finish());
		WX.api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		WX.api.handleIntent(intent, this);
	}

	public void payUpdate(int iap, String orderId) {
		if(TextUtils.isEmpty(orderId))
			return;

		UserData userData = State.getInstance().currUserData;
		boolean isVip = userData.isVIP();
		// Product 3 reads the stored VIP date, though renewVipStatus does not use the start date
		// for that product.
		if (iap == 3) {
			Date startDate = TimeUtil.isoStringToDate(userData.getVIPDate());
			renewVipStatus(startDate, iap, orderId);
		} else {
			// A current VIP is extended from the existing expiry date; otherwise the start is the
			// server's current time, so lapsed time is not counted.
			if(isVip){
				Date startDate = TimeUtil.isoStringToDate(userData.getVIPDate());
				renewVipStatus(startDate, iap,orderId);
			}else{
				ParseCloud.requestFuc("getCurrentTime","", result -> {
					long millis = (Long) result;
					Date startDate = new Date(millis);
					renewVipStatus(startDate, iap,orderId);
				}, error -> {
					Util.showRedToast("服务器出错了!");
				});
			}
		}
	}

	public void renewVipStatus(Date startDate, int iap, String orderId) {
		Date expireDate = null;
		// Expiry: product 1 adds one month, 2 one year, 3 a fixed permanent date and 10 three
		// months; any other value leaves expireDate null.
		if(iap == 1){
			expireDate = TimeUtil.getNextMonth(startDate, 1);
		} else if(iap == 2){
			expireDate = TimeUtil.getNextYear(startDate);
		}else if (iap == 3) {
			expireDate = TimeUtil.getpermanentDate();
		} else if(iap == 10){
			expireDate = TimeUtil.getNextMonth(startDate, 3);
		}

		JSONObject param0 = new JSONObject();
		MyUtil.safePut(param0, "orderId", orderId);
		MyUtil.safePut(param0,"vipExpireDay", expireDate.getTime());
		ParseCloud.requestFuc("completeOrder",param0.toString(), result -> {
			JSONObject json = (JSONObject) result;
			// The local VIP flag and date come from the server reply, not from the expiry computed
			// here.
			State.getInstance().currUserData.setVip(json.optBoolean("vip", false));
			State.getInstance().currUserData.setVIPDate(json.optString("vipExpireDay"));
			SDK.getInstance().setVipNoSplash(State.getInstance().currUserData.isVIP());
			Util.showGreenToast("VIP充值成功");
		}, error -> {
			Util.showRedToast("" + error);
		});
	}
}
