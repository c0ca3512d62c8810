package com.dordario.piano.data;

/**
 * Best practice result of one bundled song, kept in LocalData under the song's name.
 */
public class SongsData {
    // 最高得分（百分制）
    public int score;
    // 得分条的偏移（像素）
    public float x;
}
