/*
 * Plays one looping ambient sound at half volume and stops it once voice playback has ended. Each
 * playEnv call runs under the class lock. It first releases the previous player if that player is
 * playing and cancels its poll timer, and a resId of 0 does only this teardown. A timer task then
 * checks VoiceTools every 500 ms and releases the player and its own timer when no voice is
 * playing.
 */
package com.dordario.piano.playback;

import android.content.Context;
import android.media.MediaPlayer;

import com.mg.axechen.changevoice.VoiceTools;

import java.util.Timer;
import java.util.TimerTask;

public class EnvPlayerManager {

    private static MediaPlayer player;
    private static Timer timer;


    public static synchronized void playEnv(Context context, int resId) {

        if (player != null && player.isPlaying()) {
            player.release();
            player = null;
        }

        if (timer != null) {

            timer.cancel();
            timer = null;
        }

        if (resId == 0) {

            return;
        }

        player = MediaPlayer.create(context, resId);
        // Playback starts at a random point in the track: for a 60000 ms track and Math.random()
        // of 0.25, it seeks to 15000 ms.
        player.seekTo((int) (player.getDuration() * Math.random()));
        player.setLooping(true);
        player.setVolume(0.5f, 0.5f);
        player.start();
        timer = new Timer();
        final Timer current = timer;
        // Stop the ambient sound once the voice playback has finished
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                synchronized (EnvPlayerManager.class) {
                    // The check against the captured timer makes a stale task, whose timer a later
                    // playEnv call has replaced, do nothing, so it cannot release the newer
                    // player.
                    if (timer == current && !VoiceTools.isPlaying()) {

                        player.release();
                        player = null;
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        }, 500, 500);
    }
}
