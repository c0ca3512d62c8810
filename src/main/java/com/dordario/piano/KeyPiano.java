/*
 * Draws a piano of 52 white and 36 black ImageView keys and turns multi-finger touches into key
 * presses. The owner calls setKeySize, then addWhiteKey and addBlackKey in that order, since touch
 * lookup treats child index as key index and setPressed splits white from black at 52.
 * onNewTouchEvent passes each finger to a handler that finds the key under it, records it in a
 * pointer-to-key map, and calls fireKeyDown or fireKeyUp. Those notify the optional KeyListener,
 * then setPressed plays the sound through the shared MusicUtil and swaps the key image.
 */
package com.dordario.piano;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordario.piano.Tool.Tools;
import com.dordario.piano.util.MusicUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class KeyPiano extends RelativeLayout {
    // 屏幕信息
    private int screenWidth;
    private int screenHeight;
    // 白键高、宽
    private int whiteKeyWidth , whiteKeyHeight;
    //白键与黑键集合
    private ImageView[] whiteKeys = new ImageView[52];
    /**
     * Filled by addBlackKey; touch and sound indices 52 to 87 map onto this array.
     */
    private ImageView[] blackKeys = new ImageView[36];
    private MusicUtil util;
    // 存放全局变量的数组
    private static final int[] temp = new int[2];
    private KeyListener keyListener;
    /**
     * Maps each active pointer id to the key it holds, or -1 when the finger landed outside every
     * key; an entry lasts from finger down until up or cancel.
     */
    private HashMap<Integer, Integer > keyMap = new HashMap<>();

    public KeyPiano(Context context) {
        super(context);
        initView(context);
    }

    public KeyPiano(Context context,AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public KeyPiano(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initView(context);
    }

    // 自定义 View初始化，获取音乐单例对象
    public void initView(Context context){
        util = MusicUtil.getInstance(context);
    }
    //获取地址，xy坐标，是十指触摸监听
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onNewTouchEvent(event);
        // Returning true claims the gesture, so later move and up events for every finger keep
        // arriving here.
        return true;
    }

    private void onNewTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        // For down and up events the action index names the finger that changed; a move event
        // batches all fingers, so that case walks every pointer instead.
        int pointerId = event.getPointerId(actionIndex);
        float x = event.getX(actionIndex);
        float y = event.getY(actionIndex);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onFingerDown(pointerId, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    pointerId = event.getPointerId(i);
                    x = event.getX(i);
                    y = event.getY(i);
                    onFingerMove(pointerId, x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                onFingerUp(pointerId, x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                onAllFingersUp();
                break;
        }
    }
    //手指离开的方法
    private void onFingerUp(int pointerId, float x, float y) {
        // onFingerDown stored -1 for a finger that hit no key, so only a real key is released; the
        // entry is dropped either way.
        int i = keyMap.get(pointerId);
        if(i != -1){
            fireKeyUp(i);
            keyMap.remove(pointerId);
        }else{
            // The finger went down outside any key, so it holds no key to release.
            keyMap.remove(pointerId);
        }
    }
    // 按下某个键
    private void onFingerDown(int pointerId, float x, float y) {
        int key = isInAnyScale(x, y);
        if (key != -1) {
            fireKeyDown(key);
        }
        // The -1 is stored too, so later moves and the up event know this finger holds no key.
        keyMap.put(pointerId, key);
    }
    // 所有手指抬起，释放全部按键
    private void onAllFingersUp() {
        // fire all keyUp events
        for (Integer oneKey : keyMap.values()) {
            if (oneKey != -1) {
                fireKeyUp(oneKey);
            }
        }
        keyMap.clear();
    }
    //手指移动
    private void onFingerMove(int pointerId, float x, float y) {
        int lastKey = keyMap.get(pointerId);
        int key = isInAnyScale(x, y);
        // Only a finger already on a key that now lies over a different key changes note, so a
        // finger that started off the keys never picks one up, and leaving all keys keeps the last
        // note held. Example: finger 0 on key 10 sliding onto key 11 fires down 11, then up 10,
        // and stores 0→11.
        if (lastKey != -1 && key != -1 && key != lastKey) {
            fireKeyDown(key);
            fireKeyUp(lastKey);
            keyMap.put(pointerId, key);
        }
    }

    private void fireKeyUp(int key) {
        if (keyListener != null) {
            keyListener.onKeyUp(key);
        }
        setPressed(false,key);
    }

    private void fireKeyDown(int key) {
        if (keyListener != null) {
            keyListener.onKeyPressed(key);
        }
        setPressed(true,key);
    }

    //触屏点是否在键范围内,返回指定数值位置
    private int pointerInWhichKey(float x, float y) {
        // Compares the point against each key's on-screen rectangle, edges included, so x and y
        // must be screen coordinates; the shared temp array is overwritten on each call.
        for (int i = getChildCount() - 2; i >= 0; i--) {
            View key = getChildAt(i);
            key.getLocationOnScreen(temp);
            int left = temp[0];
            int right = left + key.getMeasuredWidth();
            if (x < left) continue;
            if (x > right) continue;

            int top = temp[1];
            int bottom = top + key.getMeasuredHeight();
            if (y < top) continue;
            if (y > bottom) continue;

            return i;
        }
        return -1;
    }

    //黑白键是否匹配有返回指定数值
    private int isInAnyScale(float x, float y) {
        // Scans from high index to low, skipping the last child; with black keys added after white
        // ones, they are tested first, so a touch on a black key lying over a white key resolves
        // to the black key.
        for (int i = getChildCount() - 2; i >= 0; i--) {

            // Each key's horizontal span widens by 2.5 px per side, and its vertical span shifts
            // by this view's own top. Example: a key spanning x 105–205 accepts x = 103; where
            // widened spans overlap, the higher index wins because it is checked first.
            if (x > getChildAt(i).getLeft() - 2.5f
                    && x < (getChildAt(i).getRight() + 2.5f)
                    && y > getChildAt(i).getTop() +  this.getTop()
                    && y < getChildAt(i).getBottom() + this.getTop()
            ){
                return i;
            }
        }
        return -1;
    }
    //初始化白键方法
    public void addWhiteKey(Context context){
        for (int i = 0; i < whiteKeys.length; i++) {
            ImageView key = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(whiteKeyWidth, whiteKeyHeight);
            if (i != 0){
                // Left margin is (width + 5) × i, leaving a 5 px gap: with width 100, key 3 starts
                // at 315. setKeySize must run first, as both sizes start at 0.
                layoutParams.setMargins(whiteKeyWidth * i + i * 5, 0, 0, 0);
            }
            key.setLayoutParams(layoutParams);
            key.setImageResource(R.drawable.white_key);
            key.setScaleType(ImageView.ScaleType.FIT_XY);
            whiteKeys[i] = key;
            this.addView(key);
        }
    }
    //初始化黑键方法
    public void addBlackKey(Context context){
        for ( int i = 0; i < blackKeys.length; i++ ) {
            ImageView key = new ImageView(context);
            // A black key is two-thirds of a white key wide and half as tall, e.g. 60 × 150 for a
            // 90 × 300 white key; Tools.setMargin gets the index, both widths and the 5 px gap.
            RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) (whiteKeyWidth/1.5f),whiteKeyHeight/2);
            Tools.setMargin(i,layoutParams,(int) (whiteKeyWidth / 1.5f),whiteKeyWidth,5);
            key.setLayoutParams(layoutParams);
            key.setImageResource(R.drawable.black_key);
            key.setScaleType(ImageView.ScaleType.FIT_XY);
            blackKeys[i] = key;
            this.addView(key);
        }
    }

    public void setKeySize(int w, int h) {
        this.whiteKeyWidth = w;
        this.whiteKeyHeight = h;
    }
    //改变琴键宽高
    public  void changeKeySize(int KeyWidth , int KeyHeight){
        // Must follow addWhiteKey and addBlackKey, since it replaces the layout params of the
        // existing key views using the same spacing rules.
        whiteKeyWidth = KeyWidth;
        whiteKeyHeight = KeyHeight;
        for (int i = 0; i < whiteKeys.length; i++) {
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(KeyWidth,KeyHeight);
            if (i != 0){
                layoutParams.setMargins( (KeyWidth + 5) * i, 0 ,0 ,0);
            }
            whiteKeys[i].setLayoutParams(layoutParams);
        }
        for (int i = 0; i < blackKeys.length; i++){
            RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) (whiteKeyWidth/1.5f),whiteKeyHeight/2);
            Tools.setMargin(i,layoutParams,(int) (KeyWidth / 1.5f),KeyWidth,5);
            blackKeys[i].setLayoutParams(layoutParams);
        }
    }
    // 获取白色键、返回数组  ImageView[]
    public ImageView[]  getWhiteKeys(){
        return whiteKeys;
    }
    // 获取黑色键、返回数组  ImageView[]
    public ImageView[]  getBlackKeys(){
        return blackKeys;
    }
    // keyIndex 琴键下标位置
    public  void setPressed(boolean pressed ,int keyIndex){
        // Below 52 is a white key, with negatives raised to 0; 52 and above is a black key. Only
        // pressing plays a sound; releasing just restores the image.
        if (keyIndex < 52) {
            if (keyIndex < 0) {
                keyIndex = 0;
            }
            if (pressed) {
                // play gets true for a white key and false for a black one, with the index local
                // to that colour's array.
                util.play(keyIndex,true);
                whiteKeys[keyIndex].setImageResource(R.drawable.white_key_sel);
            } else {
                whiteKeys[keyIndex].setImageResource(R.drawable.white_key);
            }
        }else if ((keyIndex >= 52)){
            // The offset past 52, wrapped by 36: 52 gives 0, 87 gives 35, 88 wraps to 0.
            int k = (keyIndex - 52) % blackKeys.length;
            if (pressed) {
                util.play(k,false);
                blackKeys[k].setImageResource(R.drawable.black_key_sel);
            } else {
                blackKeys[k].setImageResource(R.drawable.black_key);
            }
        }
    }
    //快速点击，取消点击下状态
    //keyIndex 下标位置 type 是声音种类
    public  void changKeyStatus(final int keyIndex, final int type){
        // Runs once at once, setting the unpressed image, then ends its Timer thread. The Handler
        // binds to the calling thread's Looper, so call this from the UI thread; the image change
        // then runs there, not on the Timer thread.
        final Timer timer = new Timer();
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // type 1 expects a white-key index; any other type expects a black key's
                        // global index, 52 to 87, shifted back by 52. Only the image changes: no
                        // sound, no listener call.
                        if (type == 1) {
                            whiteKeys[keyIndex].setImageResource(R.drawable.white_key);
                        }else {
                            blackKeys[keyIndex - 52].setImageResource(R.drawable.black_key);
                        }
                        break;
                }
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                timer.cancel();
            }
        },0);
    }
    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }
    /*
     * 按键事件监听
     * */
    public interface KeyListener {
        public void onKeyPressed(int key);

        public void onKeyUp(int key);

        public void currentFirstKeyPosition(int key);
    }
}
