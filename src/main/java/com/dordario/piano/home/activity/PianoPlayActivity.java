/*
 * Runs the piano screen. It shows a scrollable, zoomable keyboard and, in every mode but free
 * play, coloured blocks that fall onto their keys from a sheet of encoded notes. onCreate reads
 * the sheet, sizes the keys and sets up listeners, and init runs once after the first layout to
 * place the hit line and mini-piano slider and then lifts the pause. A single runnable ticks every
 * deltaTime milliseconds: it loads blocks through loadCube, moves them, and acts on those that
 * reach the hit line as the mode requires. Key presses in practice and exam modes clear waiting
 * blocks, and showFinish scores the run, saves lesson progress and offers a restart. Microphone
 * recording runs beside the game with its own one-second timer.
 */
package com.dordario.piano.home.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.dordario.piano.Keyboard;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.Tool.Tools;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.LessonInfo;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SegmentInfo;
import com.dordario.piano.data.SongData;
import com.dordario.piano.leancloud.LCObserver;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.ImageViewPool;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class PianoPlayActivity extends BaseActivity {
    /**
     * Left uninitialised, so free mode is 0 and is also the fallback when the intent carries no
     * playMode.
     */
    static public int FREE_MODE;
    static public int LISTEN_MODE = 3;
    static public int PRACTICE_MODE = 2;

    static public int EXAM_MODE = 1;

    final int WHITE_KEY_NUM = 52;
    final int BLACK_KEY_NUM = 36;

    ProgressBar progressLine;
    private RelativeLayout cube_container;
    private HorizontalScrollView keyboardScrollView;
    private HorizontalScrollView cubeScrollView;
    private Keyboard keyGroup;
    private ImageView mini_piano;
    private ImageView slider;
    private int progress;
    private int match_num = 0;
    private int error_num = 0;

    TextView tv_time;
    private float small_piano_width;
    private int slider_width;
    int playMode = LISTEN_MODE;
    private int keyWidth;
    private int lastKeyWidth;
    private int blockHeight;
    private float slide_x = 0;
    private float current_keys_num = 20;
    float BANNER_HEIGHT = 50;
    private float MINI_VIEW_HEIGHT = 45;
    private int space = 5;
    private int screenWidth;

    private int keyHeight;
    /**
     * Blocks now on screen, keyed by the offset of their note in jsonData; loadCube adds to it,
     * and the game loop and key listener remove from it.
     */
    private HashMap<Integer,ImageView> fallingViews = new HashMap<>();
    /**
     * Offsets of blocks that have reached the hit line but have not yet been played (practice and
     * exam modes).
     */
    private ArrayList<Integer> waitingMeta = new ArrayList<>();
    private String songName = "";
    /**
     * current_offset is the next jsonData entry loadCube will turn into a block; when it equals
     * total_length, every note has been loaded.
     */
    int current_offset = 0;
    int total_length = 0;
    private ImageViewPool imageViewPool;
    private int[] jsonData;
    private SongData songData;
    boolean isLocalSong = false;
    /**
     * Sum of the time parts of the notes loaded so far. loadCube uses it to place each new block
     * above the hit line in proportion to when it should sound.
     */
    int during = 0;
    /**
     * Milliseconds of unpaused play, advanced by deltaTime each tick. speed is pixels per tick, so
     * 5 px every 20 ms is 250 px per second.
     */
    float current_time = 0;
    float speed = 5;
    float time_rate = 1.2f;
    int startY = -50;
    int frameRate = 50;
    int deltaTime = 1000 / frameRate;
    int progress_line_pos = 0;
    int cube_container_height = 0;

    /**
     * Caps both the first batch of blocks loaded and the number of keys the zoom buttons allow.
     */
    final int MAX_CAP = 40;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playMode = getIntent().getIntExtra("playMode",FREE_MODE);
        songName = getIntent().getStringExtra("songName");
        songData = getIntent().getParcelableExtra("songData");
        imageViewPool = new ImageViewPool(this);

        if(songData == null){
            isLocalSong = true;
        }

        // A MIDI moment brings its sheet's URL: it is read off the main thread, and its song
        // starts once it is in.
        String fileUrl = getIntent().getStringExtra("fileUrl");
        boolean isMoment = isLocalSong && !TextUtils.isEmpty(fileUrl);
        if(playMode != FREE_MODE) {
            if (isMoment) {
                new Thread(() -> {
                    getJsonData(fileUrl);
                    handler.post(() -> {
                        if (jsonData == null) {
                            Util.showRedToast("获取数据失败");
                            finish();
                            return;
                        }
                        total_length = jsonData.length;
                        if (progressLine != null) progressLine.setMax(total_length);
                        handler.post(runnable);
                    });
                }).start();
            } else if (isLocalSong) {
                getJsonData("songs/" + songName + ".json");
            } else {
                getJsonData("online/" + songData.getObjectId() + ".json");
            }
            // A sheet that could not be read leaves jsonData null, and the screen closes.
            if (!isMoment && jsonData == null) {
                Util.showRedToast("获取数据失败");
                finish();
                return;
            }
            // A lesson segment plays only its notes, seg_start up to seg_end; -1 means the whole song.
            int segStart = getIntent().getIntExtra("seg_start", -1);
            if (segStart >= 0) {
                int segEnd = Math.min(getIntent().getIntExtra("seg_end", -1), jsonData.length);
                jsonData = Arrays.copyOfRange(jsonData, segStart, segEnd);
            }
        }

        hideSystemUI();

        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        if (State.getInstance().isCurrentVIPUser()) {
            findViewById(R.id.banner_container).setVisibility(View.GONE);
            BANNER_HEIGHT = 0;
        }

        // Fits current_keys_num white keys and their gaps exactly across the screen. Example: a
        // width of 1920, space 5 and 20 keys give 1925 / 20 − 5 = 91.25, stored as 91.
        keyWidth = (int) ((screenWidth + space) / current_keys_num - space);

        if(playMode == FREE_MODE){
            keyHeight = (int) (screenHeight - Tools.dpTOpx(this,MINI_VIEW_HEIGHT + BANNER_HEIGHT));
        }else {
            // Outside free play, the keys take two fifths of the height left after the mini piano
            // and banner, and the rest is room for falling blocks.
            keyHeight = (int) ((screenHeight - Tools.dpTOpx(this,MINI_VIEW_HEIGHT + BANNER_HEIGHT)) / 5 * 2);
        }

        keyboardScrollView = (HorizontalScrollView) findViewById(R.id.keyboard_scroll_view);

        keyGroup = (Keyboard) findViewById(R.id.keyboard_group);
        keyGroup.init(keyWidth, keyHeight, space);

        slider = (ImageView) findViewById(R.id.piano_slider);
        mini_piano = (ImageView) findViewById(R.id.mini_piano);
        tv_time = findViewById(R.id.tv_time);

        keyGroup.setKeyListener(new Keyboard.KeyListener() {
            @Override
            public void onKeyPressed(int index) {
                if(playMode == PRACTICE_MODE || playMode == EXAM_MODE) {
                    boolean isAddNotes = false;
                    // Only the first waiting block whose key matches the pressed index is cleared
                    // per press. A press matching no waiting block, including one made when
                    // nothing is waiting, counts as an error.
                    for (int m = 0; m < waitingMeta.size(); m++) {
                        int key_index = getKeyIndex(waitingMeta.get(m));
                        if (key_index == index) {
                            isAddNotes = true;
                            int play_meta = waitingMeta.get(m);
                            match_num ++;

                            waitingMeta.remove(m);
                            ImageView iv = fallingViews.remove(play_meta);
                            // The note burst starts at the block's horizontal centre, on the hit
                            // line.
                            addNotes(iv.getX()+getCubeWidth()/2,cube_container_height-progress_line_pos);
                            cube_container.removeView(iv);
                            imageViewPool.recycle(iv);
                            // In practice mode the loop stays paused until every waiting block has
                            // been played.
                            if(waitingMeta.size() == 0) {
                                isPause = false;
                            }
                            break;
                        }
                    }
                    if(!isAddNotes) {
                        error_num ++;
                    }
                }
            }

            @Override
            public void onKeyUp(int index) {

            }

            @Override
            public void currentFirstKeyPosition(int position) {

            }
        });

        cubeScrollView = (HorizontalScrollView) findViewById(R.id.cube_scroll_view);
        cubeScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch so the block layer can't be scrolled by hand;
                // updateSliderPos moves it together with the keyboard.
                return true;
            }
        });
        cube_container = (RelativeLayout) findViewById(R.id.cube_container);
        ViewGroup.LayoutParams layoutParams = cube_container.getLayoutParams();
        layoutParams.width = (keyWidth + space) * WHITE_KEY_NUM - space;
        layoutParams.height = (int) (screenHeight - Tools.dpTOpx(this,MINI_VIEW_HEIGHT + BANNER_HEIGHT));
        cube_container_height = layoutParams.height;
        cube_container.setLayoutParams(layoutParams);

        findViewById(R.id.btn_back).setOnClickListener(v -> showExitDialog());

        recordBtn = (ImageView) findViewById(R.id.btn_record);
        recordBtn.setOnClickListener(v -> {
            if(!isRecording) {
                if(checkPermission())
                    startRecord();
            }else{
                endRecord();
            }

        });

        findViewById(R.id.btn_add).setOnClickListener(v -> {
            // Each tap adds two keys, up to 40. The key width is recomputed, blocks are resized,
            // and the slider is widened about its centre.
            if(current_keys_num < MAX_CAP) {
                current_keys_num += 2;
                space = getSpace();
                lastKeyWidth = keyWidth;
                keyWidth = (int) ((screenWidth + space) / current_keys_num - space);
                keyGroup.init(keyWidth, keyHeight, space);
                
                updateCubeSize();

                int last_width = slider_width;
                slider_width = (int) ((current_keys_num) * small_piano_width / WHITE_KEY_NUM);
                slider.setLayoutParams(new RelativeLayout.LayoutParams(slider_width, ViewGroup.LayoutParams.MATCH_PARENT));

                // Shifts the slider left by half its growth so its centre stays put.
                updateSliderPos(slide_x - (slider_width - last_width) / 2);
            }
        });

        findViewById(R.id.btn_minus).setOnClickListener(v -> {
            // Each tap removes two keys, down to a minimum of 8.
            if(current_keys_num > 8) {
                current_keys_num -= 2;
                space = getSpace();
                lastKeyWidth = keyWidth;
                keyWidth = (int) ((screenWidth + space) / current_keys_num - space);
                keyGroup.init(keyWidth, keyHeight, space);

                updateCubeSize();

                int last_width = slider_width;
                slider_width = (int) ((current_keys_num) * small_piano_width / WHITE_KEY_NUM);
                slider.setLayoutParams(new RelativeLayout.LayoutParams(slider_width, ViewGroup.LayoutParams.MATCH_PARENT));

                updateSliderPos(slide_x - (slider_width - last_width) / 2);
            }
        });

        // Game loop. When not paused, not finished and the page is visible, it advances time, tops
        // up blocks, moves each one down speed pixels and handles those at the hit line. It then
        // schedules itself again.
        runnable = () -> {
            if(!isPause && !isFinish && isPageShow) {
                current_time += deltaTime;
                loadCube();
                // Removal goes through the iterator, because removing from a HashMap directly
                // during iteration throws ConcurrentModificationException.
                Iterator<HashMap.Entry<Integer, ImageView>> interator = fallingViews.entrySet().iterator();
                while(interator.hasNext()){
                    HashMap.Entry<Integer, ImageView> item = interator.next();
                    int i = item.getKey();

                    ImageView iv = fallingViews.get(i);
                    iv.setY(iv.getY() + speed);

                    // In exam mode a block that falls past the top of the keyboard is a miss: it
                    // is dropped from the screen and the waiting list without counting as a match.
                    if(playMode == EXAM_MODE && iv.getY() > cube_container_height - keyHeight) {
                        cube_container.removeView(iv);
                        imageViewPool.recycle(iv);
                        interator.remove();
                        waitingMeta.remove((Integer)i);
                        continue;
                    }

                    // getCubeHeight(keyWidth) is keyWidth / 4, so this fires when the block's
                    // bottom edge reaches the hit line.
                    if (iv.getY() + keyWidth / 4 >= cube_container_height - progress_line_pos) {
                        // Listen mode plays the key itself and clears the block. Practice mode
                        // freezes the loop until the player presses it. Exam mode marks it once,
                        // via the contains check, and keeps it falling.
                        if(playMode == LISTEN_MODE) {
                            addNotes(iv.getX() + keyWidth / 4, cube_container_height - progress_line_pos);
                            keyGroup.autoKeyDown(getKeyIndex(i));
                            cube_container.removeView(iv);
                            imageViewPool.recycle(iv);
                            interator.remove();
                            progress++;
                            progressLine.setProgress(progress);
                        }else if(playMode == PRACTICE_MODE){
                            isPause = true;
                            iv.setImageResource(R.drawable.sekuai_green);
                            waitingMeta.add(i);
                            progress++;
                            progressLine.setProgress(progress);
                        }else if(playMode == EXAM_MODE){
                            if(!waitingMeta.contains(i)) {
                                iv.setImageResource(R.drawable.sekuai_green);
                                waitingMeta.add(i);
                                progress++;
                                progressLine.setProgress(progress);
                            }
                        }
                    }

                }

                // Ends the run only when every note has reached the line and none is still
                // waiting; the dialog shows 500 ms later.
                if(progress == total_length && waitingMeta.size() ==0){
                    isFinish = true;
                    handler.postDelayed(this::showFinish,500);
                }
            }
            // Rescheduled on every tick, even while paused or finished, so clearing isPause or
            // isFinish is enough to resume the loop.
            handler.postDelayed(runnable,deltaTime);
        };


        if(playMode != FREE_MODE && !isMoment) {
            total_length = jsonData.length;
            handler.post(runnable);
        }

        // Counts recording seconds and reposts itself only while isRecording is true, so ending a
        // recording also ends the timer.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if(isRecording) {
                    record_time ++;
                    tv_time.setText(getFormatTime());
                    handler.postDelayed(this,1000);
                }
            }
        };


        // init needs the mini piano's measured width, which is 0 before the first layout. The
        // listener removes itself so init runs once.
        mini_piano.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mini_piano.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                init();
            }
        });

        MyApplication.get().loadBanner(this,(RelativeLayout) findViewById(R.id.banner));
    }

    /**
     * A path containing "://" is opened as a URL, and anything else as an asset path.
     */
    public void getJsonData(String jsonPath) {
        AssetManager assetManager = getAssets();
        try {
            String text ;
            InputStream inputStream = jsonPath.contains("://")
                    ? new URL(jsonPath).openStream() : assetManager.open(jsonPath);
            // The whole sheet is read, from a URL or the assets. Any exception is printed and
            // swallowed, leaving jsonData unchanged.
            text = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
            inputStream.close();
            JSONObject jsonObject = new JSONObject(text);
            JSONArray jsonArray = jsonObject.getJSONArray("pianosheet");
            jsonData = new int[jsonArray.length()];
            for (int k = 0; k < jsonData.length; k++) {
                jsonData[k] = jsonArray.getInt(k);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Narrows the gap as more keys share the screen: 5 px up to 20 keys, 4 up to 30, and 3 beyond.
     */
    int getSpace(){
        if (current_keys_num <= 20) {
            return 5;
        } else if (current_keys_num <= 30) {
            return 4;
        }else{
            return 3;
        }
    }

    private Runnable runnable;
    private Runnable timerRunnable;
    
    ImageView recordBtn;
    private MediaRecorder media;
    private boolean isRecording = false;

    /**
     * Returns true only when the microphone is already granted. Otherwise it shows an explanation
     * dialog whose confirm button asks for the permission, and onRequestPermissionsResult starts
     * recording if it is granted.
     */
    boolean checkPermission(){
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            MyDialog dialog = new MyDialog(this);
            dialog.setTitleText("权限申请").setDetermineText("打开");
            dialog.setContentText("使用录音功能需要您打开麦克风权限").setBackOnClickListener(dialog::dismiss).setDetermineOnClickListener(() -> {
                ActivityCompat.requestPermissions(PianoPlayActivity.this,new String[]{Manifest.permission.RECORD_AUDIO},REQUEST_RECORD);
                dialog.dismiss();
            });
            dialog.show();
            return false;
        }
        return true;
    }

    private final int REQUEST_RECORD = 101;

    private void startRecord() {

        MyApplication.mSdk.onEvent(this,"record");

        // Recordings go to a "voice" folder under the app's external files directory, created on
        // first use.
        String dirPath = getExternalFilesDir("voice") + "/";

        File dirFile = new File(dirPath);
        // 检测是否存在
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // Named by the current time in milliseconds, so each recording gets a new file.
        final String filePath = dirPath + System.currentTimeMillis() + ".mp4";
        if (media == null) {
            media = new MediaRecorder();
        }
        try {
            File file = new File(filePath);
            if(!file.exists()) {
                file.createNewFile();
            }

            media.setOutputFile(filePath);
            //音频源为麦克风类型
            media.setAudioSource(MediaRecorder.AudioSource.MIC);
            //音频输出格式为MPEG_4
            media.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //音频编码为AAC
            media.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // prepare must succeed before start; an IOException here skips all the UI changes
            // below and leaves isRecording false.
            media.prepare();
            media.start();

            record_time = 0;
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(getFormatTime());
            handler.postDelayed(timerRunnable,1000);

            recordBtn.setImageResource(R.drawable.icon_stop);

            // Blinks the record button between full and 10% opacity every 1.5 s until endRecord
            // clears the animation.
            AlphaAnimation animation = new AlphaAnimation(1,0.1f);
            animation.setDuration(1500);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    recordBtn.setAlpha(1f);
                    record_time ++;
                    tv_time.setText(getFormatTime());

                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
                @Override
                public void onAnimationStart(Animation animation) { }
            });
            recordBtn.startAnimation(animation);

            isRecording = true;
        } catch (IOException e) {
            Util.showRedToast("创建录音文件出错");
            e.printStackTrace();
        }

    }

    int record_time ;

    /**
     * Also called from onDestroy. It always releases the recorder if one exists, but resets the
     * button, timer and label only when a recording was running.
     */
    void endRecord(){
        boolean saved = true;
        if (media != null) {
            try {
                media.stop();
            } catch (RuntimeException e) {
                // stop throws when the recorder never started or has no data yet; nothing is saved.
                saved = false;
                e.printStackTrace();
            }
            media.release();
            media = null;
        }
        if(isRecording) {
            isRecording = false;
            handler.removeCallbacks(timerRunnable);
            tv_time.setVisibility(View.GONE);
            recordBtn.clearAnimation();
            recordBtn.setImageResource(R.drawable.icon_record);
            recordBtn.setAlpha(1f);

            if (saved) Util.showBlueToast("录音文件保存成功!");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only on the microphone request made from checkPermission.
        if(requestCode == REQUEST_RECORD && grantResults.length == 1){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            }else{
                MyUtil.showPermissionResultDialog(this,"录音功能需要您授予麦克风权限才能正常工作");
            }
        }
    }


    /**
     * isPause starts true so no block moves before init; isPageShow stops the loop while the
     * activity is not resumed.
     */
    private boolean isPause = true;
    private boolean isFinish = false;
    private boolean isPageShow = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPageShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endRecord();
    }

    /**
     * Keeps the screen stocked: nothing happens once every note is loaded. While fewer than 20
     * blocks fall, it loads 40 (or the whole song if shorter) when none are on screen, and
     * otherwise 20, or the rest of the song.
     */
    private void loadCube() {
        if(current_offset == total_length)
            return;
        if(fallingViews.size() < 20){
            int load_num;
            if (fallingViews.size() == 0) {
                load_num = Math.min(MAX_CAP,total_length);
            }else if(current_offset + 20 >= total_length){
                load_num = total_length - current_offset;
            } else {
                load_num = 20;
            }

            for (int i = 0; i < load_num; i++) {
                int time = getTime(current_offset);
                ImageView iv = imageViewPool.get();
                // Online songs count a note's time before placing it, and local songs after, so
                // for local sheets each entry's time is the gap before the next note.
                if(!isLocalSong){
                    during += time;
                }
                iv.setImageResource(R.drawable.sekuai_red);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getCubeWidth(), getCubeHeight(keyWidth));
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(lp);
                cube_container.addView(iv);
                fallingViews.put(current_offset, iv);

                boolean is_white = isWhite(current_offset);
                // Centres the block over its key: key start, plus half the key width, minus half
                // the block width.
                iv.setX(getStartX(is_white, getKeyIndex(current_offset)) + getKeyWidth(is_white) / 2 - getCubeWidth() / 2f);
                // Places the block as if it had been falling since time 0. Example: during 1000
                // and current_time 0 give y = −50 − 1000 × 1.2 / 20 × 5 = −350. Each later tick
                // adds 20 ms and 5 px, so blocks loaded late line up with earlier ones.
                iv.setY(startY - during * time_rate / deltaTime * speed + current_time / deltaTime * speed);
                current_offset++;

                if(isLocalSong) {
                    during += time;
                }
            }
        }
    }

    int getCubeWidth(){
        return keyWidth/2;
    }

    int getCubeHeight(int width){
        return width/4;
    }

    /**
     * The last two decimal digits of an entry. Indices below 52 are white keys and the rest are
     * black; the key listener compares this value with the keyboard's index.
     */
    private int getKeyIndex(int offset) {
        return jsonData[offset] % 100;
    }

    boolean isWhite(int offset) {
        return getKeyIndex(offset) < WHITE_KEY_NUM ? true : false;
    }

    int getTime(int offset) {
        return jsonData[offset] / 100;
    }

    /**
     * White keys sit at multiples of key width plus gap. For black key i (index − 52), the
     * multiplier picks the gap between white keys it straddles: i = 0 to 5 give 1, 3, 4, 6, 7, 8,
     * and the pattern repeats every 5. Subtracting keyWidth / 3 and space / 2 centres the narrower
     * key on that gap.
     */
    float getStartX(boolean isWhite, int index) {
        if (isWhite) {
            return (keyWidth + space) * index;
        } else {
            int i = index - WHITE_KEY_NUM;
            return (keyWidth + space) * (i + 1 + (i + 4)/5 + (i + 2)/5) - keyWidth / 3f - space / 2f;
        }
    }

    float getKeyWidth(boolean isWhite) {
        if (isWhite) {
            return keyWidth;
        } else {
            // Black keys are two thirds of a white key's width, which is why getStartX subtracts
            // keyWidth / 3.
            return keyWidth / 1.5f;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Ignored once a run has finished, while the finish dialog is in charge.
     */
    void showExitDialog(){
        if(isFinish)
            return;
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("退出确认").setContentText("确认要退出吗？").setHor().setDetermineText("确认").setCancelText("取消").setDetermineOnClickListener(
                () -> {
                    dialog.dismiss();
                    finish();
                }
        ).setBackOnClickListener(() -> dialog.dismiss()).show();
    }

    @Override
    protected int getLayout(){
        return R.layout.activity_online_play;
    }

    /**
     * Runs once after layout, then unpauses the loop.
     */
    private void init() {
        Log.e("demo_dev","data length= =>" + total_length);

        progressLine = findViewById(R.id.line);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressLine.getLayoutParams();
        // The hit line sits 20 dp above the keyboard; progress_line_pos keeps that distance, so
        // the line's y within the block area is cube_container_height − progress_line_pos.
        params.bottomMargin = keyHeight + Util.dpToPx(20);
        progress_line_pos = params.bottomMargin;

        progressLine.setLayoutParams(params);
        progressLine.setMax(total_length);
        progressLine.setProgress(0);

        if(playMode == FREE_MODE){
            progressLine.setVisibility(View.GONE);
        }

        small_piano_width = mini_piano.getMeasuredWidth();
        // The slider covers the share of the full keyboard on screen. Example: 20 of 52 keys on a
        // 520 px mini piano give a 200 px slider.
        slider_width = (int) ((1f * current_keys_num / WHITE_KEY_NUM) * (small_piano_width));
        slider.setLayoutParams(new RelativeLayout.LayoutParams(slider_width, ViewGroup.LayoutParams.MATCH_PARENT));

        slider.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the finger's offset within the slider, so dragging doesn't make
                        // it jump under the finger.
                        startX = event.getRawX() - v.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float slide_x = event.getRawX() - startX;
                        updateSliderPos(slide_x);
                        break;
                }
                return true;
            }
        });
        // Starts with the middle of the keyboard in view.
        updateSliderPos(small_piano_width / 2 - slider_width / 2);

        TextView songName2 = findViewById(R.id.song_name);
        songName2.setText(songName);
        songName2.setVisibility(View.GONE);

        isPause = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops the keyboard's scroll view from taking touches as scrolls, so presses reach the
        // keys.
        keyboardScrollView.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    void updateCubeWidth(){
        
    }

    /**
     * Called after a zoom. It widens or narrows the block area, resizes and recentres every
     * falling block over its key, and raises each one by its growth in height so its bottom edge
     * stays where it was.
     */
    void updateCubeSize() {
        ViewGroup.LayoutParams layoutParams = cube_container.getLayoutParams();
        layoutParams.width = (keyWidth + space) * WHITE_KEY_NUM - space;
        cube_container.setLayoutParams(layoutParams);

        Iterator<HashMap.Entry<Integer, ImageView>> interator = fallingViews.entrySet().iterator();
        float deltaHeight = getCubeHeight(keyWidth) - getCubeHeight(lastKeyWidth);
        while(interator.hasNext()){

            HashMap.Entry<Integer, ImageView> item = interator.next();
            int i = item.getKey();

            ImageView iv = fallingViews.get(i);
            boolean isWhite = isWhite(i);
            int index = getKeyIndex(i);

            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams)iv.getLayoutParams();
            relativeLayout.width = getCubeWidth();
            relativeLayout.height = getCubeHeight(keyWidth);
            iv.setLayoutParams(relativeLayout);


            iv.setX(getStartX(isWhite, index) + getKeyWidth(isWhite) / 2 - getCubeWidth() / 2f);
            iv.setY(iv.getY() - deltaHeight);
        }

    }

    /**
     * Clamps the slider to the mini piano and maps its position onto the keyboard's scroll range.
     * Example: keyWidth 91, space 5 and a 1920 screen give a span of 4987 − 1920 = 3067. A 200 px
     * slider at 160 of its 320 px range moves the keyboard and blocks to −1533.5.
     */
    private void updateSliderPos(float x) {
        if (x < 0) {
            x = 0;
        } else if (x > small_piano_width - slider_width) {
            x = small_piano_width - slider_width;
        }
        slide_x = x;
        slider.setX(x);

        float move = (-slide_x) / (small_piano_width - slider_width) * ((keyWidth + space) * WHITE_KEY_NUM - screenWidth);
        keyGroup.setX(move);
        cube_container.setX(move);
    }

    private void showFinish(){
        // Errors enlarge the denominator. Example: 40 matches out of 50 notes with 10 wrong
        // presses score round(4000 / 60) = 67.
        int score = Math.round(match_num * 100f/(total_length + error_num));
        String text;
        if(playMode == EXAM_MODE) {
            text = "本次得分："+score;
        }else{
            text = "是否再来一次？";
        }
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("歌曲结束").setContentText(text).setDetermineText("再来一次").
                setCancelText("返回主页").setDetermineOnClickListener(
                    () -> {
                        // Restarts by resetting counters and offsets; the loop, still scheduled,
                        // starts loading blocks again once isFinish is false.
                        isFinish = false;
                        fallingViews.clear();
                        during = 0;
                        current_offset = 0;
                        waitingMeta.clear();
                        current_time = 0;
                        match_num = 0;
                        error_num = 0;
                        progress = 0;
                        progressLine.setProgress(0);

                        dialog.dismiss();

                    }
            ).setBackOnClickListener(
                () -> {
                    dialog.dismiss();
                    finish();
                }
        ).show();

        // Reports the play to State, passing false only for listen mode.
        if(playMode == LISTEN_MODE){
            State.getInstance().onUserPlay(this,false);
        }else{
            State.getInstance().onUserPlay(this,true);
        }

        String lessonId = getIntent().getStringExtra("lesson_id");
        if (lessonId != null) {
            // Exam stars come from the segment's thresholds, or the lesson's full-song ones for
            // sid 9999.
            int sid = getIntent().getIntExtra("seg_sid", 0);
            LessonInfo lesson = LessonRepository.get().getById(lessonId);
            // seg is null when the lesson has no segment with this sid, and then the lesson's
            // full-song thresholds apply.
            SegmentInfo seg = lesson.segBySid(sid);
            if (playMode == EXAM_MODE) {
                int stars = seg != null ? seg.starsOf(score) : lesson.fullStarsOf(score);
                // Also stores accuracy as matches over total notes, so wrong presses don't lower
                // it.
                LessonProgress.get().recordExam(lessonId, sid, stars, score, (double) match_num / total_length);
            } else {
                LessonProgress.get().recordPractice(lessonId, sid);
            }
        }

        // Only online songs have songData, so only they update the play count.
        if(!isLocalSong){
            songData.updatePlayTimes(1).save(new LCObserver<>());
        }

        MyApplication.get().showHorInter(this);

    }

    /**
     * Spawns two note images at the hit point: the first flies up and left and the second up and
     * right, each removed when its animation ends. Red marks listen mode and green marks the other
     * modes.
     */
    private void addNotes(float x,float Y){
        for(int i = 0;i < 2;i ++){
            ImageView iv = imageViewPool.get();
            int notes_width = keyWidth / 2;
            // Keeps a 30:53 width-to-height ratio. Example: keyWidth 90 gives a 45 × 79 note.
            int notes_height = (int) (notes_width *  53f / 30);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(notes_width,notes_height);
            iv.setLayoutParams(lp);
            cube_container.addView(iv);
            iv.setX(x - keyWidth / 4);
            iv.setY(Y - notes_height);

            if(i < 1) {
                if (playMode == LISTEN_MODE) {
                    iv.setImageResource(R.drawable.notes_red2);
                } else{
                    iv.setImageResource(R.drawable.notes_green2);
                }
                playAnimation(iv, x - keyWidth, Y - keyWidth * 2,false);
            }else{
                if (playMode == LISTEN_MODE) {
                    iv.setImageResource(R.drawable.notes_red);
                }else{
                    iv.setImageResource(R.drawable.notes_green);
                }
                playAnimation(iv, x + keyWidth, Y - keyWidth * 2,true);
            }

        }
    }

    /**
     * Over 500 ms the note fades to 20% opacity, shrinks to 30%, turns half a turn (clockwise when
     * isRight) and moves toward the target, then goes back to the pool.
     */
    private void playAnimation(ImageView iv, float translateX, float translateY,boolean isRight) {
        float alpha_end = 0.2f;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv, "alpha",alpha_end);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv, "translationX", translateX);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(iv, "translationY", translateY);

        ObjectAnimator animator8 = ObjectAnimator.ofFloat(iv, "rotation",isRight?180:-180);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(iv, "scaleX",1,0.3f);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(iv, "scaleY",1,0.3f);

        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.setDuration(500);  //设置动画时间


        animatorSet.playTogether(animator1, animator2, animator3,animator8,animator6,animator7); //设置动画
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cube_container.removeView(iv);
                imageViewPool.recycle(iv);
            }

            @Override
            public void onAnimationStart(Animator animation) { }
            @Override
            public void onAnimationCancel(Animator animation) { }
            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
    }

    /**
     * Formats seconds as minutes and seconds. Example: 125 gives "02:05".
     */
    String getFormatTime() {
        int min = record_time / 60;
        int sec = record_time % 60; // 求余
        String timerStr = String.format("%02d:%02d",min,sec);
        return timerStr;
    }
}
