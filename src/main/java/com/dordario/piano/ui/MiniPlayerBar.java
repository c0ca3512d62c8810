/*
 * Renders a persistent mini player bar from the shared CirclePlayer singleton and sends taps back
 * to it. init inflates the layout, binds the views and wires clicks that call pause, resume, stop
 * or setAutoNext, or that open CircleDetailActivity for the current item. Attaching to a window
 * registers the bar as a player listener and renders at once. Every state or progress callback
 * then re-reads the player and redraws the whole bar in renderState. The bar hides itself whenever
 * the player says the bar is not visible or has no current item.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordario.piano.R;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.home.activity.CircleDetailActivity;
import com.dordario.piano.util.CirclePlayer;

/**
 * 全局常驻的录音后台播放迷你条，订阅 {@link CirclePlayer} 状态展示。
 * 点封面 / 标题区进入对应录音详情。
 * 播放状态：1 正在准备，2 正在播放，3 已暂停，其余为播放完成。
 */
public class MiniPlayerBar extends FrameLayout implements CirclePlayer.Listener {

    private ImageView cover;
    private TextView badge;       // 类型标识
    private TextView title;
    private TextView status;
    private TextView time;
    private ProgressBar progress;
    private ImageView modeIcon;
    private TextView modeText;   // 播放模式
    private ImageView playBtn;     // 播放：当前播放状态
    private ProgressBar loading;  // 正在准备圆圈


    public MiniPlayerBar(Context context) { this(context, null); }
    public MiniPlayerBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public MiniPlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mini_player_bar, this, true);
        cover = findViewById(R.id.mini_cover);
        badge = findViewById(R.id.mini_badge);
        title = findViewById(R.id.mini_title);
        status = findViewById(R.id.mini_status);
        time = findViewById(R.id.mini_time);
        progress = findViewById(R.id.mini_progress);
        modeIcon = findViewById(R.id.mini_mode_icon);
        modeText = findViewById(R.id.mini_mode_text);
        playBtn = findViewById(R.id.mini_play);
        loading = findViewById(R.id.mini_loading);
        // 选中标题，使长标题可滚动显示
        title.setSelected(true);

        // 初始隐藏（无内容时不占位置）
        setVisibility(GONE);

        // The click handlers read this singleton when tapped, so they always act on whatever the
        // player holds at that moment.
        CirclePlayer p = CirclePlayer.getInstance();

        // 点击播放按钮区域：播放中则暂停，否则继续播放
        ((View)playBtn.getParent()).setOnClickListener(v -> {
            // In state 1 renderState has already swapped the button for the loading spinner, so
            // taps that still land here do nothing until preparation ends.
            if ( p.getState() == 1) {
                //如果是正在准备状态，禁止
                return;
            }
            // Only state 2 pauses; every other state, including 3 and the finished state, goes to
            // resume.
            if (p.getState() == 2) {
                p.pause();
            } else {
                p.resume();
            }
        });

        // 关闭
        findViewById(R.id.mini_close).setOnClickListener(v -> {
                p.stop();
        });
        // 切换模式
        findViewById(R.id.mini_mode).setOnClickListener(v -> {
            // Only flips the flag; the bar does not redraw here, so the icon and label change on
            // the next renderState.
            p.setAutoNext(!p.isAutoNext());
        });

        // 点击封面 / 标题 → 进入 detail
        View.OnClickListener toDetail = v -> {
            // The current item is read at tap time, so the detail screen opens what is loaded now,
            // and nothing happens once the player holds no item.
            CircleData data = p.getCurrent();
            if (data == null) return;
            Intent intent = new Intent(getContext(), CircleDetailActivity.class);
            intent.putExtra("circle", data);
            intent.putExtra("position", -1);
            intent.putExtra("headClickable", true);
            getContext().startActivity(intent);
        };
        cover.setOnClickListener(toDetail);
        findViewById(R.id.mini_info).setOnClickListener(toDetail);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rendering right after registering lets a bar attached in the middle of playback show the
        // current state without waiting for the next callback.
        CirclePlayer.getInstance().addListener(this);
        renderState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with addListener above, so the singleton stops calling into a bar that is no
        // longer in a window.
        CirclePlayer.getInstance().removeListener(this);
    }

    @Override
    public void onCirclePlayStateChanged() { renderState(); }

    @Override
    public void onCirclePlayProgress() { renderState(); }

    /**
     * Rebuilds every field from the player on each call, so repeated calls from state and progress
     * callbacks just overwrite the same views.
     */
    private void renderState() {
        CirclePlayer p = CirclePlayer.getInstance();
        CircleData c = p.getCurrent();
        if (!p.isBarVisible() || c == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        title.setText(TextUtils.isEmpty(c.getTitle()) ? "正在播放" : c.getTitle());
        status.setText(statusText(p.getState()));
        time.setText(p.getCurTimeText() + " / " + p.getTotalTimeText());
        progress.setProgress(p.getProgressPercent());

        // While preparing, the spinner replaces the play/pause button; otherwise the icon shows
        // pause only in state 2 and play in all other states.
        boolean isPrepare = p.getState() == 1;

        loading.setVisibility(isPrepare ? VISIBLE : GONE);   //加载条
        playBtn.setVisibility(isPrepare ? GONE:VISIBLE);    //播放暂停按钮

        playBtn.setImageResource( p.getState() == 2 ? R.drawable.icon_record_pause
                : R.drawable.icon_record_play);

        boolean autoNext = p.isAutoNext();
        modeIcon.setImageResource( autoNext ? R.drawable.icon_play_sequence : R.drawable.icon_play_single);
        modeText.setText( autoNext ? "顺序":"单曲");

        // Badge text and tint follow CirclePlayer.isMidi: MIDI on the red color, otherwise MIC on
        // the normal text color.
        boolean isMidi = CirclePlayer.isMidi(c);
        badge.setText(isMidi ? "MIDI" : "MIC");
        badge.setBackgroundTintList(ColorStateList.valueOf( getResources().getColor(
                isMidi ? R.color.red_color : R.color.text_normal_color ) ));

        // Uses the first entry of getImgUrl(false); an empty list or an empty first URL falls back
        // to default_cover, which Glide also shows if loading fails.
        String url = c.getImgUrl(false).isEmpty() ? "" : c.getImgUrl(false).get(0);
        if (TextUtils.isEmpty(url)) {
            cover.setImageResource(R.drawable.default_cover);
        } else {
            Glide.with(getContext()).load(url).error(R.drawable.default_cover).into(cover);
        }
    }

    /**
     * Maps state codes to labels: 1, 2 and 3 have their own text, and any other value, 0 or
     * negative included, reads as finished.
     */
    private String statusText(int s) {
        if (s == 1) return "正在准备";
        if (s == 2) return "正在播放";
        if (s == 3) return "已暂停";
        return "播放完成";
    }
}
