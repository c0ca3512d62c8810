/*
 * Sets up a vertical RecyclerView inside a pull-to-refresh layout for choosing a topic, styled
 * with the app's main colour on a white spinner background. Pulling to refresh and scrolling
 * toward the end each post a task to a Handler that runs one second later. The refresh task only
 * clears the spinner.
 */
package com.dordario.piano.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.adapt.TopicItemAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.TopicData;
import com.dordario.piano.listener.onLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseTopicActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private List<TopicData> topicDataArrayList;
    private TopicItemAdapt adapt;
    private Context context;

    public ChooseTopicActivity() {
        // The list is created in the constructor, so it already exists when onCreate runs.
        topicDataArrayList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getTopic();
        findViewById(R.id.choose_back).setOnClickListener(v -> finish());
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.choose_swipe);
        // The spinner starts hidden; the layout shows it when the user pulls down, and the
        // listener below clears it.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        recyclerView = findViewById(R.id.choose_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new onLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                new Handler().postDelayed(() -> {
                }, 1000);
            }
        });

        // The Handler is created on the main thread, so setRefreshing(false) runs on the UI thread
        // one second after the pull.
        swipeRefreshLayout.setOnRefreshListener(() -> new Handler().postDelayed(() -> {
            swipeRefreshLayout.setRefreshing(false);
        }, 1000));
    }

    public void getTopic() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_topic;
    }
}
