/*
 * Reads a lesson from a JSON object once into fixed fields and keeps that object for toJson.
 * Missing fields take defaults (stage 1, star thresholds 60/85/95, status 1), counts and duration
 * are clamped to zero or more, and the rate is snapped to a set of allowed speeds. Segment entries
 * become an unmodifiable list of SegmentInfo. Helpers count the stars possible, find which
 * milestones a score reaches, and look up segments by sid.
 */
package com.dordario.piano.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LessonInfo {


    /**
     * The playback speeds a lesson may carry.
     */
    private static final double[] RATE_VALUES = { 0.5, 0.75, 1.0, 1.25, 1.5, 2.0 };

    /**
     * Held as passed in; later changes to it do not reach the fields, which were read once.
     */
    private final JSONObject source;
    private final String objectId;
    private final String title;
    private final String subtitle;
    private final int stage;
    private final int order;
    private final int unlockStars;
    private final double rate;
    private final int fullStar1;
    private final int fullStar2;
    private final int fullStar3;
    private final int status;
    private final List<SegmentInfo> segments;
    private final String coverFile;
    private final String songId;
    private final String songName;
    private final String sheetFile;
    private final String localPath;
    private final int noteCount;
    private final long durationMs;
    private final int level;
    private final String updatedAt;
    private final String createdAt;

    public LessonInfo(JSONObject json) {
        // A null input becomes an empty object, so every field takes its default.
        if (json == null) json = new JSONObject();
        source = json;
        objectId = json.optString("objectId", "");
        title = json.optString("title", "");
        subtitle = json.optString("subtitle", "");
        stage = json.optInt("stage", 1);
        order = json.optInt("order", 0);
        unlockStars = Math.max(0, json.optInt("unlockStars", 0));
        // For example, 1.2499 becomes 1.25, and 1.1 falls back to 1.0.
        rate = validRate(json.optDouble("rate", 1.0));
        fullStar1 = json.optInt("fullStar1", 60);
        fullStar2 = json.optInt("fullStar2", 85);
        fullStar3 = json.optInt("fullStar3", 95);
        status = json.optInt("status", 1);
        coverFile = json.optString("coverFile", "");
        songId = json.optString("songId", "");
        songName = json.optString("songName", "");
        sheetFile = json.optString("sheetFile", "");
        localPath = json.optString("localPath", "");
        noteCount = Math.max(0, json.optInt("noteCount", 0));
        durationMs = Math.max(0, json.optLong("durationMs", 0));
        level = json.optInt("level", 0);
        updatedAt = SongData.readIso(json.opt("updatedAt"));
        createdAt = SongData.readIso(json.opt("createdAt"));

        List<SegmentInfo> segs = new ArrayList<>();
        JSONArray segArr = json.optJSONArray("segments");
        if (segArr != null) {
            for (int i = 0; i < segArr.length(); i++) {
                JSONObject s = segArr.optJSONObject(i);
                // Entries that are not objects are skipped, so list positions can differ from
                // positions in the JSON array.
                if (s != null) segs.add(new SegmentInfo(s));
            }
        }
        segments = Collections.unmodifiableList(segs);
    }

    /** 取最接近的合法倍速，不匹配时为 1.0。 */
    private static double validRate(double value) {
        for (double v : RATE_VALUES) {
            // A value matches only within 0.001 of an entry, so 1.3 gives 1.0, not 1.25.
            if (Math.abs(value - v) < 0.001) return v;
        }
        return 1.0;
    }

    public JSONObject toJson() { return source; }
    public String getObjectId() { return objectId; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public int getStage() { return stage; }
    public int getOrder() { return order; }
    public int getUnlockStars() { return unlockStars; }
    public double getRate() { return rate; }
    public int getFullStar1() { return fullStar1; }
    public int getFullStar2() { return fullStar2; }
    public int getFullStar3() { return fullStar3; }
    public int getStatus() { return status; }
    public List<SegmentInfo> getSegments() { return segments; }
    public String getCoverFile() { return coverFile; }
    public String getSongId() { return songId; }
    public String getSongName() { return songName; }
    public String getSheetFile() { return sheetFile; }
    public String getLocalPath() { return localPath; }
    public int getNoteCount() { return noteCount; }
    public long getDurationMs() { return durationMs; }
    public int getLevel() { return level; }
    public String getUpdatedAt() { return updatedAt; }
    public String getCreatedAt() { return createdAt; }

    /** 本课满级星数 = 3 * 段落数 + 3 (3 个里程碑)。 */
    public int maxStars() {
        // For example, four segments give 3 * 4 + 3 = 15.
        return 3 * segments.size() + 3;
    }

    /** 按给定值返回达到的里程碑数 0..3。 */
    public int fullStarsOf(int stars) {
        // Thresholds are tested from the highest down; with the defaults a score of 90 gives 2 and
        // 59 gives 0.
        if (stars >= fullStar3) return 3;
        if (stars >= fullStar2) return 2;
        if (stars >= fullStar1) return 1;
        return 0;
    }

    public SegmentInfo segBySid(int sid) {
        // If two segments share a sid, the first in list order wins; null means no match.
        for (SegmentInfo s : segments) if (s.getSid() == sid) return s;
        return null;
    }

    public int indexOfSid(int sid) {
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).getSid() == sid) return i;
        }
        // Returns -1 when no segment has this sid.
        return -1;
    }

    /**
     * With the default empty localPath, the lesson is not local.
     */
    public boolean isLocal() { return !localPath.isEmpty(); }
    public String durationText() { return SongData.formatMs(durationMs); }

}
