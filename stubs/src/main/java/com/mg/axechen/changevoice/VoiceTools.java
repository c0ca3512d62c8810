// Stand-in for the native voice changer (com.mg.axechen.changevoice): plays a voice file with the mode's pitch
// (0 normal, 1 little girl, 2 uncle, 3 horror, 4 funny, 5 ethereal) through MediaPlayer.
package com.mg.axechen.changevoice;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

public class VoiceTools {
    private static final float[] PITCH = {1f, 1.8f, 0.7f, 0.5f, 1.4f, 1.2f};
    private static MediaPlayer player;
    private static boolean paused;

    /** The native library needed loading; MediaPlayer needs nothing. */
    public static void init() {
    }

    public static synchronized void startPlay(String path, int mode) {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.setPlaybackParams(new PlaybackParams().setPitch(mode < PITCH.length ? PITCH[mode] : 1f));
            player.start();
        } catch (Exception e) {
            Log.w("VoiceTools", "cannot play " + path, e);
            stopPlay();
        }
    }

    public static synchronized void stopPlay() {
        if (player != null) player.release();
        player = null;
        paused = false;
    }

    public static synchronized void setPause(boolean pause) {
        if (player == null) return;
        if (pause) player.pause();
        else player.start();
        paused = pause;
    }

    public static boolean isPause() {
        return paused;
    }

    public static synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
