/*
 * Shows the lesson list under a header with a star total, and rebuilds it from LessonRepository
 * and LessonProgress. A rebuild happens when either source reports a change, when the fragment
 * resumes and when the user pulls to refresh. onViewCreated wires the adapter and the swipe, calls
 * repository.init, then does a forced refresh. onResume registers this fragment with both sources,
 * and onDestroyView unregisters it. Every path ends in refresh, which compares a content signature
 * to decide whether the list itself must be reset or only the header.
 */
package com.dordario.piano.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dordario.piano.R;
import com.dordario.piano.adapt.LessonAdapter;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.home.activity.LessonDetailActivity;

import java.util.List;

public class LessonFragment extends Fragment implements LessonRepository.OnLessonsChangeListener, LessonProgress.OnProgressChangeListener {

    public static Fragment newInstance() {
        return new LessonFragment();
    }

    private LessonRepository repository;
    private LessonAdapter adapter;
    private SwipeRefreshLayout swipe;
    private TextView empty;
    /**
     * True from the first onResume after a view is created until onDestroyView, so repeated
     * resumes never add this listener to either source twice.
     */
    private boolean listening;
    /** 上一次已渲染的内容签名，相同就跳过列表刷新，只刷头部 */
    private String contentSignature = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lesson, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        repository = LessonRepository.get();

        empty = view.findViewById(R.id.lesson_empty);
        swipe = view.findViewById(R.id.lesson_swipe);
        RecyclerView recycler = view.findViewById(R.id.lesson_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter reports whether the tapped lesson is locked and passes the text to show; a
        // locked lesson only gets that toast, and an unlocked one opens LessonDetailActivity with
        // its object id under "lesson_id".
        adapter = new LessonAdapter(repository, (lesson, locked, toast) -> {
            if (locked) {
                Toast.makeText(requireContext(), toast, Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent(requireContext(), LessonDetailActivity.class);
                it.putExtra("lesson_id", lesson.getObjectId());
                startActivity(it);
            }
        });
        recycler.setAdapter(adapter);

        swipe.setColorSchemeResources(R.color.text_normal_color);
        // Pull-to-refresh asks the repository to sync; whatever isSync reports, the callback stops
        // the spinner and forces a full content refresh.
        swipe.setOnRefreshListener(() -> repository.sync(isSync -> {
            if (swipe != null) {
                swipe.setRefreshing(false);
            }
            refresh(true);
        }));

        // init runs before the first forced refresh, which always resets the list because
        // forceContent bypasses the signature check against the initial empty string.
        repository.init();
        refresh(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!listening) {
            repository.addListener(this);
            LessonProgress.get().addListener(this);
            listening = true;
        }
        // A non-forced refresh on each resume updates the header every time and resets the list
        // only if the signature differs from the last rendered one.
        refresh(false);
    }

    @Override
    public void onDestroyView() {
        if (listening) {
            repository.removeListener(this);
            LessonProgress.get().removeListener(this);
            listening = false;
        }
        super.onDestroyView();
    }

    @Override
    public void onLessonsChanged() {
        refresh(false);
    }

    @Override
    public void onProgressChanged() {
        refresh(false);
    }

    private void refresh(boolean forceContent) {
        // Listener and sync callbacks can arrive while the fragment is detached or before
        // onViewCreated has built the adapter; both cases return without touching views.
        if (!isAdded() || adapter == null) return;
        List<LessonRepository.LessonStage> stages = repository.stages();
        String sig = repository.contentSignature(stages);
        int total = repository.totalMaxStars();
        // The header pairs the repository's maximum star count with the progress total as passed
        // through shownStars against that maximum.
        int shownTotal = LessonRepository.shownStars(LessonProgress.get().totalStars(), total);

        empty.setVisibility(stages.isEmpty() ? View.VISIBLE : View.GONE);
        // 只有强制刷新或内容签名变化时才重设列表，否则只刷头部
        if (forceContent || !sig.equals(contentSignature)) {
            contentSignature = sig;
            adapter.setStages(stages);
        }
        // The header is set on every call, even when the list was left untouched, so star counts
        // and the hint always reflect current progress.
        adapter.setHeader(shownTotal, total, buildHook(stages, shownTotal));
    }

    /**
     * 头部引导文案：根据当前要继续学习的课给出提示。
     */
    private String buildHook(List<LessonRepository.LessonStage> stages, int shownTotal) {
        // Hint chosen in order: no lesson to continue gives an empty string for an empty list or
        // the start-from-first prompt; a lesson with fullStars above zero reports stars still
        // missing; a lesson not fully unlocked reports segments left; otherwise it invites the
        // full-song challenge.
        LessonInfo cont = repository.continueLesson();
        if (cont == null) {
            return stages.isEmpty() ? "" : "从第一课开始吧";
        }
        if (LessonRepository.fullStars(cont) > 0) {
            LessonProgress lp = LessonProgress.get();
            int curProgress = LessonRepository.shownStars(lp.get(cont.getObjectId()).totalStars(), cont.maxStars());
            // For example, maxStars 9 and 6 shown stars give diffCur 3 and the "再拿 3 颗星" text; at
            // 0 or below the all-cleared message is returned instead.
            int diffCur = cont.maxStars() - curProgress;
            return diffCur > 0
                    ? cont.getTitle() + " 再拿 " + diffCur + " 颗星就满星了"
                    : "所有课程已通关，厉害！";
        }
        if (!LessonRepository.isFullUnlocked(cont)) {
            return cont.getTitle() + " 还差 " + LessonRepository.segsLeftForFull(cont) + " 段考核";
        }
        return cont.getTitle() + " 的全曲挑战等着你";
    }
}
