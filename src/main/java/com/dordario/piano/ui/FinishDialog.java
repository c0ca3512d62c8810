/*
 * Shows a non-cancelable end-of-session card whose content is chosen by Config.kind: plain shows a
 * cover image and a score card, practice shows accuracy and time, and the remaining kinds show a
 * trophy or crown icon with a score row and stars. The constructor only stores the config and
 * three callbacks. onCreate inflates the layout and calls bind, which fills every view, and
 * onStart then sizes the window and animates the stars. bindStar leaves a filled flag in each
 * star's tag for animateStars to read later, so bind has to run before onStart. The bottom buttons
 * and the close icon each dismiss the dialog and run their callback if one was given.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.Tools;

public class FinishDialog extends Dialog {

    public static final String PLAIN = "plain";
    public static final String EXAM = "exam";
    public static final String PRACTICE = "practice";
    public static final String FULL = "full";

    /**
     * Plain holder of display values. Numeric fields use a negative value to mean absent, which
     * hides the related view or shows a dash. subtitle, hint, timeText and rightText are checked
     * with isEmpty, so they must not be null; cover is the only string that loadCover checks for
     * null.
     */
    public static class Config {
        public String kind = PLAIN;
        public String title = "歌曲结束";
        public String subtitle = "";
        public String cover = "";
        public int score = -1;
        public String unit = "分";
        public int rate = -1;
        /**
         * Number of filled stars out of three: 0 shows three empty stars and 2 fills the first
         * two.
         */
        public int stars = -1;
        public String hint = "";

        // 练习报告字段
        public int accuracy = -1;
        /**
         * Preformatted duration shown as is in the practice report; empty shows a dash.
         */
        public String timeText = "";
        // 底部按钮文字
        public String leftText = "再来一次";
        /**
         * Empty hides the right button entirely.
         */
        public String rightText = "";
    }

    private final Config config;
    private final Runnable leftAction;
    private final Runnable rightAction;
    /**
     * Run by the close icon after the dialog is dismissed; any of the three actions may be null.
     */
    private final Runnable exitAction;

    public FinishDialog(Context context,
                        Config config,
                        Runnable leftAction,
                        Runnable rightAction,
                        Runnable exitAction) {
        super(context);
        this.config = config;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.exitAction = exitAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.finish_dialog);
        // Back presses and outside taps do not close it, and the left, right and close views all
        // call dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is the smaller of 400dp and 62% of the screen width; on a 1080px screen at
            // density 2.75 that is min(1100, 669) = 669px.
            int maxWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.62f);
            params.width = Math.min((int) Tools.dpTOpx(getContext(), 400), maxWidth);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.55f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        // Runs on every start, after bind has tagged the filled stars during onCreate.
        animateStars();
    }

    private void bind() {
        ImageView icon = findViewById(R.id.finish_icon);
        ImageView cover = findViewById(R.id.finish_cover);
        View titleGroup = findViewById(R.id.finish_title_group);
        TextView title = findViewById(R.id.finish_title);
        TextView subtitle = findViewById(R.id.finish_subtitle);
        View scoreRow = findViewById(R.id.finish_score_row);
        TextView score = findViewById(R.id.finish_score);
        TextView rate = findViewById(R.id.finish_rate);
        TextView hint = findViewById(R.id.finish_hint);

        // 练习报告指标区
        View stats = findViewById(R.id.finish_stats);
        TextView statLabel1 = findViewById(R.id.finish_stat_label_1);
        TextView statLabel2 = findViewById(R.id.finish_stat_label_2);
        TextView statValue1 = findViewById(R.id.finish_stat_value_1);
        TextView statValue2 = findViewById(R.id.finish_stat_value_2);

        TextView left = findViewById(R.id.finish_left);
        TextView right = findViewById(R.id.finish_right);

        // kind is compared with equals, so an unrecognized string behaves like EXAM: exam icon,
        // score row and stars.
        boolean full = FULL.equals(config.kind);
        boolean plain = PLAIN.equals(config.kind);
        // plain(歌曲结束)用封面图替换奖杯; 其它模式沿用奖杯图标
        icon.setVisibility(plain ? View.GONE : View.VISIBLE);
        cover.setVisibility(plain ? View.VISIBLE : View.GONE);
        if (plain) {
            loadCover(cover);
        } else {
            icon.setImageResource(full ? R.drawable.lesson_full_challenge_crown
                    : (PRACTICE.equals(config.kind)
                    ? R.drawable.lesson_practice_complete
                    : R.drawable.lesson_exam_complete));
        }

        // 封面模式下标题左边距略大
        ViewGroup.MarginLayoutParams tgParams =
                (ViewGroup.MarginLayoutParams) titleGroup.getLayoutParams();
        tgParams.leftMargin = (int) Tools.dpTOpx(getContext(), plain ? 12 : 10);
        titleGroup.setLayoutParams(tgParams);

        title.setText(config.title);
        subtitle.setText(config.subtitle);
        subtitle.setVisibility(config.subtitle.isEmpty() ? View.GONE : View.VISIBLE);

        boolean practice = PRACTICE.equals(config.kind);
        // The stats card carries practice metrics or, for plain, score and accuracy; plain with a
        // negative score hides the card.
        boolean hasNumbers = plain && config.score >= 0;
        stats.setVisibility((practice || hasNumbers) ? View.VISIBLE : View.GONE);
        // 练习报告与分数卡片使用不同的高度
        if (practice || hasNumbers) {
            ViewGroup.LayoutParams sp = stats.getLayoutParams();
            // Practice gets 46dp and the plain score card gets 52dp.
            sp.height = (int) Tools.dpTOpx(getContext(), practice ? 46 : 52);
            stats.setLayoutParams(sp);
        }
        if (practice) {
            statLabel1.setText("正确率");
            // accuracy 87 shows "87%"; a negative value shows a dash.
            statValue1.setText(config.accuracy >= 0 ? config.accuracy + "%" : "—");
            statValue1.setTextColor(color(R.color.text_easy_color));
            statLabel2.setText("用时");
            statValue2.setText(!config.timeText.isEmpty() ? config.timeText : "—");
            statValue2.setTextColor(color(R.color.text_normal_color));
        } else if (hasNumbers) {
            statLabel1.setText("分数");
            // Score and unit are joined by a space, so score 95 shows "95 " followed by the unit.
            statValue1.setText(config.score + " " + config.unit);
            statValue1.setTextColor(color(R.color.text_normal_color));
            statLabel2.setText("准确率");
            statValue2.setText(config.rate >= 0 ? config.rate + "%" : "—");
            statValue2.setTextColor(color(R.color.text_easy_color));
        }

        // The score, accuracy and stars outside the card appear only for kinds other than practice
        // and plain, each gated by its own non-negative value; the row is hidden when none of them
        // shows.
        boolean showScore = !practice && !plain && config.score >= 0;
        boolean showRate = !practice && !plain && config.rate >= 0;
        boolean showStars = !practice && !plain && config.stars >= 0;
        scoreRow.setVisibility(showScore || showRate || showStars ? View.VISIBLE : View.GONE);

        score.setVisibility(showScore ? View.VISIBLE : View.GONE);
        if (showScore) {
            score.setText(config.score + " " + config.unit);
        }
        rate.setVisibility(showRate ? View.VISIBLE : View.GONE);
        if (showRate) {
            rate.setText("准确率 " + config.rate + "%");
        }
        findViewById(R.id.finish_stars).setVisibility(showStars ? View.VISIBLE : View.GONE);
        hint.setText(config.hint);
        hint.setVisibility(config.hint.isEmpty() ? View.GONE : View.VISIBLE);

        left.setText(config.leftText);
        // The callback runs before dismiss here, whereas the close icon dismisses first and then
        // runs exitAction.
        left.setOnClickListener(v -> {
            if (leftAction != null) leftAction.run();
            dismiss();
        });
        right.setText(config.rightText);
        right.setVisibility(config.rightText.isEmpty() ? View.GONE : View.VISIBLE);
        right.setOnClickListener(v -> {
            if (rightAction != null) rightAction.run();
            dismiss();
        });

        // Full challenge uses cube_color2 as the accent for score, hint and left button, and swaps
        // both button backgrounds; other kinds keep the layout's hint and button styling, with the
        // score in text_normal_color.
        int accent = getContext().getResources().getColor(full
                ? R.color.cube_color2 : R.color.text_normal_color);
        score.setTextColor(accent);
        if (full) {
            hint.setTextColor(accent);
            left.setTextColor(accent);
            left.setBackgroundResource(R.drawable.finish_button_outline_full);
            right.setBackgroundResource(R.drawable.finish_button_primary_full);
        }

        findViewById(R.id.finish_close).setOnClickListener(v -> {
            dismiss();
            if (exitAction != null) {
                exitAction.run();
            }
        });

        // A star is filled when stars reaches its position, so stars 2 fills stars 1 and 2 and
        // leaves 3 empty.
        bindStar(R.id.finish_star_1, 1);
        bindStar(R.id.finish_star_2, 2);
        bindStar(R.id.finish_star_3, 3);
    }

    private int color(int res) {
        return getContext().getResources().getColor(res);
    }

    private void loadCover(ImageView cover) {
        // A non-empty cover string goes through GetURLImg.coverThumbUrl with 150 as its second
        // argument; null or empty loads the bundled default cover, which is also the placeholder
        // and error image.
        Object url = (config.cover != null && !config.cover.isEmpty())
                ? GetURLImg.coverThumbUrl(config.cover, 150)
                : Integer.valueOf(R.drawable.default_cover);
        // The image is cropped to the view first, then all corners are rounded by 12dp.
        int radius = (int) Tools.dpTOpx(getContext(), 12);
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_cover)
                        .error(R.drawable.default_cover)
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(cover);
    }

    private void bindStar(int id, int needed) {
        TextView star = findViewById(id);
        boolean filled = config.stars >= needed;
        star.setText(filled ? "★" : "☆");
        star.setTextColor(getContext().getResources().getColor(filled ? R.color.gold : R.color.gray_ddd));
        // The Boolean tag is the only link between binding and the later animation.
        star.setTag(filled);
    }

    private void animateStars() {
        int[] ids = new int[]{R.id.finish_star_1, R.id.finish_star_2, R.id.finish_star_3};
        for (int index = 0; index < ids.length; index++) {
            TextView star = findViewById(ids[index]);
            // Boolean.TRUE.equals treats a missing tag as unfilled; empty stars are left
            // untouched.
            if (Boolean.TRUE.equals(star.getTag())) {
                star.setAlpha(0f);
                star.setScaleX(0.35f);
                star.setScaleY(0.35f);
                // Filled stars grow from 35% size and fully transparent to full size, staggered by
                // 150ms: the third star starts 300ms after the first, and each lasts 260ms.
                star.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(index * 150L)
                        .setDuration(260)
                        .start();
            }
        }
    }
}
