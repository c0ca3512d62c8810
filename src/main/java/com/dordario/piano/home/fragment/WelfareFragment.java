/*
 * Shows the coin balance, a seven-day check-in strip and a daily task list, and grants coins for
 * checking in or watching reward videos. Every step branches on login state: a logged-in user's
 * check-in is written to the server with ParseCloud.smartUpdate, and the local UserData changes
 * only on success, while a guest's state is written straight to GuestControl. onCreateView builds
 * the views once and initView wires them. Each time the screen shows again, onResume or
 * onHiddenChanged calls updateStates, which re-reads the balance and streak and reapplies
 * coin_rate to the labels and the task adapter. updateMoreCoinsView decides whether the extra-coin
 * row may be shown.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.DailyTaskAdapt;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.UserData;
import com.dordario.piano.home.activity.WithdrawActivity;
import com.dordario.piano.ui.DividerItemDecoration;
import com.dordario.piano.ui.RewardDialog;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
* 激励机制
* 免费赠送一些金币，通过不同方式，获取更多的金币。
* */
public class WelfareFragment extends Fragment {

    /**
     * mContext doubles as a first-run flag: onCreateView inflates and wires views only while it is
     * null, and later calls return the same rootView.
     */
    private Activity mContext;
    private View rootView;
    private TextView my_coins,total_amount,tv_check_in,btn_check_in_days,tv_ext_coins;
    private LinearLayout ll_more_coin;
    private RecyclerView recyclerView;
    private DailyTaskAdapt adapt;
    /**
     * Entry i holds the label for streak day i+1. initCheckIn appends to this list, and
     * updateStates reads the first seven entries.
     */
    private List<TextView> dayTickImgs = new ArrayList<>();
    /**
     * Base reward for each streak day, where index 0 is day 1, multiplied by coin_rate when
     * granted; for example, day 4 at rate 2 gives 30*2 = 60 coins.
     */
    private int[] coins = new int[]{20,20,20,30,30,40,40};


    /**
     * isActivity is stored in the arguments so it survives recreation; when true, onCreateView
     * hides the status bar and title bar views.
     */
    public static Fragment newInstance(boolean isActivity) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity",isActivity);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mContext==null){
            mContext = getActivity();
            rootView = inflater.inflate(R.layout.activity_welfare, container, false);

            // Defaults to false if the flag is absent; getArguments is only non-null when the
            // fragment was built through newInstance.
            boolean isActivity = getArguments().getBoolean("isActivity", false);
            if(isActivity){
                View statusBar = rootView.findViewById(R.id.status_bar);
                statusBar.setVisibility(View.GONE);
                View titleBar = rootView.findViewById(R.id.title_bar);
                titleBar.setVisibility(View.GONE);

            }
            initView();
        }
        return rootView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            updateStates();
        }

    }
    public interface OnSelectedListener {
        void onSelected(int tab);
    }

    private OnSelectedListener onListener;
    /**
     * Must match coins in length (seven), since updateStates walks both with the same index.
     */
    private int[] dayTickViewIds = {R.id.welfare_day1, R.id.welfare_day2, R.id.welfare_day3, R.id.welfare_day4, R.id.welfare_day5,R.id.welfare_day6,R.id.welfare_day7};

    public OnSelectedListener getListener() {
        return onListener;
    }

    public void setListener(OnSelectedListener onListener) {
        this.onListener = onListener;

    }
    private void initView() {

        my_coins = (TextView) rootView.findViewById(R.id.my_coins);
        total_amount = (TextView) rootView.findViewById(R.id.total_amount);

        View withdraw = rootView.findViewById(R.id.withdraw);

        withdraw.setOnClickListener(view ->startActivity(new Intent(mContext, WithdrawActivity.class))  );
        // With cash disabled, the withdraw entry, the money estimate, the divider, and the task
        // list and its title are all hidden.
        if(!State.getInstance().cashEnable){
            View shuxian = rootView.findViewById(R.id.shuxian);
            shuxian.setVisibility(View.GONE);
            View rl_withdraw = rootView.findViewById(R.id.rl_withdraw);
            rl_withdraw.setVisibility(View.GONE);
            View total_amount = rootView.findViewById(R.id.total_amount);
            total_amount.setVisibility(View.GONE);
            View grid_title = rootView.findViewById(R.id.grid_title);
            grid_title.setVisibility(View.GONE);
            View recycler = rootView.findViewById(R.id.recycler);
            recycler.setVisibility(View.GONE);
        }
        // The overload is picked by login state: server-backed UserData for logged-in users, local
        // GuestControl for guests.
        if(State.getInstance().isLogin)
            initCheckIn(State.getInstance().currUserData);
        else
            initCheckIn(GuestControl.getInstance());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // VIP users get rate 2 for task rewards, all others rate 1.
        int vip = State.getInstance().isCurrentVIPUser()? 2: 1;
        adapt = new DailyTaskAdapt(mContext,vip);

        recyclerView.setAdapter(adapt);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.item_divider));
        // A zero change duration makes item updates from the adapter take effect instantly instead
        // of cross-fading.
        recyclerView.getItemAnimator().setChangeDuration(0);


    }
    @Override
    public void onResume() {
        super.onResume();
        updateStates();
    }
    private void updateStates() {
        updateCoins(State.getInstance().isLogin);
        if(State.getInstance().isLogin)
            initCheckIn(State.getInstance().currUserData);
        else
            initCheckIn(GuestControl.getInstance());
        // The rate is 2 for VIP users and whenever currUserData is null, otherwise 1. Click
        // handlers read this field when clicked, so they see the latest value.
        coin_rate = State.getInstance().isCurrentVIPUser()||State.getInstance().currUserData==null?2:1;
        for (int i = 0; i < dayTickViewIds.length; i++) {
            // Labels show the scaled reward; for example, day 7 at rate 2 reads "+80".
            dayTickImgs.get(i).setText("+"+(coins[i]*coin_rate));

        }
        // tv_ext_coins was just assigned by the initCheckIn call above, so it is set by this
        // point.
        tv_ext_coins.setText("今日已签到，看小视频再领"+(coin_rate*50)+"金币");

        // Pushes the current rate so task rewards in the list match the check-in rewards.
        if(adapt!=null)
            adapt.updateCoinRate(coin_rate);

    }

    private void updateCoins(boolean isLogin) {
        int coins = 0;
        if (isLogin)
            coins = State.getInstance().currUserData.getCoin();
        else
            coins = GuestControl.getInstance().getGuestCoin();

        // 10000 coins count as one money unit; for example, 12345 coins gives 1.2345, shown with
        // two decimals as 1.23.
        float money = coins / 10000f;
        my_coins.setText("" + coins);
        total_amount.setText(String.format("约%.2f元",money));

    }
    /**
     * Starts at 1 until updateStates recomputes it.
     */
    int coin_rate = 1;
    private void initCheckIn(UserData currUserData) {
        tv_check_in = (TextView)rootView.findViewById(R.id.tv_check_in);

        btn_check_in_days = (TextView)rootView.findViewById(R.id.tv_check_in_days);
        tv_ext_coins= (TextView)rootView.findViewById(R.id.tv_ext_coins);
        ll_more_coin = rootView.findViewById(R.id.ll_more_coin);

        for (int i = 0; i < dayTickViewIds.length; i++) {
            dayTickImgs.add((TextView) rootView.findViewById(dayTickViewIds[i]));

        }
        // Hidden by default; only updateMoreCoinsView shows it, and that is called only once
        // today's check-in is done.
        ll_more_coin.setVisibility(View.GONE);


        int currDays  = currUserData.getCheckInDays();
        boolean hasCheckIn = currUserData.hasCheckIn();
        String lastCheckIn =currUserData.getLastCheckIn();
        int dayAgo = TimeUtil.getDayAgo(lastCheckIn);
        // A gap of more than one day breaks the streak: the counter shows 0 and every tick is
        // drawn empty.
        if(dayAgo>1){
            btn_check_in_days.setText("0");
            for(int i=0;i<dayTickImgs.size();i++){
                TextView img = dayTickImgs.get(i);
                img.setBackgroundResource(R.drawable.coin_empty);
            }

        }else{
            // Only streaks of 1 to 7 paint ticks; the first currDays entries are marked as signed.
            if (currDays > 0&&currDays<=7){
                btn_check_in_days.setText(""+currDays);
                for(int i=0;i<currDays;i++){
                    TextView img = dayTickImgs.get(i);
                    img.setBackgroundResource(R.drawable.coin_signed);
                }
            }
            if(hasCheckIn) {
                updateMoreCoinsView();
                tv_check_in.setText("已签到");
                tv_check_in.setClickable(false);
                MyUtil.setBgTint(mContext,tv_check_in,R.color.gray_bbb);
            }else{
                tv_check_in.setText("马上签到");
                tv_check_in.setClickable(false);
                MyUtil.setBgTint(mContext,tv_check_in,R.color.main_color);
            }

        }
        tv_check_in.setOnClickListener( view -> {
            if (currUserData.hasCheckIn()) {
                tv_check_in.setClickable(false);
                return;
            } else {
                // The streak continues only if the last check-in was exactly one day ago;
                // otherwise it restarts from 0.
                final int startDays  = TimeUtil.getDayAgo(currUserData.getLastCheckIn())==1?currUserData.getCheckInDays():0;
                final int currentCoin = currUserData.getCoin();
                currUserData.getCheckInDays();
                TimeUtil.isoStringToDate(currUserData.getLastCheckIn());
                // The streak wraps after seven days. With startDays 7, index becomes 0, the reward
                // is 20*rate and days is 1. With startDays 3, the reward is 30*rate and days is 4.
                int index = (startDays >= 7) ? 0 : startDays;
                final int count =coins[index]*coin_rate;
                final int days = index + 1;
                // These are absolute values computed from the local snapshot taken above: the new
                // streak length, the coin total plus the reward, and experience plus 10.
                Map<String, Object> update = new HashMap<>();
                update.put("checkInDays",days);
                update.put("coin", currentCoin + count);
                update.put("userExp", currUserData.getUserExp() + 10);
                update.put("lastCheckIn", ParseCloud.dateToParseDate(new Date()));

                // Local data and the UI change only in the success callback, so a failed update
                // leaves them as they were and only shows an error toast.
                ParseCloud.smartUpdate("UserInfo", currUserData.getUserInfo().getObjectId(), update, result -> {
                    currUserData.setCheckInDays(days)
                            .setCoin(currentCoin + count)
                            .updateUserExp(10)
                            .setLastCheckIn(ParseCloud.dateToIsoString(new Date()));

                    // days-1 is the index of the tick just earned.
                    dayTickImgs.get(days - 1).setBackgroundResource(R.drawable.coin_signed);
                    updateMoreCoinsView();
                    btn_check_in_days.setText(""+days);

                    tv_check_in.setText("已签到");
                    updateCoins(true);
                    MyUtil.setBgTint(mContext, tv_check_in, R.color.gray_bbb);
                    tv_check_in.setClickable(false);
                    MyApplication.mSdk.onEvent(mContext, "checkin", State.getInstance().isCurrentVIPUser()?"vip":"user");


                    // The dialog shows the coins just granted and the 10 experience added above.
                    RewardDialog rewardDialog = new RewardDialog(mContext)
                            .setTitleText("签到成功")
                            .setValue(count, 10);

                    // The video offer appears only when both ads and reward ads are enabled;
                    // otherwise the dialog gets a plain confirm button with no action.
                    if (MyApplication.mSdk.isAdOpen()&&MyApplication.mSdk.isRewardAdOpen()){
                        // After the video completes, the extra-use count is increased and the row
                        // visibility re-checked, then 30*rate coins and 10*rate experience are
                        // added through State.
                        rewardDialog.setDetermine("看视频再领"+(30*coin_rate)+"金币",dialog -> {
                            MyApplication.get().showRewardVideo(mContext, "945719642", () -> {
                                // 进行二次奖励发放。
                                PublishLimit.getInstance().increaseCount(PublishLimit.STR_MORE);
                                updateMoreCoinsView();
                                State.getInstance().updateCoinAndExp(30*coin_rate, 10*coin_rate, false, resultOfAdd -> {
                                    MyApplication.mSdk.onEvent(mContext, "check_in_double", "user");
                                    MyUtil.showRewardMsg(mContext, "获得额外奖励", "获得额外奖励", 30*coin_rate, 10 * coin_rate);

                                });



                            });
                        });
                    }else{
                        rewardDialog.setDetermine( "好的",null);
                    }



                }, error -> {
                    Util.showRedToast("签到失败:" + error);
                });
            }
        });
        ll_more_coin.setOnClickListener( view ->{
            // Each completed video adds 50*rate coins and 10*rate experience, and increments the
            // STR_MORE count before updateMoreCoinsView re-checks visibility.
            MyApplication.get().showRewardVideo(mContext, "945719642", () -> {
                // 进行二次奖励发放。
                PublishLimit.getInstance().increaseCount(PublishLimit.STR_MORE);
                updateMoreCoinsView();
                State.getInstance().updateCoinAndExp(50*coin_rate, 10*coin_rate, false, resultOfAdd -> {
                    MyApplication.mSdk.onEvent(mContext, "check_in_double", "user");
                    MyUtil.showRewardMsg(mContext, "获得额外奖励", "获得额外奖励", 50*coin_rate, 10*coin_rate);

                });



            });
        } );


    }

    /**
     * The guest variant keeps all state in GuestControl with no server call, so coins and the UI
     * update at once on click.
     */
    private void initCheckIn(GuestControl guestControl) {
        tv_check_in = (TextView)rootView.findViewById(R.id.tv_check_in);
        btn_check_in_days = (TextView)rootView.findViewById(R.id.tv_check_in_days);

        tv_ext_coins= (TextView)rootView.findViewById(R.id.tv_ext_coins);
        ll_more_coin = rootView.findViewById(R.id.ll_more_coin);
        int currDays  = guestControl.getGuestCheckDays();
        boolean hasCheckIn = guestControl.hasCheckIn();
        String lastCheckIn = guestControl.getGuestCheckDate();
        int dayAgo = TimeUtil.getDayAgo(lastCheckIn);
        for (int i = 0; i < dayTickViewIds.length; i++) {
            dayTickImgs.add((TextView) rootView.findViewById(dayTickViewIds[i]));

        }
        ll_more_coin.setVisibility(View.GONE);

        if(dayAgo>1){
            btn_check_in_days.setText("0");
            for(int i=0;i<dayTickImgs.size();i++){
                TextView img = dayTickImgs.get(i);
                img.setBackgroundResource(R.drawable.coin_empty);
            }

        }else{
            if (currDays > 0&&currDays<=7){
                btn_check_in_days.setText(""+ currDays);

                for(int i=0;i<currDays;i++){
                    TextView img = dayTickImgs.get(i);
                    img.setBackgroundResource(R.drawable.coin_signed);
                }
            }

            if(hasCheckIn) {
                updateMoreCoinsView();
                tv_check_in.setText("已签到");
                tv_check_in.setClickable(false);
                MyUtil.setBgTint(mContext,tv_check_in,R.color.gray_bbb);
            }else{
                tv_check_in.setText("马上签到");
                tv_check_in.setClickable(false);
                MyUtil.setBgTint(mContext,tv_check_in,R.color.main_color);
            }

        }
        tv_check_in.setOnClickListener( view -> {
            // hasCheckIn is the value read when this listener was set up; updateStates rebuilds
            // the listener each time the screen shows.
            if (hasCheckIn) {
                tv_check_in.setClickable(false);
                return;
            } else {
                // Same streak rule as for logged-in users; for example, 7 days with a check-in
                // yesterday gives index 7, wrapped to 0, so the next day is day 1.
                int index=  currDays;
                index = (TimeUtil.getDayAgo(lastCheckIn)==1)?index:0;
                index = (index>=7)?0:index;
                int count =coins[index]*coin_rate;
                int days = index + 1;
                // The guest date is stored as yyyy-MM-dd, and guests gain 20 experience per
                // check-in instead of 10.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String todayDate = formatter.format(new Date());
                guestControl.setGuestCheckDays(days);
                guestControl.updateGuestCoin(count);
                guestControl.updateGuestExp(20);
                guestControl.setGuestCheckDate(todayDate);

                dayTickImgs.get(days - 1).setBackgroundResource(R.drawable.coin_signed);
                updateMoreCoinsView();
                btn_check_in_days.setText(""+days);
                tv_check_in.setText("已签到");
                updateCoins(false);
                MyUtil.setBgTint(mContext, tv_check_in, R.color.gray_bbb);
                tv_check_in.setClickable(false);
                MyApplication.mSdk.onEvent(mContext, "checkin", "guest");


                // The 20 passed to the dialog matches the guest experience added above.
                RewardDialog rewardDialog = new RewardDialog(mContext)
                        .setTitleText("签到成功")
                        .setValue(count, 20);

                if (MyApplication.mSdk.isAdOpen()&&MyApplication.mSdk.isRewardAdOpen()){
                    // The guest video bonus is a fixed 50 coins and 20 experience, not scaled by
                    // coin_rate.
                    rewardDialog.setDetermine("看视频再领50金币",dialog -> {
                        MyApplication.get().showRewardVideo(mContext, "945719642", () -> {
                            // 进行二次奖励发放。
                            guestControl.increaseCount(GuestControl.STR_MORE);
                            updateMoreCoinsView();
                            guestControl.updateGuestCoin(50);
                            guestControl.updateGuestExp(20);
                            MyApplication.mSdk.onEvent(mContext, "check_in_double", "guest");
                            MyUtil.showRewardMsg(mContext, "获得额外奖励", "获得额外奖励", 50, 20);


                        });
                    });
                }else{
                    rewardDialog.setDetermine( "好的",null);
                }





            }
        });
        ll_more_coin.setOnClickListener( view -> {
            MyApplication.get().showRewardVideo(mContext, "945719642", () -> {
                // 进行二次奖励发放。
                guestControl.increaseCount(GuestControl.STR_MORE);
                updateMoreCoinsView();
                // The row bonus is scaled by coin_rate, while guest experience stays at 10.
                int count =coin_rate*50;
                guestControl.updateGuestCoin(count);
                guestControl.updateGuestExp(10);
                MyApplication.mSdk.onEvent(mContext, "check_in_double", "guest");
                MyUtil.showRewardMsg(mContext, "获得额外奖励", "获得额外奖励", 50 * coin_rate, 10);

            });
        });

    }

    /**
     * The row shows only if ads are open and the limit tracker for the current login mode still
     * allows STR_MORE. ll_more_coin must already be assigned by initCheckIn.
     */
    private void updateMoreCoinsView() {
        if(State.getInstance().isLogin){
            if(!PublishLimit.getInstance().checkEnable(PublishLimit.STR_MORE)
                    ||!MyApplication.mSdk.isAdOpen()){
                ll_more_coin.setVisibility(View.GONE);
            }else{
                ll_more_coin.setVisibility(View.VISIBLE);
            }
        }else{
            if(!GuestControl.getInstance().checkEnable(GuestControl.STR_MORE)
                    ||!MyApplication.mSdk.isAdOpen()){
                ll_more_coin.setVisibility(View.GONE);
            }else{
                ll_more_coin.setVisibility(View.VISIBLE);
            }
        }
    }

}
