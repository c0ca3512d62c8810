/*
 * Shows a paged list of the newest songs from SongRepository, 20 per page. Pull-to-refresh reloads
 * from the top, and the list's load-more fetches the next page. Views and data are built only on
 * the first onCreateView, so later calls return the same rootView with the list kept. Both paths
 * go through check, which reads the page directly, updates the songDataList shared with the
 * adapter and tells the recycler whether more pages may follow.
 */
package com.dordario.piano.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.adapt.MoreSongAdapt;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {

    public static Fragment newInstance() {
        return new MessageFragment();
    }

    private Activity mContext;
    private View rootView;

    private SwipeRefreshLayout swipe;
    SwipeRecyclerView recyclerView;
    private List<SongData> songDataList = new ArrayList<>();
    private final int limit = 20;
    private MoreSongAdapt adapt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext is null only before the first creation, so it doubles as the flag that skips
        // rebuilding the view and refetching on later onCreateView calls.
        if (mContext == null) {
            mContext = getActivity();
            rootView = inflater.inflate(R.layout.activity_message, container, false);

            swipe = rootView.findViewById(R.id.message_swipe);
            swipe.setRefreshing(false);
            swipe.setColorSchemeResources(R.color.main_color);
            swipe.setProgressBackgroundColorSchemeResource(R.color.white);
            swipe.setOnRefreshListener(this::refresh);

            recyclerView = rootView.findViewById(R.id.message_recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            adapt = new MoreSongAdapt(mContext, songDataList);
            recyclerView.setAdapter(adapt);
            new CommonLoadMoreView(mContext).use(recyclerView);
            recyclerView.setLoadMoreListener(() -> check(false));

            refresh();
        }
        return rootView;
    }

    private void refresh() {
        check(true);
    }

    private void check(boolean isFirst) {
        // Load-more starts after the items already held; with 40 items loaded, the next call asks
        // for limit 20 at offset 40.
        int offset = isFirst ? 0 : songDataList.size();
        List<SongData> newData = SongRepository.get().newest(limit, offset);
        // The adapter holds this same list object, so clearing and refilling it in place is what
        // notifyDataSetChanged then shows.
        if (isFirst) songDataList.clear();
        songDataList.addAll(newData);
        swipe.setRefreshing(false);
        adapt.notifyDataSetChanged();
        // More is reported only when a full page came back: 20 items keep load-more enabled, 15
        // end it, and exactly 20 remaining costs one more call that returns nothing.
        recyclerView.loadMoreFinish(songDataList.isEmpty(), newData.size() == limit);
    }

}
