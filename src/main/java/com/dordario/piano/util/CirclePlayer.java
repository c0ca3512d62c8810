/*
 * Plays one moment's recording at a time across the app. MIDI recordings (voice type 2) go to the
 * shared MidiPlayer and the others to a fresh MediaPlayer, while a single state number is kept for
 * the UI listeners to read back through the getters. play releases whatever was playing, records
 * the new moment as current and moves from preparing to playing once the engine starts. On
 * completion the state becomes 4 and, with auto-next on, providers are asked from the newest down
 * for a follow-up. While playing, a half-second tick on the main handler sends progress events.
 */
package com.dordario.piano.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dordario.piano.Tool.MidiPlayer;
import com.dordario.piano.data.CircleData;
import com.perfectgames.mysdk.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态里的录音全局只有一个在播：麦克风录音用 MediaPlayer，MIDI 用共用的 MidiPlayer。
 * States: 0 idle, 1 preparing, 2 playing, 3 paused, 4 completed. Listeners are called on the main
 * thread. With auto-next on, a finished item hands over to what the newest NextProvider that
 * holds it offers.
 */
public class CirclePlayer {
    public interface Listener {
        void onCirclePlayStateChanged();

        void onCirclePlayProgress();
    }

    public interface NextProvider {
        /** The next playable moment after this one, or null. */
        CircleData next(String currentObjectId);
    }

    private static CirclePlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final List<NextProvider> nextProviders = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private CircleData current;
    private int state = 0;
    private boolean autoNext = true;
    private boolean barVisible = false;

    /**
     * The tick reposts itself every 500 ms only while the state is 2; the check stops a tick that
     * was left queued after a pause or stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != 2) return;
            // The loop runs over a copy, so a listener may add or remove listeners during the
            // callback without breaking the iteration.
            for (Listener l : new ArrayList<>(listeners)) l.onCirclePlayProgress();
            handler.postDelayed(this, 500);
        }
    };

    public static CirclePlayer getInstance() {
        if (instance == null) {
            instance = new CirclePlayer();
        }
        return instance;
    }

    /**
     * A moment is playable when it has voice info, a positive voice type and a non-empty URL; type
     * 2 goes to MIDI and any other positive type to MediaPlayer.
     */
    public static boolean playable(CircleData data) {
        return data != null && data.getVoiceInfo() != null && data.getVoiceType() > 0
                && !TextUtils.isEmpty(data.getVoiceUrl());
    }

    public static boolean isMidi(CircleData data) {
        return data.getVoiceType() == 2;
    }

    public boolean isCurrent(String objectId) {
        return current != null && current.getObjectId().equals(objectId);
    }

    public CircleData getCurrent() {
        return current;
    }

    public int getState() {
        return state;
    }

    public String getCurTimeText() {
        return TimeUtil.millisToRecordingTime(curMs());
    }

    public String getTotalTimeText() {
        return TimeUtil.millisToRecordingTime(totalMs());
    }

    public int getProgressPercent() {
        int total = totalMs();
        // The result is an integer percent capped at 100; for example, 45,000 ms of 60,000 gives
        // 75, and a total of 0, which is also what preparing reports, gives 0.
        return total > 0 ? Math.min(100, curMs() * 100 / total) : 0;
    }

    /** Pauses this moment if it is playing, goes on if it is paused, else plays it from the start. */
    public void toggle(CircleData data) {
        // A moment that is current but preparing or completed falls through to play and starts
        // again from the beginning.
        if (isCurrent(data.getObjectId()) && state == 2) {
            pause();
        } else if (isCurrent(data.getObjectId()) && state == 3) {
            resume();
        } else {
            play(data);
        }
    }

    public void playIfNot(CircleData data) {
        if (!isCurrent(data.getObjectId())) play(data);
    }

    public void pause() {
        if (state != 2) return;
        if (isMidi(current)) {
            MidiPlayer.getInstance().pause();
        } else {
            mediaPlayer.pause();
        }
        setState(3);
    }

    /** Goes on after a pause; after the end, plays the same moment again. */
    public void resume() {
        // State 4 means the moment has finished, so it replays from the start; in states 0, 1 and
        // 2 this call does nothing.
        if (state == 4) {
            play(current);
        } else if (state == 3) {
            if (isMidi(current)) {
                MidiPlayer.getInstance().resume();
            } else {
                mediaPlayer.start();
            }
            setState(2);
        }
    }

    public void pauseIfPlaying() {
        pause();
    }

    /** Stops, forgets the moment and hides the mini bar. */
    public void stop() {
        // release runs before current is cleared because it reads current to decide whether the
        // MIDI player must be stopped.
        release();
        current = null;
        barVisible = false;
        setState(0);
    }

    public boolean isAutoNext() {
        return autoNext;
    }

    public void setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
        notifyStateChanged();
    }

    public boolean isBarVisible() {
        return barVisible;
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** The provider pushed last is asked first; pushing one again moves it to the top. */
    public void pushNextProvider(NextProvider provider) {
        // Removing and then adding moves an existing provider to the end of the list, which is the
        // end onCompletion reads first.
        nextProviders.remove(provider);
        nextProviders.add(provider);
    }

    public void popNextProvider(NextProvider provider) {
        nextProviders.remove(provider);
    }

    private void play(CircleData data) {
        // Releasing first stops the previous moment's MIDI or MediaPlayer and clears the MIDI
        // listeners, so only the new moment's callbacks fire.
        release();
        current = data;
        barVisible = true;
        setState(1);
        // Callbacks of a moment that is no longer current are dropped.
        if (isMidi(data)) {
            MidiPlayer midi = MidiPlayer.getInstance();
            // MIDI callbacks are posted to the main handler, where listeners expect them.
            // Comparing current with the captured data drops a late start or end that belongs to
            // an earlier moment.
            midi.setOnStartListener(() -> handler.post(() -> { if (current == data && state == 1) setState(2); }));
            midi.setOnCompletionListener(() -> handler.post(() -> { if (current == data) onCompletion(); }));
            midi.play(data.getTitle(), data.getObjectId(), data.getVoiceUrl());
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        // The prepared listener starts playback and moves the state from 1 to 2, which also
        // schedules the progress tick.
        player.setOnPreparedListener(mp -> {
            mp.start();
            setState(2);
        });
        player.setOnCompletionListener(mp -> onCompletion());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener and trigger auto-next.
        player.setOnErrorListener((mp, what, extra) -> {
            Util.showRedToast("播放失败");
            stop();
            return true;
        });
        try {
            player.setDataSource(data.getVoiceUrl());
            player.prepareAsync();
        } catch (Exception e) {
            Util.showRedToast("播放失败");
            stop();
        }
    }

    private void onCompletion() {
        setState(4);
        CircleData next = null;
        // Newest first: a tab whose list does not hold the finished moment answers null.
        for (int i = nextProviders.size() - 1; autoNext && next == null && i >= 0; i--) {
            next = nextProviders.get(i).next(current.getObjectId());
        }
        if (next != null) play(next);
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (current != null && isMidi(current)) {
            MidiPlayer.getInstance().clearListener();
            MidiPlayer.getInstance().stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private int curMs() {
        // While preparing, neither engine is asked, so both times read 0.
        if (current == null || state == 1) return 0;
        return isMidi(current) ? MidiPlayer.getInstance().getPlayingTime() : mediaPlayer.getCurrentPosition();
    }

    private int totalMs() {
        if (current == null || state == 1) return 0;
        return isMidi(current) ? MidiPlayer.getInstance().getTotalTime() : mediaPlayer.getDuration();
    }

    private void setState(int state) {
        this.state = state;
        // Every state change cancels the pending tick, so at most one tick is ever queued; only
        // entering state 2 schedules a new one.
        handler.removeCallbacks(tick);
        if (state == 2) handler.postDelayed(tick, 500);
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (Listener l : new ArrayList<>(listeners)) l.onCirclePlayStateChanged();
    }
}
