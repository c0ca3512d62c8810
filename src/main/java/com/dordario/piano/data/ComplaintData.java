package com.dordario.piano.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A report of a moment or a user, sent with submitComplaint. Setters return this so calls can be
 * chained.
 */
public class ComplaintData extends BaseData {
    // 补充说明
    private String note;
    // 勾选的举报原因
    private List<String> content;
    private String apkName;
    // 举报人，或被举报的用户
    private String user;
    // 被举报的动态
    private String circleId;

    @Override
    public String getClassName() {
        return "Complaint";
    }

    public ComplaintData setNote(String note) {
        this.note = note;
        setDirty("note");
        return this;
    }

    public ComplaintData setContent(List<String> content) {
        this.content = content;
        setDirty("content");
        return this;
    }

    public ComplaintData setApkName(String apkName) {
        this.apkName = apkName;
        setDirty("apkName");
        return this;
    }

    public ComplaintData setUser(String user) {
        this.user = user;
        setDirty("user");
        return this;
    }

    public ComplaintData setCircleId(String circleId) {
        this.circleId = circleId;
        setDirty("circleId");
        return this;
    }

    /**
     * With dirtyOnly set, only fields marked by their setters are written. Otherwise every field
     * is written, null ones as JSON null.
     */
    public void fillJSON(JSONObject json, boolean dirtyOnly) {
        if (!dirtyOnly || dirtyKeys.contains("note")) safePut(json, "note", note);
        if (!dirtyOnly || dirtyKeys.contains("content")) safePut(json, "content", content == null ? null : new JSONArray(content));
        if (!dirtyOnly || dirtyKeys.contains("apkName")) safePut(json, "apkName", apkName);
        if (!dirtyOnly || dirtyKeys.contains("user")) safePut(json, "user", user);
        if (!dirtyOnly || dirtyKeys.contains("circleId")) safePut(json, "circleId", circleId);
    }
}
