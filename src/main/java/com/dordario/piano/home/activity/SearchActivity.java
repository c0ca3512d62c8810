/*
 * Searches the song catalogue held by SongRepository and shows the results in pages of 20. The
 * keyword is kept in State's shared key rather than in this screen, so it is still there when the
 * screen is reopened; cancel and back clear it. Typing, pull-to-refresh and repository changes all
 * call check(true, key), which reruns the full search and shows the first slice. Load-more calls
 * check(false, key) to append the next slice.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.MoreSongAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SongRepository.OnSongsChangeListener {

    /**
     * Page size, and also the test for whether more pages exist: a slice shorter than this means
     * the results are used up.
     */
    private final int limit = 20;
    private SwipeRefreshLayout swipe;
    SwipeRecyclerView recyclerView;
    private List<SongData> songDataList = new ArrayList<>();
    private MoreSongAdapt adapt;

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.mSdk.onEvent(this, "use_module", "search");
        findViewById(R.id.search_cancel).setOnClickListener(v -> {
            // Clearing the shared key before finishing makes the next opening start from the empty
            // prompt, not the last search.
            State.getInstance().key = null;
            finish();
        });

        EditText editText = findViewById(R.id.search_edit);
        editText.setHint("请输入关键字");
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String key = editText.getText().toString();
                State.getInstance().key = key;
                refresh(key);
            }
            return false;
        });
        editText.requestFocus();

        swipe = findViewById(R.id.search_swipe);
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);//设置圆圈的背景
        swipe.setOnRefreshListener(this::syncAndRefresh);

        recyclerView = findViewById(R.id.search_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapt = new MoreSongAdapt(this, songDataList);
        recyclerView.setAdapter(adapt);

        CommonLoadMoreView loadMoreView = new CommonLoadMoreView(this);
        loadMoreView.use(recyclerView);

        recyclerView.setLoadMoreListener(() -> check(false, State.getInstance().key));

        // Removed again in onDestroy; until then any repository change reloads the first page.
        SongRepository.get().addListener(this);

        // Reruns the stored keyword on open; if there is none, check shows the start-search
        // prompt.
        refresh(State.getInstance().key);

    }

    private void refresh(String key) {
        check(true, key);
    }

    private void check(boolean first, String key) {
        if (first) {
            songDataList.clear();
        }
        // An empty or null key shows the list empty (it was already cleared when first) with the
        // footer prompt, and makes no repository call.
        if (TextUtils.isEmpty(key)) {
            swipe.setRefreshing(false);
            adapt.notifyDataSetChanged();
            recyclerView.loadMoreError(0, "输入歌曲或者歌手名开始搜索吧");
            return;
        }
        // The whole result list is fetched each time and paged here. With 45 matches: skip 0 gives
        // end 20; the next load has skip 20 and end 40; then skip 40 and end 45 give 5 rows, so
        // hasMore is false.
        List<SongData> songs = SongRepository.get().search(key, 0);
        int skip = first ? 0 : songDataList.size();
        int end = Math.min(skip + limit, songs.size());
        // When skip has reached the end, an empty page is used so subList is never called with a
        // start past its end.
        List<SongData> showList = skip < end ? new ArrayList<>(songs.subList(skip, end)) : new ArrayList<>();
        songDataList.addAll(showList);
        swipe.setRefreshing(false);
        adapt.notifyDataSetChanged();
        // The first flag asks for the empty state; the second reports more only when a full page
        // of 20 came back.
        recyclerView.loadMoreFinish(songDataList.isEmpty(), showList.size() == limit);
    }

    private void syncAndRefresh() {
        swipe.setRefreshing(true);
        // The first page is reloaded whether or not the sync succeeded; nothing is done if the
        // screen is already closing.
        SongRepository.get().sync(success -> {
            if (!isFinishing()) {
                check(true, State.getInstance().key);
            }
        });
    }

    @Override
    public void onSongsChanged() {
        if (!isFinishing()) {
            check(true, State.getInstance().key);
        }
    }

    @Override
    protected void onDestroy() {
        SongRepository.get().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        State.getInstance().key = null;
        finish();
    }
}
