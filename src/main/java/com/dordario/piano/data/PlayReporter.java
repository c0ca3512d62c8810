/*
 * Sends one play result to the cloud function "reportPlay" and records quit statistics as
 * analytics events. `report` builds a JSON payload: segment fields are added only when a valid
 * lesson and segment are given. The payload is sent without waiting for an answer, and only
 * failures are logged. `reportQuit` turns progress and stay time into range labels and fires two
 * `onEvent` calls through the application SDK. The two paths share no state, and each call stands
 * alone.
 */
package com.dordario.piano.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;

import org.json.JSONObject;

/** 播放结果上报（云函数 reportPlay）与退出统计（埋点 onEvent）。 */
public class PlayReporter {

    private static final String PLATFORM = "android";

    /** 上报一次播放结果。lessonId 为空或 sid < 0 时不带 lessonId/sid/score/stars；score、stars 为负时不带该项。 */
    public static void report(String songId, boolean finished, String lessonId, int sid,
                              int score, int stars, float matchRate) {
        // Without a song id nothing is sent at all, not even the finished flag or match rate.
        if (TextUtils.isEmpty(songId)) return;
        JSONObject data = new JSONObject();
        MyUtil.safePut(data, "songId", songId);
        MyUtil.safePut(data, "platform", PLATFORM);
        MyUtil.safePut(data, "finished", finished);
        MyUtil.safePut(data, "rate", matchRate);
        // The segment fields go as a group. If lessonId is "" or sid is -1, any valid score and
        // stars are dropped too.
        if (!TextUtils.isEmpty(lessonId) && sid >= 0) {
            MyUtil.safePut(data, "lessonId", lessonId);
            MyUtil.safePut(data, "sid", sid);
            // A negative value means there is no value, so 0 is still sent but -1 is left out.
            if (score >= 0) MyUtil.safePut(data, "score", score);
            if (stars >= 0) MyUtil.safePut(data, "stars", stars);
        }
        // The success callback ignores the response. A failure is only logged and not retried.
        ParseCloud.requestFuc("reportPlay", data.toString(),
                r -> { },
                err -> Log.e("piano_dev", "reportPlay 失败:" + err));
    }

    /** 退出统计：进度占比 + 停留时长都打 onEvent，按区间分桶。 */
    public static void reportQuit(Context ctx, int progressPercent, int stayDurationSec) {
        MyApplication.mSdk.onEvent(ctx, "song_quit_progress", percentBucket(progressPercent));
        MyApplication.mSdk.onEvent(ctx, "song_quit_stay", staySecBucket(stayDurationSec));
    }

    /**
     * Each range includes its lower bound and excludes its upper bound, so 25 gives "25-50".
     * Negative values fall into "0-10", and anything from 75 up, including values over 100, gives
     * "75-100".
     */
    private static String percentBucket(int p) {
        if (p < 10) return "0-10";
        if (p < 25) return "10-25";
        if (p < 50) return "25-50";
        if (p < 75) return "50-75";
        return "75-100";
    }

    /**
     * Bounds work the same way, with lower bounds inclusive. For example 59 gives "30-60s", 60
     * gives "1-3min" and 180 gives "3min+".
     */
    private static String staySecBucket(int s) {
        if (s < 15) return "0-15s";
        if (s < 30) return "15-30s";
        if (s < 60) return "30-60s";
        if (s < 180) return "1-3min";
        return "3min+";
    }
}
