package com.dordario.piano.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dordario.piano.Tool.State;

public class Metronome {

    public interface OnBeatListener { void onBeat(int beatIndex, int totalBeats); }

    /** sigIndex: 0=2/4, 1=3/4, 2=4/4, 3=6/8 */
    public static class BeatSignature {
        public final String  label;
        public final int     beats;
        public final int[]   accents;

        BeatSignature(String label, int beats, int[] accents) {
            this.label   = label;
            this.beats   = beats;
            this.accents = accents;
        }

        boolean isAccent(int i) {
            for (int a : accents) if (a == i) return true;
            return false;
        }
    }

    /**
     * Accents are beat indices within the bar, e.g. 6/8 clicks high on beats 0 and 3.
     */
    public static final BeatSignature[] SIGNATURES = {
        new BeatSignature("2/4",  2, new int[]{0}),
        new BeatSignature("3/4",  3, new int[]{0}),
        new BeatSignature("4/4",  4, new int[]{0}),
        new BeatSignature("6/8",  6, new int[]{0, 3}),
    };

    public static final int DEF_SIG    = 2;
    public static final int MIN_BPM    = 40;
    public static final int MAX_BPM    = 250;
    public static final int MIN_VOLUME = 10;
    public static final int MAX_VOLUME = 100;

    private static Metronome instance;

    private MusicUtil musicUtil;
    private OnBeatListener onBeatListener;

    // State — loaded from State.java on init
    private int     sigIndex  = DEF_SIG;
    /**
     * Defaults are replaced by the saved values in init via loadConfig.
     */
    private int     bpm       = 80;
    private int     volume    = 70;   // 10-100
    private boolean running   = false;
    private int     beatIndex = 0;
    private int     tickCount = 0;

    // Schedule state: nextAt is the absolute SystemClock.uptimeMillis() of next click.
    // Using uptimeMillis (not currentTimeMillis / wall-clock) so wall-clock time
    // corrections do NOT trigger catch-up runs.
    private final Handler  handler    = new Handler(Looper.getMainLooper());
    private long           nextAt     = 0;   // absolute uptime ms of next scheduled click
    private long           lastAt     = 0;   // uptime ms of previous click (used as reference base)

    private final Runnable beatRunnable = new Runnable() {
        @Override public void run() {
            if (running) fire();
        }
    };

    /**
     * There is a single shared instance. init must run before clicks can sound, since musicUtil
     * stays null until then.
     */
    public static Metronome getInstance() {
        if (instance == null) instance = new Metronome();
        return instance;
    }

    private Metronome() {}

    /* ---------- init ---------- */

    public void init(Context ctx) {
        musicUtil = MusicUtil.getInstance(ctx);
        loadConfig();
    }

    public void setOnBeatListener(OnBeatListener l) { onBeatListener = l; }
    public boolean isRunning()    { return running; }
    public int     getSigIndex()  { return sigIndex; }
    public int     getBpm()       { return bpm; }
    public int     getVolume()    { return volume; }
    public BeatSignature signature() { return SIGNATURES[sigIndex]; }

    /** Interval in ms between beats at current BPM. */
    private long interval() { return (long)(60_000f / bpm); }

    /* ---------- config (loaded from State on startup) ---------- */

    private void loadConfig() {
        sigIndex = State.getInstance().getMetroSig();
        bpm = State.getInstance().getMetroBpm();
        volume = State.getInstance().getMetroVolume();

        // Saved values are range-checked, so an out-of-range index or BPM from storage cannot
        // break signature() or interval().
        if (sigIndex < 0 || sigIndex >= SIGNATURES.length) sigIndex = DEF_SIG;
        bpm = clamp(bpm, MIN_BPM, MAX_BPM);
        volume = clamp(volume, MIN_VOLUME, MAX_VOLUME);
    }

    public void setSignature(int idx, boolean save) {
        if (idx < 0 || idx >= SIGNATURES.length) return;
        sigIndex  = idx;
        beatIndex = 0;
        if (save) State.getInstance().setMetroSig(idx);
    }

    public void setBpm(int newBpm, boolean save) {
        bpm = clamp(newBpm, MIN_BPM, MAX_BPM);
        // Example: lastAt=1000 and a new interval of 500 gives nextAt=1500. If now is 1600, the
        // click fires immediately.
        if (running) {
            // Re-anchor the next click to the previous click plus the new interval (or now, if already past)
            long now = SystemClock.uptimeMillis();
            // interval() is 60000/bpm, e.g. 80 BPM → 750 ms, 250 BPM → 240 ms, 40 BPM → 1500 ms.
            nextAt = lastAt + interval();
            if (nextAt <= now) nextAt = now;
            schedule();
        }
        if (save) State.getInstance().setMetroBpm(bpm);
    }

    public void setVolume(int vol, boolean save) {
        volume = clamp(vol, MIN_VOLUME, MAX_VOLUME);
        if (save) State.getInstance().setMetroVolume(volume);
    }

    /* ---------- transport ---------- */

    public void toggle() { if (running) stop(); else start(); }

    public void start() {
        if (running) return;
        running   = true;
        beatIndex = 0;
        tickCount = 0;
        // nextAt starts at now, so the first click sounds at once and later ones chain from it.
        nextAt    = SystemClock.uptimeMillis();
        fire();
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(beatRunnable);
        beatIndex = 0;
        // Reports beat 0 with the total tick count so the listener can reset its display.
        if (onBeatListener != null) onBeatListener.onBeat(0, tickCount);
    }

    /* ---------- internal ---------- */

    private void fire() {
        BeatSignature sig = signature();
        // After a switch to a signature with fewer beats, a stale index restarts the bar.
        if (beatIndex >= sig.beats) beatIndex = 0;

        if (musicUtil != null) musicUtil.playClick(sig.isAccent(beatIndex), volume / 100f);

        if (onBeatListener != null) onBeatListener.onBeat(beatIndex, tickCount);

        tickCount++;
        beatIndex = (beatIndex + 1) % sig.beats;

        // Chain next beat from the scheduled target, NOT from now().
        // This keeps long-term BPM accurate regardless of individual fire() overhead
        // and prevents cumulative drift.
        lastAt    = nextAt;
        nextAt   += interval();

        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(beatRunnable);
        if (!running) return;
        long now = SystemClock.uptimeMillis();
        // If we're > 1 full beat late (e.g. pause / background / slow frame), snap
        // to now rather than firing a burst of catch-up clicks.
        if (nextAt < now - interval()) {
            // Hard reset: fire now
            nextAt = now;
            // Setting lastAt one interval back keeps the same reference spacing as a normal
            // chained beat.
            lastAt = now - interval();   // so next fire's chain keeps BPM spacing exact
        }
        // postAtTime takes an absolute uptime, which matches the uptimeMillis base of nextAt.
        long fireAt = Math.max(nextAt, now);   // target absolute time
        handler.postAtTime(beatRunnable, fireAt);
    }

    /* ---------- release ---------- */

    public void release() {
        // After release, no listener callbacks or scheduled clicks remain until start is called
        // again.
        onBeatListener = null;
        running = false;
        handler.removeCallbacks(beatRunnable);
        beatIndex = 0;
    }

    private static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }
}
