/*
 * Runs a falling-block piano game for one song: the note sheet held in State becomes red blocks
 * that drop down a panel above an on-screen keyboard, one block per timer tick. A Timer posts to a
 * main-thread Handler, which adds a block, places it over its white or black key and starts a
 * two-second drop; the next tick is scheduled from the next note's time. In practice mode a key
 * press that matches a visible block hides the first such block and counts a hit; otherwise each
 * landing block lights its own key. When the last block stops, a score or replay dialog opens. A
 * mini-keyboard slider and zoom buttons scroll and resize the keyboard and block panel together.
 */
package com.dordario.piano.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.piano.KeyPiano;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.JsonData;
import com.dordario.piano.data.SongData;
import com.dordario.piano.leancloud.LCObserver;
import com.dordario.piano.ui.EndDialog;
import com.dordario.piano.ui.EnjoyDialog;
import com.dordario.piano.ui.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OnlinePlayActivity extends BaseActivity {

    private KeyPiano keyGroup;
    private HorizontalScrollView hor_key, hor_block;
    /**
     * Pixel width of one white key and height of every key; width changes with the zoom buttons
     * and drives every block and line position.
     */
    private int width, height;
    /**
     * Number of white keys the slider window spans out of 52; it starts at 20 and is recomputed on
     * each zoom so the slider width follows.
     */
    private float num = 20;
    private ImageView slider;
    private RelativeLayout panel;
    private ImageView line;
    private int screenWidth;
    /**
     * Width of the slider over the mini keyboard in px; setPos clamps the slider so it never runs
     * past either end.
     */
    private int sliderWidth;

    /**
     * One slot per note of the sheet, filled at the note's index as its block is created; slots
     * not yet reached stay null.
     */
    private ImageView[] imageViews;
    private JsonData jsonData;
    List<int[]> imgs = new ArrayList<>();//记录图片类型，0为黑键，1为白键，及对应的键
    private Timer timer;
    /**
     * Index of the next note to drop; init starts a run only while it is below the note count.
     */
    private int imgIndex;
    private String songName;
    ProgressBar play_time;
    TextView tv_song_name;
    private float textSize = 10;
    private float textHeight = 40;
    /**
     * A tenth of the panel height, measured once the panel is laid out; blocks are this tall and
     * fall nine or ten of these.
     */
    private int blockHeight;

    float[] value = new float[9]; //取矩阵的值
    private SongData songData;
    /**
     * While false, init also sets up the slider and the zoom buttons.
     */
    private boolean isNext = false;
    /**
     * Blocks cleared by a matching key press in practice mode; the final score is derived from it.
     */
    private int rightTimes;

    @Override
    protected int getLayout() {
        return R.layout.activity_online_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // Twenty white keys, with 95 px kept for gaps and padding, fit the screen at first: a 1920
        // px wide screen gives (1920 - 95) / 20 = 91 px.
        width = (screenWidth - 95) / 20;
        // Keys take two fifths of the height left after 90 dp; with 1080 px and 90 dp as 270 px
        // that is 810 / 5 * 2 = 324 px.
        height = (int) ((screenHeight - Tools.dpTOpx(this, 90)) / 5f * 2);

        hor_key = (HorizontalScrollView) findViewById(R.id.keyboard_scroll_view);
        keyGroup = (KeyPiano) findViewById(R.id.keyboard_group);
        keyGroup.setKeySize(width, height);
        slider = (ImageView) findViewById(R.id.piano_slider);
        keyGroup.addWhiteKey(this);
        keyGroup.addBlackKey(this);
        keyGroup.setKeyListener(new KeyPiano.KeyListener() {
            @Override
            public void onKeyPressed(int position) {//按下钢琴键
                // Outside practice mode presses count nothing; blocks light their own keys when
                // they land.
                if (State.getInstance().isPractice) {
                    for (int i = 0; i < imgs.size(); i++) {
                        // A press clears only the first still-visible block on that key and counts
                        // one hit. Black keys are numbered after the 52 white keys.
                        if (imageViews[i] != null && imageViews[i].getVisibility() != View.INVISIBLE) {
                            if (position == imgs.get(i)[1] + (imgs.get(i)[0] == 1 ? 0 : 52)) {
                                rightTimes++;
                                imageViews[i].clearAnimation();
                                imageViews[i].setVisibility(View.INVISIBLE);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onKeyUp(int position) {//抬起
            }

            @Override
            public void currentFirstKeyPosition(int position) {
            }
        });

        hor_block = (HorizontalScrollView) findViewById(R.id.cube_scroll_view);
        panel = (RelativeLayout) findViewById(R.id.cube_container);
        ViewTreeObserver vto2 = panel.getViewTreeObserver();
        // init needs the panel's height, which is only known after the first layout, so all
        // dropping starts from here.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so later layout passes, such as after a zoom, do not
                // start another run.
                panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                blockHeight = (int) (panel.getMeasuredHeight() * 0.1);
                System.out.println("触发了。。。。。");
                init();
            }
        });
        // The line and letters use the starting key width; Refresh resizes them on zoom.
        addLineImg();
        Tools.addLetter(this, width, 40, keyGroup, 25);

        ((ImageButton) findViewById(R.id.practice_back)).setOnClickListener(v -> {
            showExitDialog();
        });

        MyApplication.get().loadBanner(this, (RelativeLayout) findViewById(R.id.banner));
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The determine button only closes the dialog; the back button closes it and finishes the
     * activity.
     */
    void showExitDialog() {
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("退出确认").setContentText("确认要退出吗？").setDetermineText("取消").setCancelText("确认")
                .setDetermineOnClickListener(() -> dialog.dismiss())
                .setBackOnClickListener(() -> {
                    dialog.dismiss();
                    finish();
                }).show();
    }

    /**
     * Each call begins a fresh run: imgs is emptied and imageViews replaced, so hit counting and
     * landing work only on blocks of this run.
     */
    private void init() {
        imgs = new ArrayList<>();
        songName = getIntent().getStringExtra("songName");
        songData = getIntent().getParcelableExtra("songData");
        // jsonData keeps its earlier value if State holds none, so the lines below need a sheet
        // from this or an earlier call.
        if (State.getInstance().jsonData != null) {
            jsonData = State.getInstance().jsonData;
            imageViews = new ImageView[jsonData.pianosheet.length];
        }
        Log.e("pianolog", "data length= =>" + jsonData.pianosheet.length);
        play_time = (ProgressBar) findViewById(R.id.line);
        // The bar counts notes, so its progress is the index of the block last shown.
        play_time.setMax(jsonData.pianosheet.length);
        play_time.setProgress(0);
        tv_song_name = (TextView) findViewById(R.id.song_name);
        tv_song_name.setText(songName);
        tv_song_name.setVisibility(View.GONE);

        if (imgIndex < jsonData.pianosheet.length) {
            if (!isNext) {
                // Slider size and position depend on jsonData, so they are set here rather than in
                // onCreate.
                setSliderWidth();
                setSliderPos(width);
                reduceKeyWidth();
                addKeyWidth();
            }
            addImageAtTime();
        }
    }


    //根据每个音符播放的时间长度 添加音符图片
    private void addImageAtTime() {
        // Created on the main thread, so its messages run there and may add views; the timer
        // thread only posts messages.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    addImage();
                    // Clears any other tick still waiting in the queue before the next one is
                    // scheduled.
                    removeMessages(0);
                    if (imgIndex < jsonData.pianosheet.length && !isDestroyed()) {
                        // The gap before each note is twice that note's own time, since imgIndex
                        // already points at the next note; a time of 250 gives 500 ms. After the
                        // last note, or once the screen is gone, the timer is cancelled, which
                        // ends its thread.
                        timer.schedule(getTask(this), jsonData.pianosheet[imgIndex].getTime() * 2);
                    } else {
                        timer.cancel();
                    }
                }
            }
        };
        timer = new Timer();
        // The first block appears one second after start.
        timer.schedule(getTask(handler), 1000);
    }

    /**
     * A fresh task is made for every schedule, because a java.util.TimerTask can be scheduled only
     * once.
     */
    private TimerTask getTask(Handler handler) {
        return new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
    }


    //实现钢琴事件 分发touch事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every event before normal dispatch, so hor_key and the views above it do not
        // intercept touches meant for the keys.
        hor_key.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    //添加脚线
    private void addLineImg() {
        line = new ImageView(this);
        line.setImageResource(R.drawable.greyxian_heng);
        // Spans the whole keyboard: 52 white keys with a 5 px gap between each, so width 91 gives
        // 96 * 51 + 91 = 4987 px; height wraps content.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width + 5) * 51 + width, -2);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewTreeObserver vto2 = line.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The line sits at 90% of the panel height, where enjoy-mode blocks end their drop
                // of nine block heights.
                params.setMargins(0, (int) (panel.getMeasuredHeight() * 0.9), 0, 0);
                line.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        line.setLayoutParams(params);
        panel.addView(line);
    }


    //添加音符
    private void addImage() {
        // Ticks that arrive after the last note stop the timer instead of adding a block.
        if (imgIndex >= jsonData.pianosheet.length) {
            timer.cancel();
        } else {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.sekuai_red);
            // Two thirds of a white key wide; with width 91 integer maths gives 91 / 3 * 2 = 60
            // px.
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3 * 2, blockHeight);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            panel.addView(imageView);
            // Stored at the note's own index, and imgs gains its entry below in the same call,
            // keeping both lists in step.
            imageViews[imgIndex] = imageView;
            play_time.setProgress(imgIndex);

            int group = jsonData.pianosheet[imgIndex].getGroup();
            int type = jsonData.pianosheet[imgIndex].getType();
            if (type == 0) {//黑键
                int position;
                if (group >= 1) {
                    // Black keys are counted with one in group 0 and five per later group, so
                    // group 3, position 2 gives 2 * 5 + 2 + 1 = 13.
                    position = (group - 1) * 5 + jsonData.pianosheet[imgIndex].getPosition() + 1;
                } else {
                    position = jsonData.pianosheet[imgIndex].getPosition();
                }

                int[] a = {type, position};
                imgs.add(a);

                // Centres the block on the black key using that key's measured x and width.
                imageView.setX(keyGroup.getBlackKeys()[position].getX() + ((keyGroup.getBlackKeys()[position].getWidth() - width / 3 * 2) / 2));
            } else {
                int position;
                if (group >= 1) {
                    // White keys are counted with two in group 0 and seven per later group, so
                    // group 4, position 0 gives 3 * 7 + 0 + 2 = 23.
                    position = (group - 1) * 7 + jsonData.pianosheet[imgIndex].getPosition() + 2;
                } else {
                    position = jsonData.pianosheet[imgIndex].getPosition();
                }
                int[] a = {type, position};
                imgs.add(a);
                // Each white key takes width plus a 5 px gap; with width 91 the block for key 23
                // starts at 23 * 96 + 15 = 2223 px, its 60 px centred on the key.
                imageView.setX(position * width + position * 5 + width / 3 / 2);
            }

            imgMove(imageView);
            // Advanced last, so the ticking handler schedules the gap from the following note.
            imgIndex++;
        }
    }


    /**
     * Adds blocks for every note from imgIndex to index inclusive in one call, with the same key
     * numbering as addImage; imgIndex is then advanced by index.
     */
    private void addImage(int index) {
        if (imgIndex >= jsonData.pianosheet.length) {
            timer.cancel();
        } else {
            for (int j = imgIndex; j <= index; j++) {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(R.drawable.sekuai_red);
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3 * 2, blockHeight);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                panel.addView(imageView);
                imageViews[j] = imageView;

                int group = jsonData.pianosheet[j].getGroup();
                int type = jsonData.pianosheet[j].getType();
                int position;
                if (type == 0) {//黑键
                    if (group >= 1) {
                        position = (group - 1) * 5 + jsonData.pianosheet[j].getPosition() + 1;
                    } else {
                        position = jsonData.pianosheet[j].getPosition();
                    }

                    int[] a = {type, position};
                    imgs.add(a);

                    // Black-key blocks here are placed width / 3 / 2 px right of the key's x.
                    imageView.setX(keyGroup.getBlackKeys()[position].getX() + width / 3f / 2f);
                } else {
                    if (group >= 1) {
                        position = (group - 1) * 7 + jsonData.pianosheet[j].getPosition() + 2;
                    } else {
                        position = jsonData.pianosheet[j].getPosition();
                    }
                    int[] a = {type, position};
                    imgs.add(a);
                    imageView.setX(position * width + position * 5 + width / 3 / 2);
                }

                imgMove(imageView);
            }
            imgIndex = imgIndex + index;
        }
    }


    /**
     * Drops a block down the panel over 2000 ms and, when the drop ends, spawns a note burst,
     * lights the key in enjoy mode and checks for the end of the song.
     */
    private void imgMove(ImageView imageView) {
        Animation at;
        if (State.getInstance().isPractice) {
            // Practice blocks fall ten block heights, the full panel; enjoy blocks fall nine and
            // stop at the line.
            at = new TranslateAnimation(0, 0, 0, blockHeight * 10);
        } else {
            at = new TranslateAnimation(0, 0, 0, blockHeight * 9);
        }

        at.setDuration(2000);
        imageView.startAnimation(at);
        at.startNow();
        at.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Transformation transformation = new Transformation();
                // Samples the animation at the current time into a Transformation so its y
                // translation can be read from the matrix.
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
                transformation.getMatrix().getValues(value); //得到变换后的数据，从vaule中可以取到许多变换的值

                // The burst of notes is drawn, at the block's x, only when the sampled translation
                // is above the ten-block bottom.
                if (value[Matrix.MTRANS_Y] < blockHeight * 10) {
                    addNotes(imageView.getX(), value[Matrix.MTRANS_Y]);
                }

                // In enjoy mode the landing block presses its own key: black keys sit 52 after the
                // white ones and get status 0, white keys status 1.
                if (!State.getInstance().isPractice) {
                    for (int i = 0; i < imgs.size(); i++) {
                        // The block's entry in imgs is found by identity, which relies on imgs and
                        // imageViews sharing indexes.
                        if (imageViews[i] == imageView) {
                            if (imgs.get(i)[0] == 0) {
                                keyGroup.setPressed(true, imgs.get(i)[1] + 52);
                                keyGroup.changKeyStatus(imgs.get(i)[1] + 52, 0);
                            } else {
                                keyGroup.setPressed(true, imgs.get(i)[1]);
                                keyGroup.changKeyStatus(imgs.get(i)[1], 1);
                            }
                        }
                    }

                    imageView.clearAnimation();
                    imageView.setVisibility(View.INVISIBLE);
                }

                // A block still holding an animation is cleared and hidden in either mode.
                if (imageView.getAnimation() != null) {
                    imageView.clearAnimation();
                    imageView.setVisibility(View.INVISIBLE);
                }

                //播放结束，转到评分页面
                endSong();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    private void setSliderWidth() {
        float paddingH = Tools.dpTOpx(this, 50);
        // The mini keyboard is 17/20 of the width left after 50 dp; with 1920 px and 50 dp as 150
        // px that is 1770 / 20 * 17 = 1504.5 px and a slider of 578 px. Refresh later sets it as
        // mini width * num / 52.
        sliderWidth = (int) (((screenWidth - paddingH) / 20f) * 17 * 0.3846154f);//滑块宽度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sliderWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        slider.setLayoutParams(layoutParams);
    }

    private void setSliderPos(int width) {
        ImageView miniPiano = ((ImageView) findViewById(R.id.mini_piano));
        float small_piano_width = ((screenWidth - Tools.dpTOpx(this, 50)) / 20f) * 17;//缩略图宽度

        // Ratio of the full keyboard width to the mini keyboard; width 91 gives 4987 / 1504.5,
        // about 3.31, turning slider moves into scroll distances.
        final float scale = ((width + 5) * 51 + width) / small_piano_width;

        // Starts the view near the first note's group: group 4 gives (21 + 5) / 52, half the mini
        // keyboard, about 752 px, which setPos takes as the slider centre.
        float x = ((jsonData.pianosheet[0].getGroup() - 1) * 7 + 2 + 3) / 52f * small_piano_width;
        setPos(x, small_piano_width, scale);
        //设置小钢琴的点击事件
        miniPiano.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Down and move both re-centre the slider under the finger; returning true keeps
                // move events coming.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    float x = event.getX();
                    setPos(x, small_piano_width, scale);
                }
                return true;
            }
        });
    }

    private void setPos(float x, float small_piano_width, float scale) {
        // The slider is centred on x but clamped to the mini keyboard; with a 578 px slider, x
        // 752.25 places it at 463.25.
        if (x < sliderWidth / 2f)
            x = 0;
        else if (x > small_piano_width - sliderWidth / 2f)
            x = small_piano_width - sliderWidth;
        else
            x = x - sliderWidth / 2f;  //以触点为滑块中心
        slider.setX(x);//设置滑块位置
        System.out.println(x + "=========x");

        // Both scroll views move by the same amount so blocks stay above their keys; 463.25 * 3.31
        // scrolls about 1535 px.
        hor_key.scrollTo((int) (x * scale), hor_key.getScrollY());
        hor_block.scrollTo((int) (x * scale), hor_block.getScrollY());
    }


    private void reduceKeyWidth() {
        ImageButton minus = (ImageButton) findViewById(R.id.btn_minus);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooming out stops once width is no more than (screenWidth - 120) / 25; on 1920
                // px that is 72, so 91 shrinks once to 72 and then stays.
                int max = (screenWidth - 120) / 25;
                if (width > max) {
                    width = (int) (width * 0.8f);
                    // num is recomputed after width has changed, so 91 to 72 gives 77 * 20 / 62.6,
                    // about 24.6 keys for the slider.
                    num = (width + 5) * num / (width * 0.8f + 5);
                    textSize = textSize * 0.8f;
                    textHeight = textHeight * 0.8f;
                    Refresh();
                }
            }
        });
    }

    private void addKeyWidth() {
        ImageButton add = (ImageButton) findViewById(R.id.btn_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooming in stops once width reaches (screenWidth - 70) / 15, 123 on 1920 px: 91
                // grows to 109, then 130, then stays.
                int min = (screenWidth - 70) / 15;
                if (width < min) {
                    width = (int) (width * 1.2f);
                    num = (width + 5) * num / (width * 1.2f + 5);
                    textSize = textSize * 1.2f;
                    textHeight = textHeight * 1.2f;
                    Refresh();
                }
            }
        });
    }


    /**
     * Reapplies the current width wherever it is used: key sizes, the letter row, the line and the
     * slider, then the slider position and scroll.
     */
    private void Refresh() {
        keyGroup.changeKeySize(width, height);
        // The letter row is taken as the child at index 88 of the key group, and each of its
        // children is cast to Button.
        LinearLayout lay = (LinearLayout) keyGroup.getChildAt(88);
        for (int i = 0; i < lay.getChildCount(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - 20, (int) textHeight);
            // The first letter gets a 10 px left margin and each later one 25 px.
            int dip = i != 0 ? 25 : 10;
            params.setMargins(dip, 0, 0, 0);
            Button bt = (Button) lay.getChildAt(i);
            bt.setTextSize(textSize);
            bt.setLayoutParams(params);
        }

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width + 5) * 51 + width, -2);
        // The panel is measured by now, so the line's 90% margin is set directly.
        params.setMargins(0, (int) (panel.getMeasuredHeight() * 0.9), 0, 0);
        line.setLayoutParams(params);

        //缩放小钢琴
        float paddingH = Tools.dpTOpx(this, 50);
        float small_piano_width = (screenWidth - paddingH) / 20f * 17;//缩略图宽度
        // num / 52 of the mini keyboard, so 24.6 keys on 1504.5 px gives a 711 px slider.
        sliderWidth = (int) (small_piano_width * (num / 52f));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sliderWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        slider.setLayoutParams(layoutParams);

        // The slider returns to the first note's group and the scroll views follow at the new
        // scale.
        setSliderPos(width);
    }

    private void endSong() {
        // imgs and imageViews share one index: entry i of imgs describes imageViews[i], because
        // both are filled in the same order. A hit block stops early, so the song ends only once
        // no block is still falling.
        for (ImageView block : imageViews) {
            if (block != null && block.getAnimation() != null) return;
        }
        // The last note must have been added and its block must have stopped.
        if (imgIndex >= jsonData.pianosheet.length && imageViews[imgIndex - 1].getAnimation() == null) {
            play_time.setProgress(imgIndex);
            //弹出结束弹框
            // 如果是practice弹框，否则欣赏弹框
            if (State.getInstance().isPractice) {
                // Each hit is worth 100 / note count, truncated: 30 hits of 40 notes give 75.
                int score = (int) ((100f / jsonData.pianosheet.length) * rightTimes);
                Tools.dpTOpx(this, 150);
                int level = State.getInstance().index;
                EndDialog dialog = new EndDialog(this);
                //190为遮罩图总长度
                float x = (float) score / 100 * Tools.dpTOpx(this, 190);
                dialog.setScore(String.valueOf(score));
                dialog.setMaskX(x);
                dialog.setBackOnClickListener(new EndDialog.backOnClickListener() {
                    @Override
                    public void onBackClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setNextOnClickListener(new EndDialog.nextOnClickListener() {
                    @Override
                    public void onNextClick() {
                        // Next restarts the same song: counters are reset before init, then
                        // Refresh re-lays the views at the current zoom.
                        dialog.dismiss();
                        imgIndex = 0;
                        rightTimes = 0;
                        init();
                        Refresh();
                    }
                });
                dialog.show();
                // Only scores above 50 are reported to State as a practice play.
                if (score > 50) {
                    State.getInstance().onUserPlay(this, true);
                }
            } else {
                EnjoyDialog dialog = new EnjoyDialog(this);
                dialog.setPracticeOnClickListener(new EnjoyDialog.practiceOnClickListener() {
                    @Override
                    public void onPracticeClick() {
                        dialog.dismiss();
                        // Switches to practice mode for the rerun, so the next run counts hits and
                        // drops blocks to the panel bottom.
                        State.getInstance().isPractice = true;
                        imgIndex = 0;
                        init();
                    }
                });
                dialog.setAgainOnClickListener(new EnjoyDialog.againOnClickListener() {
                    @Override
                    public void onAgainClick() {
                        dialog.dismiss();
                        imgIndex = 0;
                        init();
                    }
                });
                dialog.setBackOnClickListener(new EnjoyDialog.backOnClickListener() {
                    @Override
                    public void onBackClick() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
                State.getInstance().onUserPlay(this, false);
            }
            songData.updatePlayTimes(1).save(new LCObserver<>());
            MyApplication.get().showHorInter(this);
        }
    }


    /**
     * Two-stage flight for one note image: 500 ms to fade to half, move to (x, y) and turn by r,
     * turning the other way when isR is false; then 1000 ms to fade out while drifting 100 px
     * further sideways, 200 px down and turning to twice r.
     */
    private void playAnimation(float x, float y, float r, ImageView imageView, boolean isR) {
        ObjectAnimator alphaAnim1 = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 0.5f);
        ObjectAnimator transXAnim1 = ObjectAnimator.ofFloat(imageView, "translationX", x);
        ObjectAnimator transYAnim1 = ObjectAnimator.ofFloat(imageView, "translationY", y);
        ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(imageView, "rotation", isR ? r : -r);

        AnimatorSet set1 = new AnimatorSet();
        set1.setDuration(500);
        set1.playTogether(alphaAnim1, transXAnim1, transYAnim1, rotateAnim1);
        set1.start();

        // The second stage is built when the first ends, so it starts from where the first left
        // the image.
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator alphaAnim2 = ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 0.0f);
                ObjectAnimator transXAnim2 = ObjectAnimator.ofFloat(imageView, "translationX", x + (isR ? 100 : -100));
                ObjectAnimator transYAnim2 = ObjectAnimator.ofFloat(imageView, "translationY", y + 200);
                ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(imageView, "rotation", isR ? r * 2 : -r * 2);
                AnimatorSet set2 = new AnimatorSet();
                set2.setDuration(1000);
                set2.playTogether(alphaAnim2, transXAnim2, transYAnim2, rotateAnim2);
                set2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Spawns four 40 x 70 px note images at (x, y) and sends two up-left and two up-right.
     */
    private void addNotes(float x, float y) {
        for (int i = 0; i < 4; i++) {
            ImageView img = new ImageView(this);
            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(40, 70);
            img.setLayoutParams(rlParams);
            panel.addView(img);

            img.setX(x);
            img.setY(y);

            if (i < 2) {
                img.setImageResource(R.drawable.notes_red2);
                // i = 0 and 1 go to x - 30, y - 20 and x - 60, y - 40, turning -80 and -160
                // degrees.
                playAnimation(x - (i + 1) * 30, y - (i + 1) * 20, (i + 1) * 80, img, false);
            } else {
                img.setImageResource(R.drawable.notes_red);
                // i = 2 and 3 go to x + 90, y - 60 and x + 120, y - 80, turning 240 and 320
                // degrees.
                playAnimation(x + (i + 1) * 30, y - (i + 1) * 20, (i + 1) * 80, img, true);
            }
        }
    }
}
