/*
 * Wraps one song's JSON object and exposes its fields through typed getters and chainable setters.
 * Getters read the object with opt defaults, and setters write into the same object. The whole
 * object is the Parcelable payload: `writeToParcel` writes it as a string, and the Parcel
 * constructor parses it back. `save` pushes only the play count to the cloud class "Songs".
 * `SongRepository` stores these objects and sorts and filters them by the values read here.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordario.piano.MyApplication;
import com.dordario.piano.leancloud.LCObserver;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongData extends BaseData {

    /**
     * This is the only state. `getPackage` hands out this same instance, so any edit made through
     * it changes this song.
     */
    private JSONObject song;

    public SongData() {
        song = new JSONObject();
    }

    public SongData(JSONObject song) {
        // Keeps the given object itself, so later edits made through either reference are shared.
        this.song = song;
    }

    protected SongData(Parcel in) {
        // A null string is read as "{}", and malformed JSON leaves an empty object. The inherited
        // objectId field is filled in, but `getObjectId` below reads the JSON instead.
        try { String json = in.readString(); song = new JSONObject(json == null ? "{}" : json); objectId = song.optString("objectId"); }
        catch (JSONException e) { song = new JSONObject(); e.printStackTrace(); }
    }

    public static final Parcelable.Creator<SongData> CREATOR = new Parcelable.Creator<SongData>() {
        @Override
        public SongData createFromParcel(Parcel in) { return new SongData(in); }
        @Override
        public SongData[] newArray(int size) { return new SongData[size]; }
    };

    public JSONObject getPackage() {
        return song;
    }

    @Override
    public String getObjectId() {
        // The id is read from the JSON, so it follows `setObjectId` at once.
        return song.optString("objectId");
    }

    public String getSongName() {
        return song.optString("songName");
    }

    public SongData setSongName(String songName) {
        MyUtil.safePut(song, "songName", songName);
        return this;
    }

    public SongData setObjectId(String objectId) {
        MyUtil.safePut(song, "objectId", objectId);
        return this;
    }

    public String getAuthor() {
        return song.optString("songSinger");
    }

    public SongData setAuthor(String author) {
        MyUtil.safePut(song, "songSinger", author);
        return this;
    }

    /** 播放次数。 */
    public int getPlayTimes() {
        return song.optInt("playTimes");
    }

    public SongData updatePlayTimes(int count) {
        // Only the sign of count matters: any positive count adds 1, and zero or a negative count
        // subtracts 1. For example, with 3 plays a count of 5 gives 4 and a count of 0 gives 2.
        // The change stays local until `save`.
        int playTimes = getPlayTimes() + (count > 0 ? 1 : -1);
        MyUtil.safePut(song, "playTimes", playTimes);
        return this;
    }

    /** 把播放次数写回云端 */
    public void save(LCObserver<?> observer) {
        // Sends only the current playTimes for this objectId, and passes the same observer for
        // both callback slots.
        ParseCloud.smartUpdate(getClassName(), getObjectId(), Collections.singletonMap("playTimes", (Object) getPlayTimes()), observer, observer);
    }

    public boolean getLock() {
        // The SDK-wide lock overrides the per-song flag, so `setLock(false)` cannot unlock a song
        // while everything is locked.
        return song.optBoolean("locked") || MyApplication.mSdk.isLockedAll();
    }

    public SongData setLock(boolean lock) {
        MyUtil.safePut(song, "locked", lock);
        return this;
    }

    public String getDifficulty() {
        return song.optString("difficulty");
    }

    public SongData setDifficulty(String difficulty) {
        MyUtil.safePut(song, "difficulty", difficulty);
        return this;
    }

    public SongData setTags(List<String> tags) {
        MyUtil.safePut(song, "tags", tags);
        return this;
    }

    public String getSongFile() {
        String songFile = song.optString("songFile");
        // Falls back to sheetFile when songFile is missing or empty.
        return songFile.isEmpty() ? song.optString("sheetFile") : songFile;
    }

    /** 歌的源文件名。播放资源走 {@link #getSongFile()}。 */
    public String getSongFileName() {
        return song.optString("fileName");
    }

    public String getSheetFile() {
        return song.optString("sheetFile");
    }

    /** 旧 id；[SongRepository.toObjectId] 据此把旧 id 映射到 objectId。 */
    public String getLegacyId() {
        return song.optString("legacyId");
    }

    /** 本地曲目的路径；非空即 [isLocal]。 */
    public String getLocalPath() {
        return song.optString("localPath");
    }

    public boolean isLocal() {
        // Uses the same test as checking that `getLocalPath` is non-empty.
        return !song.optString("localPath").isEmpty();
    }

    public String getCoverFile() {
        return song.optString("coverFile");
    }

    public String getAlbum() {
        return song.optString("album");
    }

    /** 1入门 2简单 3中等 4困难 5极难；无数据时 0 */
    public int getLevel() {
        return song.optInt("level");
    }

    /** 排序权重（降序排列） */
    public int getSortWeight() {
        return song.optInt("sortWeight");
    }

    /** 是否推荐位 */
    public boolean isRecommend() {
        return song.optBoolean("recommend");
    }

    /** 1 为上架，缺省 1 */
    public int getStatus() {
        // A missing status counts as listed. `SongRepository.all()` keeps only songs whose status
        // is 1.
        return song.optInt("status", 1);
    }

    public int getNoteCount() {
        return song.optInt("noteCount");
    }

    public long getDurationMs() {
        return song.optLong("durationMs");
    }

    public List<String> getTags() {
        // Builds a new list on each call, skipping empty entries. A missing tags array gives an
        // empty list.
        List<String> tags = new ArrayList<>();
        JSONArray array = song.optJSONArray("tags");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String tag = array.optString(i);
                if (!tag.isEmpty()) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Matching is exact and case-sensitive. tag must not be null, since `equals` is called on it.
     */
    public boolean hasTag(String tag) {
        JSONArray array = song.optJSONArray("tags");
        if (array == null) {
            return false;
        }

        for (int i = 0; i < array.length(); i++) {
            if (tag.equals(array.optString(i))) {
                return true;
            }
        }

        return false;
    }

    /** ISO 时间串（字符串或 {iso} 对象）。增量同步的游标 */
    public String getUpdatedAt() {
        return readIso(song.opt("updatedAt"));
    }

    /**
     * Accepts either a plain string or an object carrying an "iso" field. Anything else, such as a
     * number, gives "".
     */
    public static String readIso(Object updatedAt) {
        if (updatedAt == null) {
            return "";
        } else if (updatedAt instanceof String) {
            return (String) updatedAt;
        } else if (updatedAt instanceof JSONObject) {
            return ((JSONObject) updatedAt).optString("iso");
        }
        return "";
    }

    /** sheetFile 为 .json 时需要下载谱面 */
    public boolean needDownloadSheet() {
        // This is a case-sensitive suffix check only, so ".JSON" does not match.
        return getSheetFile().endsWith(".json");
    }

    /** 「3:45」格式，无时长返回空串 */
    public String durationText() {
        return formatMs(getDurationMs());
    }

    public static String formatMs(long ms) {
        if (ms <= 0) {
            return "";
        }
        // Rounds to the nearest second before splitting into minutes and seconds, and pads only
        // the seconds. For example, 225400 ms rounds to 225 s, giving "3:45", and 59600 ms rounds
        // to 60 s, giving "1:00".
        long seconds = Math.round(ms / 1000.0);
        return (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
    }

    /** 「入门」「简单」等，无数据返回空串 */
    public String levelText() {
        // Levels outside 1–5, including the default 0, give "".
        switch (getLevel()) {
            case 1:
                return "入门";
            case 2:
                return "简单";
            case 3:
                return "中等";
            case 4:
                return "困难";
            case 5:
                return "极难";
        }
        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire JSON as one string, which the Parcel constructor parses back.
        dest.writeString(song.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getClassName() {
        // Used by `save` as the cloud class to update.
        return "Songs";
    }
}
