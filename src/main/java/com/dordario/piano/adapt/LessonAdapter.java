/*
 * Turns lesson stages into one flat list of typed rows: a header at position 0, then for each
 * stage a stage row followed by its lesson rows, which are listed only when the stage is unlocked.
 * `setStages` rebuilds that list; `setHeader` holds the star totals and hook text that the header
 * shows and that stage rows use to work out missing stars. The lesson marked as in progress is
 * cached in `doingId` and recomputed by both setters, so binding only compares strings. Unlocked
 * lesson rows read per-segment and total stars from `LessonProgress`; locked rows are greyed out
 * and pass their hint text to the click listener.
 */
package com.dordario.piano.adapt;

import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SegmentInfo;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.ui.RingProgressView;

import java.util.ArrayList;
import java.util.List;

/** 课程条目列表：头部 + 阶段 + 课程行，多类型。课程选中态用缓存的 doingId（setHeader/setStages 更新），不在 onBind 多次查库。 */
public class LessonAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder> {

    /**
     * Unlocked rows report `locked` false with an empty hint; locked rows pass true and the same
     * hint text they display.
     */
    public interface OnCourseClickListener { void onCourseClick(LessonInfo lesson, boolean locked, String hint); }

    /**
     * `onCreateViewHolder` has no case for `TYPE_COURSE`; that type falls through to the default
     * branch.
     */
    private static final int TYPE_HEADER = 0, TYPE_STAGE = 1, TYPE_COURSE = 2, TYPE_COURSE_LOCKED = 3;

    /**
     * A single desaturating filter shared by every holder, built once when the class loads.
     */
    private static final ColorMatrixColorFilter GRAY_FILTER = buildGrayFilter();

    private final LessonRepository repository;
    private final OnCourseClickListener listener;
    private final List<Row> rows = new ArrayList<>();
    /**
     * Header totals; `bindStage` also reads `gotStars` to compute how many stars a locked stage
     * still needs.
     */
    private int gotStars, maxStars;
    private String hook = "";
    /**
     * Empty means no lesson is in progress, and `bindCourse` never treats an empty id as a match.
     */
    private String doingId = "";   // 当前继续的课程 id，setHeader/setStages 更新，onBind 直接判等

    public LessonAdapter(LessonRepository repository, OnCourseClickListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    /**
     * Row 0 is always redrawn; the rows after it are redrawn only when the in-progress lesson
     * changed, because only course card highlighting depends on `doingId`.
     */
    public void setHeader(int gotStars, int maxStars, String hook) {
        this.gotStars = gotStars;
        this.maxStars = maxStars;
        this.hook = hook == null ? "" : hook;
        notifyItemChanged(0);
        if (refreshDoing() && rows.size() > 1) notifyItemRangeChanged(1, rows.size() - 1);
    }

    /**
     * Returns true only if the id changed; once every lesson is passed, the id becomes empty and
     * no card shows as current.
     */
    private boolean refreshDoing() {
        LessonInfo cur = repository.allPassed() ? null : repository.continueLesson();
        String newId = cur == null ? "" : cur.getObjectId();
        if (newId.equals(doingId)) return false;
        doingId = newId;
        return true;
    }

    /**
     * `courseIndex` is 1-based within each stage, so a stage's third lesson shows "3". A locked
     * stage contributes only its stage row.
     */
    public void setStages(List<LessonRepository.LessonStage> stages) {
        rows.clear();
        rows.add(new Row(TYPE_HEADER, null, null, 0));
        refreshDoing();   // 课程数据来了，重算 doingId（防 setHeader 比 setStages 早执行）
        for (LessonRepository.LessonStage stage : stages) {
            rows.add(new Row(TYPE_STAGE, stage, null, 0));
            if (stage.locked) continue;   // 未解锁的阶段不展开课程
            for (int i = 0; i < stage.lessons.size(); i++) {
                LessonInfo l = stage.lessons.get(i);
                int type = repository.isLessonUnlocked(l) ? TYPE_COURSE : TYPE_COURSE_LOCKED;
                rows.add(new Row(type, stage, l, i + 1));
            }
        }
        // A full refresh is used because the row count and types can change completely.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) { return rows.get(position).type; }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_lesson_header, parent, false));
            case TYPE_STAGE:
                return new StageHolder(inflater.inflate(R.layout.item_lesson_stage, parent, false));
            case TYPE_COURSE_LOCKED:
                return new LockedHolder(inflater.inflate(R.layout.item_lesson_course_locked, parent, false));
            default:
                return new CourseHolder(inflater.inflate(R.layout.item_lesson_course, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        // Dispatches on the holder class, which matches the row type because `getItemViewType`
        // returns `row.type`.
        if (holder instanceof HeaderHolder) bindHeader((HeaderHolder) holder);
        else if (holder instanceof StageHolder) bindStage((StageHolder) holder, row.stage);
        else if (holder instanceof LockedHolder) bindLocked((LockedHolder) holder, row);
        else bindCourse((CourseHolder) holder, row);
    }

    private void bindHeader(HeaderHolder h) {
        h.ring.setProgress(gotStars, maxStars);
        h.ring.setBarColor(ContextCompat.getColor(h.itemView.getContext(), R.color.lesson_ring_gold));
        h.ring.setTrackColor(0x33FFFFFF);   // 半透明白色轨道
        h.ring.setStrokeWidthDp(8f);
        // Integer percent, rounded down: 7 of 30 stars gives 23%; a `maxStars` of 0 shows 0%
        // instead of dividing by zero.
        h.percent.setText((maxStars > 0 ? gotStars * 100 / maxStars : 0) + "%");
        h.stars.setText(" " + gotStars);
        h.max.setText(" / " + maxStars);
        h.hook.setText(hook);
    }

    private void bindStage(StageHolder h, LessonRepository.LessonStage stage) {
        h.title.setText(stage.title);
        h.progress.setText(stage.passed + " / " + stage.lessons.size() + " 课程通关");
        if (stage.locked) {
            h.lockedRow.setVisibility(View.VISIBLE);
            // Clamped at 0: with `unlockStars` 20 and 25 stars earned, it shows 0 rather than -5.
            int need = Math.max(0, stage.unlockStars - gotStars);
            h.lockedText.setText("再得 " + need + " 颗星解锁本阶");
        } else {
            h.lockedRow.setVisibility(View.GONE);
        }
    }

    private void bindCourse(CourseHolder h, Row r) {
        LessonInfo l = r.lesson;
        int shown = lessonStars(l);
        int max = l.maxStars();
        // Passing depends only on full-song stars, not on the displayed star count `shown`.
        boolean passed = LessonRepository.fullStars(l) > 0;        // 课程通关（全曲≥1星）
        // The `isEmpty` check stops an empty `doingId` from ever marking a card as current.
        boolean isCurrent = !doingId.isEmpty() && doingId.equals(l.getObjectId());
        h.index.setText(String.valueOf(r.courseIndex));
        h.title.setText(l.getTitle());
        GetURLImg.setCover(lessonCover(l), h.cover, 48);
        // Precedence in `cardBackground`: a passed card wins over the current card, and a current
        // card with 0 stars gets the "start" background.
        h.itemView.setBackgroundResource(cardBackground(passed, isCurrent, shown));
        buildSegBars(h.segs, l);
        // Passing null clears the grey filter a recycled holder may still carry from an unpassed
        // lesson.
        h.crown.setColorFilter(passed ? null : GRAY_FILTER);   // 未通关灰色皇冠
        h.crown.setAlpha(passed ? 1f : 0.4f);
        // The ring turns green once the shown stars reach the maximum, and is gold otherwise.
        int ringColor = ContextCompat.getColor(h.itemView.getContext(),
                shown >= max ? R.color.lesson_ring_green : R.color.lesson_ring_gold);
        h.ring.setProgress(shown, max);
        h.ring.setBarColor(ringColor);
        h.ring.setTrackColor(ContextCompat.getColor(h.itemView.getContext(), R.color.lesson_ring_track));
        h.ring.setStrokeWidthDp(5f);
        h.stars.setText(shown + " / " + max);
        h.stars.setTextColor(ringColor);   // 数字和圆环同色
        h.state.setText(stateText(l, shown, max));
        h.state.setTextColor(ContextCompat.getColor(h.itemView.getContext(), stateColor(l)));
        h.itemView.setOnClickListener(v -> listener.onCourseClick(l, false, ""));
    }

    private void bindLocked(LockedHolder h, Row r) {
        LessonInfo l = r.lesson;
        // A locked stage gets the star-threshold hint; otherwise the hint names the previous
        // lesson. The listener receives this same string.
        String hint = r.stage.locked ? "累计 " + r.stage.unlockStars + " 星后解锁本阶段" : lockHint(l);
        h.index.setText(String.valueOf(r.courseIndex));
        h.title.setText(l.getTitle());
        h.hint.setText(hint);
        GetURLImg.setCover(lessonCover(l), h.cover, 40);
        h.cover.setColorFilter(GRAY_FILTER);   // 未解锁封面去饱和
        h.itemView.setOnClickListener(v -> listener.onCourseClick(l, true, hint));
    }

    /**
     * Reuses existing bar views: it removes extras from the end, adds any missing, then tints
     * every bar. For example, 5 children and 3 segments leaves 3 bars. Each bar has weight 1, is
     * 6dp tall, and has a 4dp right margin.
     */
    private void buildSegBars(LinearLayout container, LessonInfo l) {
        List<SegmentInfo> segs = l.getSegments();
        LessonProgress.CourseProgress cp = LessonProgress.get().get(l.getObjectId());
        while (container.getChildCount() > segs.size()) container.removeViewAt(container.getChildCount() - 1);
        float density = container.getResources().getDisplayMetrics().density;
        while (container.getChildCount() < segs.size()) {
            View bar = new View(container.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (6 * density), 1f);
            lp.setMargins(0, 0, (int) (4 * density), 0);
            bar.setLayoutParams(lp);
            bar.setBackgroundResource(R.drawable.lesson_seg_bar);
            container.addView(bar);
        }
        for (int i = 0; i < segs.size(); i++) {
            // The tint comes from each segment's own star level, looked up by segment id in this
            // lesson's progress.
            int color = ContextCompat.getColor(container.getContext(), starLevelColor(cp.starOf(segs.get(i).getSid())));
            container.getChildAt(i).setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    private static String stateText(LessonInfo l, int shown, int max) {
        // Cases in order: full song passed, split by whether the shown stars reach max; full
        // challenge unlocked but not passed; segments still needed; otherwise not started.
        if (LessonRepository.fullStars(l) > 0) return shown >= max ? "课程通关" : "已通关";
        if (LessonRepository.isFullUnlocked(l)) return "全曲挑战待完成";
        int left = LessonRepository.segsLeftForFull(l);
        return left > 0 ? "还差 " + left + " 段考核" : "未开始";
    }

    private static int stateColor(LessonInfo l) {
        // Uses the same first two conditions as `stateText`, so the text colour matches the state
        // shown.
        if (LessonRepository.fullStars(l) > 0) return R.color.lesson_ring_green;
        return LessonRepository.isFullUnlocked(l) ? R.color.lesson_ring_gold : R.color.gray_999;
    }

    @Override
    public int getItemCount() { return rows.size(); }

    private static int cardBackground(boolean passed, boolean current, int stars) {
        // Passed wins over current; a current lesson shows a different card depending on whether
        // it has any stars yet.
        if (passed) return R.drawable.lesson_card_passed;
        if (!current) return R.drawable.lesson_card_plain;
        return stars > 0 ? R.drawable.lesson_card_current : R.drawable.lesson_card_start;
    }

    private static int starLevelColor(int star) {
        // 3 or more stars is green, 2 and 1 have their own colours, and anything lower is grey.
        if (star >= 3) return R.color.lesson_ring_green;
        if (star == 2) return R.color.lesson_star2;
        if (star == 1) return R.color.lesson_star1;
        return R.color.lesson_lock_gray;
    }

    private static int lessonStars(LessonInfo l) {
        // Combines the saved total stars with the lesson maximum through the repository's display
        // rule.
        return LessonRepository.shownStars(LessonProgress.get().get(l.getObjectId()).totalStars(), l.maxStars());
    }

    /** 锁定提示：有上一课标题时提示通过其全曲挑战，否则用通用文案。 */
    private String lockHint(LessonInfo l) {
        String prev = repository.prevLessonTitle(l);
        return prev.isEmpty() ? "前一课通关后解锁" : "通过《" + prev + "》全曲挑战后解锁";
    }

    /** 课程封面：优先课程自身可加载的封面，兜底曲目封面。 */
    private static String lessonCover(LessonInfo l) {
        // Only a value starting with "http" counts as loadable; otherwise it uses the song's
        // cover, or an empty string when the song id is not found.
        if (isLoadable(l.getCoverFile())) return l.getCoverFile();
        SongData song = SongRepository.get().getById(l.getSongId());
        return song == null ? "" : song.getCoverFile();
    }

    private static boolean isLoadable(String f) { return f != null && f.startsWith("http"); }

    private static ColorMatrixColorFilter buildGrayFilter() {
        ColorMatrix m = new ColorMatrix();
        // Saturation 0 reduces every colour to grey.
        m.setSaturation(0f);
        return new ColorMatrixColorFilter(m);
    }

    /**
     * For header rows, `stage` and `lesson` are null; stage rows have a null `lesson`;
     * `courseIndex` is 0 except on lesson rows.
     */
    private static class Row {
        final int type; final LessonRepository.LessonStage stage; final LessonInfo lesson; final int courseIndex;
        Row(int type, LessonRepository.LessonStage stage, LessonInfo lesson, int courseIndex) {
            this.type = type; this.stage = stage; this.lesson = lesson; this.courseIndex = courseIndex;
        }
    }

    /**
     * Each holder looks up its views once when created, so binding does not search the view tree.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        final RingProgressView ring; final TextView percent, stars, max, hook;
        HeaderHolder(View v) {
            super(v);
            ring = v.findViewById(R.id.lesson_header_ring);
            percent = v.findViewById(R.id.lesson_header_percent);
            stars = v.findViewById(R.id.lesson_header_stars);
            max = v.findViewById(R.id.lesson_header_max);
            hook = v.findViewById(R.id.lesson_header_hook);
        }
    }

    private static class StageHolder extends RecyclerView.ViewHolder {
        final TextView title, progress, lockedText; final View lockedRow;
        StageHolder(View v) {
            super(v);
            title = v.findViewById(R.id.stage_title);
            progress = v.findViewById(R.id.stage_progress);
            lockedRow = v.findViewById(R.id.stage_locked_row);
            lockedText = v.findViewById(R.id.stage_locked_text);
        }
    }

    private static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView index, title, stars, state; final ImageView cover, crown; final LinearLayout segs; final RingProgressView ring;
        CourseHolder(View v) {
            super(v);
            index = v.findViewById(R.id.lesson_course_index);
            title = v.findViewById(R.id.lesson_course_title);
            cover = v.findViewById(R.id.lesson_course_cover);
            segs = v.findViewById(R.id.lesson_course_segs);
            crown = v.findViewById(R.id.lesson_course_crown);
            ring = v.findViewById(R.id.lesson_course_ring);
            stars = v.findViewById(R.id.lesson_course_stars);
            state = v.findViewById(R.id.lesson_course_state);
        }
    }

    /**
     * Looks up the same index, title and cover ids as `CourseHolder`, plus a hint view, in the
     * locked layout.
     */
    private static class LockedHolder extends RecyclerView.ViewHolder {
        final TextView index, title, hint; final ImageView cover;
        LockedHolder(View v) {
            super(v);
            index = v.findViewById(R.id.lesson_course_index);
            title = v.findViewById(R.id.lesson_course_title);
            hint = v.findViewById(R.id.lesson_course_hint);
            cover = v.findViewById(R.id.lesson_course_cover);
        }
    }
}
