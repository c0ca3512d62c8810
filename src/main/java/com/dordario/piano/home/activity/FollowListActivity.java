/*
 * Shows a paged list of the users someone follows, or of their fans, loaded 20 at a time from the
 * cloud function "getFollows" with pull-to-refresh and load-more. onCreate reads the "searchFans",
 * "userId" and "title" extras, then initView builds the adapter over the shared userList. It then
 * either shows a login tip or starts the first load. check is the single loader for refresh,
 * paging and retry, guarded by the loading flag. showTip and hideTip switch between the list and
 * the empty panel.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.FollowUserAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.UserData;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.ui.DividerItemDecoration;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowListActivity extends BaseActivity {
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private FollowUserAdapt adapt;
    private final List<UserData> userList = new ArrayList<>();
    
    private boolean searchFans = false;
    /**
     * Empty means the signed-in user's own list; otherwise it is sent as "userId".
     */
    private String targetUserId = "";
    /**
     * Prevents overlapping requests; both callbacks clear it.
     */
    private boolean loading = false;
    private final int limit = 20;

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private TextView emptyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        searchFans = intent.getBooleanExtra("searchFans", false);
        // A missing extra becomes "" so the isEmpty checks below work.
        targetUserId = intent.getStringExtra("userId") == null ? "" : intent.getStringExtra("userId");
        String title = intent.getStringExtra("title");

        ((TextView)findViewById(R.id.follow_title)).setText((title == null || title.isEmpty()) ? (searchFans ? "粉丝" : "我的关注") : title);
        findViewById(R.id.follow_back).setOnClickListener(v -> finish());

        emptyLayout = findViewById(R.id.follow_empty);
        emptyText = findViewById(R.id.follow_empty_text);
        emptyBtn = findViewById(R.id.follow_empty_btn);

        initView();
        
        // 如果是查看别人的列表，不需要登录；如果是自己的列表，需要登录
        if (targetUserId.isEmpty() && !State.getInstance().isLogin) {
            showTip("登录后才能查看" + (searchFans ? "粉丝" : "关注"), "去登录", v -> startActivity(new Intent(this, LoginActivity.class)));
        } else {
            check(true);
        }
    }

    private void initView() {
        swipe = findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);
        swipe.setOnRefreshListener(() -> check(true));

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.item_divider));
        
        // 查看自己的关注列表时为 1，查看粉丝列表或他人的列表时为 -1
        int mode = (searchFans || !targetUserId.isEmpty()) ? -1 : 1; 
        
        adapt = new FollowUserAdapt(this, userList, mode, data -> {
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("id", data.getObjectId());
            // The clicked user is stored in State under its object id before the profile opens
            // with that id.
            State.getInstance().setUserData(data.getObjectId(), data);
            startActivity(intent);
        });
        
        recyclerView.setAdapter(adapt);
        new CommonLoadMoreView(this).use(recyclerView);
        recyclerView.setLoadMoreListener(() -> check(false));
    }

    private void check(boolean isRefresh) {
        // A refresh or page request made while a load is running is dropped, not queued.
        if (loading) return;
        loading = true;

        JSONObject obj = new JSONObject();
        MyUtil.safePut(obj, "searchFans", searchFans);
        MyUtil.safePut(obj, "limit", limit);
        // A refresh starts at 0; paging skips the rows already loaded, so 40 rows give a skip of
        // 40.
        MyUtil.safePut(obj, "skip", isRefresh ? 0 : userList.size());
        
        if (!targetUserId.isEmpty()) {
            MyUtil.safePut(obj, "userId", targetUserId);
        }

        ParseCloud.requestFuc("getFollows", obj.toString(), 
            result -> {
                loading = false;
                // The list is cleared only on success, so a failed refresh keeps the old rows.
                if (isRefresh) userList.clear();
                JSONArray array = (JSONArray) result;
                for (int i = 0; i < array.length(); i++) {
                    userList.add(new UserData(array.optJSONObject(i)));
                }
                
                swipe.setRefreshing(false);
                adapt.notifyDataSetChanged();
                
                // More pages are assumed only when a full page came back: 20 rows mean more, 13
                // mean the end. An exact final 20 costs one extra empty request.
                recyclerView.loadMoreFinish(userList.isEmpty(), array.length() == limit);
                
                if (userList.isEmpty()) {
                    showTip(searchFans ? "还没有粉丝~" : "还没有关注任何人~", null, null);
                } else {
                    hideTip();
                }
            },
            err -> {
                loading = false;
                Util.showRedToast("获取数据失败");
                swipe.setRefreshing(false);
                recyclerView.loadMoreError(0, "获取数据失败");
                // The retry panel appears only when nothing is shown; otherwise the load-more
                // footer reports the error.
                if(userList.isEmpty()) showTip("加载失败，点击重试", "重试", v -> check(true));
            }
        );
    }
    
    private void showTip(String text, String btnText, View.OnClickListener listener) {
        swipe.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(text);
        // A null or empty button text hides the button, so a null listener is never attached.
        if (btnText != null && !btnText.isEmpty()) {
            emptyBtn.setVisibility(View.VISIBLE);
            emptyBtn.setText(btnText);
            emptyBtn.setOnClickListener(listener);
        } else {
            emptyBtn.setVisibility(View.GONE);
        }
    }
    
    private void hideTip() {
        emptyLayout.setVisibility(View.GONE);
        swipe.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayout() { return R.layout.activity_follow_list; }
}
