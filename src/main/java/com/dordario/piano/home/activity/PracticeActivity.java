/*
 * Runs a falling-block piano screen: once the block panel is measured, init loads the current song
 * from State and a Timer, relayed through a main-thread Handler, adds one block per note into the
 * panel above the keyboard. Each block falls by TranslateAnimation. In practice mode a matching
 * key press hides it and counts a hit, while in play mode the block presses its own key when it
 * lands. endSong waits until every block has been added and none is still animating, then shows a
 * score or replay dialog. The mini-piano slider and the +/- buttons scroll and rescale the key
 * strip and block strip together.
 */
package com.dordario.piano.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.dordario.piano.data.LocalData;
import com.dordario.piano.data.SongsData;
import com.dordario.piano.ui.EndDialog;
import com.dordario.piano.ui.EnjoyDialog;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.MusicUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PracticeActivity extends BaseActivity {

    private RelativeLayout panel;
    private KeyPiano keyGroup;
    private MusicUtil util;
    private HorizontalScrollView hor_key, hor_block;
    private ImageView slider;
    private int sliderWidth;

    private int width;

    private int height;
    private int screenWidth;
    private int screenHeight;

    /**
     * Visible white-key span that the slider width represents, as num/52 of the mini piano. It
     * starts at 20, matching the /20 in the key width, and is rescaled on each resize.
     */
    private float num = 20;
    private Timer timer;

    /**
     * One {type, keyNum} pair per block added, in order, so entry i describes imageViews[i]. Type
     * 0 is a black key, and any other type a white key.
     */
    List<int[]> imgs = new ArrayList<>();

    /**
     * Tenth of the measured panel height. Fall distances are multiples of it: 10 spans the panel,
     * and 9 reaches the guide line at 90%.
     */
    private int blockHeight;
    /**
     * Index of the next note to turn into a block. It is written on the main thread and read from
     * the Timer thread.
     */
    private int imgIndex;
    /**
     * Sized to the sheet length in init. Slots fill as blocks are added; unfilled slots stay null
     * and are skipped by every loop.
     */
    private ImageView[] imageViews;
    private JsonData jsonDatas;

    private ImageView line;
    RelativeLayout bannerContainer;

    /**
     * Hits in practice mode. It is reset only by the end dialog's next action.
     */
    private int rightTimes;

    /**
     * Letter text size and height, scaled together with width by the +/- buttons and applied in
     * Refresh.
     */
    private float textSize = 10;

    ProgressBar play_time;
    TextView tv_song_name;
    private float textHeight = 40;

    private boolean isNext = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_practice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();

        bannerContainer = findViewById(R.id.banner);
        WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // White key width for 20 keys across the screen, with 95 px set aside, for example (1095 −
        // 95) / 20 = 50. White keys are laid out with a 5 px gap elsewhere.
        width = (screenWidth - 95) / 20;
        // Key height is two fifths of the screen height left after 90 dp.
        height = (int) ((screenHeight - Tools.dpTOpx(this, 90)) / 5 * 2);
        util = MusicUtil.getInstance(this);

        hor_key = (HorizontalScrollView) findViewById(R.id.keyboard_scroll_view);
        // Consuming every touch stops the user from dragging the key strip; it only scrolls
        // through setPos.
        hor_key.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        keyGroup = (KeyPiano) findViewById(R.id.keyboard_group);

        keyGroup.setKeySize(width, height);
        slider = findViewById(R.id.piano_slider);

        keyGroup.addWhiteKey(this);
        keyGroup.addBlackKey(this);
        keyGroup.setKeyListener(new KeyPiano.KeyListener() {
            @Override
            public void onKeyPressed(int key) {
                // Presses score only in practice mode; in play mode the blocks press keys
                // themselves.
                if (State.getInstance().isPractice) {
                    for (int i = 0; i < imgs.size(); i++) {
                        // Still-visible blocks are matched against the pressed key, black keys
                        // numbered after the 52 white keys. The first match is scored and hidden,
                        // so one press clears at most one block.
                        if (imageViews[i] != null && imageViews[i].getVisibility() != View.INVISIBLE) {
                            if (key == imgs.get(i)[1] + (imgs.get(i)[0] == 1 ? 0 : 52)) {
                                rightTimes++;
                                imageViews[i].clearAnimation();
                                imageViews[i].setVisibility(View.INVISIBLE);
                                return;
                            }
                        }
                    }
                }

            }

            @Override
            public void currentFirstKeyPosition(int position) {

            }

            @Override
            public void onKeyUp(int key) {

            }
        });

        hor_block = (HorizontalScrollView) findViewById(R.id.cube_scroll_view);
        hor_block.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });

        panel = findViewById(R.id.cube_container);

        // blockHeight and the block positions need the panel's measured height, so init waits for
        // the first layout pass.
        panel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so init runs only on the first layout; later passes would
                // otherwise restart the song.
                panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                blockHeight = (int) (panel.getMeasuredHeight() * 0.1);
                System.out.println("触发了。。。。。");

                init();
            }
        });


        // Needs panel, which is assigned above, and defers its own margin to layout like init.
        addLineImg();
        // 40 and 25 match textHeight's starting value and the left margin Refresh gives each later
        // letter.
        Tools.addLetter(this, width, 40, keyGroup, 25);


        ImageButton backBtn = (ImageButton) findViewById(R.id.practice_back);


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog dialog = new MyDialog(PracticeActivity.this);
                dialog.setTitleText("退出确认");
                dialog.setContentText("确认要退出吗？");
                dialog.setDetermineText("取消");
                dialog.setCancelText("确认");
                dialog.setDetermineOnClickListener(() -> dialog.dismiss());
                dialog.setBackOnClickListener(() -> {
                    dialog.dismiss();
                    PracticeActivity.this.finish();

                });
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit prompt as the back button. The default back behaviour is not called, so the
        // activity finishes only through the dialog's back listener.
        MyDialog dialog = new MyDialog(PracticeActivity.this);
        dialog.setTitleText("退出确认");
        dialog.setContentText("确认要退出吗？");
        dialog.setDetermineText("取消");
        dialog.setCancelText("确认");
        dialog.setDetermineOnClickListener(() -> dialog.dismiss());
        dialog.setBackOnClickListener(() -> {
            dialog.dismiss();
            PracticeActivity.this.finish();

        });
        dialog.show();

    }

    /**
     * Reads State's song list at State's current index. It is called again by the end dialogs
     * after they reset imgIndex, so imgs must be rebuilt here to stay aligned with imageViews.
     */
    private void init() {
        imgs = new ArrayList<>();
        jsonDatas = State.getInstance().jsonDatas.get(State.getInstance().index);


        imageViews = new ImageView[jsonDatas.pianosheet.length];
        play_time = findViewById(R.id.line);
        play_time.setMax(jsonDatas.pianosheet.length);
        play_time.setProgress(0);
        tv_song_name = findViewById(R.id.song_name);
        // The name is set but the view is hidden.
        tv_song_name.setText(State.names[State.getInstance().index]);
        tv_song_name.setVisibility(View.GONE);

        // An empty sheet schedules nothing, so no blocks fall and endSong is never reached.
        if (imgIndex < jsonDatas.pianosheet.length) {
            if (!isNext) {
                setSliderWidth();
                setSliderPos(width);
                reduceKeyWidth();
                addKeyWidth();
            }

            addImageAtTime();
        }

    }

    private void addImageAtTime() {
        Handler myHandler;
        // No-argument Handler binds to the looper of the calling thread. init runs from layout and
        // dialog callbacks on the main thread, so addImage, which touches views, runs there and
        // not on the Timer thread.
        myHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 0) {
                    addImage();
                    // Drops any other pending what=0 messages, so a backlog adds one block rather
                    // than several.
                    removeMessages(0);
                }
            }
        };

        timer = new Timer();
        // First block arrives one second after start. Each task then chains the next one.
        timer.schedule(getTask(myHandler), 1000);


    }

    private TimerTask getTask(Handler handler) {
        return new TimerTask() {
            @Override
            public void run() {
                // The block is requested before the next delay is chosen. For example, a note time
                // of 250 gives the next block 500 ms later.
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                // Read once: the main thread moves imgIndex on while this runs.
                int next = imgIndex;
                if (next < jsonDatas.pianosheet.length && !isDestroyed()) {

                    // Each task posts one block and then schedules the next, so spacing follows
                    // the song: the delay is the current note's getTime() doubled, in
                    // milliseconds. Once imgIndex reaches the sheet length, or the screen is gone,
                    // the timer is cancelled.
                    timer.schedule(getTask(handler), jsonDatas.pianosheet[next].getTime() * 2);

                } else {
                    timer.cancel();
                }

            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before every touch reaches the views and asks the key strip not to intercept, so
        // touches go to the keys rather than to scrolling.
        hor_key.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }


    private void addLineImg() {
        line = new ImageView(this);

        line.setImageResource(R.drawable.greyxian_heng);
        // Length of 52 white keys with 51 gaps of 5 px. With width 50 this is 55 × 51 + 50 = 2855.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width + 5) * 51 + width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The margin is written into the params already set on the line, putting it at 90%
                // of the panel height, where play-mode blocks stop.
                params.setMargins(0, (int) (panel.getMeasuredHeight() * 0.9), 0, 0);
                line.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        line.setLayoutParams(params);
        panel.addView(line);
    }

    /**
     * Scratch array for the 3×3 matrix read by every block's end listener. It is filled and read
     * within one callback.
     */
    float[] value = new float[9];

    private void addImage() {
        // A late Timer message after the last block only stops the timer.
        if (imgIndex >= jsonDatas.pianosheet.length) {
            timer.cancel();
        } else {

            ImageView image1 = new ImageView(this);
            image1.setImageResource(R.drawable.sekuai_red);

            // Two thirds of the key width with integer division, for example width 50 gives 50 / 3
            // × 2 = 32.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width / 3 * 2, blockHeight);

            image1.setScaleType(ImageView.ScaleType.FIT_XY);

            image1.setLayoutParams(params);

            panel.addView(image1);
            imageViews[imgIndex] = image1;
            // Progress shows blocks added before this one; endSong sets the full count at the end.
            play_time.setProgress(imgIndex);
            int group = jsonDatas.pianosheet[imgIndex].getGroup();

            int type = jsonDatas.pianosheet[imgIndex].getType();
            int keyNum = 0;
            // Black keys run 5 per group. Group g, position p maps to (g − 1) × 5 + p + 1, so g =
            // 3, p = 2 gives 13. Group 0 uses the position alone.
            if (type == 0) {
                if (group >= 1) {
                    keyNum = (group - 1) * 5 + jsonDatas.pianosheet[imgIndex].getPosition() + 1;
                } else {
                    keyNum = jsonDatas.pianosheet[imgIndex].getPosition();
                }
                int[] a = {type, keyNum};
                imgs.add(a);
                // centre the block over the black key
                image1.setX(this.keyGroup.getBlackKeys()[keyNum].getX() + (this.keyGroup.getBlackKeys()[keyNum].getWidth() - width / 3 * 2) / 2);

            } else {
                if (group >= 1) {
                    // White keys run 7 per group with an offset of 2. g = 3, p = 4 gives 14 + 4 +
                    // 2 = 20.
                    keyNum = (group - 1) * 7 + jsonDatas.pianosheet[imgIndex].getPosition() + 2;
                } else {
                    keyNum = jsonDatas.pianosheet[imgIndex].getPosition();
                }
                int[] a = {type, keyNum};
                imgs.add(a);
                // Key x is keyNum × (width + 5). The width / 3 / 2 offset roughly centres the
                // block: with width 50 this is 20 × 55 + 8 = 1108.
                image1.setX(keyNum * width + keyNum * 5 + width / 3 / 2);

            }

            imgMove(image1);

            // Advanced only after the arrays are filled, so imgs, imageViews and imgIndex stay in
            // step.
            imgIndex++;
        }
    }

    private void imgMoveTest(ImageView imageView) {

        float[] value;
        if (State.getInstance().isPractice) {
            value = new float[]{0, blockHeight * 10};
        } else {
            value = new float[]{0, blockHeight * 9};
        }


        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationY", value);
        animator.setDuration(2000);

        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (((float) (animation.getAnimatedValue())) == value[1]) {
                    if (!State.getInstance().isPractice) {
                        for (int i = 0; i < imgs.size(); i++) {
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

                    if (imageView.getAnimation() != null) {

                        imageView.clearAnimation();
                        imageView.setVisibility(View.INVISIBLE);

                    }
                    endSong();

                }
            }
        });

    }

    /**
     * Moves a block down by a fixed distance over 2000 ms, so the speed grows with blockHeight.
     * When the move ends, the listener handles the landing and checks for the end of the song.
     */
    private void imgMove(ImageView img) {


        final TranslateAnimation animation;
        if (State.getInstance().isPractice) {
            // Practice blocks fall the whole panel height, past the line; play-mode blocks fall 9
            // block heights and stop on the line.
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, blockHeight * 10);
        } else {
            animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, blockHeight * 9);
        }
        animation.setDuration(2000);
        img.startAnimation(animation);
        animation.startNow();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Transformation transformation = new Transformation();

                // Reads the final transform after the animation ends. MTRANS_Y is the Y
                // translation. It is below 10 block heights when the fall stops at the line, and
                // then the note burst plays.
                animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);

                transformation.getMatrix().getValues(value);

                if (value[Matrix.MTRANS_Y] < blockHeight * 10) {


                    addNotes(img.getX(), value[Matrix.MTRANS_Y]);
                }

                // In play mode the landing block presses its own key. Black keys are numbered
                // after the 52 white keys, and status 0 is used for black and 1 for white.
                if (!State.getInstance().isPractice) {
                    for (int i = 0; i < imgs.size(); i++) {
                        if (imageViews[i] == img) {
                            if (imgs.get(i)[0] == 0) {
                                keyGroup.setPressed(true, imgs.get(i)[1] + 52);
                                keyGroup.changKeyStatus(imgs.get(i)[1] + 52, 0);
                            } else {
                                keyGroup.setPressed(true, imgs.get(i)[1]);
                                keyGroup.changKeyStatus(imgs.get(i)[1], 1);
                            }

                        }

                    }
                    img.clearAnimation();
                    img.setVisibility(View.INVISIBLE);
                }


                // Clearing makes getAnimation() return null. endSong relies on this to tell that
                // the block has stopped.
                if (img.getAnimation() != null) {

                    img.clearAnimation();
                    img.setVisibility(View.INVISIBLE);

                }
                // Runs on every landing or hit. It does nothing until the last block has stopped.
                endSong();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 0.3846154 equals 20/52, the same ratio Refresh derives from num's starting value of 20. The
     * mini piano is 17/20 of the screen width less 50 dp.
     */
    private void setSliderWidth() {
        float sliderPadding = Tools.dpTOpx(this, 50);
        float small_piano_width = (screenWidth - sliderPadding) / 20 * 17;
        sliderWidth = (int) (small_piano_width * 0.3846154f);
        slider.setLayoutParams(new RelativeLayout.LayoutParams(sliderWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The width parameter is the key width. It sets the full-to-mini scale and positions the
     * slider over the song's first note.
     */
    private void setSliderPos(int width) {
        ImageView mini = (ImageView) findViewById(R.id.mini_piano);
        float sliderPadding = Tools.dpTOpx(this, 50);
        float small_piano_width = (screenWidth - sliderPadding) / 20 * 17;

        // move_scale converts mini-piano pixels to key-strip pixels. For example, 2855 px of keys
        // over an 800 px mini piano gives about 3.57.
        float move_scale_px = (width + 5) * 51 + width;
        float move_scale = move_scale_px / small_piano_width;

        // Centres the slider at white key (g − 1) × 7 + 5 of the first note's group, as a fraction
        // of 52 keys. Group 0 gives a negative x, which setPos clamps to 0.
        setPos(((jsonDatas.pianosheet[0].getGroup() - 1) * 7 + 2 + 3) / 52f * small_piano_width, small_piano_width, move_scale);
        // Reinstalled on each resize, so drags use the current move_scale.
        mini.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eventAction = event.getAction();
                switch (eventAction) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        float x = event.getX();
                        setPos(x, small_piano_width, move_scale);
                        break;
                    }

                }
                return true;
            }
        });

    }

    /**
     * The width parameter here is the mini-piano width. The slider's left edge is clamped to [0,
     * width − sliderWidth]. For example, with width 800 and slider 300, x = 100 gives 0, x = 700
     * gives 500 and x = 400 gives 250.
     */
    private void setPos(float x, float width, float move_scale) {
        float startX;
        if (x < sliderWidth / 2f) {
            startX = 0;
        } else if (x > width - sliderWidth / 2f) {
            startX = width - sliderWidth;

        } else {
            startX = x - sliderWidth / 2f;
        }

        slider.setX(startX);
        System.out.println(startX + "=========x");
        // Both strips scroll by the same amount, so blocks stay above their keys.
        hor_key.scrollTo((int) (startX * (move_scale)), hor_key.getScrollY());
        hor_block.scrollTo((int) (startX * move_scale), hor_block.getScrollY());
    }


    private void reduceKeyWidth() {
        ImageButton btn_minus = findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shrinking is allowed only while the key is wider than about 1/25 of the screen
                // width less 120 px.
                if (width > (screenWidth - 120) / 25) {

                    width = (int) (width * 0.8f);
                    // width is already updated here, so with width 50 → 40 and num 20: 45 × 20 /
                    // 37 ≈ 24.3.
                    num = (width + 5) * num / (width * 0.8f + 5);
                    textSize = textSize * 0.8f;
                    textHeight = textHeight * 0.8f;

                    Refresh();
                }

            }
        });
    }

    private void addKeyWidth() {
        ImageButton btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Growing stops once the key reaches about 1/15 of the screen width less 70 px.
                if (width < (screenWidth - 70) / 15) {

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
     * Applies the current width, text size and num to the keys, the letter row, the guide line and
     * the slider, then recentres the slider on the first note.
     */
    private void Refresh() {

        keyGroup.changeKeySize(width, height);
        // The code expects child 88 of the key group to be a LinearLayout of letter Buttons.
        LinearLayout letter = (LinearLayout) keyGroup.getChildAt(88);
        for (int i = 0; i < letter.getChildCount(); i++) {
            // The first letter gets a left margin of 10 and the others 25.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width - 20, (int) textHeight);
            param.setMargins(i == 0 ? 10 : 25, 0, 0, 0);
            Button btn = (Button) letter.getChildAt(i);
            btn.setTextSize(textSize);

            btn.setLayoutParams(param);

        }
        // Rebuilt with the same formula as addLineImg, so the line still spans all keys at the new
        // width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((width + 5) * 51 + width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) (panel.getMeasuredHeight() * 0.9), 0, 0);
        line.setLayoutParams(params);
        float sliderPadding = Tools.dpTOpx(this, 50);
        float small_piano_width = (screenWidth - sliderPadding) / 20 * 17;
        sliderWidth = (int) (small_piano_width * (num / 52));
        slider.setLayoutParams(new RelativeLayout.LayoutParams(sliderWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
        setSliderPos(width);

    }


    private void endSong() {
        // The song ends only after every block has been added and none is still falling; a hit
        // block stops early. imgIndex ≥ 1 here, because the timer starts only when the sheet has
        // notes.
        for (ImageView block : imageViews) {
            if (block != null && block.getAnimation() != null) return;
        }
        if (imgIndex >= jsonDatas.pianosheet.length) {
            // Only the last block added is checked here.
            if (imageViews[imgIndex - 1].getAnimation() == null) {
                play_time.setProgress(imgIndex);
                if (State.getInstance().isPractice) {
                    // The score is the percent of notes hit, truncated. For example, 100 / 40 × 30
                    // = 75.
                    int score = (int) (100f / jsonDatas.pianosheet.length * rightTimes);
                    float maskX = (score / 100f) * Tools.dpTOpx(this, 150);
                    int songIndex = State.getInstance().index;
                    String[] names = State.names;
                    SongsData data = LocalData.getInstance().songsDataHashMap.get(names[songIndex]);
                    // The score is saved only when a stored record for this song exists and the
                    // new score beats it. A missing record is never created here.
                    if (data != null && data.score < score) {
                        data.score = score;
                        data.x = maskX;
                        LocalData.getInstance().songsDataHashMap.put(names[songIndex], data);
                        LocalData.getInstance().Save(this);
                    }
                    EndDialog dialog = new EndDialog(PracticeActivity.this);
                    // The same fraction of score scales the record mask over 150 dp and the dialog
                    // mask over 190 dp.
                    float dialogMaskX = (score / 100f) * Tools.dpTOpx(this, 190);
                    dialog.setScore(String.valueOf(score));
                    dialog.setMaskX(dialogMaskX);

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
                            dialog.dismiss();
                            // The hit count is cleared and init rebuilds the arrays. Refresh then
                            // reapplies the current key width and slider size, since init resized
                            // the slider back to its starting ratio.
                            imgIndex = 0;
                            rightTimes = 0;
                            init();
                            Refresh();
                        }
                    });
                    dialog.show();
                    // The first argument to onUserPlay marks a practice run; it is true only when
                    // the score is above 50.
                    if (score > 50) {
                        State.getInstance().onUserPlay(this, true);
                    }

                } else {
                    EnjoyDialog enjoyDialog = new EnjoyDialog(PracticeActivity.this);

                    enjoyDialog.setPracticeOnClickListener(new EnjoyDialog.practiceOnClickListener() {
                        @Override
                        public void onPracticeClick() {
                            enjoyDialog.dismiss();
                            // Switches this screen into practice mode for the replay.
                            State.getInstance().isPractice = true;
                            imgIndex = 0;
                            init();
                        }
                    });
                    enjoyDialog.setAgainOnClickListener(new EnjoyDialog.againOnClickListener() {
                        @Override
                        public void onAgainClick() {
                            enjoyDialog.dismiss();
                            imgIndex = 0;
                            init();
                        }
                    });
                    enjoyDialog.setBackOnClickListener(new EnjoyDialog.backOnClickListener() {
                        @Override
                        public void onBackClick() {
                            enjoyDialog.dismiss();
                            finish();
                        }
                    });
                    enjoyDialog.show();

                    State.getInstance().onUserPlay(this, false);

                }
                // Runs after either dialog is shown.
                MyApplication.get().showHorInter(this);


            }
        }


    }

    /**
     * Two-stage flight for one note image. Over 500 ms it moves to the given translation, fades to
     * half and rotates. Then over 1000 ms it drifts 100 px further sideways and 200 px down, fades
     * out and doubles its rotation. direction picks right with positive rotation, or left with
     * negative.
     */
    private void playAnimation(float startX, float startY, float rotate, ImageView img, boolean direction) {

//播放音符时候的动画，


        ObjectAnimator animator1 = ObjectAnimator.ofFloat(img, "alpha", 1f, 0.5f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(img, "translationX", startX);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(img, "translationY", startY);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(img, "rotation", direction ? rotate : -rotate);

        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.setDuration(500);
        animatorSet1.playTogether(animator1, animator2, animator3, animator4);
        animatorSet1.start();
        animatorSet1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator animatorS1 = ObjectAnimator.ofFloat(img, "alpha", 0.5f, 0);
                ObjectAnimator animatorS2 = ObjectAnimator.ofFloat(img, "translationX", startX + (direction ? 100 : -100));
                ObjectAnimator animatorS3 = ObjectAnimator.ofFloat(img, "translationY", startY + 200);
                ObjectAnimator animatorS4 = ObjectAnimator.ofFloat(img, "rotation", direction ? rotate * 2 : -rotate * 2);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(1000);
                animatorSet.playTogether(animatorS1, animatorS2, animatorS3, animatorS4);
                animatorSet.start();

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
     * Four note images start at the landing point. For i = 0 and 1 they fly left by 30 or 60 and
     * up by 20 or 40, rotating −80° or −160°. For i = 2 and 3 they fly right by 90 or 120 and up
     * by 60 or 80, rotating 240° or 320°.
     */
    private void addNotes(float startX, float startY) {
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(40, 70));
            panel.addView(imageView);
            imageView.setX(startX);
            imageView.setY(startY);
            if (i < 2) {
                imageView.setImageResource(R.drawable.notes_red2);
                playAnimation(startX - (i + 1) * 30, startY - (i + 1) * 20, (i + 1) * 80, imageView, false);
            } else {
                imageView.setImageResource(R.drawable.notes_red);
                playAnimation(startX + (i + 1) * 30, startY - (i + 1) * 20, (i + 1) * 80, imageView, true);
            }


        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The banner loads on each resume, but only while the ad SDK reports ads open.
        if (MyApplication.mSdk.isAdOpen()) {
            MyApplication.get().loadBanner(this, bannerContainer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
