/*
 * Asks the user to unlock a song either by watching a video or by buying VIP, and shows the song's
 * name, singer and cover. The two shorter constructors pass an empty cover and singer, which fall
 * back to the default cover and a hidden singer line. Each action button dismisses the dialog
 * first and then runs its optional Runnable, while the close button and outside touches only
 * dismiss. loadCover draws the cover twice: blurred behind the card and as a rounded thumbnail.
 */
package com.dordario.piano.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;

public class UnlockSongDialog {
    private final AlertDialog mDialog;

    public UnlockSongDialog(Activity activity, String songName, Runnable onWatchVideo, Runnable onBuyVip)
    {
        // This form always offers the video option.
        this(activity, songName, "", "", true, onWatchVideo, onBuyVip);
    }

    public UnlockSongDialog(Activity activity, String songName, boolean canWatchVideo, Runnable onWatchVideo, Runnable onBuyVip)
    {
        this(activity, songName, "", "", canWatchVideo, onWatchVideo, onBuyVip);
    }

    public UnlockSongDialog(Activity activity, String songName, String cover, String singer, boolean canWatchVideo, Runnable onWatchVideo, Runnable onBuyVip)
    {
        View view = View.inflate(activity, R.layout.unlock_song_dialog, null);
        view.setClipToOutline(true);

        TextView tv_song_name = view.findViewById(R.id.tv_song_name);
        TextView tv_song_singer = view.findViewById(R.id.tv_song_singer);
        TextView tv_unlock_desc = view.findViewById(R.id.tv_unlock_desc);
        // A null or empty name shows a placeholder title instead.
        tv_song_name.setText(songName == null || songName.isEmpty() ? "未命名" : songName);
        if (singer == null || singer.isEmpty()) {
            tv_song_singer.setVisibility(View.GONE);
        } else {
            tv_song_singer.setText(singer);
        }
        loadCover(activity, cover, view.findViewById(R.id.iv_cover_bg), view.findViewById(R.id.iv_cover));

        View btn_watch_video = view.findViewById(R.id.btn_watch_video);
        View btn_vip = view.findViewById(R.id.btn_vip);
        // Without the video option, the watch button is hidden and the VIP button takes the
        // primary background with white text.
        if (!canWatchVideo) {
            btn_watch_video.setVisibility(View.GONE);
            tv_unlock_desc.setText("开通 VIP 后即可弹奏这首曲子");
            btn_vip.setBackgroundResource(R.drawable.bg_unlock_vip_primary);
            ((TextView) view.findViewById(R.id.tv_vip_title)).setTextColor(0xFFFFFFFF);
            ((TextView) view.findViewById(R.id.tv_vip_button_desc)).setTextColor(0xCCFFFFFF);
        } else {
            tv_unlock_desc.setText("这首曲子还锁着，选一种方式继续");
        }

        mDialog = new AlertDialog.Builder(activity).create();
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 82% of the screen width, truncated: 1080px gives 885 (885.6). It is set
        // after show() on the same window.
        layoutParams.width = (int) (metrics.widthPixels * 0.82f);
        window.setAttributes(layoutParams);

        // Dismissing before running the callback means the dialog is already closed when the
        // callback opens another screen or dialog. A null callback makes the button just close the
        // dialog.
        btn_watch_video.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onWatchVideo != null) {
                onWatchVideo.run();
            }
        });

        btn_vip.setOnClickListener(v -> {
            mDialog.dismiss();
            if (onBuyVip != null) {
                onBuyVip.run();
            }
        });

        view.findViewById(R.id.btn_close).setOnClickListener(v -> mDialog.dismiss());
    }

    public AlertDialog getDialog()
    {
        return mDialog;
    }

    private static void loadCover(Activity activity, String cover, ImageView coverBg, ImageView coverView)
    {
        Object coverRes;
        // A null or empty cover loads the default_cover resource. Otherwise it loads a thumbnail
        // URL built by GetURLImg with size 150, so coverRes is either an Integer or a String for
        // Glide.
        if (cover == null || cover.isEmpty()) {
            coverRes = R.drawable.default_cover;
        } else {
            coverRes = GetURLImg.coverThumbUrl(cover, 150);
        }
        // Converts 12dp to pixels, rounded: density 3 gives 36.
        int radius = (int) (activity.getResources().getDisplayMetrics().density * 12f + 0.5f);

        // Background layer: the cover blurred with GlideBlurTransform at 18, with default_cover
        // shown while loading and on error.
        Glide.with(activity)
                .load(coverRes)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_cover)
                        .error(R.drawable.default_cover)
                        .transform(new GlideBlurTransform(activity, 18f)))
                .into(coverBg);

        // transforms() replaces the earlier centerCrop setting, so CenterCrop is listed first to
        // crop before RoundedCorners rounds the cropped image's corners.
        Glide.with(activity)
                .load(coverRes)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.default_cover)
                        .error(R.drawable.default_cover)
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(coverView);
    }
}
