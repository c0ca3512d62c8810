/*
 * Feeds a RecyclerView with circle posts, ad slots for null list entries, and one trailing footer
 * row. A full bind fills a post's user info, text, image grid or voice card, tag, likes and the
 * author-only status and delete controls. Partial binds driven by payloads redraw only the
 * playback state or the like button. While attached, the adapter listens to the CirclePlayer
 * singleton, and each player callback becomes a PAYLOAD_PLAY notification so rows update their
 * voice icon and play bar without a full rebind. Removals by author or by delete change the
 * caller's list directly and then refresh the whole adapter.
 */
package com.dordario.piano.adapt;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CircleImageInfo;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.FeedContainerBinding;
import com.dordario.piano.databinding.FooterBinding;
import com.dordario.piano.databinding.NewestItemBinding;
import com.dordario.piano.home.activity.CircleDetailActivity;
import com.dordario.piano.home.activity.TopicActivity;
import com.dordario.piano.home.activity.UserInfoActivity;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.ui.ShareDialog;
import com.dordario.piano.util.CirclePlayer;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewestItemAdapt extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CirclePlayer.Listener {

    /**
     * Payload marker that tells the partial bind to redraw only the playback UI of a row.
     */
    private final static String PAYLOAD_PLAY = "play";

    /**
     * View type codes: FOOTER is the extra row at index size, FEEDAD marks a null list entry, and
     * NORMAL marks a post.
     */
    private int FOOTER = 0;
    private int NORMAL = 1;
    private int FEEDAD = 2;

    private Activity context;
    /**
     * Shared with the caller: this adapter removes entries from it directly, and null entries
     * stand for ad slots.
     */
    private List<CircleData> circleDataList;

    private OnItemClickListener onItemClickListener;
    private boolean showUser = true;
    /**
     * When true, tapping the avatar or user area opens the user's profile; otherwise the tap goes
     * to mListener.
     */
    private boolean headClickable = false;

    /**
     * Enables the review status label, the reject reason and the delete button on each post row.
     */
    private boolean isAuthor = false;
    /**
     * Optional callback run after a user is blocked from the more menu; when it is absent, the
     * adapter drops that user's posts itself.
     */
    private Runnable onBlockedListener;

    /**
     * Shared with the like button handling and dismissed when a delete request finishes either
     * way.
     */
    private LoadingDialog loadingDialog;

    CircleDetailActivity.OnCircleClickListener mListener;

    public NewestItemAdapt(Activity context, List<CircleData> circleDataList, boolean isAuthor, boolean headClickable, CircleDetailActivity.OnCircleClickListener mListener) {
        this.context = context;
        loadingDialog = new LoadingDialog(context);
        this.circleDataList = circleDataList;
        this.isAuthor = isAuthor;
        this.headClickable = headClickable;
        this.mListener = mListener;
    }

    public void setShowUser(boolean showUser) {
        this.showUser = showUser;
    }

    public void setOnBlockedListener(Runnable onBlockedListener) {
        this.onBlockedListener = onBlockedListener;
    }

    /**
     * Drops every post by the given user and refreshes once if anything changed; a null or empty
     * id does nothing, and null ad entries are skipped and stay in place.
     */
    public void removeByAuthor(String userObjectId) {
        if (TextUtils.isEmpty(userObjectId)) return;

        boolean removedAny = false;

        // Important to loop in reverse when removing items
        for (int i = circleDataList.size() - 1; i >= 0; i--) {
            // Walking down from the end means a removal at i only shifts entries already visited;
            // for [A, B, A] and id A, index 2 and then index 0 are removed, leaving [B].
            CircleData data = circleDataList.get(i);
            if (data == null) continue;

            if (userObjectId.equals(data.getUserObjectId())) {
                circleDataList.remove(i);
                removedAny = true;
            }
        }

        // One full refresh covers any number of removals, since the positions of all later rows
        // may have moved.
        if (removedAny) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the footer that getItemCount appends, and a null
        // entry inside the list is an ad slot.
        if (position == circleDataList.size()) {
            return FOOTER;
        } else if (circleDataList.get(position) == null) {
            return FEEDAD;
        } else {
            return NORMAL;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Ad content is loaded into the container once, at creation; this plain holder has nothing
        // to rebind, so onBindViewHolder ignores it.
        if (viewType == FEEDAD) {
            FeedContainerBinding binding = FeedContainerBinding.inflate(LayoutInflater.from(context), viewGroup, false);
            MyApplication.get().loadFeed(context, binding.feedContainer);
            return new RecyclerView.ViewHolder(binding.getRoot()) {
            };
        } else if (viewType == NORMAL) {
            return new NewestHolder(NewestItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        } else {
            return new FootViewHolder(FooterBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload the row gets a full rebind; with any payload only a post row's playback
        // or like state changes, and footer and ad rows ignore it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        if (holder instanceof NewestHolder) {
            NewestHolder nh = (NewestHolder) holder;
            CircleData data = circleDataList.get(position);

            // PAYLOAD_PLAY comes from the player listener callbacks; any other payload is treated
            // as a change in like state.
            if (payloads.contains(PAYLOAD_PLAY)) {
                bindPlayState(nh, data);
            } else {
                // 可选：点赞状态变化时刷新
                MyUtil.initLikeBtn(context, data, nh.praiseTimes, nh.praise, loadingDialog, true);
            }
        }
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the removal on detach, so player callbacks reach this adapter only while it
        // is attached to a RecyclerView.
        CirclePlayer.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        CirclePlayer.getInstance().removeListener(this);
    }

    @Override
    public void onCirclePlayStateChanged() {
        // Every post row is redrawn, not just the current one, because the row that was playing
        // before must fall back to the idle icon; the footer lies outside the range.
        notifyItemRangeChanged(0, circleDataList.size(), PAYLOAD_PLAY);
    }

    @Override
    public void onCirclePlayProgress() {
        // A progress tick redraws only the row whose object id matches the playing post and stops
        // at the first match; if nothing is current, nothing is redrawn.
        CircleData cur = CirclePlayer.getInstance().getCurrent();
        if (cur == null) return;

        for (int i = 0; i < circleDataList.size(); i++) {
            CircleData d = circleDataList.get(i);
            if (d == null) continue;
            if (cur.getObjectId().equals(d.getObjectId())) {
                notifyItemChanged(i, PAYLOAD_PLAY);
                return;
            }
        }
    }

    /**
     * Derives the voice icon and play bar from the player. Rows other than the current one count
     * as state 0, so they show the idle icon and no bar.
     */
    private void bindPlayState(NewestHolder h, CircleData data) {
        // 不可播：隐藏播放条 + 普通icon
        if (data == null || !CirclePlayer.playable(data)) {
            h.voice_play_bar.setVisibility(View.GONE);
            h.voiceIcon.setImageResource(R.drawable.icon_audio);
            MyUtil.stopAnim(h.voiceIcon);
            return;
        }

        CirclePlayer player = CirclePlayer.getInstance();
        boolean isCur = player.isCurrent(data.getObjectId());

        // For example, the current row in state 2 gets the pause icon on both voiceIcon and
        // voice_play_btn, plus a visible bar with its times and progress; in state 3 both switch
        // to the play icon.
        int state = isCur ? player.getState() : 0;

        // icon：1 加载中，2 播放中，3 暂停
        if (isCur && state == 1) {
            h.voiceIcon.setImageResource(R.drawable.icon_loading);
            // The loading icon spins with a rotation animation, and every other branch stops it so
            // a reused view does not keep spinning.
            MyUtil.playRotationAni(h.voiceIcon, 500);
        } else {
            MyUtil.stopAnim(h.voiceIcon);
            if (isCur && state == 2) {
                h.voiceIcon.setImageResource(R.drawable.icon_record_pause);
            } else if (isCur && state == 3) {
                h.voiceIcon.setImageResource(R.drawable.icon_record_play);
            } else {
                h.voiceIcon.setImageResource(R.drawable.icon_audio);
            }
        }

        // 播放条显示：state 为 0 时不显示
        boolean showBar = isCur && state != 0;
        h.voice_play_bar.setVisibility(showBar ? View.VISIBLE : View.GONE);

        if (showBar) {
            h.voice_play_btn.setImageResource(
                    state == 2 ? R.drawable.icon_record_pause : R.drawable.icon_record_play
            );

            // 当前时间 / 总时长
            h.voice_cur_time.setText(player.getCurTimeText());
            h.voice_total_time.setText(player.getTotalTimeText());

            // 进度条
            h.voice_progress.setProgress(player.getProgressPercent());
        }
    }

    /**
     * Full bind of a post row. Each view shown in one branch is hidden in the other, because a
     * holder is reused for both voice posts and image posts.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewestHolder) {
            NewestHolder nh = (NewestHolder) holder;
            CircleData data = circleDataList.get(position);
            // Wraps the post's embedded user object; it supplies the name, avatar, VIP badge,
            // level views, profile click and share text.
            UserData userData = new UserData(circleDataList.get(position).getUser());
            nh.userName.setText(userData.getNickName());
            GetURLImg.setBitmap(userData.getUserImg(), nh.userImg);

            nh.newest_vip.setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);

            nh.btn_more.setOnClickListener(v -> {
                // After a block from the complaint menu, the caller's onBlockedListener takes
                // precedence; without it, that author's rows are removed here through
                // removeByAuthor.
                MyUtil.showMomentComplaint(context, data, isAuthor, () -> {
                    if (onBlockedListener != null) {
                        onBlockedListener.run();
                    } else {
                        removeByAuthor(data.getUserObjectId());
                    }
                });
            });

            nh.tv_content.setText(data.getContent());

            // voice 组件
            JSONObject voiceInfo = data.getVoiceInfo();
            // A voice card needs both voice info and a positive voice type; any other post shows
            // its image grid instead.
            boolean hasVoiceContent = voiceInfo != null && data.getVoiceType() > 0;
            if (hasVoiceContent) {
                nh.newest_voice.setVisibility(View.VISIBLE);
                nh.voice_title.setText(data.getTitle());

                nh.voice_pic.setVisibility(View.VISIBLE);
                // The first image, if there is one, serves as the cover; Glide shows the default
                // cover while loading and if loading fails.
                if (data.getImgUrl(false).size() > 0) {
                    Glide.with(context)
                            .load(data.getImgUrl(false).get(0))
                            .placeholder(R.drawable.default_cover) // 加载中占位图
                            .error(R.drawable.default_cover) // 加载失败占位图
                            .into(nh.voice_pic);
                } else {
                    nh.voice_pic.setImageResource(R.drawable.default_cover);
                }

                // voiceType=1 纯音频
                nh.voice_midi.setVisibility(data.getVoiceType() == 1 ? View.GONE : View.VISIBLE);

                // Voice posts hide the image grid and the album block.
                nh.trendsGrid.setVisibility(View.GONE);
                nh.ll_fav.setVisibility(View.GONE);

                // 点击切换
                nh.newest_voice.setOnClickListener(v -> CirclePlayer.getInstance()
                        .toggle(data));
                nh.voice_play_btn.setOnClickListener(v -> CirclePlayer.getInstance()
                        .toggle(data));

                boolean isMidi = CirclePlayer.isMidi(data);
                nh.voice_play_mode.setVisibility(isMidi ? View.VISIBLE : View.GONE);
                if (isMidi) {
                    // The player is stopped before the mode picker opens; the cover passed on is
                    // the first image url, or an empty string when the post has no images.
                    nh.voice_play_mode.setOnClickListener(v -> {
                        CirclePlayer.getInstance()
                                .stop();

                        String coverUrl = data.getImgUrl(false).isEmpty()? "" : data.getImgUrl(false).get(0);
                        MyUtil.showModeSelect(context, null, data.getTitle(),
                                data.getObjectId(), data.getVoiceUrl(), coverUrl, userData.getNickName(), true);
                    });
                }
                // 如果当前正在播这条，刷新一次状态
                bindPlayState(nh, data);
            } else {
                // Non-voice posts reset every voice view a reused holder may still be showing,
                // including the play bar and the mode button.
                nh.voice_play_bar.setVisibility(View.GONE);
                nh.voice_play_mode.setVisibility(View.GONE);
                nh.ll_fav.setVisibility(View.GONE);
                nh.voice_pic.setVisibility(View.GONE);

                nh.newest_voice.setVisibility(View.GONE);
                nh.trendsGrid.setVisibility(View.VISIBLE);
                // Fills the nine-grid with the post's image infos.
                MyUtil.initNglImageView(nh.trendsGrid, data.getMomentImageInfos());
            }

            // tag
            nh.tag.setText(data.getTag());
            nh.tag.setOnClickListener(v -> {
                TopicActivity.start(context, data.getTag(), 0);
            });

            // like
            MyUtil.initLikeBtn(context, data, nh.praiseTimes, nh.praise, loadingDialog, true);

            // 等级信息
            MyUtil.initUserLevelInfo(userData, nh.info_userLevelBg, nh.info_userLevel, nh.honour_img, nh.info_userHonour);

            // Author-only block: posts in review get a yellow label, rejected posts a red label,
            // and all others no label.
            if (isAuthor) {
                if (data.getStatus() == CircleData.INREVIEW_INVISIABLE) {
                    nh.tv_status.setVisibility(View.VISIBLE);
                    nh.tv_status.setText("审核中");
                    nh.tv_status.setBackgroundTintList(ColorStateList.valueOf(context.getResources()
                            .getColor(R.color.yellow_light)));
                } else if (data.getStatus() == CircleData.REJECTED) {
                    nh.tv_status.setVisibility(View.VISIBLE);
                    nh.tv_status.setText("被拒绝");
                    nh.tv_status.setBackgroundTintList(ColorStateList.valueOf(context.getResources()
                            .getColor(R.color.red_light)));
                } else {
                    nh.tv_status.setVisibility(View.GONE);
                }
                String rejectReason = data.getRejectReason();
                // The reject reason line appears only for a rejected post that has a non-empty
                // reason.
                boolean showReject = data.getStatus() == CircleData.REJECTED && !TextUtils.isEmpty(rejectReason);
                nh.tv_reject_reason.setVisibility(showReject ? View.VISIBLE : View.GONE);
                if (showReject) {
                    nh.tv_reject_reason.setText("未通过：" + rejectReason);
                }
                nh.tv_del.setVisibility(View.VISIBLE);
                // Deletion asks for confirmation and then sets delete=true on the post's record in
                // the Circles class instead of removing the record; only on success is the post
                // dropped from the list and the adapter fully refreshed.
                nh.tv_del.setOnClickListener(v -> {
                    MyDialog myDialog = new MyDialog(this.context);
                    myDialog.setTitleText("删除确认")
                            .setContentText("确认要删除这条动态吗？")
                            .setDetermineText("确认")
                            .setCancelText("取消")
                            .setDetermineOnClickListener(() -> {
                                // 执行删除逻辑
                                Map<String, Object> updates = new HashMap<>();
                                updates.put("delete", true);
                                ParseCloud.smartUpdate("Circles", data.getObjectId(), updates, res -> {
                                    // Removes the entry by object reference, so the right one goes
                                    // even if its position changed after the bind.
                                    circleDataList.remove(data);
                                    notifyDataSetChanged();
                                    loadingDialog.dismiss();
                                }, err -> {
                                    // On failure the row stays in place and a red toast shows the
                                    // error.
                                    Util.showRedToast("删除失败: " + err);
                                    loadingDialog.dismiss();
                                });
                                myDialog.dismiss();
                            })
                            .setBackOnClickListener(() -> {
                                myDialog.dismiss();
                            })
                            .show();
                });
            }

            // The creation time arrives as an ISO string and is turned into display text.
            nh.time.setText(TimeUtil.getTimeFormatText(TimeUtil.isoStringToDate(data.getCreateTime())));
            nh.userInfoGroup.setVisibility(showUser ? View.VISIBLE : View.GONE);
            // Used by both the user area and the avatar; the position captured here is the one
            // from bind time.
            View.OnClickListener listener = v -> {
                if (headClickable) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("id", userData.getObjectId());
                    // The user data is stored in State under its object id before the profile
                    // screen starts, and that screen receives the same id as the "id" extra.
                    State.getInstance()
                            .setUserData(userData.getObjectId(), userData);
                    context.startActivity(intent);
                } else {
                    if (mListener != null) {
                        mListener.onCircleClick(data, position);
                    }
                }
            };
            nh.userInfoGroup.setOnClickListener(listener);
            nh.userImg.setOnClickListener(listener);

            nh.share.setOnClickListener(v -> {
                // The share address ends with the post's object id. The dialog also gets the
                // avatar bitmap currently on screen, the avatar url, and texts built from the
                // nickname and the post content.
                String shareUrl = "https://share.example/share/circle/" + data.getObjectId();
                ShareDialog.showDialog(context, shareUrl,
                        ((BitmapDrawable) nh.userImg.getDrawable()).getBitmap(),
                        userData.getUserImg(),
                        "分享动态给好友，请选择一种分享方式", "这个[" + userData.getNickName() + "]的动态信息非常不错哟", data.getContent(), 1);
            });

            nh.discussTimes.setText(String.valueOf(data.getCommentsNum()));

            // Tapping the content area sends the post and its bound position to mListener, the
            // same path the user area takes when headClickable is false.
            nh.content.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCircleClick(data, position);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer here never shows a loading spinner.
            footViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row always follows the posts; with an empty list the count is 1 and that row
        // is the footer, since position 0 equals size 0.
        int count = circleDataList.size();
        if (count > 0) {
            count += 1;
        } else {
            count = 1;
        }
        return count;
    }

    /**
     * Caches the post row's views from the binding; the bind methods read these package-visible
     * fields directly.
     */
    class NewestHolder extends RecyclerView.ViewHolder {

        // user info
        ImageView btn_more;
        ImageView userImg;
        ImageView newest_vip;
        TextView userName;

        // user level
        ImageView info_userLevelBg;
        TextView info_userLevel;
        ImageView honour_img;
        TextView info_userHonour;

        // voice
        RelativeLayout newest_voice;
        ImageView voiceIcon;
        TextView voice_midi;
        ImageView voice_pic;
        TextView voice_title;

        // voice play ui
        TextView voice_play_mode;
        View voice_play_bar;
        ImageView voice_play_btn;
        TextView voice_cur_time;
        TextView voice_total_time;
        ProgressBar voice_progress;

        // footer
        TextView time;
        ImageView praise;
        TextView praiseTimes;
        TextView discussTimes;
        TextView tag;
        TextView tv_content;

        // 动态-专辑
        LinearLayout ll_fav;
        ImageView dynamic_fav;
        TextView dynamic_fav_times;

        // 全部动态-图片展示
        NineGridImageView<CircleImageInfo> trendsGrid;

        LinearLayout discuss;
        LinearLayout share;

        TextView tv_status;
        TextView tv_reject_reason;
        TextView tv_del;

        View userInfoGroup;
        View content;

        public NewestHolder(NewestItemBinding binding) {
            super(binding.getRoot());

            btn_more = binding.newestMore;
            userImg = binding.newestUserImg;
            newest_vip = binding.newestVip;

            voiceIcon = binding.voiceIcon;
            voice_play_bar = binding.voicePlayBar;
            voice_play_btn = binding.voicePlayBtn;
            voice_cur_time = binding.voiceCurTime;
            voice_total_time = binding.voiceTotalTime;
            voice_progress = binding.voiceProgress;

            voice_play_mode = binding.voicePlayMode;

            // user level (includes one)
            info_userLevelBg = binding.getRoot().findViewById(R.id.info_userLevelBg);
            info_userLevel = binding.getRoot().findViewById(R.id.info_userLevel);
            honour_img = binding.getRoot().findViewById(R.id.honour_img);
            info_userHonour = binding.getRoot().findViewById(R.id.info_userHonour);

            userName = binding.newestUserName;
            tv_content = binding.tvContent;

            voice_title = binding.voiceTitle;
            trendsGrid = binding.newestTrendsGrid;

            newest_voice = binding.newestVoice;
            voice_pic = binding.voicePic;
            voice_midi = binding.voiceMidi;

            tag = binding.newestTag;

            time = binding.newestTime;
            share = binding.newestShare;
            discuss = binding.newestDiscuss;
            discussTimes = binding.newestDiscussTimes;
            praise = binding.newestPraise;
            praiseTimes = binding.newestPraiseTimes;

            ll_fav = binding.llFav;
            dynamic_fav = binding.dynamicFav;
            dynamic_fav_times = binding.dynamicFavTimes;

            tv_status = binding.tvStatus;
            tv_reject_reason = binding.tvRejectReason;
            tv_del = binding.tvDel;

            userInfoGroup = binding.newestUser;
            content = binding.llContent;
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        ContentLoadingProgressBar progressBar;

        public FootViewHolder(FooterBinding binding) {
            super(binding.getRoot());
            progressBar = binding.progressBar;
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView tv_empty;

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
