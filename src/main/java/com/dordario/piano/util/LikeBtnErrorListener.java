/*
 * Holds the values captured when a like request was sent and, when ParseCloud calls back with an
 * error, passes all of them plus the error text to a static handler in MyUtil.
 */
package com.dordario.piano.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.piano.data.CircleData;
import com.perfectgames.mysdk.ParseCloud;

/**
 * initLikeBtn 点赞失败回调
 */
public final class LikeBtnErrorListener implements ParseCloud.OnErrorListener {
    public final boolean like;
    public final CircleData data;
    public final boolean liked;
    public final int position;
    public final Activity activity;
    public final ImageView icon;
    public final TextView countView;

    public LikeBtnErrorListener(boolean like, CircleData data, boolean liked, int position, Activity activity, ImageView icon, TextView countView) {
        this.like = like;
        this.data = data;
        this.liked = liked;
        this.position = position;
        this.activity = activity;
        this.icon = icon;
        this.countView = countView;
    }

    @Override
    public final void onError(String error) {
        // like and liked are both booleans, so swapping them here would still compile; the order
        // must match the handler's parameter list, with the error text last.
        MyUtil._lambda$initLikeBtn$12(like, data, liked, position, activity, icon, countView, error);
    }
}
