/*
 * Profile page for another user, looked up by the "id" extra in State's user cache. onCreate fills
 * the header from that UserData and wires up the follow button; initView then sets up the post
 * list, whose pages come from the getFeedList cloud function through check. Tapping a row opens
 * CircleDetailActivity through detailLauncher, and an edited post sent back replaces its row.
 * Besides the posts, the list holds one null entry at index 1, which the adapter receives as an
 * extra slot.
 */
package com.dordario.piano.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.NewestItemAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.UserData;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.ui.DividerItemDecoration;
import com.dordario.piano.util.FollowHelper;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    /**
     * Page size sent to the server; a page shorter than this turns load-more off.
     */
    private final int limit = 10;

    private String id;
    private UserData userData;
    private SwipeRefreshLayout swipe;
    private SwipeRecyclerView recyclerView;
    private NewestItemAdapt adapt;
    private List<CircleData> circleDataList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("id");
        // Only cached users can be shown. A missing entry ends the activity before any view is
        // touched, so later code can assume userData is not null.
        userData = State.getInstance().getUserData(id);
        if (userData == null) {
            Util.showRedToast("用户信息已失效");
            finish();
            return;
        }
        ((TextView) findViewById(R.id.info_id)).setText("ID:" + userData.getUserId());
        findViewById(R.id.info_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_complaint).setOnClickListener(v -> {
            Intent intent = new Intent(this, ComplaintActivity.class);
            intent.putExtra("title", "user");
            // The complaint screen gets the user's object id, not the displayed user id.
            intent.putExtra("user", userData.getObjectId());
            startActivity(intent);
        });

        ImageView userImg = findViewById(R.id.info_userImg);
        ImageView cover = findViewById(R.id.info_cover);
        GetURLImg.setBlurBitmap(this, userData.getUserImg(), cover, false);
        GetURLImg.setBitmap(userData.getUserImg(), userImg);
        ((ImageView) findViewById(R.id.vip_pendant)).setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);
        TextView userName = findViewById(R.id.info_userName);
        userName.setText(userData.getNickName());
        ((ImageView) findViewById(R.id.info_sex)).setImageResource(userData.getGenderIcon());
        MyUtil.initUserLevelInfo(userData, findViewById(R.id.info_userLevelBg), findViewById(R.id.info_userLevel), findViewById(R.id.honour_img), findViewById(R.id.info_userHonour));
        ((TextView) findViewById(R.id.info_introduce)).setText(userData.getIntroduce());
        ((TextView) findViewById(R.id.info_praise)).setText(String.format("%d 获赞", userData.getLikesNum()));
        TextView info_attente = findViewById(R.id.info_attente);
        TextView info_fans = findViewById(R.id.info_fans);
        info_attente.setVisibility(View.VISIBLE);
        info_fans.setVisibility(View.VISIBLE);
        info_attente.setText(String.format("%d 关注", userData.getFolloweeNum()));
        info_fans.setText(String.format("%d 粉丝", userData.getFollowerNum()));

        Button followButton = findViewById(R.id.info_attention);
        // The callback gets the new follow state and moves the cached follower count by one in
        // that direction. It shows the count floored at 0, so the label never reads negative.
        FollowHelper.bind(this, followButton, userData.getObjectId(), -1, nowFollow -> {
            userData.updateFollowerNum(nowFollow ? 1 : -1);
            info_fans.setText(String.format("%d 粉丝", Math.max(userData.getFollowerNum(), 0)));
        });

        initView();
    }

    private void initView() {
        swipe = findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);//设置圆圈的颜色
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);//设置圆圈的背景
        swipe.setOnRefreshListener(this::refresh);

        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, 1, R.drawable.item_divider);
        recyclerView.addItemDecoration(divider);
        adapt = new NewestItemAdapt(this, circleDataList, false, false,
                (data,position)-> CircleDetailActivity.startWithResult(UserInfoActivity.this, detailLauncher, data,position));
        adapt.setShowUser(false);
        // A blocked event from the adapter closes the whole profile.
        adapt.setOnBlockedListener(this::finish);
        recyclerView.setAdapter(adapt);

        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(this);
        loadMoreView.use(recyclerView);

        // Load-more appends the next page; the first load and pull-to-refresh both go through
        // refresh.
        recyclerView.setLoadMoreListener(() -> check(false));

        refresh();
    }

    private void refresh() {
        check(true);
    }

    /**
     * refresh = true asks for skip 0 and clears the list only once the response arrives, so the
     * old rows stay visible until then. Otherwise skip is the number of posts shown (the list
     * less its one ad slot), and the ad slot is added on refresh only.
     */
    private void check(boolean refresh) {
        JSONObject json = new JSONObject();
        MyUtil.safePut(json, "limit", limit);
        MyUtil.safePut(json, "includeUser", true);
        MyUtil.safePut(json, "userId", userData.getObjectId());
        // Example: a refresh that returns 10 posts leaves 11 entries, with null at index 1, so the
        // next load skips 10.
        MyUtil.safePut(json, "skip", refresh ? 0 : circleDataList.size() - 1);
        ParseCloud.requestFuc("getFeedList", json.toString(), response -> {
            if (refresh) {
                circleDataList.clear();
            }
            JSONArray array = (JSONArray) response;
            for (int i = 0; i < array.length(); ++i) {
                circleDataList.add(new CircleData(array.optJSONObject(i)));
            }
            if (refresh && circleDataList.size() > 0) {
                // With exactly one post, add(1, null) appends the slot after it; with none, no
                // slot is added, so an empty result stays empty.
                circleDataList.add(1,null);
            }
            swipe.setRefreshing(false);
            adapt.notifyDataSetChanged();
            // The first flag shows the empty state; the second keeps load-more on only when a full
            // page of 10 came back.
            recyclerView.loadMoreFinish(circleDataList.size() == 0, array.length() == limit);
        }, error -> {
            // On failure the rows already shown are kept; only the spinner stops and the footer
            // shows the error.
            Util.showRedToast("获取数据失败");
            swipe.setRefreshing(false);
            recyclerView.loadMoreError(0, "获取数据失败");
        });
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the AndroidX
     * result API requires.
     */
    private ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // This is the position passed to startWithResult for the tapped row. A missing
                    // extra or a missing updated post leaves the list unchanged.
                    int position = result.getData().getIntExtra("position", -1);
                    CircleData updatedCircle = result.getData().getParcelableExtra("updated_circle");
                    if (position != -1 && updatedCircle != null) {
                        // Replaced by index, which relies on that row still being at the same
                        // position when the result comes back.
                        circleDataList.set(position, updatedCircle);
                        adapt.notifyItemChanged(position);
                    }
                }
            });
}
