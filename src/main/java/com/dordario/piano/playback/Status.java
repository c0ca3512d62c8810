/*
 * Lists the recording and playback states, from no recording through stopped playback.
 */
package com.dordario.piano.playback;

/**
 * 播放状态类
 */
public enum Status {
    noRecord,
    isRecord,
    stopRecord,
    isPlay,
    stopPlay
}
