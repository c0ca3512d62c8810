/*
 * Displays the signed-in user's own posts in a RecyclerView, where null entries in the list become
 * ad slots. getItemViewType picks a row kind, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder fills each post row with its review status, author, images, voice clip and
 * action handlers. The delete action marks the post deleted through ParseCloud and then removes it
 * from the caller's list. Voice playback goes through playVoice, which keeps one MediaPlayer and
 * the last playing row, so only one clip and one spinning icon are active at a time.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CircleImageInfo;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.CircleInfoItemBinding;
import com.dordario.piano.databinding.FeedContainerBinding;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.home.activity.CircleDetailActivity;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.ui.ShareDialog;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的动态适配器
 */
public class MyReleaseAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row whose voice icon was last started; playVoice stops that icon before starting another
     * row's, and the field stays set after playback ends.
     */
    private ItemViewHolder lastHolder;


    /**
     * Shared by every row's like button and created once in the constructor from the activity.
     */
    private LoadingDialog loadingDialog;
    /**
     * The only player for voice clips; playVoice stops and releases the previous player before
     * creating a new one, so at most one exists.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Receives taps on a whole post row; each bound row calls it on click, so it must be set
     * before a row is tapped.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;
    private int FEEDAD = 2;
    /**
     * Held by reference: deletions made here change the caller's list, and a null element stands
     * for an ad slot.
     */
    private List<CircleData> circleDataList;
    private Activity context;

    /**
     * The context must be an Activity because the dialogs, the bottom sheet and the startActivity
     * calls below need one.
     */
    public MyReleaseAdapt(Activity context, List<CircleData> circleDataList) {
        this.context = context;
        this.circleDataList = circleDataList;
        this.loadingDialog = new LoadingDialog(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == circleDataList.size()) {
            return FOOTER;
        } else if (circleDataList.get(position) == null) {
            return FEEDAD;
        } else {
            return NORMAL;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad rows load their feed into the container right after inflation, and again on every
        // bind.
        if (viewType == FEEDAD) {
            FeedContainerBinding binding = FeedContainerBinding.inflate(LayoutInflater.from(context), parent, false);
            MyApplication.get().loadFeed(context, binding.feedContainer);
            return new ADViewHolder(binding);
        } else if (viewType == NORMAL) {
            return new ItemViewHolder(CircleInfoItemBinding.inflate(LayoutInflater.from(context), parent, false));
        } else {
            return new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(context), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of the other adapter's empty type get no binding at all.
        if (!(holder instanceof NewestItemAdapt.EmptyHolder)) {
            if (holder instanceof ItemViewHolder) {
                CircleData data = circleDataList.get(position);
                // The author is wrapped from the post's raw user data on every bind.
                UserData userData = new UserData(circleDataList.get(position).getUser());
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                itemHolder.createTime.setText(TimeUtil.getTimeFormatText(TimeUtil.isoStringToDate(data.getCreateTime())));
                // On this screen the button shows review state instead of a follow action: pending
                // review in yellow, rejected in red, anything else published in green. The tint is
                // applied only from Lollipop on, since View.setBackgroundTintList needs API 21.
                itemHolder.attention.setVisibility(View.VISIBLE);
                if (data.getStatus() == CircleData.INREVIEW_INVISIABLE) {
                    itemHolder.attention.setText("待审核");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemHolder.attention.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.yellow_light)));
                    }
                } else if (data.getStatus() == CircleData.REJECTED) {
                    itemHolder.attention.setText("被拒绝");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemHolder.attention.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_light)));
                    }
                } else {
                    itemHolder.attention.setText("已发布");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        itemHolder.attention.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_light)));
                    }
                }
                itemHolder.more.setVisibility(View.VISIBLE);
                // The more button opens a bottom sheet reworded for the owner: the report entry
                // becomes a red delete entry, and the block option is hidden.
                itemHolder.more.setOnClickListener(view -> {
                    final BottomSheetDialog dialog = new BottomSheetDialog(context);
                    View view1 = View.inflate(context, R.layout.report_dialog, null);
                    ((TextView) view1.findViewById(R.id.tv_dialog_title)).setText("对自己的这条动态进行操作");
                    TextView reportSend = (TextView) view1.findViewById(R.id.report_send);
                    reportSend.setText("删除");
                    reportSend.setTextColor(context.getResources().getColor(R.color.red_light));
                    ((TextView) view1.findViewById(R.id.tv_report_desc)).setText("删除后将不可恢复");
                    view1.findViewById(R.id.tv_report_bang).setVisibility(View.GONE);
                    view1.findViewById(R.id.iv_report_icon).setVisibility(View.VISIBLE);
                    view1.findViewById(R.id.ll_block).setVisibility(View.GONE);
                    view1.findViewById(R.id.iv_close).setOnClickListener(view12 -> dialog.dismiss());
                    view1.findViewById(R.id.ll_report).setOnClickListener(view13 -> {
                        dialog.dismiss();
                        MyDialog dialog1 = new MyDialog(context);
                        // Deleting needs a second confirmation; the post is then updated with
                        // delete set to true in the Circles class, keyed by its objectId. On
                        // failure the list is left as it is and the error text is shown.
                        dialog1.setTitleText("删除确认").setContentText("确定要删除此条动态吗？删除后将不可恢复。").setDetermineText("删除").setBackOnClickListener(() -> {
                            dialog1.dismiss();
                        }).setDetermineOnClickListener(() -> {
                            dialog1.dismiss();
                            Map<String, Object> map = new HashMap<>();
                            map.put("delete", true);
                            ParseCloud.smartUpdate("Circles", data.getObjectId(), map, result1 -> {
                                // On success this row's data is removed from the local list, and
                                // the whole list is redrawn.
                                circleDataList.remove(data);
                                notifyDataSetChanged();
                                Util.showGreenToast("删除成功");
                            }, s -> {
                                Util.showRedToast("删除失败: " + s);
                            });
                        }).show();
                    });
                    dialog.setCanceledOnTouchOutside(true);  //外部点击取消
                    dialog.setContentView(view1);
                    // The sheet's built-in container is made transparent so the custom layout's
                    // own background shows.
                    dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);  // 初始化的时候去掉白色大背景
                    dialog.show();
                });
                // Visible only when the post is flagged as deleted.
                itemHolder.delete.setVisibility(data.isDel() ? View.VISIBLE : View.GONE);
                itemHolder.vipImg.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);
                GetURLImg.setBitmap(userData.getUserImg(), itemHolder.userImg);
                itemHolder.userName.setText(userData.getNickName());
                MyUtil.initNglImageView(itemHolder.trendsGrid, data.getMomentImageInfos());
                itemHolder.praise.setOnClickListener(view -> {
                    // Liking needs login; showLoginDialog gates the action, then initLikeBtn
                    // updates the count view and the button using the shared loading dialog.
                    if (MyUtil.showLoginDialog(context, "点赞功能")) {
                        MyUtil.initLikeBtn(context, data, itemHolder.praiseTimes, itemHolder.praise, loadingDialog, false);
                    }
                });
                itemHolder.content.setText(data.getContent());
                // Visibility is set in both branches because a recycled holder keeps the state of
                // the post it showed before.
                if (data.getVoiceInfo() != null) {
                    itemHolder.trendsVoice.setVisibility(View.VISIBLE);
                    itemHolder.trendsVoice.setOnClickListener(view -> {
                        playVoice(itemHolder, data.getVoiceUrl());
                    });
                } else {
                    itemHolder.trendsVoice.setVisibility(View.GONE);
                }
                // The share link appends the objectId to the share base, and the avatar bitmap is
                // read from the image view's drawable, so that view must hold a BitmapDrawable
                // when share is tapped.
                itemHolder.share.setOnClickListener(view -> ShareDialog.showDialog(context,
                        "https://share.example/share/circle/" + data.getObjectId(),
                        ((BitmapDrawable) itemHolder.userImg.getDrawable()).getBitmap(),
                        userData.getUserImg(), "分享动态给好友，请选择一种分享方式", "这个[" + userData.getNickName() + "]的动态信息非常不错哟", data.getContent(), 1));
                itemHolder.discussTimes.setText(String.valueOf(data.getCommentsNum()));
                // The whole post is passed as the circle extra, so CircleData must be Serializable
                // or Parcelable for putExtra to accept it.
                itemHolder.discuss.setOnClickListener(view -> {
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    intent.putExtra("circle", data);
                    context.startActivity(intent);
                });
                // The position is captured at bind time; after a deletion, notifyDataSetChanged
                // rebinds every row and refreshes it.
                itemHolder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(itemHolder.itemView, position));
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // The footer's spinner is always hidden in this list.
                footViewHolder.progressBar.setVisibility(View.GONE);
            } else if (holder instanceof ADViewHolder) {
                ADViewHolder adViewHolder = (ADViewHolder) holder;
                // A recycled ad holder gets its feed loaded again on each bind.
                MyApplication.get().loadFeed(context, adViewHolder.feed_container);
            }
        }
    }

    /**
     * Streams voiceUrl for one row. It moves the spinning icon from the previous row to this one
     * and stops the old player if it is still playing, then releases it.
     */
    public void playVoice(ItemViewHolder holder, String voiceUrl) {
        if (lastHolder != null) {
            MyUtil.stopAnim(lastHolder.voiceIcon);
        }
        // The new row's icon starts spinning before its source is set, and it is stopped again
        // below if setDataSource throws.
        MyUtil.playRotationAni(holder.voiceIcon, 3000);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The old player is released even when it is not playing, because a prepared or
            // finished player still holds resources; nulling it keeps the field from pointing at a
            // released player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        lastHolder = holder;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voiceUrl);
            // prepareAsync returns at once, so playback starts only in the prepared listener
            // below.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            MyUtil.stopAnim(holder.voiceIcon);
        }
        // On completion only this row's icon stops; the player itself stays until the next
        // playVoice call releases it.
        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(mediaPlayer1 -> MyUtil.stopAnim(holder.voiceIcon));
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list entries, null ad slots included.
        return circleDataList.size();
    }

    /**
     * Callback for whole-row taps, given the row view and the position it was bound at.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            this.progressBar = binding.progressBar;
        }
    }

    /**
     * Post row holding the views that onBindViewHolder fills; most come from the binding, while
     * the voice icon and the voice area are found by id in the root.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView userImg;
        TextView createTime;
        TextView userName;
        TextView content;
        TextView discussTimes;
        TextView praiseTimes;
        TextView delete;
        Button attention;
        ImageView vipImg;
        ImageView more;
        ImageView praise;
        LinearLayout share;
        LinearLayout discuss;
        RelativeLayout trendsVoice;
        NineGridImageView<CircleImageInfo> trendsGrid;
        ImageView voiceIcon;

        public ItemViewHolder(@NonNull CircleInfoItemBinding binding) {
            super(binding.getRoot());
            this.delete = binding.dynamicDelete;
            this.attention = binding.dynamicAttention;
            this.vipImg = binding.dynamicVip;
            this.userImg = binding.dynamicUserImg;
            this.voiceIcon = binding.getRoot().findViewById(R.id.voice_icon);
            this.userName = binding.dynamicUserName;
            this.trendsGrid = binding.nglImages;
            this.content = binding.dynamicText;
            this.createTime = binding.dynamicTime;
            this.trendsVoice = binding.getRoot().findViewById(R.id.dynamic_voice);
            this.share = binding.dynamicShare;
            this.discuss = binding.dynamicDiscuss;
            this.discussTimes = binding.dynamicDiscussTimes;
            this.praise = binding.dynamicPraise;
            this.praiseTimes = binding.dynamicPraiseTimes;
            this.more = binding.dynamicMore;
        }
    }

    /**
     * Ad row exposing the container that the ad feed is loaded into.
     */
    class ADViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout feed_container;

        public ADViewHolder(FeedContainerBinding binding) {
            super(binding.getRoot());
            this.feed_container = binding.feedContainer;
        }
    }
}
