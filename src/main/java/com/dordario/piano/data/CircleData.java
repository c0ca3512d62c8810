/*
 * Wraps one moment's JSON object and reads every field from it on demand with opt* calls, so a
 * missing key gives 0, false, an empty string or null instead of throwing. The only setters, for
 * the comment count and the like state, write straight into that same object. writeToParcel sends
 * the whole object as text, so a copy rebuilt on another screen carries those edits. The objectId
 * is read from the JSON rather than from the inherited field. The image and voice getters derive
 * lists and display strings from nested parts of the object.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One moment of the circle ("Circles"), a row of getFeedList. Like SongData, every field lives in
 * the wrapped JSON, so the liked state and counts edited on the detail screen travel back in the
 * parcel.
 */
public class CircleData extends BaseData {
    /**
     * Values of status, as in UserData: 1 approved, 2 rejected, 3 in review.
     */
    public static final int REJECTED = 2;
    public static final int INREVIEW_INVISIABLE = 3;

    /**
     * Never null, because both constructors fall back to an empty object.
     */
    private JSONObject circle;

    public CircleData(JSONObject circle) {
        this.circle = circle == null ? new JSONObject() : circle;
    }

    protected CircleData(Parcel in) {
        try {
            // Unparseable text and a null string are both caught below, and either leaves an empty
            // object instead of a crash.
            circle = new JSONObject(in.readString());
        } catch (JSONException | NullPointerException e) {
            circle = new JSONObject();
        }
    }

    public static final Parcelable.Creator<CircleData> CREATOR = new Parcelable.Creator<CircleData>() {
        @Override
        public CircleData createFromParcel(Parcel in) { return new CircleData(in); }
        @Override
        public CircleData[] newArray(int size) { return new CircleData[size]; }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the JSON text is written, not BaseData's objectId, which matches the Parcel
        // constructor reading back exactly one string.
        dest.writeString(circle.toString());
    }

    @Override
    public String getClassName() {
        return "Circles";
    }

    @Override
    public String getObjectId() {
        // Taken from the JSON, because the inherited objectId field is never set by this class.
        return circle.optString("objectId");
    }

    /** 作者（_User），没有时为 null */
    public JSONObject getUser() {
        return circle.optJSONObject("user");
    }

    public String getUserObjectId() {
        JSONObject user = getUser();
        // Gives an empty string when the author object is absent, so callers can compare ids
        // without a null check.
        return user == null ? "" : user.optString("objectId");
    }

    public String getContent() {
        return circle.optString("content");
    }

    public String getTitle() {
        return circle.optString("title");
    }

    /** 话题 */
    public String getTag() {
        return circle.optString("tag");
    }

    /** ISO 时间串 */
    public String getCreateTime() {
        return circle.optString("createdAt");
    }

    public int getStatus() {
        return circle.optInt("status");
    }

    public String getRejectReason() {
        return circle.optString("rejectReason");
    }

    public boolean isDel() {
        return circle.optBoolean("delete");
    }

    public int getCommentsNum() {
        return circle.optInt("commentsNum");
    }

    public void setCommentsNum(int commentsNum) {
        MyUtil.safePut(circle, "commentsNum", commentsNum);
    }

    public boolean isLiked() {
        return circle.optBoolean("isLiked");
    }

    public void setLiked(boolean liked, int likesNum) {
        // The flag and the count are written together so they stay in step; the caller works out
        // the new count.
        MyUtil.safePut(circle, "isLiked", liked);
        MyUtil.safePut(circle, "likesNum", likesNum);
    }

    public int getLikesNum() {
        return circle.optInt("likesNum");
    }

    public String getLikesNumString() {
        return MyUtil.getCountString(getLikesNum());
    }

    /** 录音信息 {objectId, voiceName, time(毫秒), voiceUrl}，图文动态为 null */
    public JSONObject getVoiceInfo() {
        return circle.optJSONObject("voiceInfo");
    }

    /** 0 图文，1 麦克风录音，2 MIDI */
    public int getVoiceType() {
        return circle.optInt("type");
    }

    public String getVoiceUrl() {
        JSONObject voiceInfo = getVoiceInfo();
        return voiceInfo == null ? "" : voiceInfo.optString("voiceUrl");
    }

    public String getVoiceTimeString() {
        JSONObject voiceInfo = getVoiceInfo();
        // A moment without voiceInfo is formatted as 0 ms.
        return TimeUtil.millisToRecordingTime(voiceInfo == null ? 0 : voiceInfo.optLong("time"));
    }

    /** 图片地址；录音动态的第一张是封面。thumb 为 true 时取缩略图 */
    public List<String> getImgUrl(boolean thumb) {
        List<String> urls = new ArrayList<>();
        JSONArray images = circle.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                String url = images.optString(i);
                // Empty entries are skipped, so the list can be shorter than the array.
                if (!url.isEmpty()) urls.add(thumb ? GetURLImg.coverThumbUrl(url, 120) : url);
            }
        }
        return urls;
    }

    public List<CircleImageInfo> getMomentImageInfos() {
        List<CircleImageInfo> infos = new ArrayList<>();
        // Full-size URLs are used here; each CircleImageInfo derives its own thumbnail URL later.
        for (String url : getImgUrl(false)) {
            infos.add(new CircleImageInfo(url));
        }
        return infos;
    }
}
