/*
 * Plays a piano sheet as timed sound-pool notes. A sheet comes from a local file, a cached JSON or
 * MIDI file, or a download, and is parsed into an int array. A Timer started in the private
 * constructor walks that array every 30 ms and plays each note whose delay has passed. play,
 * pause, resume, restart and stop only change the shared index, clock and flag fields that the
 * tick reads. A request counter lets stop or a newer play discard an older download, and with the
 * damper on, started streams keep sounding until later notes cut them off.
 */
package com.dordario.piano.Tool;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.midi.FileUri;
import com.dordario.piano.midi.MidiFile;
import com.dordario.piano.midi.MidiFileException;
import com.dordario.piano.util.MusicUtil;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

//整个应用全局只有一个实例
public class MidiPlayer {

	/**
	 * Created on the first getInstance call; the single Timer and its tick live as long as this
	 * object.
	 */
	static MidiPlayer midiPlayer;
	private MidiPlayer() {
		// Runs on the Timer thread, not the caller's, and reads the fields set by play, pause and
		// stop directly; only the sustain list is synchronized.
		task = new TimerTask() {
			@Override
			public void run() {
				// Copied into a local so that a new song assigned mid-tick cannot swap the array
				// under the loop.
				final int[] jsonData = MidiPlayer.this.jsonData;
				if (jsonData == null || jsonData.length <= 0 || !isPlaying || isFinish)
					return;
				// Advances the clock by 30 ms scaled by time_rate; at rate 2.0 each tick counts 60
				// ms of sheet time.
				current_time += time_rate * META_TIME;
				playing_time = (int) (playing_time + time_rate * META_TIME);
				// Each entry packs delay*100 + note, so 51260 plays note 60 once 512 ms have
				// passed since the previous note. Several entries fire in one tick while their
				// delays fit in current_time, and the time left over carries into the next tick.
				for (int i = current_index + 1; i < jsonData.length; i++) {
					int time_section = jsonData[i] / 100;
					int note = jsonData[i] % 100;
					if (current_time < time_section)
						break;

					current_time -= time_section;
					current_index = i;

					int streamId = MusicUtil.getInstance(mContext).play(note);
					//如果延音打开
					if (State.getInstance().isDamperOn()) {
						// Stops each sustained stream started at an earlier playing_time, so a
						// note rings until a note on a later tick starts, while notes started in
						// the same tick ring together; a zero streamId is not tracked.
						long t = playing_time;
						synchronized (sustaining) {
							for (int j = sustaining.size() - 1; j >= 0; j--) {
								if (sustaining.get(j)[1] < t) {
									MusicUtil.getInstance(mContext).stopStream((int) sustaining.get(j)[0]);
									sustaining.remove(j);
								}
							}
							if (streamId != 0) {
								sustaining.add(new long[]{streamId, t});
							}
						}
					}

					// Reaching the last entry ends the song; calling resume afterwards restarts it
					// from the first entry.
					if (current_index == jsonData.length - 1) {
						isFinish = true;
						isPlaying = false;
						if (completionListener != null) {
							completionListener.onCompletion();
						}
					}
				}
			}
		};
		// Fires immediately, then every META_TIME ms on a background thread.
		new Timer().schedule(task,0,META_TIME);
		mContext = MyApplication.getContext();
	}
	OnCompletionListener completionListener;
	public void setOnCompletionListener(OnCompletionListener completionListener) {
		this.completionListener = completionListener;
	}
	OnStartListener startListener;
	public void setOnStartListener(OnStartListener startListener) {
		this.startListener = startListener;
	}

	Context mContext;
	TimerTask task;
	String lastSongName = "";
	
	String dataString;
	/**
	 * Packed sheet entries, replaced whole by getJsonData so the tick sees either the old array or
	 * the complete new one.
	 */
	volatile int []jsonData;
	boolean isFinish = false;
	boolean isPlaying = false;
	int current_index = -1;//目前播放到的是第几个
	int current_time = 0;//当前播放到的时间，每段乐谱有一个时间，到了这个时间就开始播放
	int playing_time = 0;//歌曲总播放时间
	final int META_TIME = 30;//定时器间隔（毫秒）
	float time_rate = 1.0f;//播放速度倍率，原速为1
	
	
	public static MidiPlayer getInstance(){
		if(midiPlayer == null){
			midiPlayer = new MidiPlayer();
		}
		return midiPlayer;
	}
	public boolean isPlaying(){
		return this.isPlaying;
	}
	public int total(){
		if(jsonData!=null&&jsonData.length>0)
			return jsonData.length;
		return 0;
	}
	public int getPlayingTime(){
		return this.playing_time;
	}

	public void pause(){
		this.isPlaying = false;
	}
	/**
	 * Sum of all entry delays, i.e. the sheet length in ms at rate 1; rebuilt in getJsonData.
	 */
	int total_time=0;
	public int getTotalTime(){
		return this.total_time;
	}
	/**
	 * Raising reqSeq makes a pending download callback drop itself instead of starting a song
	 * after stop.
	 */
	public void stop(){
		this.reqSeq++;
		this.isPlaying = false;
		this.current_index = -1;
		this.playing_time = 0;
		this.current_time = 0;
		this.isFinish = true;
		releaseAllSustaining();
	}

	private void releaseAllSustaining() {
		synchronized (sustaining) {
			for (long[] x : sustaining) {
				MusicUtil.getInstance(mContext).stopStream((int) x[0]);
			}
			sustaining.clear();
		}
	}

	/**
	 * Continues from current_index after pause; if the song finished or was stopped, it starts
	 * again from the first entry.
	 */
	public void resume(){
		this.isPlaying = true;
		if(isFinish)
			restart();
	}
	public void restart()
	{
		this.current_index = -1;
		this.playing_time = 0;
		this.current_time = 0;
		this.isFinish = false;
		this.isPlaying = true;
		releaseAllSustaining();
	}
	/**
	 * Cancels the tick permanently; nothing reschedules it, so later play calls produce no sound.
	 */
	public void destory(){
		task.cancel();
		releaseAllSustaining();
	}

	/**
	 * 通过文件路径来播放，不经过下载
	 */
	public void play(String fileName) {
		// Invalidates pending downloads first, so a local file replaces any online request still
		// loading.
		this.reqSeq++;
		this.isPlaying = true;
		this.isFinish = false;
		this.current_index = -1;
		this.playing_time = 0;
		this.current_time = 0;
		this.time_rate = 1.0f;
		releaseAllSustaining();

		// Same path with data already parsed: playback starts over without rereading, and no start
		// callback fires on this path.
		if (this.lastSongName.equals(fileName) && this.jsonData != null) {
			return;
		}
		total_time = 0;
		this.lastSongName = fileName;
		this.dataString = "";
		this.jsonData = null;

		try {
			InputStream instream = new FileInputStream(fileName);
			// Reads the whole file into one buffer sized by available(), then decodes it as UTF-8.
			byte[] buffer = new byte[instream.available()];
			instream.read(buffer);
			instream.close();
			dataString = new String(buffer, "UTF-8");
			getJsonData(dataString);
		} catch (Exception e) {
			Log.e("guojs", "load fail:=>" + e.getMessage());
			e.printStackTrace();
		}

	}

	// 自增的请求序号，用于丢弃已经过时的 onDownloadComplete 回调
	private int reqSeq = 0;

	public void play(final String name, final String objId, String url) {
		// Cache key for online songs; the online/ prefix keeps them apart from local paths in
		// lastSongName.
		final String lastSongName = "online/" + objId + ".json"; //为了区分网络歌曲
		// Number of this request; any later play or stop makes its download callback stale.
		final int mySeq = ++reqSeq;
		this.isPlaying = true;
		this.isFinish = false;
		this.current_index = -1;
		this.current_time = 0;
		this.playing_time = 0;
		this.time_rate = 1.0f;
		releaseAllSustaining();

		// Already parsed, so getJsonData will not run; the start callback fires here instead.
		if(this.lastSongName.equals(lastSongName) && this.jsonData != null)
		{
			if(this.startListener!=null)
				startListener.onStart();
			return;
		}

		this.lastSongName = lastSongName;
		this.dataString = "";
		this.jsonData = null;
		
		File temp = new File(Tools.getJsonFilePath(objId));
		File parent = temp.getParentFile();
		if(!parent.exists())
			parent.mkdirs();
		// Lookup order is cached JSON, then cached MIDI (converted), then download; the url suffix
		// decides which cache path receives the downloaded file.
		if (temp.exists())//先检查JSON文件是否存在
		{
			readJsonFile(temp);
		} else {
			File tempMidi = new File(Tools.getMidiFilePath(objId));
			if (tempMidi.exists())//检查MIDI文件是否存在
			{
				readMidiFile(tempMidi,objId);
			} else {//本地都不存在，从服务器下载
				temp = tempMidi.getParentFile();
				if (!temp.exists())
					temp.mkdirs();
				final boolean isMidi = url.endsWith(".mid");
				//下载文件元素
				String fileName = Tools.getJsonFilePath(objId);
				if(isMidi){
					fileName = Tools.getMidiFilePath(objId);
				}
				new DownloadFileAsyncTask(url, fileName , new DownloadFileAsyncTask.OnDownloadCompleteListener() {
					@Override
					public void onDownloadComplete(java.io.File file) {
						Log.e("guojs", "文件下载成功!");
						// 回调可能晚于当前播放请求，过时的回调直接丢弃
						if (mySeq != reqSeq) {
							Log.i("guojs", "MidiPlayer: stale download dropped, objId=" + objId);
							return;
						}
						if(isMidi)
							readMidiFile(file,objId);
						else
							readJsonFile(file);
					}

					@Override
					public void onDownloadFailed() {
						// On failure jsonData stays null, so the tick stays idle even though
						// isPlaying is true.
						Util.showRedToast("文件下载失败: " + objId);
					}
				}).execute("download");
			}
		}
	}
	
	
	/**
	 * Each byte becomes one char; on a read error dataString stays empty and getJsonData shows its
	 * load error.
	 */
	private void readJsonFile(File file) {
		try {
			StringBuilder fileContents = new StringBuilder();
			InputStream instream = new FileInputStream(file);
			int ch;
			while ((ch = instream.read()) != -1) {
				fileContents.append((char) ch);
			}
			instream.close();

			dataString = fileContents.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getJsonData(dataString);
	}
	/**
	 * Needs more than six bytes and a MIDI header, then takes the JSON text MidiFile produces; on
	 * a bad header or parse error dataString stays empty, so getJsonData also reports the error.
	 */
	private void readMidiFile(File file_temp,String objId){
		Uri uri = Uri.parse("file://" + file_temp.getAbsolutePath());
		FileUri fileUri = new FileUri(uri, uri.getLastPathSegment());
		byte[] fileData = fileUri.getData(mContext);
		if (fileData != null && fileData.length > 6 && MidiFile.hasMidiHeader(fileData)) {
			try {
				MidiFile midi = new MidiFile(mContext, fileData, objId);
				dataString = midi.save2JsonFile();
			} catch (MidiFileException e) {
				Log.e("guojs","parse midi file error:"+objId);
			}
		} else {
			Util.showRedToast("打开文件失败: " + objId);
		}
		getJsonData(dataString);
	}
	// ------------------------------------------------------------------------------------------
	//延音相关变量 每个元素为两个：第一个是音的streamId、第二个是响的时刻
	private final ArrayList<long[]> sustaining = new ArrayList<long[]>();
	// 获取json数据
	private void getJsonData(final String result) {
		// Empty text means an earlier load or conversion failed.
		if (TextUtils.isEmpty(result)) {
			Util.showRedToast("加载文件出错!");
			return;
		}
			
		total_time = 0;
		try {
		    JSONObject root = new JSONObject(result);
		    JSONArray tempJa = root.getJSONArray("pianosheet");
		    int[] data = new int[tempJa.length()];
		    for (int i = 0; i < data.length; i++) {
				data[i] = tempJa.getInt(i);
				total_time += data[i] / 100;
			}
		    // Assigned only after every entry parses, so a malformed sheet leaves jsonData null
		    // and the player silent.
		    jsonData = data;
			if(startListener!=null)
				startListener.onStart();
		} catch (Exception e) {
		    e.printStackTrace();
		    Util.showRedToast("解析文件出错!");
		}
	}

	public void clearListener() {
		startListener = null;
		completionListener = null;
	}

	public interface OnStartListener {
		public void onStart();
	}
	public interface OnCompletionListener {
		public void onCompletion();
	}
}
