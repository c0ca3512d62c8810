/*
 * Shows one category of songs in a two-column grid, loaded page by page from the shared
 * SongRepository. The argument id picks the category: 12 means "other", any other value maps to a
 * "singer" tag and the title at that index of the songitem array. Pull-to-refresh first syncs the
 * repository and then reloads from the start, and the fragment also reloads whenever the
 * repository reports a change. The listener and all view fields are released in onDestroyView.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.adapt.FamousSongAdapt;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SongItemFragment extends Fragment implements SongRepository.OnSongsChangeListener {
    private int id;
    private FamousSongAdapt adapt;
    private List<SongData> songDataList = new ArrayList<>();
    private SwipeRecyclerView recyclerView;
    private SwipeRefreshLayout swipe;
    private Activity mContext;
    View rootView;
    private int skip = 0;

    private String[] mTabTitles;

    public static Fragment newInstance(int id) {
        SongItemFragment mFragment = new SongItemFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onResume() {
        // Redraws the rows on every resume so item state changed on other screens is shown.
        if (adapt != null) {
            adapt.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView sets mContext to null, so a new view is built and the listener is
        // registered again after each view destruction.
        if (mContext == null) {
            mContext = this.getActivity();
            rootView = inflater.inflate(R.layout.fragment_item, container, false);
            id = getArguments().getInt("id");
            mTabTitles = mContext.getResources().getStringArray(R.array.songitem);
            swipe = rootView.findViewById(R.id.swipe);
            swipe.setRefreshing(false);
            swipe.setOnRefreshListener(this::syncAndRefresh);
            swipe.setColorSchemeResources(R.color.main_color);
            swipe.setProgressBackgroundColorSchemeResource(R.color.white);
            recyclerView = rootView.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapt = new FamousSongAdapt(mContext, songDataList);
            recyclerView.setAdapter(adapt);
            CommonLoadMoreView loadMoreView = new CommonLoadMoreView(getContext());
            loadMoreView.use(recyclerView);
            // Load-more takes the next page from the repository, starting after the rows already
            // shown.
            recyclerView.setLoadMoreListener(() -> check(false, id));
            // Removed again in onDestroyView; onSongsChanged reloads the current tab meanwhile.
            SongRepository.get().addListener(this);
            check(true, id);
        }
        return rootView;
    }

    private void check(boolean isRefresh, int id) {
        // Example: with 36 songs shown, load-more asks for 18 songs at offset 36; a refresh always
        // starts at 0.
        int offset = isRefresh ? 0 : songDataList.size();
        String tag;
        String recommendType;
        // For any id but 12, mTabTitles[id] is read, so the id must lie inside the songitem array.
        if (id == 12) {
            tag = "other";
            recommendType = "";
        } else {
            tag = "singer" + id;
            recommendType = mTabTitles[id];
        }
        List<SongData> newData = SongRepository.get().byTag(tag, recommendType, 18, offset);
        if (isRefresh) songDataList.clear();
        songDataList.addAll(newData);
        swipe.setRefreshing(false);
        adapt.notifyDataSetChanged();
        // Load-more stays on only when a full page of 18 came back.
        recyclerView.loadMoreFinish(songDataList.isEmpty(), newData.size() == 18);
        rootView.findViewById(R.id.song_empty).setVisibility(songDataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void syncAndRefresh() {
        // 从远端同步曲谱，完成后重新加载当前 tab。
        swipe.setRefreshing(true);
        // The spinner stays on until the sync callback reloads the tab, whatever the success flag.
        SongRepository.get().sync(success -> {
            // The sync may finish after the view is gone; then the reload is skipped.
            if (!isAdded() || rootView == null) return;
            check(true, id);
        });
    }

    @Override
    public void onSongsChanged() {
        // 曲谱数据变化时重新加载当前 tab。
        if (!isAdded() || rootView == null) return;
        check(true, id);
    }

    @Override
    public void onDestroyView() {
        // The repository holds this fragment as a listener, so it is removed before the view
        // fields are cleared.
        SongRepository.get().removeListener(this);
        rootView = null;
        mContext = null;
        recyclerView = null;
        swipe = null;
        adapt = null;
        super.onDestroyView();
    }
}
