/*
 * Plays piano notes and metronome clicks through one of two backends, chosen once on a background
 * thread started by the constructor. The native PianoEngine is used when the setting is on and it
 * initialises; otherwise a SoundPool is built and samples found in R.raw are loaded into white-
 * and black-key maps. In SoundPool mode, stopStream fades a stream in dB steps on a dedicated
 * handler thread before stopping it. The fadeTasks map, keyed by stream id, lets a reused stream
 * id cancel a stale fade. Callers pass key indices to play, keep the returned stream id, and hand
 * it back to stopStream.
 */
package com.dordario.piano.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Instruments;
import com.dordario.piano.Tool.State;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class MusicUtil {

    /**
     * Total attenuation across a fade: gain ramps from 0 dB toward -60 dB.
     */
    private static final float RELEASE_DB = 60f;
    private static final int MAX_STREAMS = 24;

    /* ============ 发声入口 ============ */

    private static MusicUtil instance;
    private Context context;
    /**
     * Volatile because it is assigned on the init thread and read on callers' threads.
     */
    private volatile SoundPool soundPool;
    private SparseIntArray wSoundPoolMap;
    private SparseIntArray bSoundPoolMap;
    /**
     * Keyed by SoundPool sample id. The load-complete listener writes it, and play reads it under
     * the same monitor.
     */
    private HashMap<Integer, Boolean> loadStatusMap = new HashMap<>();
    
    /**
     * Every access is inside synchronized(fadeTasks), because fade steps run on fadeThread while
     * stopStream, cancelFade and stopAll run on caller threads.
     */
    private final SparseArray<Runnable> fadeTasks = new SparseArray<>();
    private final HandlerThread fadeThread;   // 统一 fade 调度线程（节拍器不跑这里） 
    private final Handler fadeHandler;

    /**
     * Reads false until the init thread decides. Early calls therefore take the SoundPool path,
     * where empty maps make play return 0 and a null pool makes stopStream and playClick return
     * early.
     */
    private volatile boolean useNative; 

    private MusicUtil(Context context) {
        this.context = context;
        this.wSoundPoolMap = new SparseIntArray(52);
        this.bSoundPoolMap = new SparseIntArray(36);
       this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        fadeThread = new HandlerThread("piano-fade");
        fadeThread.start();
        fadeHandler = new Handler(fadeThread.getLooper());


        // 后台初始化：原生引擎（开关开才启动，失败降级）→ 否则 SoundPool
        new Thread(() -> {
            // All backend setup happens off the calling thread, so getInstance returns before any
            // sample is loaded.
            if (State.getInstance().isNativeAudioEnabled() && PianoEngine.init(this.context)) {
                useNative = true;
               Instruments.ensureLoaded();
            } else {
                useNative = false;
                createSoundPool();
                init();
            }
        }).start();
    }

    /**
     * Not synchronized. It keeps the application context so the singleton holds no Activity.
     */
    public static MusicUtil getInstance(Context context) {
        if(instance == null)
            instance = new MusicUtil(context.getApplicationContext());

        return instance;
    }

    private void createSoundPool() {
        if(Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAMS);  // API 21 也能用这个常量
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 5);
        }

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Locks MusicUtil.this, the same monitor used by play and by init's map writes.
                synchronized (MusicUtil.this) {
                    if(status == 0) // 成功
                        loadStatusMap.put(sampleId, true);
                    else            // 失败
                        loadStatusMap.put(sampleId, false);
                }

            }
        });
    }

    private void init() {
        try {
            // Samples come from reflection over R.raw. Names starting with "w" become white keys
            // indexed in field order, and names starting with "b" become black keys. click_high
            // and click_low match neither prefix and are loaded separately.
            Field[] fields = R.raw.class.getFields();
            // 节拍器单独加载音效
            clickHighId = soundPool.load(context, R.raw.click_high, 1);
            clickLowId = soundPool.load(context, R.raw.click_low, 1);
            int wIndex = 0; int bSize = 0;
            for (Field field : fields) {
                int value = field.getInt(null);//获取声音资源ID
                String name = field.getName();//获取声音音名
                if(name.startsWith("w")) {
                    synchronized (this) { wSoundPoolMap.put(wIndex++, soundPool.load(context, value, 1)); }
                } else if(name.startsWith("b")) {
                    blackIds.add(value); bSize++;
                }
            }
            // Black samples are loaded after the scan, at indices 0 to bSize-1 in blackIds order.
            for(int i = 0; i < bSize; i++)
                synchronized (this) { bSoundPoolMap.put(i, soundPool.load(context, blackIds.get(i), 1)); }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    // 节拍器音效（按重音 / 次拍选择）
    private int clickHighId = 0;
    private int clickLowId  = 0;
     /**
      * Declared after the constructor, but as a field initializer it is created before the
      * constructor body starts the init thread.
      */
     ArrayList<Integer> blackIds = new ArrayList<Integer>();

    // 防止累积过多 fade 调度导致 handler queue 拥塞
    private static final int MAX_CONCURRENT_FADES = 24;
    /**
     * With these values stopStream uses 1200 / 32 = 37 steps (integer division), so a fade lasts
     * about 37 × 32 = 1184 ms.
     */
    private static final int RELEASE_STEP_MS = 32;   
    private static final int RELEASE_MS = 1200; 

    /**
     * - key: piano key idx
     */
    public int play(int key) {
        // Keys 0 to 51 are white; 52 and up are black. For example, key 60 becomes black index 8.
        boolean isWhite = key < 52;
        return play(isWhite ? key : key - 52, isWhite);
    }

    /**
    * @param key according to wSoundPoolMap's key
     */
    public int play(int key, boolean isWhite){
        if (useNative) {
            return PianoEngine.noteOn(PianoSamples.segOf(key, isWhite), 1.0f);
        }
        int soundId;
        Boolean loaded;
        synchronized (this) {
            soundId = isWhite ? wSoundPoolMap.get(key) : bSoundPoolMap.get(key);
            // A missing map entry yields sample id 0. Load status is only logged, and playback is
            // still attempted.
            loaded = loadStatusMap.get(soundId);
        }
        if(loaded == null || !loaded)
            Log.e("piano_dev", "Sound not loaded yet: " + soundId);

        // Both branches return 0 when no sample is mapped, and stopStream ignores ids of 0 or
        // less.
        if(isWhite) {
            if(soundId == 0) {
                Log.e("piano_dev", "sound didn't loaded!");
                return 0;
            }
            return startStream(soundId);
        } else {
            if(soundId == 0) {
                Log.e("piano_dev", "sound didn't loaded!");
                return 0;
            }
            return startStream(soundId);
        }
    }

    private int startStream(int soundId) {
        // rate=1.0 真实音高，绝不变调；priority=10 调度优先
        int streamId = soundPool.play(soundId, 1f, 1f, 10, 0, 1.0f);
        if (streamId != 0) cancelFade(streamId);   // 同 streamId 被 SoundPool 复用 → 清旧任务
        // 0 means SoundPool did not start a stream.
        return streamId;
    }

    /** 节拍器 click：重音用高音，其余用低音 */
    public void playClick(boolean accent, float volume) {
        if (useNative) {
            // In native mode the volume is passed as the noteOn level.
            PianoEngine.noteOn(accent ? PianoSamples.SEG_CLICK_HIGH : PianoSamples.SEG_CLICK_LOW, volume);
            return;
        }
        int soundId = accent ? clickHighId : clickLowId;
        // Silently skipped until init has built the pool and loaded the click samples.
        if (soundId != 0 && soundPool != null) soundPool.play(soundId, volume, volume, 10, 0, 1.0f);
    }


    /**
     * 停止一个 stream。
     * @param streamId play 返回的流 id；0 为无效，忽略。
     */
    public void stopStream(final int streamId) {
        if (streamId <= 0) return;

        if (useNative) {   // 原生引擎直接按 handle 释放
            PianoEngine.noteOff(streamId);
            return;
        }
        if (soundPool == null) return;

        // Drops any fade already running for this stream, so only one task steps its volume.
        cancelFade(streamId);

        final int steps = Math.max(1, RELEASE_MS / RELEASE_STEP_MS);
        Runnable task = new Runnable() {
            private int step = 0;

            @Override
            public void run() {
                synchronized (fadeTasks) {
                    if (fadeTasks.get(streamId) != this) return; // 被新 stream 接管，自愈退出
                }

                step++;
                if (step >= steps) {
                    soundPool.stop(streamId);
                    synchronized (fadeTasks) {
                        if (fadeTasks.get(streamId) == this) fadeTasks.remove(streamId);
                    }
                    return;
                }

                // Linear dB ramp. Step 1 of 37 is about -1.6 dB (gain ≈ 0.83) and step 36 is about
                // -58.4 dB (gain ≈ 0.0012); at step 37 the stream is stopped instead.
                float db = -(RELEASE_DB * step / steps);
                float g  = (float) Math.pow(10.0, db / 20.0);
                soundPool.setVolume(streamId, g, g);

                // Each step reschedules itself on fadeThread. The chain ends with the stop at the
                // last step or with the ownership check above.
                fadeHandler.postDelayed(this, RELEASE_STEP_MS);
            }
        };

        synchronized (fadeTasks) {
            // Caps pending fades at MAX_CONCURRENT_FADES. SparseArray is sorted by key, so the
            // lowest stream id is evicted and stopped at once instead of faded.
            while (fadeTasks.size() >= MAX_CONCURRENT_FADES) {
                int oldId = fadeTasks.keyAt(0);
                Runnable oldTask = fadeTasks.valueAt(0);
                fadeTasks.removeAt(0);
                fadeHandler.removeCallbacks(oldTask);
                soundPool.stop(oldId);
            }
            fadeTasks.put(streamId, task);
        }

        // The first step runs one interval after this call; until then the stream stays at full
        // volume.
        fadeHandler.postDelayed(task, RELEASE_STEP_MS);
    }

    /** 同一 streamId 被 SoundPool 复用后取消旧 fade */
    private void cancelFade(int streamId) {
        // Removal happens under the lock and unscheduling outside it. A step already running still
        // exits through its own ownership check.
        Runnable old;
        synchronized (fadeTasks) {
            old = fadeTasks.get(streamId);
            if (old != null) fadeTasks.remove(streamId);
        }
        if (old != null) fadeHandler.removeCallbacks(old);
    }

    /** 立即停止全部流（SoundPool 模式下为正在淡出的流） */
    public void stopAll() {
        if (useNative) {
            PianoEngine.stopAll();
            return;
        }
        synchronized (fadeTasks) {
            // Each fading stream is unscheduled and hard-stopped before the map is cleared in one
            // go.
            for (int i = fadeTasks.size() - 1; i >= 0; i--) {
                fadeHandler.removeCallbacks(fadeTasks.valueAt(i));
                if (soundPool != null) soundPool.stop(fadeTasks.keyAt(i));
            }
            fadeTasks.clear();
        }
    }

    /** 恢复原生引擎发声 */
    public void resume() {
        // In SoundPool mode this does nothing.
        if (useNative) PianoEngine.resume();
    }


    /* ================= 震动（保留）================= */

    private Vibrator vibrator;

    public void vibrate() {
        // On API 26 and above this is a 40 ms one-shot at default amplitude; older versions use
        // the legacy duration call. Any exception is only printed.
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(40, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(40);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // The pool is released only when the singleton is garbage-collected.
        if (soundPool != null) soundPool.release();
        super.finalize();
    }

}
