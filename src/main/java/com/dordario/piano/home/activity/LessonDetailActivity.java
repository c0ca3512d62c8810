/*
 * Shows one lesson, looked up by the "lesson_id" intent extra, as a summary card, a list of
 * segments and a full-piece challenge row. reload() rebuilds the whole screen from
 * LessonRepository and LessonProgress. It runs once in onCreate, on every onResume, and from the
 * two change callbacks, which are registered only between onResume and onPause. Tapping a segment
 * or the full row goes through launch(), which builds the intent for PianoPlayActivity and records
 * the touched segment. playMode is kept across reloads: segments start in the selected mode, while
 * the full challenge always starts in exam mode.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.adapt.LessonSegmentAdapter;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SegmentInfo;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.ui.RingProgressView;
import com.dordario.piano.util.MyUtil;

import org.json.JSONObject;

/**
 * 课程详情：头部摘要卡（渐变底 + 封面虚化）→ 分段列表 → 「全曲挑战」入口。
 * 点分段直接进练琴页。
 *
 * 进入「全曲」需先完成所有段落考核。
 */
public class LessonDetailActivity extends BaseActivity
        implements LessonRepository.OnLessonsChangeListener, LessonProgress.OnProgressChangeListener {

    /**
     * Never null after onCreate: a missing extra becomes the empty string, and reload() then shows
     * the empty state when the lookup finds no lesson.
     */
    private String lessonId = "";
    private LessonSegmentAdapter adapter;
    /**
     * Replaced on every reload and null when the lookup fails; startSegment and startFull check it
     * before launch dereferences it.
     */
    private LessonInfo lesson;

    private TextView title;
    private TextView stage;
    private TextView levelTag;
    private TextView scaleTag;
    private RingProgressView ring;
    private TextView ringGot;
    private TextView ringMax;
    private TextView ringNote;
    private TextView practice;
    private TextView exam;
    private TextView modeHint;
    private TextView fullDesc;
    private TextView fullStars;
    private TextView fullBest;
    private TextView fullState;
    private ImageView fullCrown;
    private TextView empty;
    private ImageView cover;
    private View scrim;
    private View summaryCard;
    private View modeGroup;
    private View modeIndicator;
    private View segHeader;
    private View fullRow;
    private View content;
    /**
     * Survives reloads; reload() ends with setMode(playMode), so the toggle is redrawn without a
     * change animation.
     */
    private int playMode = PianoPlayActivity.PRACTICE_MODE;

    // 未获星时把全曲皇冠灰化（饱和度 0）。建一次共用。
    private static final android.graphics.ColorMatrixColorFilter GRAY_FILTER = buildGrayFilter();

    /**
     * Saturation 0 maps every pixel to its gray value, so the crown keeps its shape but loses its
     * colour.
     */
    private static android.graphics.ColorMatrixColorFilter buildGrayFilter() {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        m.setSaturation(0f);
        return new android.graphics.ColorMatrixColorFilter(m);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, so it is normalised here before
        // any repository lookup.
        lessonId = getIntent().getStringExtra("lesson_id");
        if (lessonId == null) lessonId = "";

        findViewById(R.id.lesson_detail_back).setOnClickListener(v -> finish());

        title = findViewById(R.id.lesson_detail_title);
        stage = findViewById(R.id.lesson_detail_stage);
        levelTag = findViewById(R.id.lesson_detail_level);
        scaleTag = findViewById(R.id.lesson_detail_scale);
        ring = findViewById(R.id.lesson_detail_ring);
        ringGot = findViewById(R.id.lesson_detail_got);
        ringMax = findViewById(R.id.lesson_detail_max);
        ringNote = findViewById(R.id.lesson_detail_ring_note);
        practice = findViewById(R.id.lesson_mode_practice);
        exam = findViewById(R.id.lesson_mode_exam);
        modeHint = findViewById(R.id.lesson_mode_hint);
        fullDesc = findViewById(R.id.lesson_full_desc);
        fullStars = findViewById(R.id.lesson_full_stars);
        fullBest = findViewById(R.id.lesson_full_best);
        fullState = findViewById(R.id.lesson_full_state);
        fullCrown = findViewById(R.id.lesson_full_crown);
        empty = findViewById(R.id.lesson_detail_empty);
        cover = findViewById(R.id.lesson_detail_cover);
        scrim = findViewById(R.id.lesson_detail_scrim);
        summaryCard = findViewById(R.id.lesson_summary_card);
        modeGroup = findViewById(R.id.lesson_mode_group);
        modeIndicator = findViewById(R.id.lesson_mode_indicator);
        segHeader = findViewById(R.id.lesson_seg_header);
        fullRow = findViewById(R.id.lesson_full_challenge);
        content = findViewById(R.id.lesson_detail_content);

        // 图例圆点着色
        tintLegend(R.id.legend_dot_1, R.color.lesson_star1);
        tintLegend(R.id.legend_dot_2, R.color.lesson_star2);
        tintLegend(R.id.legend_dot_3, R.color.lesson_ring_green);

        RecyclerView rv = findViewById(R.id.lesson_segment_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the tapped index and whether that segment is locked; a locked tap
        // only shows a toast and never launches.
        adapter = new LessonSegmentAdapter((index, locked) -> {
            if (locked) {
                // 分段未解锁：需上一段考核达到一星
                Toast.makeText(LessonDetailActivity.this, "先把上一段考核到一星再来", Toast.LENGTH_SHORT).show();
                return;
            }
            startSegment(index);
        });
        rv.setAdapter(adapter);

        practice.setOnClickListener(v -> setMode(PianoPlayActivity.PRACTICE_MODE));
        exam.setOnClickListener(v -> setMode(PianoPlayActivity.EXAM_MODE));
        fullRow.setOnClickListener(v -> startFull());

        // init() is called before the first reload so that getById runs after the repository has
        // been initialised.
        LessonRepository.get().init();
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening only while resumed keeps callbacks from rebuilding a hidden screen; the reload
        // here picks up anything that changed while paused.
        LessonRepository.get().addListener(this);
        LessonProgress.get().addListener(this);
        reload();
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring the registration order in onResume.
        LessonRepository.get().removeListener(this);
        LessonProgress.get().removeListener(this);
        super.onPause();
    }

    @Override
    public void onLessonsChanged() { reload(); }

    @Override
    public void onProgressChanged() { reload(); }

    /** 给图例圆点着色。 */
    private void tintLegend(int viewId, int colorRes) {
        findViewById(viewId).setBackgroundTintList(
                android.content.res.ColorStateList.valueOf(ContextCompat.getColor(this, colorRes)));
    }

    /**
     * Hides the card, mode toggle, hint, segment header and full row, and clears the adapter, when
     * the lesson is missing, its status is not 1, or it has no segments. Otherwise it makes them
     * visible and refills every view.
     */
    private void reload() {
        lesson = LessonRepository.get().getById(lessonId);
        if (lesson == null || lesson.getStatus() != 1 || lesson.getSegments().isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            summaryCard.setVisibility(View.GONE);
            modeGroup.setVisibility(View.GONE);
            modeHint.setVisibility(View.GONE);
            segHeader.setVisibility(View.GONE);
            fullRow.setVisibility(View.GONE);
            adapter.setLesson(null);
            return;
        }
        empty.setVisibility(View.GONE);
        summaryCard.setVisibility(View.VISIBLE);
        modeGroup.setVisibility(View.VISIBLE);
        modeHint.setVisibility(View.VISIBLE);
        segHeader.setVisibility(View.VISIBLE);
        fullRow.setVisibility(View.VISIBLE);

        // ── 头部摘要卡 ──
        title.setText(lesson.getTitle());
        // The subtitle is appended after " · " only when it is non-empty, so a lesson without one
        // shows just the stage label.
        stage.setText(LessonRepository.get().stageLabel(lesson)
                + (lesson.getSubtitle().isEmpty() ? "" : " · " + lesson.getSubtitle()));
        levelTag.setText(levelText());
        scaleTag.setText(scaleText());

        // ── 星圈：已得星 / 满星 ──
        LessonProgress.CourseProgress cp = LessonProgress.get().get(lessonId);
        // Example: max 12 and got 9 gives full=false, a gold ring and the note "还差 3 颗满星"; got 12
        // gives a green ring, the green note text, the done scrim and "课程通关".
        int max = lesson.maxStars();
        int got = LessonRepository.shownStars(cp.totalStars(), max);   // 封顶显示
        boolean full = max > 0 && got >= max;
        int lit = ContextCompat.getColor(this, full ? R.color.lesson_ring_green : R.color.lesson_ring_gold);
        ring.setProgress(got, max);                       // 圈 = 已得/满分
        ring.setBarColor(lit);                            // 满星变绿
        ring.setTrackColor(0x33FFFFFF);                   // 半透明白色底轨
        ring.setStrokeWidthDp(6);
        ringGot.setText(String.valueOf(got));
        ringGot.setTextColor(lit);
        ringMax.setText(" / " + max);
        int gap = max - got;
        ringNote.setText(gap > 0 ? "还差 " + gap + " 颗满星" : "课程通关");
        // 未满星用浅白，满星沿用环颜色
        ringNote.setTextColor(full ? lit : android.graphics.Color.parseColor("#CCFFFFFF"));
        // 背景按是否满星切换
        scrim.setBackgroundResource(full ? R.drawable.lesson_summary_scrim_done : R.drawable.lesson_summary_scrim);

        loadCover();

        adapter.setLesson(lesson);

        // ── 全曲行 ──（解锁 = 全部分段考核通过；状态：未解锁/可挑战/已通关）
        boolean unlocked = LessonRepository.isFullUnlocked(lesson);
        // Clamped to 0..3 so the star text and the crown state stay in range, e.g. a stored 5
        // shows as 3 and -1 as 0.
        int fStar = Math.max(0, Math.min(3, cp.starOf(LessonRepository.FULL_SID)));
        int plays = cp.playsOf(LessonRepository.FULL_SID);
        int points = cp.pointsOf(LessonRepository.FULL_SID);
        int score = cp.scoreOf(LessonRepository.FULL_SID);
        fullDesc.setText(fullDescText(unlocked, plays, points));
        fullStars.setText(LessonSegmentAdapter.starText(fStar));
        fullBest.setText(score > 0 ? "最好准确率 " + score + "%" : "");
        fullState.setText(fullStateText(unlocked, fStar));
        // A crown with at least one star is shown in colour at full opacity. Without a star it is
        // gray, at 0.55 alpha when unlocked and 0.35 when locked.
        fullCrown.setColorFilter(fStar > 0 ? null : GRAY_FILTER);   // 未获星灰化
        fullCrown.setAlpha(fStar > 0 ? 1f : (unlocked ? 0.55f : 0.35f));
        fullRow.setBackgroundResource(unlocked ? R.drawable.lesson_full_card : R.drawable.lesson_full_card_locked);
        // Re-applies the current mode, so changed is false and the hint and slider snap into place
        // instead of animating.
        setMode(playMode);
    }

    /** 封面：优先课程自带的 http 封面，否则回退原曲封面；模糊处理。 */
    private void loadCover() {
        // The lesson's own cover is used only when it starts with "http"; otherwise the source
        // song's cover is used. An empty key skips Glide and shows the default drawable.
        String key = lesson.getCoverFile();
        if (key == null || !key.startsWith("http")) {
            SongData s = SongRepository.get().getById(lesson.getSongId());
            key = s == null ? "" : s.getCoverFile();
        }
        if (TextUtils.isEmpty(key)) {
            cover.setImageResource(R.drawable.default_cover);
            return;
        }
        // Placeholder and error are both the default cover, so a slow or failed load never leaves
        // the view blank before the blurred thumbnail arrives.
        Glide.with(this).load(GetURLImg.coverThumbUrl(key, 150))
                .placeholder(R.drawable.default_cover).error(R.drawable.default_cover)
                .transform(new com.dordario.piano.ui.GlideBlurTransform(this, 20f))
                .into(cover);
    }

    // ---------- 文案 ----------

    private String fullDescText(boolean unlocked, int plays, int bestPoints) {
        // Examples: locked gives the unlock hint; 3 plays and best 850 gives "挑战 3 次 · 最高分 850"; 0
        // plays and 0 points gives the invitation text.
        if (!unlocked) return "全部段落考核通过后解锁";
        StringBuilder sb = new StringBuilder();
        if (plays > 0) sb.append("挑战 ").append(plays).append(" 次");
        if (bestPoints > 0) sb.append(sb.length() > 0 ? " · " : "").append("最高分 ").append(bestPoints);
        return sb.length() > 0 ? sb.toString() : "所有段落已通过，来挑战完整曲目";
    }

    /**
     * Locked shows how many segments are still missing; 3 stars reads as a gold crown, 1–2 stars
     * as passed, and 0 stars as unlocked but not yet tried.
     */
    private String fullStateText(boolean unlocked, int fStar) {
        if (!unlocked) return "还差 " + LessonRepository.segsLeftForFull(lesson) + " 段";
        if (fStar >= 3) return "金冠达成";
        if (fStar > 0) return "已通关";
        return "已解锁 · 尚未挑战";
    }

    /**
     * Levels 1 to 5 map to the five labels; any other value, including 0, shows a dash.
     */
    private String levelText() {
        switch (lesson.getLevel()) {
            case 1: return "入门";
            case 2: return "简单";
            case 3: return "中等";
            case 4: return "困难";
            case 5: return "极难";
            default: return "—";
        }
    }

    /**
     * Example: 4 segments and 320 notes give "4段 · 320音", with " · " and the duration text added
     * only when durationText() is non-empty.
     */
    private String scaleText() {
        StringBuilder sb = new StringBuilder();
        sb.append(lesson.getSegments().size()).append("段 · ").append(lesson.getNoteCount()).append("音");
        String dur = lesson.durationText();
        if (!dur.isEmpty()) sb.append(" · ").append(dur);
        return sb.toString();
    }

    // ---------- 练习 / 考核 切换 ----------

    private void setMode(int mode) {
        // changed is taken before the assignment; only a real switch fades the hint in over 180 ms
        // and slides the indicator.
        boolean changed = playMode != mode;
        playMode = mode;
        boolean p = mode == PianoPlayActivity.PRACTICE_MODE;
        practice.setTextColor(p ? Color.WHITE : getResources().getColor(R.color.gray_666));
        exam.setTextColor(p ? getResources().getColor(R.color.gray_666) : Color.WHITE);
        applyModeIndicator(p, changed);
        // Cancelling first stops an unfinished fade from overwriting the alpha that is set below.
        modeHint.animate().cancel();
        if (changed) {
            modeHint.setAlpha(0f);
            modeHint.setText(p ? "音符会等你按对，不计星" : "一遍过，按准确率给星");
            modeHint.animate().alpha(1f).setDuration(180).start();
        } else {
            modeHint.setAlpha(1f);
            modeHint.setText(p ? "音符会等你按对，不计星" : "一遍过，按准确率给星");
        }
    }

    /** 模式滑块几何+位置：宽 = 槽宽的一半；练习贴左、考核滑到右。animate=true 时随选中滑动。 */
    private void applyModeIndicator(boolean practiceMode, boolean animate) {
        // Posted so the widths are read after layout. Example: a group 600 px wide with 8 px
        // padding on each side gives w=584 and half=292, and exam mode moves the indicator 292 px
        // right.
        modeGroup.post(() -> {
            int w = modeGroup.getWidth() - modeGroup.getPaddingLeft() - modeGroup.getPaddingRight();
            int half = Math.max(0, w / 2);
            android.view.ViewGroup.LayoutParams lp = modeIndicator.getLayoutParams();
            if (lp.width != half) { lp.width = half; modeIndicator.setLayoutParams(lp); }
            float tx = practiceMode ? 0f : half;
            modeIndicator.animate().cancel();
            // Slides only when the indicator already has a measured width; before its first layout
            // it is placed directly.
            if (animate && modeIndicator.getWidth() > 0) {
                modeIndicator.animate().translationX(tx).setDuration(240)
                        .setInterpolator(new android.view.animation.DecelerateInterpolator(1.6f)).start();
            } else {
                modeIndicator.setTranslationX(tx);   // 初始定位不做过渡
            }
        });
    }

    // ---------- 跳转练琴页 ----------

    private void startSegment(int index) {
        // The bounds check ignores taps whose index no longer exists after a reload changed the
        // segment list.
        if (lesson == null || index < 0 || index >= lesson.getSegments().size()) return;
        SegmentInfo seg = lesson.getSegments().get(index);
        launch(seg.getSid(), seg.getStart(), seg.getEnd(),
                LessonRepository.segTitle(lesson, index), index, playMode, lesson.getRate());
    }

    private void startFull() {
        if (lesson == null) return;
        // The same unlock rule that drives the row's locked style is checked again here, so a tap
        // on a locked row only shows a toast.
        if (!LessonRepository.isFullUnlocked(lesson)) {
            Toast.makeText(this, "把每一段都考核通过就能挑战全曲", Toast.LENGTH_SHORT).show();
            return;
        }
        // The full challenge passes -1 for the range and index, always uses exam mode whatever the
        // toggle says, and plays at rate 1.0 instead of the lesson's rate.
        launch(LessonRepository.FULL_SID, -1, -1, "全曲挑战", -1, PianoPlayActivity.EXAM_MODE, 1.0);
    }

    /**
     * 跳转练琴页。sid 为打分标识（9999 = 全曲）；start/end 为片段范围（全曲传 -1）；rate 为播放速度。
     */
    private void launch(int sid, int start, int end, String name, int index, int mode, double rate) {
        // When the song is not in SongRepository, a SongData is built from the lesson's own
        // fields, so the play screen always receives a "songData" extra.
        SongData s = SongRepository.get().getById(lesson.getSongId());
        if (s == null) {
            // 原曲缺失时用课程字段构造 SongData
            JSONObject o = new JSONObject();
            MyUtil.safePut(o, "objectId", lesson.getSongId());
            MyUtil.safePut(o, "songName", lesson.getSongName());
            MyUtil.safePut(o, "sheetFile", lesson.getSheetFile());
            MyUtil.safePut(o, "localPath", lesson.getLocalPath());
            MyUtil.safePut(o, "coverFile", lesson.getCoverFile());
            s = new SongData(o);
        }

        // Several values go out under two keys (song_id/objId, sheet_url/fileUrl); "songName"
        // carries the lesson title plus the segment name, while "song_name" carries the plain song
        // name.
        Intent it = new Intent(this, PianoPlayActivity.class);
        it.putExtra("lesson_id", lesson.getObjectId());
        it.putExtra("seg_sid", sid);
        it.putExtra("seg_start", start);
        it.putExtra("seg_end", end);
        it.putExtra("seg_name", name);
        it.putExtra("seg_index", index);
        it.putExtra("seg_total", lesson.getSegments().size());
        // Cast because the lesson rate is a double, so the extra is stored as a float.
        it.putExtra("song_rate", (float) rate);                   // 播放速度
        it.putExtra("song_id", lesson.getSongId());
        it.putExtra("sheet_url", lesson.getSheetFile());
        it.putExtra("is_local", lesson.isLocal());
        it.putExtra("song_name", lesson.getSongName());
        it.putExtra("playMode", mode);
        it.putExtra("songData", s);
        it.putExtra("songName", lesson.getTitle() + " · " + name);
        it.putExtra("objId", lesson.getSongId());
        it.putExtra("fileUrl", lesson.getSheetFile());
        // 记录最近进入的段落（全曲为 9999）
        com.dordario.piano.data.LessonProgress.get().touch(lesson.getObjectId(), sid);
        startActivity(it);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lesson_detail;
    }
}
