/*
 * Wraps a native sound library behind static methods. The class initializer tries to load the
 * library, and init then sets up the engine from a bundled PCM asset, using sample offsets and
 * lengths from PianoSamples. Until init has succeeded, every call except decodePack is a no-op or
 * returns a failure value. Callers use isAvailable or these return values to fall back to
 * SoundPool. State lives in two static flags, so there is one engine per process.
 */
package com.dordario.piano.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

/**
 * 原生发声引擎的 Java 门面。
 *
 * <p>所有 JNI 接口都在这里声明；加载 so 失败 / 初始化失败时 {@link #isAvailable()}
 * 为 false，调用方退回 SoundPool。</p>
 *
 * <p>原生调用的异常在这里用 Throwable 兜底，引擎出问题只会"回退"，不会抛出。</p>
 */
public final class PianoEngine {
    private static final String TAG = "piano-engine";
    private static final String ASSET_NAME = "sounds.pcm";

    /**
     * sLibLoaded is set only by the static block, and sInitialized is written only inside init.
     */
    private static boolean sLibLoaded = false;
    private static boolean sInitialized = false;

    static {
        // Any Throwable, including UnsatisfiedLinkError, is caught here, so loading the class
        // still succeeds and the engine just reports itself unavailable.
        try {
            System.loadLibrary("pianoengine");
            sLibLoaded = true;
        } catch (Throwable t) {
            Log.e(TAG, "libpianoengine 加载失败，将退回 SoundPool", t);
        }
    }

    private PianoEngine() {
    }

    /** 初始化引擎。失败也不抛异常。*/
    public static synchronized boolean init(Context context) {
        // A call after a successful init returns at once; a failed attempt leaves the flag false,
        // so init can be tried again.
        if (sInitialized) return true;
        if (!sLibLoaded) return false;
        try {
            sInitialized = nativeInit(context.getApplicationContext().getAssets(),
                    ASSET_NAME, PianoSamples.OFFSETS, PianoSamples.LENGTHS);
            if (sInitialized) {
                Log.i(TAG, "引擎就绪 rate=" + nativeGetSampleRate()
                        + " burst=" + nativeGetFramesPerBurst());
            } else {
                Log.e(TAG, "引擎初始化失败，将退回 SoundPool");
            }
        } catch (Throwable t) {
            // Resetting here also covers a throw from the native logging calls after nativeInit
            // has already returned true, so the engine is not reported available in that case.
            sInitialized = false;
            Log.e(TAG, "引擎初始化异常，将退回 SoundPool", t);
        }
        return sInitialized;
    }

    /** 引擎是否可用。 */
    public static boolean isAvailable() {
        return sInitialized;
    }

    /**
     * 按下一个音。
     *
     * @param midi     音号，负数时不发声。
     * @param velocity 力度。
     * @return 发声 token（供 {@link #noteOff} 使用）；0 表示本次未发声。
     */
    public static int noteOn(int midi, float velocity) {
        // A return of 0 means nothing sounded, whether the engine is down or midi is negative, and
        // noteOff ignores that token.
        if (!sInitialized) return 0;
        if (midi < 0) return 0;
        return nativeNoteOn(midi, velocity);
    }

    /** 松开该 token 对应的声音；token 为 0 时忽略。 */
    public static void noteOff(int token) {
        if (!sInitialized) return;
        if (token == 0) return;
        nativeNoteOff(token);
    }

    /** 停止所有正在响的声音。 */
    public static void stopAll() {
        if (!sInitialized) return;
        nativeStopAll();
    }

    /** 恢复引擎输出。 */
    public static void resume() {
        if (!sInitialized) return;
        nativeResume();
    }

    // ------------------------------------------------------------------
    // 音色切换相关
    // ------------------------------------------------------------------

    public static boolean switchBank(String assetName, int sampleRate,
                                            int[] offsets, int[] lengths) {
        if (!sInitialized) return false;
        // Null arguments are rejected before they reach native code, and any native Throwable
        // turns into false.
        if (assetName == null || offsets == null || lengths == null) return false;
        try {
            return nativeSwitchBank(assetName, sampleRate, offsets, lengths);
        } catch (Throwable t) {
            Log.e(TAG, "换采样音色异常", t);
            return false;
        }
    }

    public static int[] switchSynthBank(int kind, int[] grades) {
        // null signals every failure: engine not ready, null grades, or a native exception.
        if (!sInitialized) return null;
        if (grades == null) return null;
        try {
            return nativeSwitchSynthBank(kind, grades);
        } catch (Throwable t) {
            Log.e(TAG, "合成音色异常 kind=" + kind, t);
            return null;
        }
    }

    public static boolean resetBank() {
        if (!sInitialized) return false;
        try {
            return nativeResetBank();
        } catch (Throwable t) {
            Log.e(TAG, "退回默认音色异常", t);
            return false;
        }
    }

    /** 只需 so 已加载，不要求引擎已初始化。 */
    public static boolean decodePack(byte[] pack, String assetName) {
        // Checks only sLibLoaded, so a pack can be decoded before init has run.
        if (!sLibLoaded) return false;
        if (pack == null || assetName == null) return false;
        try {
            return nativeDecodePack(pack, assetName);
        } catch (Throwable t) {
            Log.e(TAG, "音色包解码异常", t);
            return false;
        }
    }

    // ---------------------------- JNI ----------------------------

    private static native boolean nativeInit(AssetManager mgr, String assetName,
                                             int[] offsets, int[] lengths);

    private static native int nativeNoteOn(int midi, float velocity);

    private static native void nativeNoteOff(int token);

    private static native void nativeStopAll();

    private static native void nativeResume();

    private static native int nativeGetSampleRate();

    private static native int nativeGetFramesPerBurst();

    private static native boolean nativeSwitchBank(String assetName, int sampleRate,
                                                   int[] offsets, int[] lengths);

    private static native int[] nativeSwitchSynthBank(int kind, int[] grades);

    private static native boolean nativeResetBank();

    private static native boolean nativeDecodePack(byte[] pack, String assetName);

    private static native void nativeRelease();
}
