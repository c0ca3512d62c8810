/*
 * Reads a shelf index from the "type" extra, then pulls pages of that shelf from
 * SongRepository.byTag into one list shown by MoreSongAdapt. A refresh, the pull-down and any
 * repository change reload from offset 0, while reaching the end of the list asks for the next 20
 * after the current list size. The screen registers as a repository listener in onCreate and
 * unregisters in onDestroy.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dordario.piano.R;
import com.dordario.piano.adapt.HomeItemAdapter;
import com.dordario.piano.adapt.MoreSongAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.databinding.ActivityMoreBinding;
import com.dordario.piano.ui.CommonLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole shelf behind a home "更多" button or banner page, 20 songs a page, from
 * SongRepository.
 */
public class MoreSongActivity extends BaseActivity implements SongRepository.OnSongsChangeListener {

    /** Indexed by the "type" extra minus HomeItemAdapter.Recommend (4 … 11). */
    private static final String[] TITLES = {"热门歌曲", "入门歌曲", "校园儿歌", "经典钢琴曲", "新品速递", "莫扎特", "肖邦", "贝多芬"};
    /**
     * Uses the same index as TITLES; the last three shelves share "singer" and differ only by the
     * title passed to byTag. For example, index 5 gives the tag "singer" with the title "莫扎特".
     */
    private static final String[] TAGS = {"recommend", "basic", "cartoon", "classic", "card", "singer", "singer", "singer"};

    private final int limit = 20;
    private ActivityMoreBinding binding;
    private final List<SongData> songDataList = new ArrayList<>();
    private MoreSongAdapt adapt;
    private int index;

    @Override
    protected View getContentView() {
        binding = ActivityMoreBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, the index is 0, the "热门歌曲" shelf with the "recommend" tag.
        index = getIntent().getIntExtra("type", HomeItemAdapter.Recommend) - HomeItemAdapter.Recommend;
        binding.moreBack.setOnClickListener(v -> finish());
        binding.moreTitle.setText(TITLES[index]);

        binding.moreSwipe.setColorSchemeResources(R.color.main_color);
        binding.moreSwipe.setProgressBackgroundColorSchemeResource(R.color.white);
        // The pull-down first syncs the repository, then rereads the cache whether or not the sync
        // succeeded.
        binding.moreSwipe.setOnRefreshListener(() -> SongRepository.get().sync(success -> {
            if (!isFinishing()) check(true);
        }));

        binding.moreRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapt = new MoreSongAdapt(this, songDataList);
        binding.moreRecycler.setAdapter(adapt);
        new CommonLoadMoreView(this).use(binding.moreRecycler);
        binding.moreRecycler.setLoadMoreListener(() -> check(false));

        SongRepository.get().addListener(this);
        check(true);
    }

    private void check(boolean isRefresh) {
        // For example, with 40 songs listed, load-more asks for offset 40 with a limit of 20.
        int offset = isRefresh ? 0 : songDataList.size();
        List<SongData> newData = SongRepository.get().byTag(TAGS[index], TITLES[index], limit, offset);
        // On a refresh the old rows are replaced; on load-more the new page is appended.
        if (isRefresh) songDataList.clear();
        songDataList.addAll(newData);
        binding.moreSwipe.setRefreshing(false);
        adapt.notifyDataSetChanged();
        // A short page means the shelf is exhausted.
        binding.moreRecycler.loadMoreFinish(songDataList.isEmpty(), newData.size() == limit);
    }

    @Override
    public void onSongsChanged() {
        // Any change to the song cache resets the list to its first page.
        if (!isFinishing()) check(true);
    }

    @Override
    protected void onDestroy() {
        SongRepository.get().removeListener(this);
        super.onDestroy();
    }
}
