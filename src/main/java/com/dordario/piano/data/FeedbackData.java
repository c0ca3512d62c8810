/*
 * Holds one feedback record (app name, title, description, device, OS version, app version and
 * user id) that is read from a JSON object and written back into one. Each setter records its JSON
 * key through setDirty, and fillJSON writes either every field or only the keys marked dirty, so a
 * caller can send a partial update. The JSON constructor clears the dirty marks after loading, so
 * freshly parsed values do not count as edits.
 */
package com.dordario.piano.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class FeedbackData extends BaseData {

    @Override
    public String getClassName() {
        return "Feedback";
    }

    // 软件名
    private String apkName;
    // 标题
    private String title;
    // 描述
    private String desc;
    // 设备型号
    private String device;
    // 系统版本
    private String osVersion;
    // 软件版本
    private String apkVersion;
    // 用户ID
    private String userId;

    /**
     * A null json leaves every field null; org.json's optString turns a missing key into an empty
     * string, not null.
     */
    public FeedbackData(JSONObject json) {
        super();
        if (json == null) {
            return;
        }
        objectId = json.optString("objectId");
        apkName = json.optString("apkName");
        title = json.optString("title");
        desc = json.optString("desc");
        device = json.optString("device");
        osVersion = json.optString("osVersion");
        apkVersion = json.optString("apkVersion");

        // The user arrives as a nested object and only its objectId is kept; userId stays null
        // when "user" is absent or is not an object.
        JSONObject userData = json.optJSONObject("user");
        if (userData != null) {
            userId = userData.optString("objectId");
        }

        // After this, fillJSON(json, true) writes nothing until a setter marks a key.
        clearDirty();
    }

    public FeedbackData() {
        super();
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * Setters return this so calls can be chained, for example new
     * FeedbackData().setTitle(t).setDesc(d).
     */
    public FeedbackData setApkName(String apkName) {
        this.apkName = apkName;
        setDirty("apkName");
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FeedbackData setTitle(String title) {
        this.title = title;
        setDirty("title");
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public FeedbackData setDesc(String desc) {
        this.desc = desc;
        setDirty("desc");
        return this;
    }

    public String getDevice() {
        return device;
    }

    public FeedbackData setDevice(String device) {
        this.device = device;
        setDirty("device");
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public FeedbackData setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        setDirty("osVersion");
        return this;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public FeedbackData setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
        setDirty("apkVersion");
        return this;
    }

    public String getUserId() { return userId; }

    /**
     * Marks the key "user", not "userId", because that is the key fillJSON checks and writes.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        setDirty("user");
    }

    /**
     * With dirtyOnly false, all six string fields are passed to safePut whatever their value; with
     * dirtyOnly true, only the keys named in dirtyKeys are passed.
     */
    public void fillJSON(JSONObject json, boolean dirtyOnly)  {
        if(!dirtyOnly || dirtyKeys.contains("apkName") ) safePut(json,"apkName", apkName);

        if(!dirtyOnly || dirtyKeys.contains("title") ) safePut(json,"title", title);

        if(!dirtyOnly || dirtyKeys.contains("desc") ) safePut(json,"desc", desc);

        if(!dirtyOnly || dirtyKeys.contains("device") ) safePut(json,"device", device);

        if(!dirtyOnly || dirtyKeys.contains("osVersion") ) safePut(json,"osVersion", osVersion);

        if(!dirtyOnly || dirtyKeys.contains("apkVersion") ) safePut(json,"apkVersion", apkVersion);

        // Taken together, the user is written only when userId is non-null and either a full write
        // was asked for or "user" is dirty, so setUserId(null) marks the key but adds nothing.
        if ((!dirtyOnly && userId!=null) || dirtyKeys.contains("user")) {
            if(userId!=null) safePut(json,"user", userId);
        }
    }

    public static final Parcelable.Creator<FeedbackData> CREATOR = new Parcelable.Creator<FeedbackData>() {
        @Override
        public FeedbackData createFromParcel(Parcel source) {
            return new FeedbackData(source);
        }

        @Override
        public FeedbackData[] newArray(int size) {
            return new FeedbackData[size];
        }
    };

    protected FeedbackData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
