/*
 * Lets the user pick one of four fixed coin amounts and send a withdrawal request to a cloud
 * function. It also shows the current coin balance and its cash equivalent. The tier click
 * handlers and the withdraw button share the selected index. refreshData redraws the balance on
 * start, on every resume and after a successful request. Guests are stopped by a login dialog
 * before any request is sent.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.UserData;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {

    /**
     * The four selectable tiers, in the same order as target_coins, so a list index is also an
     * index into that array.
     */
    ArrayList<LinearLayout> pay_items = new ArrayList<>();
    private TextView tv_coins, total_amount;

    /**
     * Starts at 0 to match the first tier, which initView marks as selected.
     */
    private int selected = 0;

    /**
     * Coin cost of each tier. For example, 10000 coins sends a fee of 100 (10000/100).
     */
    final int[] target_coins = {3000, 10000, 50000, 100000};
    @Override
    protected int getLayout() {return R.layout.activity_withdraw;}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.withdraw_back).setOnClickListener(v -> finish());
        initView();
        MyApplication.mSdk.onEvent(this,"into_withdraw");

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the balance each time the screen returns, so coins earned or spent elsewhere are
        // shown.
        refreshData();
    }
    private void initView() {
        tv_coins = (TextView) findViewById(R.id.my_coins);
        total_amount = (TextView) findViewById(R.id.total_amount);
        refreshData();

        pay_items.add((LinearLayout) findViewById(R.id.select_1));
        pay_items.add((LinearLayout) findViewById(R.id.select_2));
        pay_items.add((LinearLayout) findViewById(R.id.select_3));
        pay_items.add((LinearLayout) findViewById(R.id.select_4));
        pay_items.get(0).setSelected(true);
        for (int i = 0; i < pay_items.size(); i++) {
            // A per-iteration copy of i is needed because the lambda can only capture an
            // effectively final value.
            int pos = i;
            pay_items.get(i).setOnClickListener((view) -> {
                selected = pos;
                // Marks only the tapped tier as selected and clears all the others.
                for (int j = 0; j < pay_items.size(); j++) {
                    pay_items.get(j).setSelected(j == selected);
                }
            });
        }

        findViewById(R.id.do_withdraw).setOnClickListener((view) -> {
            // The withdrawal runs only when MyUtil.showLoginDialog returns true. That keeps
            // doWithDraw from running for a guest account.
            if (MyUtil.showLoginDialog(this, "游客账户无法进行提现，提现操作")) doWithDraw(this.selected);
        });

        findViewById(R.id.rl_goto_fl).setOnClickListener(view->finish() );
        findViewById(R.id.withdraw_detail).setOnClickListener((view) -> {
            Intent go = new Intent(this, WithDrawHistoryActivity.class);
            startActivity(go);
        });
        findViewById(R.id.withdraw_rule).setOnClickListener((view) -> {
            Intent go = new Intent(this, WebViewActivity.class);
            go.putExtra("title","提现活动规则");
            go.putExtra("url","http://piano.example/privacy/voice_coin_rule.html");
            startActivity(go);
        });
    }

    /**
     * Relies on currUserData being set, which the login check above ensures. The value < 4 check
     * keeps the index inside target_coins.
     */
    private void doWithDraw(int value) {
        UserData userData = State.getInstance().currUserData;
        if(value<4) {
            // Not enough coins: "去赚金币" closes this screen, and back only closes the dialog.
            if (userData.getCoin()<target_coins[value]) {
                final MyDialog dialog = new MyDialog(this);
                dialog.setTitleText("金币余额不足").setContentText("您当前金币余额不足，现在去赚更多金币？").setDetermineText("去赚金币")
                        .setDetermineOnClickListener(() -> {
                            finish();
                        })
                        .setBackOnClickListener(() -> {
                            dialog.dismiss();
                        }).setCanceledOnTouchOutside(true);
                dialog.show();
                return;
            }
            JSONObject params = new JSONObject();
            MyUtil.safePut(params, "coinNum", target_coins[value]);
            // Integer division. For example, 3000 coins gives a fee of 30.
            MyUtil.safePut(params, "fee", target_coins[value] / 100);
            MyUtil.safePut(params, "channel", MyApplication.mSdk.getChannel());

            // Coins are taken off the local balance only in the success callback, so a failed
            // request leaves the balance unchanged and shows the failure text.
            ParseCloud.requestFuc("doWithDraw", params.toString(), (success) -> {
                userData.updateCoin(-target_coins[value]);
                Util.showGreenToast("兑换成功，请到兑换记录中进一步操作");
                refreshData();
            }, fail -> Util.showRedToast("兑换失败:" + fail));
        } else Util.showRedToast("请选择合适金额提取现金");
    }


    /**
     * Logged-in users show their account coins and guests show their guest coins. 10000 coins
     * count as 1.00, so 25000 is shown as "2.50".
     */
    private void refreshData() {
        if (State.getInstance().isLogin) {
            tv_coins.setText("" + State.getInstance().currUserData.getCoin());
            total_amount.setText(String.format("%.2f", State.getInstance().currUserData.getCoin() / 10000.f));
        } else {
            tv_coins.setText("" + GuestControl.getInstance().getGuestCoin());
            total_amount.setText(String.format("%.2f", GuestControl.getInstance().getGuestCoin() / 10000.f));
        }
    }
}
