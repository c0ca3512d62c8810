/*
 * Builds the home feed: an ordered list of module types drives HomeItemAdapter, and this fragment
 * fills the five song lists the adapter shares. refreshLocal reads each list from SongRepository
 * by tag. A pull first syncs the repository and then reloads, and load-more appends further pages
 * of the card list. Song, lesson, progress and login listeners trigger targeted adapter updates.
 * They are registered in onCreateView or onResume and all removed in onDestroyView, which also
 * drops the view so the next onCreateView rebuilds it.
 */
package com.dordario.piano.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.HomeItemAdapter;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements SongRepository.OnSongsChangeListener,
        LessonRepository.OnLessonsChangeListener,
        LessonProgress.OnProgressChangeListener {

    private View rootView;
    private Context mContext;
    private SwipeRecyclerView recyclerView;
    private HomeItemAdapter tabItemAdapter;
    private SwipeRefreshLayout swipe;
    /**
     * Keeps the lesson and progress listeners from being registered twice, since onResume runs
     * many times per view.
     */
    private boolean lessonListening;
    /**
     * The order here sets the order of the feed's modules. TYPE_AD appears twice, so there are two
     * ad slots.
     */
    private List<Integer> types = new ArrayList<>();
    /**
     * These lists are handed to the adapter by reference and filled in place, so they must be
     * cleared and appended to, never replaced.
     */
    private List<SongData> recommendSongs, basicSongs, cartoonSongs, classicSongs,updataSongs;
    /**
     * Page size for the card list, and the value check uses to decide whether more pages exist.
     */
    int card_limit = 20;

    public static Fragment newInstance(int parm) {
        HomeFragment viewerFragment = new HomeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("id", parm);
        viewerFragment.setArguments(arguments);
        return viewerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContext doubles as a "view built" flag. onDestroyView clears it so the next call builds
        // everything again.
        if (mContext == null) {
            mContext = getContext();
            rootView = inflater.inflate(R.layout.fragment_tab, container, false);
            swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe);
            swipe.setColorSchemeResources(R.color.main_color);
            swipe.setProgressBackgroundColorSchemeResource(R.color.white);
            recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.recycler);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            swipe.setOnRefreshListener(() -> refresh());
            recommendSongs = new ArrayList<>();
            basicSongs = new ArrayList<>();
            cartoonSongs = new ArrayList<>();
            classicSongs = new ArrayList<>();
            updataSongs = new ArrayList<>();
            //加模块布局
            types.add(HomeItemAdapter.ContinueLesson);//课本课程
            types.add(HomeItemAdapter.BANNER);
            types.add(HomeItemAdapter.ImgBtns);
            types.add(HomeItemAdapter.Recommend);
            types.add(HomeItemAdapter.Basic);
            types.add(HomeItemAdapter.TYPE_AD);
            types.add(HomeItemAdapter.Cartoon);
            types.add(HomeItemAdapter.Classic);
            types.add(HomeItemAdapter.TYPE_AD);
            types.add(HomeItemAdapter.Card);
            tabItemAdapter = new HomeItemAdapter(types, getActivity(), recommendSongs, basicSongs, cartoonSongs,classicSongs,updataSongs);
            recyclerView.useDefaultLoadMore(); // 使用默认的加载更多的View。
            recyclerView.setAdapter(tabItemAdapter);
            recyclerView.setLoadMoreListener(() -> loadMore());

            // Removed again in onDestroyView.
            SongRepository.get().addListener(this);
            swipe.setRefreshing(false);
            // The first fill uses only what SongRepository already holds, with no sync.
            refreshLocal();
        }
        return rootView;
    }

    private void loadMore() {
        check(updataSongs, HomeItemAdapter.Card);
    }

    private void refresh() {
        swipe.setRefreshing(true);
        // The sync result is ignored. The lists are reloaded either way if the fragment still has
        // its view, and refreshLocal stops the spinner.
        SongRepository.get().sync(isSuccess -> {
            if (!isAdded() || rootView == null) return;
            refreshLocal();
        });
    }

    private void refreshLocal() {
        // Clearing the card list first also resets its paging, because check uses its size as the
        // skip.
        recommendSongs.clear();basicSongs.clear();cartoonSongs.clear();classicSongs.clear();updataSongs.clear();
        check(recommendSongs, HomeItemAdapter.Recommend);
        check(basicSongs, HomeItemAdapter.Basic);
        check(cartoonSongs, HomeItemAdapter.Cartoon);
        check(classicSongs, HomeItemAdapter.Classic);
        check(updataSongs, HomeItemAdapter.Card);
        swipe.setRefreshing(false);
    }


    /**
     * Picks a tag and page size for the module: 3 by default, 5 for classic, and card_limit for
     * card. For card, skip is the current list size, so after a first page of 20 the next request
     * skips 20. Any other type queries an empty tag.
     */
    private void check(List<SongData> list, int moudleType) {
        String tag = "";
        int limit = 3;
        int skip = 0;
        boolean flags = false;
        if(moudleType == HomeItemAdapter.Recommend){
            tag = "recommend";
        }else if(moudleType == HomeItemAdapter.Basic){
            tag = "basic";
        }else if(moudleType == HomeItemAdapter.Cartoon){
            tag = "cartoon";
        }else if(moudleType == HomeItemAdapter.Classic){
            tag = "classic";
            limit = 5;
        }else if(moudleType == HomeItemAdapter.Card){
            tag = "card";
            limit = card_limit;
            skip = updataSongs.size();
        }
        List<SongData> data = SongRepository.get().byTag(tag,"",limit, skip);
        int oldSize = list.size();
        list.addAll(data);
        // Appending a non-empty page to a card list that already has rows notifies only the new
        // range. Every other case refreshes the whole module.
        if(moudleType == HomeItemAdapter.Card && oldSize > 0 && data.size() > 0){
            tabItemAdapter.notifyNewestItemsChange(oldSize, data.size());
        }else{
            tabItemAdapter.notifyItemChangedByType(moudleType);
        }
        if(moudleType == HomeItemAdapter.Card){
            // A full page means there may be more. With card_limit 20, a page of 20 keeps
            // load-more on and a page of 7 ends it. The first argument reports an empty list.
            if(data.size() == limit)flags = true;
            recyclerView.loadMoreFinish(list.isEmpty(), flags);
        }

    }

    @Override
    public void onSongsChanged() {
        // The repository can call back after the view is destroyed, so the update is skipped then.
        if (!isAdded() || rootView == null) return;
        refreshLocal();
    }

    @Override
    public void onLessonsChanged() {
        refreshLessonCard();
    }

    @Override
    public void onProgressChanged() {
        refreshLessonCard();
    }

    /**
     * Only the continue-lesson module depends on lesson data and progress, so only it is redrawn.
     */
    private void refreshLessonCard() {
        if (!isAdded() || rootView == null) return;
        if (tabItemAdapter != null) {
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.ContinueLesson);
        }
    }

    /**
     * A login change redraws the song modules and leaves their data as it is. The lesson card is
     * redrawn on resume instead.
     */
    private final State.OnLoginStateChanged loginListener = () -> {
        if (!isAdded() || rootView == null) return;
        if (tabItemAdapter != null) {
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.Recommend);
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.Basic);
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.Cartoon);
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.Classic);
            tabItemAdapter.notifyItemChangedByType(HomeItemAdapter.Card);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (!lessonListening) {
            LessonRepository.get().addListener(this);
            LessonProgress.get().addListener(this);
            lessonListening = true;
        }
        // Removed in onDestroyView.
        State.getInstance().addLoginListener(loginListener);
        // Redraws the lesson card on every resume, so progress made on other screens is shown.
        refreshLessonCard();
    }

    @Override
    public void onDestroyView() {
        SongRepository.get().removeListener(this);
        State.getInstance().removeLoginListener(loginListener);
        if (lessonListening) {
            LessonRepository.get().removeListener(this);
            LessonProgress.get().removeListener(this);
            lessonListening = false;
        }
        rootView = null;
        mContext = null;
        recyclerView = null;
        swipe = null;
        tabItemAdapter = null;
        // The types list is cleared because onCreateView adds the module types again when it
        // rebuilds. Without this, the feed would list every module twice.
        types.clear();
        super.onDestroyView();
    }
}
