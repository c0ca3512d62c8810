/*
 * Shared constants for file names, storage paths built under one base directory, and keys for
 * stored recording times.
 */
package com.dordario.piano.util;

/**
 * Interface fields are implicitly public static final, so other classes read them as compile-time
 * constants.
 */
public interface PontiConstants {

    /**
     * 音频录音临时文件
     */
    String AUDIO_TMP_FILE                = "VoiceTmp.mp3";
    /**
     * 日志文件名称
     */
    String LOG_FILE_NAME                      = "voicechange.log";

    /**
     * 本地存储地址
     */
    String APP_SDCARD_DIR                = "dordario/piano";
    /**
     * 音频缓存路径
     */
    String AUDIO_PATH                    = APP_SDCARD_DIR + "/audio";
    /**
     * 日志路径
     */
    String LOG_PATH                           = APP_SDCARD_DIR + "/log";

    /**
     * 存储 key：录音当前时间
     */
    String STORE_KEY_TMP_FILE_RECORDING = "KeyTmpFileCurrTime";
    /**
     * 存储 key：录音开始时间
     */
    String STORE_KEY_TMP_FILE_START_TIME = "KeyTmpFileStartTime";
    /**
     * 存储 key：录音结束时间
     */
    String STORE_KEY_TMP_FILE_STOP_TIME  = "KeyTmpFileStopTime";
}
