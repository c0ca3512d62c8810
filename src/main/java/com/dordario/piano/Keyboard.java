/*
 * Lays out a row of 52 white and 36 black key images with optional text labels, turns multi-touch
 * input into note presses, and also plays notes on request. Key locations are numbered 0–51 for
 * white keys and 52–87 for black keys, and hit, setPressed, the listener and the handler all share
 * this numbering. Touch handling keeps per-pointer state in keyMap and pointerStreamMap, so a
 * pointer's move and lift can find the note and sound stream it started. init must run first to
 * size and build the views, because hit and setPressed index the key arrays. Presses made through
 * autoKeyDown keep their own list of sustained streams, and a timer clears their highlight.
 */
package com.dordario.piano;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordario.piano.Tool.KeyLabel;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.Tool.State;
import com.dordario.piano.util.MusicUtil;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Keyboard extends RelativeLayout{
	final int WHITE_KEY_NUM = 52;// 白键数
	final int BLACK_KEY_NUM = 36;// 黑键数
	private ImageView[] whiteKeys = new ImageView[WHITE_KEY_NUM];// 白键
	private ImageView[] blackKeys = new ImageView[BLACK_KEY_NUM];// 黑键
	private TextView[] labelBtns = new TextView[WHITE_KEY_NUM];// 标签
	private MusicUtil util;
	private int whiteKeyWidth;
	private int whiteKeyHeight;
	/**
	 * Maps each touch pointer id to the key location it pressed, or to -1 when it went down
	 * outside every key; -1 entries are stored too.
	 */
	private HashMap<Integer,Integer> keyMap = new HashMap<Integer,Integer>();//手指associate
	/**
	 * Holds the last stream id the player returned for each key location, overwritten on every new
	 * press of that key.
	 */
	private SparseIntArray keyStreamMap =  new SparseIntArray();//note associate
	/**
	 * A get that returns 0 means the pointer has no sounding stream.
	 */
	private SparseIntArray pointerStreamMap =  new SparseIntArray();//pointerId:音色
	/**
	 * Each entry is {stream id, press time in uptime milliseconds} for a note started by
	 * autoKeyDown while the damper setting is on.
	 */
	private ArrayList<long[]> autoSustaining = new ArrayList<long[]>();//自动延音
	private KeyListener keyListener;
	Context context;
	/**
	 * Gap in pixels between neighbouring white keys; init replaces it.
	 */
	int space = 5;//键间黑色的间隙
	int label_show;  //显示音名，唱名
	int label_note; //显示音区
	Timer timer;
	MyHandler myHandler = new MyHandler();
	/**
	 * Indexed by getLabelBg, which yields 0 to 8 for white key indexes 0 to 51.
	 */
	int[] labels_bg = {R.drawable.yinyu_zero,R.drawable.yinyu_one,R.drawable.yinyu_two,R.drawable.yinyu_three,R.drawable.yinyu_four,R.drawable.yinyu_five,R.drawable.yinyu_six,R.drawable.yinyu_seven,R.drawable.yinyu_eight};
	
	public Keyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public Keyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Keyboard(Context context) {
		super(context);
		this.initView(context);
	}

	public void initView(Context context){
		this.context=context;
		label_show = State.getInstance().getLabelShow();
		label_note = State.getInstance().getLabelNote();
		util = MusicUtil.getInstance(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// For ACTION_MOVE this index is not used, because the loop below handles every pointer.
		int index = event.getActionIndex();// 在屏幕上发生的触摸事件
		int id = event.getPointerId(index);//pointId
		float x = event.getX(index);
		float y = event.getY(index);
		switch (action) {
			case MotionEvent.ACTION_DOWN:// 第一根手指按下,所有手指抬起
			case MotionEvent.ACTION_POINTER_DOWN:// 从第二根手指按下
				onFingerDown(id,x,y);
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				onFingerUp(id,x,y);
				break;
			case MotionEvent.ACTION_CANCEL:
				onAllFingersUp();
				break;
			case MotionEvent.ACTION_MOVE:
				int ponitCount = event.getPointerCount();
				for (int i = 0; i < ponitCount; i++) {
					onFingerMove(event.getPointerId(i),event.getX(i),event.getY(i));
				}
				break;
		}
		// Returning true consumes the whole gesture, so later move and up events keep arriving
		// here.
		return true;
	}

	private void onFingerUp(int id,float x,float y){
		// Releases the note recorded at key-down even if the finger has slid elsewhere, so the
		// highlight and stream it started are the ones that end.
		int pressedNote = keyMap.get(id);    //如果是长按主要过程
		if(pressedNote!=-1){//无论是否滑动到其他音符,都用KeyDown时的音符,否则有可能不能松键
			fireKeyUp(pressedNote,takeStream(id));
			keyMap.remove(id);
		}else{//快速按下松开,出现没有按下也松手的情况
			// The pointer went down off the keys, so the note under the lift point is released; if
			// that is off the keys too, setPressed ignores it but the listener still gets -1.
			fireKeyUp(hit(x,y),takeStream(id));
		}
	}

	//手指按下
	private void onFingerDown(int id,float x,float y){
		int newNote = hit(x, y);
		if(newNote!=-1){//不在方位内不产生音符
			// Only a real key starts a sound, and its stream is kept per pointer so a lift or
			// slide can stop it.
			pointerStreamMap.put(id,fireKeyDown(newNote));
		}
		// Storing -1 tells onFingerUp and onFingerMove later that this pointer pressed nothing.
		keyMap.put(id, newNote);
	}

	//所有手指抬起 - 唯一一个动作
	private void onAllFingersUp(){
		// Entries holding -1 reach the listener as onKeyUp(-1) and change no image.
		for(Map.Entry<Integer, Integer> entry : keyMap.entrySet()){
			fireKeyUp(entry.getValue(), takeStream(entry.getKey()));
		}
		keyMap.clear();
		pointerStreamMap.clear();
	}

	private void onFingerMove(int id,float x,float y){
		int recordedNote = keyMap.get(id);
		int newNote = hit(x, y);
		// The note changes only when both the old and the new point are on keys, so a pointer that
		// went down off the keys never starts a note by sliding, and sliding off the keys keeps
		// the old note.
		if(recordedNote!=-1&&newNote!=-1&&newNote!=recordedNote){//滑动时请注意glu
			// The old stream is taken before the put below overwrites it, and the new note starts
			// before the old one stops, so a slide leaves no silent gap.
			int pointOriStream = takeStream(id);
			pointerStreamMap.put(id, fireKeyDown(newNote));
			fireKeyUp(recordedNote, pointOriStream);
			keyMap.put(id, newNote);
		}
	}

	//根据手指取音色流，取后移除
	private int takeStream(int pointId){
		// 0 doubles as "no stream"; removing the entry makes a second take for the same pointer
		// return 0.
		int stream = pointerStreamMap.get(pointId,0);
		if(stream!=0){
			pointerStreamMap.delete(pointId);
		}
		return stream;
	}

	//喊出键up,停流,同时取消高亮
	private void fireKeyUp(int note,int stream){
		if(keyListener!=null){
			keyListener.onKeyUp(note);
		}
		setPressed(false, note);
		// With the damper setting off, the stream is left to sound out, while the highlight is
		// cleared either way.
		if(State.getInstance().isDamperOn()&&stream!=0){
			util.stopStream(stream);
		}
	}

	//喊出键down,返回流
	private int fireKeyDown(int note){
		if(keyListener!=null){
			keyListener.onKeyPressed(note);
		}
		// setPressed starts playback and returns the stream id, or 0 for a location outside 0–87.
		int retStream = setPressed(true, note);
		if(State.getInstance().isVibrationEnabled()){
			util.vibrate();
		}
		return retStream;
	}

	//手指触及的哪个键
	private int hit(float x, float y) {
		int loc = -1;
		// 优先黑键
		for (int i = 0; i < blackKeys.length; i++) {
			if (x > blackKeys[i].getLeft() && x < blackKeys[i].getRight()
					&& y > blackKeys[i].getTop()
					&& y < blackKeys[i].getBottom()) {
				loc = i + WHITE_KEY_NUM;
				break;
			}
		}
		if (loc == -1) {
			for (int i = 0; i < whiteKeys.length; i++) {
				if (x > whiteKeys[i].getLeft() && x < whiteKeys[i].getRight()
						&& y > whiteKeys[i].getTop()
						&& y < whiteKeys[i].getBottom()) {
					loc = i;
					break;
				}
			}
		}
		return loc;
	}

	//添加白键
	public void addWhiteKey() {
		for (int i = 0; i < whiteKeys.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					whiteKeyWidth, whiteKeyHeight);
			// With a width of 100 and a space of 5, white key 3 starts at 315 px.
			params.leftMargin = getLeftMargin(true, i, whiteKeyWidth);
			ImageView iv;
			// Views are created once and reused, so calling init again resizes the keys without
			// adding duplicates.
			if(whiteKeys[i]==null){
				iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				whiteKeys[i] = iv;
				this.addView(whiteKeys[i]);
			}else{
				iv = whiteKeys[i];
			}
			iv.setImageResource(getKeyImageResource(true, false));
			iv.setLayoutParams(params);
		}
	}

	// 添加黑键
	public void addBlackKey() {
		for (int i = 0; i < blackKeys.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int)(whiteKeyWidth/1.5f), whiteKeyHeight / 2);
			params.leftMargin = getLeftMargin(false,i,whiteKeyWidth);
			ImageView iv;
			if (blackKeys[i]==null){
				iv = new ImageView(this.context);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				blackKeys[i] = iv;
				this.addView(blackKeys[i]);
			}else{
				iv = blackKeys[i];
			}
			iv.setImageResource(getKeyImageResource(false, false));
			iv.setLayoutParams(params);
		}
	}

	//覆盖已创建的或新建的,兼容性更好
	public void addLetter() {
		label_show = State.getInstance().getLabelShow();
		label_note = State.getInstance().getLabelNote();
		float ratio = getResources().getDisplayMetrics().density;
		int labelWidth = (int)(whiteKeyWidth*3/4f);
		int labelHeight = (int)(getFontSize()*KeyLabel.LABEL_LINE*ratio);
		// KeyLabel works in dp, so the key height is divided by density and the result is
		// multiplied back to px.
		int labelBottom = (int)(KeyLabel.labelBottom(whiteKeyHeight/ratio,getFontSize()*KeyLabel.LABEL_LINE)*ratio);
		for (int i=0;i<WHITE_KEY_NUM;i++) {
			TextView tv;
			if(labelBtns[i]==null){
				tv = new TextView(this.context);
				GradientDrawable gd = new GradientDrawable();//创建drawable
				// The fill colour is set only when the view is created; later calls update only
				// the corner radius, size, text and position.
				gd.setColor(getColor(i));
				gd.setCornerRadius(whiteKeyWidth/8f);
				tv.setBackground(gd);
				tv.setTextColor(Color.WHITE);
				tv.setTextAlignment(TEXT_ALIGNMENT_CENTER);
				tv.setGravity(Gravity.CENTER);
				tv.setClickable(false);
				labelBtns[i] = tv;
				addView(labelBtns[i]);
			}else{
				tv = labelBtns[i];
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
			tv.setLayoutParams(lp);
			((GradientDrawable)tv.getBackground()).setCornerRadius(whiteKeyWidth/8f);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,getFontSize());
			tv.setPadding(0,0,0,0);
			applyLabel(tv,i);
			// Centres the label on its key and lifts it labelBottom above the key's bottom edge; a
			// 100 px key with its 75 px label gets an extra 12 px, so key 3 with a space of 5 has
			// a label margin of 327.
			lp.setMargins(getLeftMargin(true, i, whiteKeyWidth)+(whiteKeyWidth-labelWidth)/2, whiteKeyHeight-labelHeight-labelBottom,0,0);
		}
	}

	/**
	 * 在不重建键盘的情况下刷新标签。
	 */
	public void refreshLabels() {
		label_show = State.getInstance().getLabelShow();
		label_note = State.getInstance().getLabelNote();
		for (int i = 0; i < WHITE_KEY_NUM; i++) {
			TextView tv = labelBtns[i];
			if (tv != null) {
				applyLabel(tv, i);
			}
		}
	}

	private void applyLabel(TextView tv, int index) {
		String label = getLabel(index);
		tv.setText(label);
		boolean empty = label.isEmpty();
		// A setting that yields no text hides the label, leaving no empty coloured box.
		tv.setVisibility(empty ? GONE : VISIBLE);
	}
	
	int getColor(int location){
		return KeyLabel.colorOf(location);
	}
	
	float getFontSize(){
		float ratio = getResources().getDisplayMetrics().density;
		// The result is in dp: the smaller of a third of the key width and KeyLabel's limit for
		// the key height; a 120 px key at density 2 gives 20 dp from the width.
		float widthBasedSize = whiteKeyWidth/ratio/3f;
		float height = KeyLabel.labelFontLimit(whiteKeyHeight / ratio);
		return height<widthBasedSize?height:widthBasedSize;
	}

	//由于结果数可能为2-8有所区别
	String getLabel(int location){
		return KeyLabel.labelOf(location, label_show, label_note);
	}

	// 初始化第一解背景色
	int getLabelBg(int index){
		// Indexes 0 and 1 use entry 0, then every seven share one: 2–8 give 1, 9–15 give 2, and 51
		// gives ceil(50/7) = 8, the last entry.
		if (index<2) return labels_bg[0];
		else return labels_bg[(int) Math.ceil((index-1)/7f)];
	}
	
	
	int getLeftMargin(boolean isWhite,int index,int whiteKeyWidth){
		if (isWhite){
			return index * (whiteKeyWidth + this.space);
		}else{
			// The two floor terms skip one white boundary before black keys 1, 3, 6, 8, 11 and so
			// on; subtracting a third of the key width and half the gap centres the key over its
			// boundary. With a width of 100 and a space of 5, black key 0 lands at 105 − 33.3 −
			// 2.5 = 69, and key 1 lands at 3 × 105 − 35.8 = 279.
			return (int) ((index + 1 + Math.floor((index + 4) / 5f) + Math
					.floor((index + 2) / 5f))
					* (whiteKeyWidth + this.space) - whiteKeyWidth / 3f - this.space / 2f);
		}
	}
	
	//初始化customer,以免导致容器尺寸变化多次?
	public void init(int whiteKeyWidth, int whiteKeyHeight, int space) {
		this.whiteKeyWidth = whiteKeyWidth;
		this.whiteKeyHeight = whiteKeyHeight;
		this.space = space;
		//必须要
		this.getLayoutParams().height = this.whiteKeyHeight;
		// Black keys are added after the white keys so they draw on top, and labels are added last
		// so they sit above both.
		this.addWhiteKey();
		this.addBlackKey();
		this.addLetter();
		int width = Util.pxToDp(this.whiteKeyWidth) / 3;
	}


	public void autoKeyDown(int note){
		autoKeyDown(note, android.os.SystemClock.uptimeMillis());
	}

	/**
	 * note this way of handling auto-sustain:
	 * when 1 key each time, works well, continuous pressing and slurring
	 * but if multiple keys at a time,
	 * trouble for me, and the performance will be broken
	 * @param time
	 */
	public void autoKeyDown(int note,long time){
		// Plays the note and highlights it at once; resetKeyStatus clears the highlight 250 ms
		// later, with type 1 for white keys and 0 for black keys.
		setPressed(true, note);//不唱得时候显示不会及时
		resetKeyStatus(note, note<WHITE_KEY_NUM?1:0);
		if(State.getInstance().isDamperOn()){
			// Walking backwards lets remove(i) run without skipping an entry. Only streams started
			// strictly earlier are stopped, so notes given the same time, such as a chord, sound
			// together: two notes at 1000 both stay until a note at 1001 arrives.
			for(int i=autoSustaining.size()-1;i>=0;i--){//可能是同键和音
				if(autoSustaining.get(i)[1]<time){//上一次key过的时间是否小于这次(不同音没声关系)
					util.stopStream((int)autoSustaining.get(i)[0]);
					autoSustaining.remove(i);
				}
			}
			// Reads the stream setPressed just stored for this note; 0 means nothing played.
			int retStream = keyStreamMap.get(note,0);
			if(retStream!=0){
				long[] a = {retStream,time};
				autoSustaining.add(a);
			}
		}
	}

	//清除长按持续,去除高亮暂没实现,beforedestroy?
	public void releaseAllAuto(){
		// Key images are not reset here, only the sustained sounds.
		for(long[] a:autoSustaining){
			util.stopStream((int)a[0]);
		}
		autoSustaining.clear();
	}
	//决定是白任是黑
	public int setPressed(boolean pressed,int location){
		// Returns the new stream id when pressing a location in 0–87, otherwise 0; a release only
		// swaps the image and leaves stopping the sound to callers.
		if(location<WHITE_KEY_NUM&&location>=0){
			if (pressed){
				int streamId = util.play(location,true);
				keyStreamMap.put(location, streamId);
				whiteKeys[location].setImageResource(getKeyImageResource(true, true));
				return streamId;
			} else {
				whiteKeys[location].setImageResource(getKeyImageResource(true, false));
			}
		}else if(location>=WHITE_KEY_NUM&&location<WHITE_KEY_NUM+BLACK_KEY_NUM){
			// play takes the index within its colour, so location 60 becomes black index 8, while
			// keyStreamMap keeps the full location.
			location-=WHITE_KEY_NUM;
			if (pressed){
				int streamId = util.play(location, false);
				keyStreamMap.put(location+WHITE_KEY_NUM, streamId);//依此保证叠加时不会丢失音轨
				blackKeys[location].setImageResource(getKeyImageResource(false, true));
				return streamId;
			} else {
				blackKeys[location].setImageResource(getKeyImageResource(false, false));
			}
		}
		return 0;
	}
	
	int getKeyImageResource(boolean isWhite,boolean isTouchDown){
		return SkinManager.keyRes(isWhite, isTouchDown);
	}

	/**
	 * 皮肤切换后重新应用键盘贴图（白键/黑键的抬起状态）。
	 */
	public void refreshSkin() {
		for (ImageView v : whiteKeys) {
			if (v != null) {
				v.setImageResource(getKeyImageResource(true, false));
			}
		}
		for (ImageView v : blackKeys) {
			if (v != null) {
				v.setImageResource(getKeyImageResource(false, false));
			}
		}
		// Pointer records are dropped, but pointerStreamMap and any playing streams are left as
		// they are.
		keyMap.clear();
	}

	private void resetKeyStatus(final int index,final int type){
		// The task runs on the Timer's own thread, so it only posts a message; MyHandler changes
		// the image on the thread whose looper it was created with.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message m = new Message();
				m.what=0;
				m.arg1=type;
				m.arg2=index;
				myHandler.sendMessage(m);
			}
		};
		// The Timer is created lazily and set to null on detach, so a press after reattaching
		// builds a new one.
		if(timer==null){
			timer = new Timer();
		}
		timer.schedule(task, 250);
	}

	@Override
	protected void onDetachedFromWindow() {
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// arg1 of 1 means arg2 indexes whiteKeys directly; otherwise arg2 is a full location,
			// and 52 is subtracted to index blackKeys.
			if(msg.what==0){
				if(msg.arg1==1)
					whiteKeys[msg.arg2].setImageResource(getKeyImageResource(true, false));
				else
					blackKeys[msg.arg2-WHITE_KEY_NUM].setImageResource(getKeyImageResource(false, false));
			}
		}
	}
	
	/**
	 * Locations follow the 0–87 numbering, but onKeyUp can also receive -1 when a released pointer
	 * was on no key.
	 */
	public interface KeyListener{
		void onKeyPressed(int location);
		void onKeyUp(int location);
		void currentFirstKeyPosition(int location);
	}
	
	public void setKeyListener(KeyListener keyListener) {
		this.keyListener = keyListener;
	}

	public void clearPressed() {
		// Restores the unpressed image on every created key and forgets touch pointers, while any
		// sounds keep playing.
		for (int i = 0; i < whiteKeys.length; i++) {
			if (whiteKeys[i] != null) {
				whiteKeys[i].setImageResource(getKeyImageResource(true, false));
			}
		}
		for (int i = 0; i < blackKeys.length; i++) {
			if (blackKeys[i] != null) {
				blackKeys[i].setImageResource(getKeyImageResource(false, false));
			}
		}
		keyMap.clear();
	}
}
