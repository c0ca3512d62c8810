/*
 * Shows the segments of one lesson as cards, each with a number circle, title, note count, play
 * count, top score, best accuracy, stars and a lock icon, all read from LessonProgress for the
 * lesson's object id. The caller passes a LessonInfo to setLesson, which triggers a full rebind.
 * Whether a segment is unlocked comes from LessonRepository.isSegUnlocked, and that choice sets
 * the card background, the colours and the lock icon. A tap passes the segment index and its
 * locked flag to the listener, which decides what to do.
 */
package com.dordario.piano.adapt;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SegmentInfo;

/**
 * 独立课程某一课的分段列表。segIdx 从 0 起；未通过 {@link LessonRepository#isSegUnlocked}
 * 的段显示锁定态，点击时把锁定状态交给监听器处理。
 */
public class LessonSegmentAdapter extends RecyclerView.Adapter<LessonSegmentAdapter.Holder> {

    public interface OnSegmentClickListener {
        void onSegmentClick(int segIdx, boolean locked);
    }

    /**
     * Gets every row tap, including taps on locked rows, which arrive with locked set to true.
     */
    private final OnSegmentClickListener listener;
    /**
     * Null until setLesson is called; getItemCount then returns 0, so onBindViewHolder never reads
     * it while it is null.
     */
    private LessonInfo lesson;

    public LessonSegmentAdapter(OnSegmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole lesson and rebinds every row, because no finer change notice is given.
     */
    public void setLesson(LessonInfo lesson) {
        this.lesson = lesson;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lesson_segment, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        // The adapter position is used directly as the segment index, so row 0 is segment 0, shown
        // as "1".
        SegmentInfo seg = lesson.getSegments().get(position);
        LessonProgress.CourseProgress prog = LessonProgress.get().get(lesson.getObjectId());
        boolean unlocked = LessonRepository.isSegUnlocked(lesson, position);
        // Clamps stars to 0..3, so a stored 5 is drawn as three stars and a -1 as none.
        int stars = Math.max(0, Math.min(3, prog.starOf(seg.getSid())));
        int plays = prog.playsOf(seg.getSid());
        int points = prog.pointsOf(seg.getSid());
        int best = prog.scoreOf(seg.getSid());

        h.index.setText(String.valueOf(position + 1));
        // 序号圆点：按星级取色，无星时按是否解锁取色
        h.index.setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(h.itemView.getContext(),
                        circleColor(stars, unlocked))));
        h.title.setText(LessonRepository.segTitle(lesson, position));
        h.title.setTextColor(ContextCompat.getColor(h.itemView.getContext(),
                unlocked ? R.color.gray_333 : R.color.gray_999));

        // For example, 12 notes, 3 plays and 0 points give "12 音 · 练过 3 次"; the score part is
        // added only when points are above zero.
        StringBuilder desc = new StringBuilder().append(seg.getNoteCount()).append(" 音");
        if (plays > 0) desc.append(" · 练过 ").append(plays).append(" 次");
        if (points > 0) desc.append(" · 最高分 ").append(points);
        h.desc.setText(desc.toString());
        h.stars.setText(starText(stars));

        // Sets empty text when there is no best score, so a recycled card does not keep the
        // previous row's percentage.
        h.best.setText(best > 0 ? ("最好准确率 " + best + "%") : "");
        // A locked card uses the plain background; an unlocked one uses the passed style if it has
        // any stars, otherwise the current style.
        h.itemView.setBackgroundResource(!unlocked
                ? R.drawable.lesson_seg_card
                : stars > 0 ? R.drawable.lesson_seg_card_passed
                : R.drawable.lesson_seg_card_current);

        h.lock.setVisibility(unlocked ? View.GONE : View.VISIBLE);

        // The lambda captures the position and the locked flag from this bind, so the listener
        // gets the values that were on screen.
        h.itemView.setOnClickListener(v -> listener.onSegmentClick(position, !unlocked));
    }

    @Override
    public int getItemCount() {
        return lesson == null ? 0 : lesson.getSegments().size();
    }

    /**
     * Builds three characters, filled for each i below stars: 2 gives "★★☆", 0 or less gives three
     * empty stars, and 3 or more gives three filled.
     */
    public static String starText(int stars) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) sb.append(i < stars ? '★' : '☆');
        return sb.toString();
    }

    /**
     * Returns a colour resource id, not a colour; the caller resolves it with
     * ContextCompat.getColor.
     */
    private static int circleColor(int stars, boolean unlocked) {
        if (stars >= 3) return R.color.lesson_ring_green;
        if (stars == 2) return R.color.lesson_star2;
        if (stars == 1) return R.color.lesson_star1;
        return unlocked ? R.color.text_normal_color : R.color.lesson_lock_gray;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView index, title, desc, stars, best;
        final ImageView lock;

        Holder(@NonNull View v) {
            super(v);
            index = v.findViewById(R.id.lesson_segment_index);
            title = v.findViewById(R.id.lesson_segment_title);
            desc = v.findViewById(R.id.lesson_segment_desc);
            stars = v.findViewById(R.id.lesson_segment_stars);
            best = v.findViewById(R.id.lesson_segment_best);
            lock = v.findViewById(R.id.lesson_segment_lock);
        }
    }
}
