/*
 * Loads voice files and plays them through VoiceTools in a chosen voice mode, behind a lazily
 * created singleton. Loading reads the whole file in an AsyncJob background job, then posts one
 * result message to a Handler on the common looper. The callback there records the loaded path and
 * notifies the current PlayerListener. startPlayVoice with a path plays at once if that path is
 * already loaded, and otherwise loads and plays in a single background job.
 */
package com.dordario.piano.playback;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.arasthel.asyncjob.AsyncJob;
import com.dordario.piano.util.FileUtil;
import com.dordario.piano.util.HandlerUtil;
import com.mg.axechen.changevoice.VoiceTools;

import java.io.File;
import java.io.FileInputStream;

public class PlayerManager implements IPlayerManager {

    /**
     * In these result messages, arg1 holds LOAD_FILE_SUCCESS or LOAD_FILE_FAIL and obj holds the
     * file path.
     */
    final static int MSG_LOAD_FILE_RESULT = 1;

    /**
     * Voice modes passed to VoiceTools.startPlay; doStartPlayVoice accepts only 0 to 5, while
     * startPlayVoice with a path accepts up to 16.
     */
    public final static int VOICE_NORMAL = 0;
    public final static int VOICE_LUOLI = 1;
    public final static int VOICE_DASHU = 2;
    public final static int VOICE_JINGSONG = 3;
    public final static int VOICE_GAOGUAI = 4;
    public final static int VOICE_KONGLING = 5;

    final static int LOAD_FILE_SUCCESS = 1;
    final static int LOAD_FILE_FAIL = 0;

    private static final String TAG = "PlayerManager";
    /**
     * Only the handler callback sets isFileLoaded; loadedFile is set there and also by
     * startPlayVoice's job after a successful load.
     */
    private boolean isFileLoaded;

    private String loadedFile;

    /**
     * Holds the listener from the latest loadVoice call; a rejected loadVoice clears it, and loads
     * started by startPlayVoice also notify it.
     */
    private PlayerListener playerListener;

    /**
     * Runs on the common looper thread, so the listener is called there and not on the background
     * job's thread.
     */
    private Handler.Callback mHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_LOAD_FILE_RESULT) {

                if (msg.arg1 == LOAD_FILE_SUCCESS) {

                    isFileLoaded = true;
                    loadedFile = (String) msg.obj;
                    if (playerListener != null) {

                        playerListener.onFileLoadComplete(isFileLoaded, loadedFile);
                    }
                    return true;
                } else {
                    isFileLoaded = false;
                    loadedFile = null;
                    if (playerListener != null) {

                        playerListener.onFileLoadComplete(isFileLoaded, loadedFile);
                    }
                }
            }

            return false;
        }
    };

    /**
     * volatile so that double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PlayerManager instance;

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {

        if (null == instance) {

            synchronized (PlayerManager.class) {

                if (null == instance) {

                    instance = new PlayerManager();
                }
            }
        }

        return instance;
    }

    /**
     * This field must stay declared after mHandlerCallback, because field initializers run in
     * textual order and an earlier placement would pass a null callback.
     */
    private Handler mHandler = new Handler(HandlerUtil.getCommonLooper(),
            mHandlerCallback);


    @Override
    public boolean loadVoice(final String path, PlayerListener playerListener) {

        // Returns true as soon as the job is queued; the outcome reaches playerListener later
        // through the handler. An empty or missing path returns false and no callback follows.
        if (!TextUtils.isEmpty(path) && FileUtil.isFileExist(path)) {
            this.playerListener = playerListener;
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {

                    Log.d(TAG, "do load voice file, path:" + path);
                    loadVoiceFile(path);
                }
            });

            return true;
        } else {
            Log.d(TAG, "load voice file failed, invalidate param. path:" + path);
            this.playerListener = null;
            return false;
        }
    }

    @Override
    public boolean startPlayVoice(String path, final int mode) {

        if (TextUtils.isEmpty(path) || mode < 0 || mode > 16) {
            Log.d(TAG, "load voice file failed, invalidate param. path:" + path
                    + " mode:" + mode);

            return false;
        }

        // A file the handler has already marked as loaded is replayed without being read again.
        if (path.equals(loadedFile) && isFileLoaded) {
            Log.d(TAG, "no need to load voice file, play directly");
            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    VoiceTools.startPlay(path, mode);
                }
            });

            return true;
        }

        // Loading and playing share one background job, so playback starts only after
        // loadVoiceFile has returned success.
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // loadVoiceFile also posts its result message, so the listener hears of this load
                // too; on failure nothing plays, although true has already been returned.
                if (!loadVoiceFile(path)) {
                    return;
                }
                Log.d(TAG, "load voice file success and play. path:" + path);
                loadedFile = path;
                VoiceTools.startPlay(path, mode);
            }
        });

        return true;
    }

    /**
     * Plays only after a successful load. The job reads loadedFile when it runs, not when this
     * method is called.
     */
    private boolean doStartPlayVoice(final int mode) {

        if (mode < 0 || mode > 5) {
            Log.d(TAG, "play voice file failed, invalidate param. mode:" + mode);

            return false;
        }

        if (isFileLoaded && !TextUtils.isEmpty(loadedFile)) {
            Log.d(TAG, "play voice file success. mode:" + mode
                    + " path:" + loadedFile);

            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                @Override
                public void doOnBackground() {
                    VoiceTools.startPlay(loadedFile, mode);
                }
            });

            return true;
        }

        Log.d(TAG, "play voice file failed, file not loaded");

        return false;
    }


    @Override
    public boolean startPlayVoice(int mode) {

        return true;
    }

    @Override
    public void stopPlayVoice() {
        VoiceTools.stopPlay();
        Log.d(TAG, "stop Play");
    }

    @Override
    public void pausePlay() {

        // Pausing and resuming only toggle VoiceTools' pause flag, which isPaused reads back.
        VoiceTools.setPause(true);
    }

    @Override
    public void resumePlay() {

        VoiceTools.setPause(false);
    }

    @Override
    public boolean isPaused() {

        return VoiceTools.isPause();
    }

    /**
     * Confirms the file can be read by reading it to the end in 1024-byte chunks and discarding
     * the bytes. Each call posts exactly one result message: success after a full read, and
     * failure when the file is missing or any exception occurs, including one from close.
     */
    private boolean loadVoiceFile(String voiceFile) {

        try {
            File file = new File(voiceFile);
            if (file.exists()) {

                FileInputStream fis = new FileInputStream(file);
                try {
                    Log.d(TAG, "load voice file success, voiceFile:" + voiceFile);
                    byte tmp[] = new byte[1024];
                    while (fis.read(tmp) != -1) {
                    }
                } finally {
                    fis.close();
                }
            } else {

                Log.d(TAG, "load voice file failed, file not exist. voiceFile:" + voiceFile);

                mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_FILE_RESULT, LOAD_FILE_FAIL,
                        0, voiceFile));

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("getPath", e.getMessage());

            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_FILE_RESULT, LOAD_FILE_FAIL, 0, voiceFile));

            return false;
        }

        mHandler.sendMessage(mHandler.obtainMessage(MSG_LOAD_FILE_RESULT, LOAD_FILE_SUCCESS, 0, voiceFile));

        return true;
    }
}
