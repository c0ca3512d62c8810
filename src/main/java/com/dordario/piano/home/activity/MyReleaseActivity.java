/*
 * Lists the current user's own posts in pages of ten, with pull-to-refresh and
 * scroll-to-load-more, and keeps items in step with edits made on the detail screen. Both refresh
 * and the load-more listener go through check, which calls the cloud function getFeedList and then
 * clears or extends circleDataList, the list the adapter renders. After a fresh load a null entry
 * is inserted at index 1 as an ad slot, and the paging offset allows for it.
 */
package com.dordario.piano.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.NewestItemAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.UserData;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReleaseActivity extends BaseActivity {

    private SwipeRefreshLayout swipe;

    private NewestItemAdapt adapt; // 动态适配器

    private UserData userData;

    private List<CircleData> circleDataList = new ArrayList<>();

    private SwipeRecyclerView recyclerView;

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     * The detail screen returns the item's position and updated post, and that entry is replaced
     * in place; a missing position (-1) or post leaves the list untouched.
     */
    private ActivityResultLauncher<Intent> detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            int position = data.getIntExtra("position", -1);
            CircleData updatedCircleData = data.getParcelableExtra("updated_circle");

            if (position != -1 && updatedCircleData != null) {
                circleDataList.set(position, updatedCircleData);
                adapt.notifyItemChanged(position); // 只刷新这一项
            }
        }
    });


    final private int limit = 10;//每页条数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        MyApplication.mSdk.onEvent(this, "use_module", "我的动态");



        userData = State.getInstance().currUserData;


        findViewById(R.id.my_back).setOnClickListener(v->{
            this.finish();
        });

        swipe = findViewById(R.id.swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color); // 设置进度条颜色
        swipe.setProgressBackgroundColorSchemeResource(R.color.white); // 设置背景色
        // Pulling down reloads from the first page and replaces the whole list.
        swipe.setOnRefreshListener(() ->{
            refresh();
        });



        // 初始化recyclerview
        recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);


        // Tapping a post opens its detail page through detailLauncher, so edits made there come
        // back to this list; these are the user's own posts, so the detail gets isAuthor.
        adapt = new NewestItemAdapt(MyReleaseActivity.this, circleDataList,true,false, (circleData, position) ->
                detailLauncher.launch(new Intent(this, CircleDetailActivity.class).putExtra("circle", circleData)
                        .putExtra("position", position).putExtra("isAuthor", true)));
        recyclerView.setAdapter(adapt);



        CommonLoadMoreView commonLoadMoreView = new CommonLoadMoreView(this);
        commonLoadMoreView.use(recyclerView);
        // Reaching the end of the list requests the page after the items already held.
        recyclerView.setLoadMoreListener(()->{
            check(false);
        });




        refresh();
    }

    private void refresh(){
        check(true);
    }

    // 获取数据
    private void check(boolean init){
        JSONObject params = new JSONObject();
        MyUtil.safePut(params, "limit", limit);
        MyUtil.safePut(params, "status", "1,2,3,4");
        MyUtil.safePut(params, "includeUser", true);
        // Restricts the feed to posts by the signed-in user.
        MyUtil.safePut(params, "userId", userData.getObjectId());   // 当前作者请求的
        // The offset subtracts the null ad slot: after a first page of 10 posts the list holds 11
        // entries, so the next request skips 10.
        MyUtil.safePut(params, "skip", init ? 0:circleDataList.size() - 1); // less the ad slot

        ParseCloud.requestFuc("getFeedList", params.toString(), result -> {
            JSONArray array = (JSONArray)result;
            if(init){
                circleDataList.clear();
            }

            int length = array.length();
            for(int i=0; i<length; i++){
                JSONObject obj = array.optJSONObject(i);

                CircleData circleData = new CircleData(obj);
                circleDataList.add(circleData);
            }
            // The ad slot is added only on a fresh load that returned at least one post, so an
            // empty result leaves the list empty.
            if(init && circleDataList.size() > 0){
                circleDataList.add(1, null);
            }

            swipe.setRefreshing(false);
            adapt.notifyDataSetChanged();
            // More pages are expected only while a page comes back full: 10 items means keep
            // loading, fewer means the end was reached.
            recyclerView.loadMoreFinish(circleDataList.size() == 0, length==limit);  // 没有值了，跟着本页条数是不是最大值
        }, error -> {
            Util.showRedToast("获取数据失败");
            swipe.setRefreshing(false);
            recyclerView.loadMoreError(0, "获取数据失败");
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_release;
    }
}
