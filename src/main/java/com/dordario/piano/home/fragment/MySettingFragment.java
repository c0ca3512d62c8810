/*
 * Profile tab that shows either a logged-in user's card or a guest card, driven by the shared
 * State singleton. onStart, un-hiding the fragment and pull-to-refresh all call refresh, which
 * calls State.startLogin and then render. A login listener added in onCreateView and removed in
 * onDestroyView also calls render. render reads State.currUserData and isLogin, notifies the
 * settings adapter, switches between the hasLogin and guestLogin panels and fills the visible one,
 * then stops the refresh spinner.
 */
package com.dordario.piano.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.MySettingAdapt;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.UserData;
import com.dordario.piano.home.activity.EditActivity;
import com.dordario.piano.home.activity.FollowListActivity;
import com.dordario.piano.home.activity.LoginActivity;
import com.dordario.piano.home.activity.MyGradeActivity;
import com.dordario.piano.home.activity.MyHonorActivity;
import com.dordario.piano.home.activity.WelfareActivity;
import com.dordario.piano.util.MyUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Random;

public class MySettingFragment extends Fragment {

    public static Fragment newInstance() {
        return new MySettingFragment();
    }

    private Context context;
    private View rootView;
    /**
     * Set on each render from State.currUserData and read by setUserInfo; it is only valid while
     * State reports a login.
     */
    UserData userData;
    MySettingAdapt adapt;
    private TextView checkIn;
    /**
     * The layout's original check-in labels, captured before any render, so render can restore
     * them after having shown "已签到".
     */
    private CharSequence checkInText;
    private CharSequence guestCheckInText;
    private Button review_status;
    private SwipeRefreshLayout swipe;
    private SwipeRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.activity_mine, container, false);

        swipe = rootView.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        swipe.setRefreshing(false);
        swipe.setOnRefreshListener(this::refresh);

        // Added on every onCreateView and removed in onDestroyView, so each view lifetime holds
        // exactly one registration of the same listener instance.
        State.getInstance().addLoginListener(loginListener);

        recyclerView = rootView.findViewById(R.id.mine_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapt = new MySettingAdapt(context, this);
        recyclerView.setAdapter(adapt);

        checkIn = rootView.findViewById(R.id.mine_checkIn);
        checkInText = checkIn.getText();
        guestCheckInText = ((TextView) rootView.findViewById(R.id.guest_checkIn)).getText();
        checkIn.setOnClickListener(v -> {
            // The check-in label opens WelfareActivity and logs the click_fuli event only when
            // MyUtil.showLoginDialog returns true for the "签到" action.
            if (MyUtil.showLoginDialog(context, "签到")) {
                MyApplication.mSdk.onEvent(context , "click_fuli", "setting");
                startActivity(new Intent(context, WelfareActivity.class));
            }
        });
        review_status = rootView.findViewById(R.id.review_status);

        Button mine_login = rootView.findViewById(R.id.mine_login);
        mine_login.setOnClickListener(v -> startActivity(new Intent(context, LoginActivity.class)));

        ImageView userImg = rootView.findViewById(R.id.mine_userImg);
        userImg.setOnClickListener(v -> {
            MyApplication.mSdk.onEvent(context , "use_module", "setting_edit");
            // The use_module event is logged before the level check, so it counts taps even when
            // showLevelDialog returns false and the edit screen stays closed.
            if (MyUtil.showLevelDialog(context, "修改资料")) {
                startActivity(new Intent(context, EditActivity.class));
            }
        });

        rootView.findViewById(R.id.tv_edit_info).setOnClickListener(v -> {
            MyApplication.mSdk.onEvent(context , "use_module", "setting_edit");
            if (MyUtil.showLevelDialog(context, "修改资料")) {
                startActivity(new Intent(context, EditActivity.class));
            }
        });

        LinearLayout mine_score = rootView.findViewById(R.id.mine_score);
        // With cashEnable off, both cash amount views are hidden and the guest button is
        // relabelled "登录"; their click handlers are still attached below.
        if (!State.getInstance().cashEnable) {
            rootView.findViewById(R.id.total_amount).setVisibility(View.GONE);
            rootView.findViewById(R.id.guest_amount).setVisibility(View.GONE);
            ((Button) rootView.findViewById(R.id.guest_login)).setText("登录");
        }
        rootView.findViewById(R.id.total_amount).setOnClickListener(v -> startActivity(new Intent(context, WelfareActivity.class)));
        mine_score.setOnClickListener(v -> startActivity(new Intent(context, WelfareActivity.class)));

        LinearLayout mine_attention = rootView.findViewById(R.id.mine_attention);
        // These handlers do nothing on their own; setUserInfo replaces them with ones that open
        // the follow and fan lists, so before a logged-in render these taps have no effect.
        mine_attention.setOnClickListener(v -> {

        });
        LinearLayout mine_fans = rootView.findViewById(R.id.mine_fans);
        mine_fans.setOnClickListener(v -> {

        });

        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        State.getInstance().removeLoginListener(loginListener);
        super.onDestroyView();
    }

    /**
     * Created once with the fragment, so the same instance is passed to both addLoginListener and
     * removeLoginListener and the removal matches the registration.
     */
    private final State.OnLoginStateChanged loginListener = () -> render();

    public void refresh() {
        // render runs at once with whatever State holds now; if State later reports a login
        // change, loginListener renders again.
        State.getInstance().startLogin();
        render();
    }

    private void render() {
        // Skips rendering when no view has been inflated yet or the fragment is no longer added,
        // since listener calls can arrive outside the view's lifetime.
        if (rootView == null || !isAdded()) return;
        userData = State.getInstance().currUserData;
        adapt.notifyDataSetChanged();

        // The logged-in branch dereferences userData without a null check, so it relies on
        // currUserData being set whenever isLogin is true.
        if (State.getInstance().isLogin) {
            // The label reads "已签到" after check-in and its layout text otherwise.
            if (userData.hasCheckIn()) {
                checkIn.setText("已签到");
            } else {
                checkIn.setText(checkInText);
            }

            RelativeLayout hasLogin = rootView.findViewById(R.id.hasLogin);
            RelativeLayout guestLogin = rootView.findViewById(R.id.guestLogin);
            hasLogin.setVisibility(View.VISIBLE);
            guestLogin.setVisibility(View.GONE);
            // An approved profile hides the review badge; in-review and rejected show it with
            // their own background and text, the rejected one adding the reason; any other status
            // leaves the badge as it was.
            if (userData.getStatus() == UserData.APPROVED) {
                review_status.setVisibility(View.GONE);
            } else if (userData.getStatus() == UserData.INREVIEW) {
                review_status.setVisibility(View.VISIBLE);
                review_status.setBackground(getResources().getDrawable(R.drawable.btn_review));
                review_status.setText("正在审核中");
            } else if (userData.getStatus() == UserData.REJECTED) {
                review_status.setVisibility(View.VISIBLE);
                review_status.setBackground(getResources().getDrawable(R.drawable.btn_rejected));
                review_status.setText("被拒绝：" + userData.getRejectReason());
            }
            setUserInfo(rootView);
        } else {
            RelativeLayout hasLogin = rootView.findViewById(R.id.hasLogin);
            RelativeLayout guestLogin = rootView.findViewById(R.id.guestLogin);
            hasLogin.setVisibility(View.GONE);
            guestLogin.setVisibility(View.VISIBLE);
            setGuestInfo(rootView);
        }
        swipe.setRefreshing(false);
    }

    private void setUserInfo(View v) {
        ((TextView) v.findViewById(R.id.mine_userID)).setText("" + userData.getUserId());

        ImageView userImg = v.findViewById(R.id.mine_userImg);
        ImageView cover = v.findViewById(R.id.cover);
        GetURLImg.setBitmap(userData.getUserImg(), userImg);
        GetURLImg.setBlurBitmap(context, userData.getUserImg(), cover, false);

        MyUtil.initUserLevelInfo(userData,
                v.findViewById(R.id.info_userLevelBg),
                v.findViewById(R.id.info_userLevel),
                v.findViewById(R.id.honour_img),
                v.findViewById(R.id.info_userHonour));

        ImageView mine_vip = v.findViewById(R.id.mine_vip);
        mine_vip.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);
        ((TextView) v.findViewById(R.id.mine_userName)).setText(userData.getNickName());
        ((ImageView) v.findViewById(R.id.mine_userSex)).setImageResource(userData.getGenderIcon());
        ((TextView) v.findViewById(R.id.mine_userIntro)).setText(userData.getIntroduce());
        ((TextView) v.findViewById(R.id.mine_userIntegral)).setText(String.valueOf(userData.getCoin()));

        TextView mine_praiseNum =  v.findViewById(R.id.mine_praiseNum);
        ((TextView) v.findViewById(R.id.total_amount)).setText(String.format("约%.2f元", userData.getCoin() * 1.f / 10000));
        mine_praiseNum.setText(String.valueOf(userData.getLikesNum()));
        ((TextView) v.findViewById(R.id.mine_attentionNum)).setText(String.valueOf(userData.getFolloweeNum()));
        ((TextView) v.findViewById(R.id.mine_fansNum)).setText(String.valueOf(userData.getFollowerNum()));
        v.findViewById(R.id.mine_attention).setVisibility(View.VISIBLE);
        v.findViewById(R.id.mine_attention).setOnClickListener(v1 -> openFollowList("我的关注", false));
        v.findViewById(R.id.mine_fans).setVisibility(View.VISIBLE);
        v.findViewById(R.id.mine_fans).setOnClickListener(v1 -> openFollowList("粉丝", true));

        v.findViewById(R.id.userLevel).setOnClickListener(v1 -> startActivity(new Intent(context, MyGradeActivity.class)));
        // The honor entry is shown only when State reports the circle feature open, though its
        // click handler is attached either way.
        v.findViewById(R.id.userHonor).setVisibility(State.getInstance().isCircleOpen() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.userHonor).setOnClickListener(v1 -> startActivity(new Intent(context, MyHonorActivity.class)));
    }

    /**
     * Opens FollowListActivity with the given title and a searchFans flag: true for the fan list,
     * false for the followed-users list.
     */
    private void openFollowList(String title, boolean searchFans) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("searchFans", searchFans);
        startActivity(intent);
    }

    private void setGuestInfo(View v) {
        GuestControl control = GuestControl.getInstance();

        TextView guestId = v.findViewById(R.id.guest_id);
        // When GuestControl's id equals the fixed "000000" value, a random six-digit id is
        // generated and stored, so later renders keep showing the same id.
        if (control.getGuestId().equals("000000")) {
            control.setGuestId(RandomNumString());
        }
        guestId.setText(control.getGuestId());
        ((TextView) v.findViewById(R.id.guest_nickname)).setText("游客 " + control.getGuestId());
        ((TextView) v.findViewById(R.id.guest_level)).setText(control.getLevelString());

        ((TextView) v.findViewById(R.id.guest_coin)).setText("" + control.getGuestCoin());

        ((TextView) v.findViewById(R.id.guest_amount)).setText(String.format("约%.2f元", control.getGuestCoin() * 1.f / 10000));


        TextView guest_checkIn = v.findViewById(R.id.guest_checkIn);
        guest_checkIn.setOnClickListener(v1 -> startActivity(new Intent(context, WelfareActivity.class)));

        // Like the logged-in label, the guest label reads "已签到" after check-in and otherwise goes
        // back to the text captured from the layout.
        if (GuestControl.getInstance().hasCheckIn()) {
            guest_checkIn.setText("已签到");
        } else {
            guest_checkIn.setText(guestCheckInText);
        }
        v.findViewById(R.id.guest_score).setOnClickListener(v1 -> startActivity(new Intent(context, WelfareActivity.class)));

        v.findViewById(R.id.guestLevel).setOnClickListener(v1 -> startActivity(new Intent(context, MyGradeActivity.class)));

        ((Button) v.findViewById(R.id.guest_login)).setOnClickListener(v1 -> startActivity(new Intent(context, LoginActivity.class)));
    }

    /**
     * Appends six independent digits from 0 to 9, so the result always has six characters and may
     * begin with zero; for example, the digits 0, 4, 7, 1, 9, 3 give "047193".
     */
    private String RandomNumString() {
        String randomNum = "";
        Random r = new Random();
        for (int i = 0; i < 6; i++) {
            randomNum += r.nextInt(10);
        }
        return randomNum;
    }

}
