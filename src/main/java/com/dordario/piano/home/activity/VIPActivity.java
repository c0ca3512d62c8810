/*
 * Shows the VIP purchase screen: a user header, three plan tiles, a privilege grid, an agreement
 * toggle and a WeChat Pay button. The tapped tile sets selected_item, which indexes the parallel
 * IAP_FEE, IAP_DESC and ORDER_AMOUNT arrays and is passed to startWXPay. startWXPay asks the cloud
 * function "order" for prepay fields and hands a PayReq to the WeChat SDK. The refresh link asks
 * the server to verify an order, maps the returned fee back to a plan index and runs payUpdate,
 * which picks a start date and has renewVipStatus post the new expiry to "completeOrder". A
 * completed order writes vip and expiry into the shared State user data and redraws the header
 * through updateVipState, which onResume also calls.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.PrivilegeAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.Order;
import com.dordario.piano.data.PrivilegeData;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.ActivityVipBinding;
import com.dordario.piano.util.AppConstant;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.dordario.piano.wxapi.WX;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class VIPActivity extends BaseActivity {
    /**
     * Prices in hundredths of a yuan, parallel to IAP_DESC and ORDER_AMOUNT: 1 matches ¥0.01 for
     * the test item at index 0, and 100 * 50 = 5000 matches ¥50.00 at index 2.
     */
    public static final int[] IAP_FEE = {1, 100 * 10, 100 * 50, 100 * 100};
    public static final String[] IAP_DESC = {"内购测试", "1个月VIP", "12个月VIP", "永久VIP"};
    public static final String[] ORDER_AMOUNT = {"¥0.01","¥10.00", "¥50.00", "¥100.00"};
    RelativeLayout one_month, three_month, one_year;
    ImageView cover, userImg, iv_selected, mine_vip;
    /**
     * Plan index into the IAP arrays; setSelect stores tile index + 1, so a tile tap always yields
     * 1 to 3 and never the test entry at 0.
     */
    private int selected_item = 1;

    /**
     * Flipped by the check icon; the pay button refuses to start a purchase while this is false.
     */
    private boolean agreePrivacy = false;

    ArrayList<RelativeLayout> items = new ArrayList<>();
    TextView tv_ori1, tv_ori2, tv_ori3, tv_refresh, userName, vip_status, btn_protocol, tv_pay_info;
    RelativeLayout wxpay;
    LoadingDialog loadingDialog;
    private ActivityVipBinding binding;

    @Override
    protected View getContentView() {
        binding = ActivityVipBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cover = binding.cover;
        userImg = binding.mineUserImg;
        userName = binding.mineUserName;
        vip_status = binding.vipStatus;
        mine_vip = binding.mineVip;
        one_month = binding.oneMonth;
        three_month = binding.threeMonth;
        one_year = binding.oneYear;
        tv_ori1 = binding.tvOri1;
        tv_ori2 = binding.tvOri2;
        tv_ori3 = binding.tvOri3;
        tv_refresh = binding.tvRefresh;
        wxpay = binding.wxpay;
        tv_pay_info = binding.payDetail;
        iv_selected = binding.privacySelected;
        btn_protocol = binding.protocol;
        findViewById(R.id.vip_back).setOnClickListener(v -> finish());

        // One dialog shared by the refresh chain; whichever callback ends that chain dismisses it,
        // including the ones in payUpdate and renewVipStatus.
        loadingDialog = new LoadingDialog(this);
        tv_refresh.setOnClickListener(v->{
            if (State.getInstance().isLogin) {
                loadingDialog.show();
                loadingDialog.setText("正在查询数据...");
                // The request sends an empty argument; the response is read as a JSONObject with
                // the fee and orderId of an order the server found.
                ParseCloud.requestFuc("verifyAndProcessOrder","", response -> {
                    JSONObject obj = (JSONObject) response;
                    int fee = obj.optInt("fee",-1);
                    String orderId = obj.optString("orderId");
                    // Linear search for the fee in IAP_FEE; a missing fee defaults to -1, which
                    // matches no entry and leaves findIndex at -1.
                    int findIndex = -1;
                    for(int i = 0;i<IAP_FEE.length;i++){
                        if(IAP_FEE[i] == fee){
                            findIndex = i;
                            break;
                        }
                    }
                    // The 1-fen test fee is credited as the one-month plan: fee 1 gives index 0,
                    // which becomes 1, the same as fee 1000.
                    if(findIndex == 0){
                        findIndex = 1;
                    }
                    // Only indexes 1 to 3 reach payUpdate, which leaves dismissing the dialog to
                    // the later callbacks; anything else ends here with a toast.
                    if(findIndex>0){
                        payUpdate(findIndex,orderId);
                    }else{
                        Util.showYellowToast("未查询到相关数据，若有疑问，请咨询客服QQ");
                        loadingDialog.dismiss();
                    }
                },error->{
                    Util.showYellowToast(error+"，请咨询客服QQ");
                    loadingDialog.dismiss();
                });

            }else{
                Util.showRedToast("请先登录！");
            }

        });
        MyApplication.mSdk.onEvent(this, "into_vip");
        // Strikes through the three original-price labels.
        setTextStrike(tv_ori1);
        setTextStrike(tv_ori2);
        setTextStrike(tv_ori3);
        items.add(one_month);
        items.add(three_month);
        items.add(one_year);
        for (int i = 0; i < items.size(); i++) {
            // Copy of the loop index, because the lambda can only capture an effectively final
            // variable.
            final int k = i;
            items.get(i).setOnClickListener(v -> setSelect(k));
        }
        // Selects the first tile, so selected_item starts at 1 and the pay label reads 10 yuan.
        setSelect(0);
        //特权
        RecyclerView recyclerView = findViewById(R.id.recycler);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        List<PrivilegeData> arr = new ArrayList<>();
        // The icon, title and detail arrays are read at the same index, so the title and detail
        // arrays must be at least as long as VIP_PRI_ICONS.
        for (int i = 0; i < AppConstant.VIP_PRI_ICONS.length; i++) {
            PrivilegeData data = new PrivilegeData(AppConstant.VIP_PRI_ICONS[i], AppConstant.VIP_PRI_TITLES[i], AppConstant.VIP_PRI_DETAILS[i]);
            arr.add(data);
        }
        PrivilegeAdapt adapt = new PrivilegeAdapt(this, arr);
        recyclerView.setAdapter(adapt);
        // Toggles the agreement flag and swaps the icon between the empty circle and the signed
        // mark.
        iv_selected.setOnClickListener(v -> {
            if (agreePrivacy) {
                iv_selected.setImageResource(R.drawable.circle);
                agreePrivacy = false;
            } else {
                iv_selected.setImageResource(R.drawable.icon_signed);
                agreePrivacy = true;
            }
        });
        // Opens the service agreement in WebViewActivity, which reads the "title" and "url"
        // extras.
        btn_protocol.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", "VIP会员服务协议");
            intent.putExtra("url", "http://company.example/privacy/piano_pay.html");
            startActivity(intent);
        });

        //微信支付
        wxpay.setOnClickListener(v -> {
            // Gates run in order: teen mode, the login dialog's result, the agreement flag, then
            // the permanent-member check; payment starts only when all pass.
            if(State.getInstance().isTeenMode()){
                Util.showRedToastWithIcon("青少年模式下禁止支付",R.drawable.icon_xieyi);
            }else if(MyUtil.showLoginDialog(this,"当前游客登录无法购买VIP, 购买VIP")){
                if(agreePrivacy){

                    UserData userData = State.getInstance().currUserData;
                    // An expiry string starting with "9999-12" marks a permanent membership, the
                    // same prefix updateVipState tests.
                    if(!TextUtils.isEmpty(userData.getVIPDate())&&userData.getVIPDate().startsWith("9999-12")){
                        Util.showGreenToast("已经是永久VIP会员，无需购买");
                    }else{
                        startWXPay(selected_item);
                    }
                }else{
                    Util.showRedToastWithIcon("请先阅读并同意VIP会员服务协议",R.drawable.icon_xieyi);
                }

            }

        });
    }

    /**
     * Chooses the date the new term is added to. The permanent plan and current members pass the
     * stored expiry, so a member's purchase extends from their existing end date. Non-members get
     * the server time from "getCurrentTime", so their term starts from the server clock rather
     * than the device clock. An empty orderId returns before any request.
     */
    public void payUpdate(int selected, String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        UserData userData = State.getInstance().currUserData;
        boolean isVip = userData.isVIP();
        if (selected == 3) {//永久vip可以直接赋值
            renewVipStatus(TimeUtil.isoStringToDate(userData.getVIPDate()), 3, orderId);
        } else if (isVip) {
            renewVipStatus(TimeUtil.isoStringToDate(userData.getVIPDate()), selected, orderId);
        } else {
            //非vip用户
            ParseCloud.requestFuc("getCurrentTime", "", response -> {
                // The response is cast to long and used as epoch milliseconds for the Date.
                long l = (long) response;
                renewVipStatus(new Date(l), selected, orderId);
            }, error -> {
                loadingDialog.dismiss();
                Util.showRedToast("服务器出错了!");
            });
        }
    }

    /**
     * Maps the plan to an expiry through TimeUtil: 1 adds one month, 2 one year, 10 three months,
     * and 3 takes the permanent date without reading currentDate. It then posts the orderId and
     * the expiry to "completeOrder".
     */
    public void renewVipStatus(Date currentDate, int selectedItem, String orderId) {
        Date newVipExpirationDate = null;
        if (selectedItem == 1) {
            newVipExpirationDate = TimeUtil.getNextMonth(currentDate, 1);
        } else if (selectedItem == 2) {
            newVipExpirationDate = TimeUtil.getNextYear(currentDate);
        } else if (selectedItem == 3) {
            newVipExpirationDate = TimeUtil.getpermanentDate();
        } else if (selectedItem == 10) {
            newVipExpirationDate = TimeUtil.getNextMonth(currentDate, 3);
        }
        JSONObject newOrder = new JSONObject();
        MyUtil.safePut(newOrder, "orderId", orderId);
        // The expiry is sent as epoch milliseconds.
        MyUtil.safePut(newOrder, "vipExpireDay", newVipExpirationDate.getTime());

        ParseCloud.requestFuc("completeOrder", newOrder.toString(), response -> {
            Util.showGreenToast("VIP充值成功");
            JSONObject jsonObject = (JSONObject) response;
            // The local vip flag and expiry come from the server response, not from the date
            // computed above, and the header is redrawn from them.
            State.getInstance().currUserData.setVip(jsonObject.optBoolean("vip", false));
            State.getInstance().currUserData.setVIPDate(jsonObject.optString("vipExpireDay"));
            updateVipState();
            loadingDialog.dismiss();
        }, error -> {
            loadingDialog.dismiss();
            Util.showRedToast(error + "");
        });
    }


    /**
     * Redraws the header from the State user. With no user it shows the default avatar, the guest
     * id and a notice that guests can't subscribe. A VIP gets the badge, the main-colour tint, and
     * either the permanent label or the expiry as yyyy-MM-dd.
     */
    private void updateVipState() {
        UserData user = State.getInstance().currUserData;
        if (user != null) {
            GetURLImg.setBitmap(user.getUserImg(), userImg);
            userName.setText(user.getNickname());

            boolean vip = user.isVIP();
            mine_vip.setVisibility(vip ? View.VISIBLE : View.GONE);
            MyUtil.setBgTint(this, vip_status, vip ? R.color.main_color : R.color.gray_bbb);

            if (vip) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 输出日期格式
                // 格式化输出日期 年月日
                String newVipStr = (user.getVIPDate() != null) ? sdf.format(TimeUtil.isoStringToDate(user.getVIPDate())) : "";
                // An expiry in December of year 9999 is shown as permanent VIP rather than as a
                // date.
                if (newVipStr.startsWith("9999-12")) {
                    vip_status.setText("永久VIP权限");
                } else {
                    vip_status.setText(" VIP会员至 " + newVipStr + " ");
                }
            } else {
                vip_status.setText("未开通VIP");
            }
        } else {
            userImg.setImageResource(R.drawable.iv_default_head);
            userName.setText("游客 " + GuestControl.getInstance().getGuestId());
            vip_status.setText(" 游客无法开通VIP ");
        }
    }

    private void setTextStrike(TextView view) {
        // OR keeps the existing paint flags and adds strike-through.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Tile index 0 to 2 maps to plan 1 to 3; only the tapped tile is marked selected, and the pay
     * label follows the plan.
     */
    private void setSelect(int index) {
        selected_item = index + 1;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        tv_pay_info.setText(getPayInfo(selected_item));
    }

    private String getPayInfo(int selectedItem) {
        // Integer division drops any fraction, e.g. plan 2 gives 5000 / 100 = 50, so the label
        // reads "微信 支付50元".
        return "微信 " +"支付" + IAP_FEE[selectedItem] / 100 + "元";
    }

    //开始微信支付流程
    private void startWXPay(int position) {
        JSONObject orderInfo = new JSONObject();
        MyUtil.safePut(orderInfo, "desc", IAP_DESC[position]);
        MyUtil.safePut(orderInfo, "fee", IAP_FEE[position]);
        MyUtil.safePut(orderInfo, "appName",getString(R.string.app_name));
        MyUtil.safePut(orderInfo, "channel",MyApplication.mSdk.getChannel());
        MyUtil.safePut(orderInfo, "pkgName","dordario.piano");

        LoadingDialog loading = new LoadingDialog(this);
        loading.show();
        loading.setText("正在发起支付，请稍等...");
        ParseCloud.requestFuc("order", orderInfo.toString(), jsonObject -> {
            Order order = new Order((JSONObject) jsonObject);
            PayReq request = new PayReq();
            request.appId = AppConstant.WX_APP_ID;
            request.partnerId = AppConstant.WX_MCH_ID;
            request.prepayId = order.getPrepayId();
            request.nonceStr = order.getNonceStr();
            request.timeStamp = order.getTime();
            // "Sign=WXPay" is the fixed package value the WeChat app-payment request expects.
            request.packageValue = "Sign=WXPay";
            request.sign = order.getSign();
            // extData joins the plan index, trade id and object id with '#', e.g. position 2 gives
            // "appdata2#<tradeId>#<objectId>".
            request.extData = "appdata" + position + "#" + order.getTradeId() + "#" + order.getObjectId();
            WX.api.sendReq(request);
            // The dialog closes as soon as the request is handed to the SDK; this method does not
            // wait for the payment result.
            loading.dismiss();
        }, error -> {
            Util.showRedToast("支付异常:" + error);
            loading.dismiss();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the header on each resume, so user data changed while another screen was in
        // front shows up here.
        updateVipState();
    }


}
