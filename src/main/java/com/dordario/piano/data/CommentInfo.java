package com.dordario.piano.data;

import com.dordario.piano.util.MyUtil;

import org.json.JSONObject;

/**
 * One comment on a moment ("CirclesComments"), a row of getComments. A comment made on this
 * device is built locally and has no objectId or createdAt.
 */
public class CommentInfo extends BaseData {
    /**
     * Values of status, as in UserData.
     */
    public static final int REJECTED = 2;
    public static final int INREVIEW = 3;

    private final JSONObject comment;

    public CommentInfo() {
        comment = new JSONObject();
    }

    public CommentInfo(JSONObject comment) {
        this.comment = comment == null ? new JSONObject() : comment;
    }

    @Override
    public String getClassName() {
        return "CirclesComments";
    }

    @Override
    public String getObjectId() {
        return comment.optString("objectId");
    }

    public String getCommentContent() {
        return comment.optString("content");
    }

    public void setCommentContent(String content) {
        MyUtil.safePut(comment, "content", content);
    }

    /** 评论者（_User） */
    public JSONObject getUser() {
        return comment.optJSONObject("user");
    }

    public void setUser(JSONObject user) {
        MyUtil.safePut(comment, "user", user);
    }

    /** Never null: without a user the UserData has a null objectId. */
    public UserData getUserData() {
        return new UserData(getUser());
    }

    public int getStatus() {
        return comment.optInt("status");
    }

    public void setStatus(int status) {
        MyUtil.safePut(comment, "status", status);
    }

    public int getLikesNum() {
        return comment.optInt("likesNum");
    }

    /** ISO 时间串，本地新建的评论为空串 */
    public String getCreatedAt() {
        return comment.optString("createdAt");
    }
}
