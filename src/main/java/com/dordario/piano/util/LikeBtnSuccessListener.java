/*
 * Success counterpart of the like-error listener: it stores the limit, flag, post data, activity
 * and views given at construction, then forwards them with ParseCloud's result object to a static
 * handler in MyUtil.
 */
package com.dordario.piano.util;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.data.CircleData;
import com.perfectgames.mysdk.ParseCloud;

/**
 * initLikeBtn 点赞成功回调
 */
public final class LikeBtnSuccessListener implements ParseCloud.OnSuccessListener {
    public final PublishLimit limit;
    public final boolean flag;
    public final CircleData data;
    public final Activity activity;
    public final ImageView icon;
    public final TextView countView;

    public LikeBtnSuccessListener(PublishLimit limit, boolean flag, CircleData data, Activity activity, ImageView icon, TextView countView) {
        this.limit = limit;
        this.flag = flag;
        this.data = data;
        this.activity = activity;
        this.icon = icon;
        this.countView = countView;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result object is passed on unchecked and uncast, so any type check is left to the
        // handler.
        MyUtil._lambda$initLikeBtn$11(limit, flag, data, activity, icon, countView, obj);
    }
}
