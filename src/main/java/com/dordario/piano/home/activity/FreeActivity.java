/*
 * A free-play piano screen that can also record microphone audio. onCreate measures the display,
 * sizes the first keyboard and its thumbnail slider, and wires the buttons. Dragging on the
 * thumbnail moves the slider and scrolls the keyboard to match. The change button alternates
 * between one full-height keyboard and two half-height keyboards. The record button starts
 * record(), which sets the shared MediaRecorder and fileItem, then stops and hands fileItem to
 * Tools.editText on the next tap.
 */
package com.dordario.piano.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.dordario.piano.KeyPiano;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.FileItem;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.MusicUtil;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FreeActivity extends BaseActivity {



    /**
     * Built by record() once recording starts, and read by the stop branch of the record button,
     * so it is set whenever isRecord is true.
     */
    FileItem fileItem;
    boolean isRecord = false;
    /**
     * Created once in onCreate and reused for every recording; after stop() or reset() it goes
     * back to its initial state and can be set up again, and it is released only in onDestroy.
     */
    private MediaRecorder media;
    MusicUtil util;
    private HorizontalScrollView hor,hor2;
    private KeyPiano keyGroup, keyGroup2;
    private ImageView small_piano;
    private ImageView slider;
    /**
     * width and height are one white key's size in pixels; sliderWidth is the slider's width,
     * which setSliderPos uses to clamp the drag position.
     */
    private int width, height, sliderWidth;
    private ImageView[] whiteViews;
    private ImageView[] blackViews;
    private int screenHeight,screenWidth;
    /**
     * Toggles between 0 and 1: 1 means the split two-keyboard layout is showing.
     */
    private int clickTimes;

    @Override
    protected int getLayout() {
        return R.layout.activity_free;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.mSdk.onEvent(this,"use_module","free_piano");
        hideSystemUI();
        media = new MediaRecorder();
        //录制
        util = MusicUtil.getInstance(this);
        hor = findViewById(R.id.hor_scrollview);
        hor2 = findViewById(R.id.hor_scrollview2);
        keyGroup = findViewById(R.id.hor_child);
        keyGroup2 = findViewById(R.id.hor_child2);
        small_piano = findViewById(R.id.small_piano);
        slider = findViewById(R.id.huakuai);

        ImageButton back = findViewById(R.id.goto_back);
        // Exits only through the back listener, which dismisses the dialog and then calls finish;
        // the determine listener only dismisses.
        back.setOnClickListener(v -> {
            MyDialog myDialog = new MyDialog(this);
            myDialog.setTitleText("退出确认");
            myDialog.setContentText("确认要退出吗？");
            myDialog.setDetermineText("取消");
            myDialog.setCancelText("确认");
            myDialog.setDetermineOnClickListener(myDialog::dismiss);
            myDialog.setBackOnClickListener(() -> {
                myDialog.dismiss();
                finish();
            });
            myDialog.show();
        });

        findViewById(R.id.goto_record).setOnClickListener(v -> {
            Intent intent = new Intent(FreeActivity.this, RecordActivity.class);
            startActivity(intent);
        });

        ImageButton record_btn = findViewById(R.id.record);
        record_btn.setOnClickListener(v -> {
            AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
            if (!isRecord) {
                // record() returns false when permission is missing or setup fails, so the button
                // image and animation change only once recording has really started.
                if (record()) {
                    record_btn.setImageResource(R.drawable.icon_stop);
                    animation.setDuration(1500);
                    record_btn.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            record_btn.setAlpha(1f);
                            if (isRecord)
                                record_btn.startAnimation(animation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            } else {
                isRecord = false;
                record_btn.clearAnimation();
                record_btn.setImageResource(R.drawable.icon_record);
                try {
                    // MediaRecorder.stop throws a RuntimeException when no valid audio was
                    // captured, for example on a very quick second tap; reset() makes the recorder
                    // reusable, and the early return skips saving.
                    media.stop();
                } catch (RuntimeException e) {
                    media.reset();
                    e.printStackTrace();
                    return;
                }
                SimpleDateFormat dataf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String date = dataf.format(new Date());
                fileItem.date = 0;
                // The finished recording's fileItem goes to Tools.editText with false and null.
                Tools.editText(this, fileItem, false,null);
            }
        });


        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        // Sizes a key so that 12 white keys fit across the screen after 110 px is set aside; for
        // example 2400 px wide gives (2400 - 110) / 12 = 190 px after integer division.
        width = (screenWidth - 110) / 12;
        // Keys fill the screen height minus 60 dp; at density 3 a 1080 px screen gives 1080 - 180
        // = 900 px.
        height = (int) (screenHeight-Tools.dpTOpx(this,60));
        keyGroup.setKeySize(width,height);
        keyGroup.addWhiteKey(this);
        keyGroup.addBlackKey(this);
        Tools.addLetter(this, width, 50, keyGroup, 25);

        setSliderWidth(slider);
        setSliderPos(small_piano, slider, hor);

        ImageButton musicBtn = findViewById(R.id.musicBtn);
        musicBtn.setOnClickListener(v -> {
            Intent intent = new Intent(FreeActivity.this, LocalSongActivity.class);
            startActivity(intent);
        });

        ImageButton change = findViewById(R.id.change);
        change.setOnClickListener(v -> {
            clickTimes++;
            if (clickTimes == 1) {
                // Splits the height between the two keyboards after 40 dp is taken for the second
                // thumbnail; with height 900 and 40 dp = 120 px, each gets (900 - 120) / 2 = 390
                // px.
                changeLayout(View.VISIBLE, (height - (int) Tools.dpTOpx(this, 40)) / 2);
            } else {
                clickTimes =0;
                changeLayout(View.INVISIBLE, height);
            }
        });
    }

    @Override
    public void onBackPressed() {
        MyDialog myDialog = new MyDialog(this);
        myDialog.setTitleText("退出确认");
        myDialog.setContentText("确认要退出吗？");
        myDialog.setDetermineText("取消");
        myDialog.setCancelText("确认");
        myDialog.setDetermineOnClickListener(myDialog::dismiss);
        myDialog.setBackOnClickListener(() -> {
            myDialog.dismiss();
            finish();
        });
        myDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Cleared before release() so the pulse listener does not restart its animation after the
        // recorder is gone.
        isRecord = false;
        media.release();
        super.onDestroy();
    }

    /**
     * Lays out 52 white keys side by side with a 10 px gap, so key i's left margin is (width + 10)
     * * i; with width 190, key 3 starts at 600 px.
     */
    private void addWhiteKey(int height, RelativeLayout keyGroup) {
        whiteViews = new ImageView[52];
        for (int i = 0; i < whiteViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.white_key);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            whiteViews[i] = imageView;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            if (i != 0) {
                params.setMargins((width + 10) * i, 0, 0, 0);
            }
            imageView.setLayoutParams(params);
            keyGroup.addView(imageView);
            int index = i;
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The key index and action go to standard output on each touch.
                    System.out.println(event.getAction() + "  " + index);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // ACTION_DOWN plays the note and shows the pressed image; UP and
                            // CANCEL only restore the normal image, so the sound is not cut off
                            // when the finger lifts.
                            util.play(index, true);
                            imageView.setImageResource(R.drawable.white_key_sel);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            imageView.setImageResource(R.drawable.white_key);
                            break;
                    }
                    return true;
                }
            });
        }
    }

    private void addBlackKey(int height, RelativeLayout keyGroup) {
        // Black keys are two thirds of a white key wide (190 / 1.5 gives 126 px), and
        // Tools.setMargin places key i using that width, the white width and the 10 px gap.
        blackViews = new ImageView[36];
        for (int i = 0; i < blackViews.length; i++) {
            ImageView imageView = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width / 1.5f), height);
            Tools.setMargin(i, params, (int) (width / 1.5f), width, 10);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.black_key);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setTag("child: black " + i);
            blackViews[i] = imageView;
            keyGroup.addView(imageView);
            int index = i;
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            util.play(index, false);
                            imageView.setImageResource(R.drawable.black_key_sel);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            imageView.setImageResource(R.drawable.black_key);
                            break;
                    }
                    return true;
                }
            });
        }
    }


    private void setSliderWidth(ImageView slider) {
        float left = Tools.dpTOpx(this, 60);
        // The usable width is the screen minus 60 dp, split into 20 parts; at 2400 px and density
        // 3 that is (2400 - 180) / 20 = 111 px.
        float width= (screenWidth-left)/20;//一份宽度
        // Continuing the example: 111 * 16 = 1776, then times 0.23076923f gives about 409.8, cast
        // down to 409; the layout adds 3 px and uses -1 (MATCH_PARENT) for the height.
        sliderWidth = (int) ((width*16)*0.23076923f);
        slider.setLayoutParams(new RelativeLayout.LayoutParams(sliderWidth+3, -1));
    }

    private void setSliderPos(ImageView small_piano, ImageView slider, HorizontalScrollView hor) {
        small_piano.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        float x = event.getX();
                        float s = 0;
                        // Keeps the slider centred on the finger but clamps it at both ends, so s
                        // stays between 0 and the thumbnail width minus sliderWidth.
                        if (x < sliderWidth / 2f) {
                            //左边
                            s = 0;
                        } else if (x > small_piano.getWidth() - sliderWidth / 2f) {
                            s = small_piano.getWidth() - sliderWidth;
                        } else
                            s = event.getX() - sliderWidth / 2f;
                        slider.setX(s);
                        // Scales the slider offset to the full keyboard width of 52 * (width +
                        // 10); with width 190 and a 2000 px thumbnail, per = 10400 / 2000 = 5.2,
                        // so s = 500 scrolls to 2600 px.
                        float per = (52 * (width + 10) / (float) small_piano.getWidth());
                        hor.scrollTo((int) (s * per), hor.getScrollY());
                        break;
                }
                return true;
            }
        });
    }

    private void changeLayout(int visibility, int h) {
        // Resizes the first keyboard's keys and its frame to the new height h, with a 10 dp top
        // margin, and lets its scroll view wrap its content.
        keyGroup.changeKeySize(width, h);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, h);
        lp.setMargins(0, (int) Tools.dpTOpx(this, 10), 0, 0);
        keyGroup.setLayoutParams(lp);
        hor.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

        // The same visibility applies to the second keyboard's container, its scroll view and its
        // key group.
        findViewById(R.id.layout_add).setVisibility(visibility);
        hor2.setVisibility(visibility);
        keyGroup2.setVisibility(visibility);


        ImageView small_piano2 = findViewById(R.id.small_piano2);
        ImageView slider2 = findViewById(R.id.huakuai2);
        // The second keyboard gets its keys, letters and slider each time the layout switches to
        // split mode; its thumbnail copies the first thumbnail's measured width at 40 dp high.
        if (clickTimes==1){
            small_piano2.setLayoutParams(new RelativeLayout.LayoutParams(small_piano.getWidth(),(int) Tools.dpTOpx(this, 40)));
            keyGroup2.setKeySize(width,h);
            keyGroup2.addWhiteKey(this);
            keyGroup2.addBlackKey(this);
            Tools.addLetter(this, width, 50, keyGroup2, 25);
            setSliderWidth(slider2);
            setSliderPos(small_piano2, slider2, hor2);
        }


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked before every dispatch so that neither scroll view takes over a drag to scroll
        // itself; the keyboards move only through scrollTo from the slider handlers, and key
        // touches reach the keys.
        hor.requestDisallowInterceptTouchEvent(true);
        hor2.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    private boolean record() {

        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        // When permission is missing the request is made and false is returned at once, so
        // recording does not start in this tap; the user has to tap record again after granting
        // it.
        if (permissions.size() > 0) {
            String[] strings = new String[permissions.size()];
            permissions.toArray(strings);
            ActivityCompat.requestPermissions(this, strings, 100);
            Util.showBlueToast("缺少录音相关权限，请先授权");
            return false;
        }
        // Recordings live in a records folder under the app's private files directory, which is
        // created on first use.
        String rootPath = getFilesDir().getAbsolutePath() + "/records/";
        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The current time in milliseconds becomes the file name, so two recordings made in
        // different milliseconds get different files.
        String fileName = System.currentTimeMillis() + "";
        String wavAudioFilePath = rootPath + fileName + ".wav";
        //开始录音
        try {
            File mAudioFile = new File(wavAudioFilePath);
            if (!mAudioFile.exists()) {
                mAudioFile.createNewFile();
            }
            media.setOutputFile(wavAudioFilePath);
            media.setAudioSource(MediaRecorder.AudioSource.MIC);
            media.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            media.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // prepare() has to succeed before start(); an IOException from it or from creating the
            // file shows an error toast and returns false, leaving isRecord false.
            media.prepare();
            media.start();
            // The FileItem is built after start(), from the file's name, last-modified time and
            // path, so the stop branch can pass it on.
            fileItem = new FileItem(mAudioFile.getName(), mAudioFile.lastModified(), wavAudioFilePath);
            isRecord = true;
        } catch (IOException e) {
            Util.showRedToast("创建录音文件出错");
            e.printStackTrace();
            return false;
        }
        return true;

    }
}
