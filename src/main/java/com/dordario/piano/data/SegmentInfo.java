/*
 * Reads one song segment from JSON into immutable fields, filling defaults and clamping its range
 * and counts so they are never negative. `starsOf` maps a score to 0–3 stars using the segment's
 * three thresholds. `durationText` reuses the song-level time formatting.
 */
package com.dordario.piano.data;

import org.json.JSONObject;

/** 曲目分段信息。星级阈值缺省为 60 / 80 / 95。 */
public class SegmentInfo {

    private final int sid;
    private final String name;
    private final int start;
    private final int end;
    private final int noteCount;
    private final long durationMs;
    private final int star1;
    private final int star2;
    private final int star3;

    public SegmentInfo(JSONObject data) {
        // A null input behaves like an empty object, so every field takes its default.
        if (data == null) data = new JSONObject();
        sid = data.optInt("sid", 0);
        name = data.optString("name", "");
        // The start is clamped to 0 first, and the end is then raised relative to the clamped
        // start. For example, start -5 and end -2 become 0 and 0.
        start = Math.max(0, data.optInt("start", 0));
        int rawEnd = data.optInt("end", 0);
        // end 小于 start 时统一抬到 start
        end = Math.max(start, rawEnd);
        noteCount = Math.max(0, data.optInt("noteCount", 0));
        durationMs = Math.max(0, data.optLong("durationMs", 0));
        // The thresholds are taken as given: they are neither clamped nor checked to be in
        // ascending order.
        star1 = data.optInt("star1", 60);
        star2 = data.optInt("star2", 80);
        star3 = data.optInt("star3", 95);
    }

    public int getSid() { return sid; }
    public String getName() { return name; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
    public int getNoteCount() { return noteCount; }
    public long getDurationMs() { return durationMs; }
    public int getStar1() { return star1; }
    public int getStar2() { return star2; }
    public int getStar3() { return star3; }

    /**
     * Thresholds are tested from the highest down, and the first one reached wins. With the
     * defaults, 95 gives 3, 85 gives 2, 60 gives 1 and 59 gives 0.
     */
    public int starsOf(int score) {
        if (score >= star3) return 3;
        if (score >= star2) return 2;
        if (score >= star1) return 1;
        return 0;
    }

    /**
     * Returns "" when durationMs is 0.
     */
    public String durationText() { return SongData.formatMs(durationMs); }
}
