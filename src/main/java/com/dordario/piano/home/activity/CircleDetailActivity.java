/*
 * Shows one circle post passed in through the launching intent: the author header, text, images or
 * a recorded voice clip, likes, sharing and a paged list of comments. It hands the possibly
 * changed post back to the caller when it closes. Playback goes through the shared CirclePlayer
 * singleton, and playListener redraws the progress row through renderPlayState on each callback;
 * it is registered in onCreate and removed in onDestroy. Comments arrive from the "getComments"
 * cloud function in pages of limit rows, counted by commentSkip, into commentInfoList, while
 * selected keeps one checkbox flag per row at the same index, so every add, remove or clear
 * touches both lists together. Manage mode (isChooseMode) swaps the comment input bar for the
 * batch delete bar until the menu entry or the back key leaves it.
 */
package com.dordario.piano.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.donkingliang.imageselector.preview.GPreviewBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.Share;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.CommentAdapt;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.CommentInfo;
import com.dordario.piano.data.UserData;
import com.dordario.piano.home.fragment.MomentPhotoFragment;
import com.dordario.piano.ui.CommonLoadMoreView;
import com.dordario.piano.ui.DividerItemDecoration;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.ui.ShareDialog;
import com.dordario.piano.util.BlockManager;
import com.dordario.piano.util.CirclePlayer;
import com.dordario.piano.util.FollowHelper;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.TimeUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;
import com.tencent.tauth.Tencent;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class CircleDetailActivity extends BaseActivity {

    /**
     * Post read from the "circle" extra; its comment count is raised on this object after a
     * successful comment, and finishWithResult sends the whole object back as "updated_circle".
     */
    private CircleData circleData;
    private List<CommentInfo> commentInfoList = new ArrayList<>();
    private SwipeRecyclerView commentRecyclerView;
    private CommentAdapt adapt;

    private RelativeLayout dynamic_banner_container;
    private Button btnSend;
    private EditText editText;
    private ImageView praiseImage;
    private ProgressBar progressBar;
    private RelativeLayout relativeLayout;
    private LinearLayout layout;
    private TextView tv_comment_times;

    private Button allChoose;
    private Button btn_delete;
    private TextView tv_time;
    private ImageView iv_play;
    private ImageView iv_loading;

    private boolean hasSelectAll = false;//用来设置全选后文字的判断
    private boolean isChooseMode = false;//用来判断是否处于选择模式
    /**
     * Kept index-aligned with commentInfoList, and the adapter receives this same list instance,
     * so flags set here appear after notifyDataSetChanged.
     */
    private List<Boolean> selected = new ArrayList<>();//store the state of the checkbox
    private CountDownTimer timer;
    SwipeRefreshLayout swipe;
    /**
     * Page size sent to getComments; a page shorter than this is taken as the last one.
     */
    private final int limit = 20;//每次显示几条评论
    /**
     * Number of rows the server has returned so far, counting rows that were later dropped as
     * blocked, and used as the skip for the next page; refresh resets it.
     */
    private int commentSkip = 0;
    /**
     * True only for voiceType 2; it shows the extra play button and its info text.
     */
    boolean isMidi = false;

    /**
     * Both callbacks only redraw, and the instance lives in a final field so that onDestroy can
     * remove the same listener it added.
     */
    private final com.dordario.piano.util.CirclePlayer.Listener playListener = new com.dordario.piano.util.CirclePlayer.Listener() {
        @Override
        public void onCirclePlayStateChanged() {
            renderPlayState();
        }

        @Override
        public void onCirclePlayProgress() {
            renderPlayState();
        }
    };

    // 播放状态：0 空闲，1 缓冲中，2 播放中
    private void renderPlayState() {
        // These views are assigned only in the voice branch of onCreate, so for picture posts
        // every callback returns here.
        if (tv_time == null || progressBar == null || iv_play == null) return;
        com.dordario.piano.util.CirclePlayer p = com.dordario.piano.util.CirclePlayer.getInstance();
        // The player is shared across screens; while it holds another post, this screen shows idle
        // values: zero time, an empty bar and the play icon.
        boolean mine = p.isCurrent(circleData.getObjectId());
        int state = mine ? p.getState() : 0;
        tv_time.setText(mine ? p.getCurTimeText()
                : com.dordario.piano.util.TimeUtil.millisToRecordingTime(0L));
        progressBar.setProgress(mine ? p.getProgressPercent() : 0);
        // The total time is taken from the player only once this post is loaded and not idle;
        // before that the text set from getVoiceTimeString stays.
        if (mine && state != 0) {
            getTextView(R.id.tv_total_time).setText(p.getTotalTimeText());
        }
        iv_play.setImageResource(state == 2
                ? R.drawable.icon_record_pause : R.drawable.icon_record_play);
        boolean buffering = state == 1;
        if (buffering) {
            // The rotation starts only when the spinner first becomes visible, so repeated
            // progress callbacks during buffering do not restart it.
            if (iv_loading.getVisibility() != View.VISIBLE) {
                iv_loading.setVisibility(View.VISIBLE);
                MyUtil.playRotationAni(iv_loading, 500);
            }
        } else {
            // Any state other than buffering hides the spinner and stops its rotation.
            iv_loading.setVisibility(View.GONE);
            iv_loading.clearAnimation();
        }
    }

    // headClickable：点击头像进入该用户的个人主页。
    public static void startWithResult(Context context, androidx.activity.result.ActivityResultLauncher<Intent> launcher,
                                       CircleData circle, int position) {
        // Same launch with headClickable left false, so tapping the author header does nothing.
        startWithResult(context, launcher, circle, position, false);
    }

    public static void startWithResult(Context context, androidx.activity.result.ActivityResultLauncher<Intent> launcher,
                                       CircleData circle, int position, boolean headClickable) {
        // These extras are read back in onCreate ("circle", "headClickable") and in
        // finishWithResult ("position").
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("circle", circle);
        intent.putExtra("position", position);
        intent.putExtra("headClickable", headClickable);
        launcher.launch(intent);
    }

    private void finishWithResult() {
        // The position is echoed back unchanged, or -1 when it was not passed, so the caller can
        // find which row to replace with updated_circle.
        Intent data = new Intent();
        data.putExtra("updated_circle", circleData);
        data.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window =      this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.tab_color));
        }
        // Handed to initLikeBtn to show while a like request runs.
        LoadingDialog dialog = new LoadingDialog(CircleDetailActivity.this);///display the loading circle when waiting for like

        Intent intent = getIntent();
        circleData = intent.getParcelableExtra("circle");
        // Controls whether the manage-comments entry is shown and the block entry hidden in
        // dialogShow; defaults to false when the extra is absent.
        isAuthor = intent.getBooleanExtra("isAuthor", false);


        // Author data built from the user object embedded in the post.
        UserData userData = new UserData(circleData.getUser());
        layout = findViewById(R.id.deleteLayout);//批量删除评论
        btn_delete = findViewById(R.id.deleteNum);//通过0条  删除0条
        btn_delete.setOnClickListener(v -> {
            // Collects the checked positions, then removes those comments both on the server and
            // locally.
            List<Integer> deletePosList = new ArrayList<>();
            // Walk backwards so that deletePosList ends up in descending order and each
            // selected.remove(i) leaves the indices still to be checked unchanged.
            for(int i = selected.size() - 1 ;i >= 0;--i){//get the position of the selected data

                if(selected.get(i)){//if the user choose this item
                    deletePosList.add(i);
                    selected.remove(i);
                }
            }
            // Each comment is marked with "delete" set to true through smartUpdate, whose
            // callbacks are empty, and is removed from the local list right after the call is
            // made. Because deletePosList is in descending order, removing the higher index first
            // keeps the lower indices valid: flags [F,T,F,T] give [3,1], and removing 3 then 1
            // leaves rows 0 and 2.
            if(deletePosList.size() > 0){
                for(int j = 0;j < deletePosList.size();++j){
                    CommentInfo toDelete = commentInfoList.get(deletePosList.get(j));
                    Map<String, Object> map = new HashMap<>();
                    map.put("delete", true);
                    ParseCloud.smartUpdate("CirclesComments", toDelete.getObjectId(), map, res -> {}, error -> {});
                    // intValue() selects List.remove(int) by position; passing the Integer would
                    // call remove(Object) and look for an equal element instead.
                    commentInfoList.remove(deletePosList.get(j).intValue());
                }
                btn_delete.setText("通过0条");
                adapt.notifyDataSetChanged();
                Util.showGreenToast("删除成功");
            }
            else {
                Util.showYellowToast("请至少选择一条评论");
            }
        });
        //批量删除评论 全选
        allChoose = findViewById(R.id.allChoose);
        allChoose.setOnClickListener(v -> {
            // Each tap flips between checking every loaded row and clearing them, and the delete
            // button shows the resulting count.
            hasSelectAll = !hasSelectAll;
            if(hasSelectAll){//try to select all
                allChoose.setText("取消全选");//show 取消全选
                // The count covers only loaded rows: with 7 comments fetched, the button reads
                // "删除7条".
                btn_delete.setText(String.format("删除%d条",selected.size()));
                for(int i = 0;i < selected.size();++i){
                    selected.set(i,true);
                }
            }
            else {
                allChoose.setText("全选");//show 全选
                btn_delete.setText(String.format("删除%d条",0));
                for(int i = 0;i < selected.size();i++){
                    selected.set(i,false);
                }
            }
            adapt.notifyDataSetChanged();
        });
        //批量删除评论 结束

        relativeLayout = findViewById(R.id.comment_dialog);//评论和保存图片 批量删除评论 布局切换
        // The back arrow returns the same result as the back key.
        findViewById(R.id.detail_back).setOnClickListener(v -> finishWithResult());

        // 详情页：关注该作者。
        FollowHelper.bind(this, findViewById(R.id.dynamic_attention), userData.getObjectId());
        // The header opens the author's profile only when the launcher asked for it. State caches
        // the user data under its id before UserInfoActivity starts, because the intent carries
        // only the id.
        if (intent.getBooleanExtra("headClickable", false)) {
            findViewById(R.id.user_header).setOnClickListener(v -> {
                Intent in = new Intent(this, UserInfoActivity.class);
                in.putExtra("id", userData.getObjectId());
                State.getInstance().setUserData(userData.getObjectId(), userData);
                startActivity(in);
            });
        }
        ImageView userImg = findViewById(R.id.dynamic_userImg);
        // The share action later reads the bitmap shown in this ImageView.
        GetURLImg.setBitmap(userData.getUserImg(), userImg);

        // 显示 VIP 徽标
        ((ImageView) findViewById(R.id.dynamic_vip)).setVisibility(userData.isVIP() ? View.VISIBLE : View.GONE);

        TextView userName = findViewById(R.id.dynamic_userName);//user's name
        praiseImage = findViewById(R.id.dynamic_praise);//user click the image;
        userName.setText(userData.getNickName());
        TextView content = findViewById(R.id.dynamic_text);//朋友圈内容 frinds that text
        content.setText(circleData.getContent());
        TextView timeText = findViewById(R.id.dynamic_time);//朋友圈发送的时间
        timeText.setText(TimeUtil.getTimeFormatText(
                TimeUtil.isoStringToDate(circleData.getCreateTime())));
        ImageView voiceIcon = findViewById(R.id.voice_icon);//语音的小图标
        tv_comment_times = findViewById(R.id.dynamic_discuss_times);
        tv_comment_times.setText(String.valueOf(circleData.getCommentsNum()));
        TextView tvPraise = findViewById(R.id.dynamic_praise_times);
        View rl_voice = findViewById(R.id.rl_voice);
        View ll_fav = findViewById(R.id.ll_fav);
        iv_loading = findViewById(R.id.iv_loading);
        NineGridImageView ngl_images = findViewById(R.id.ngl_images);//图文动态九宫格 pictures
        // The grid is filled here for every post and filled again in the picture branch below.
        MyUtil.initNglImageView(ngl_images, circleData.getMomentImageInfos());
        // 显示标签文字
        getTextView(R.id.newest_tag).setText(circleData.getTag());

        // A post is treated as a voice post only when it has voice info and a voiceType above 0;
        // anything else falls to the picture layout.
        if(circleData.getVoiceInfo() != null && circleData.getVoiceType() > 0){
            // voiceType=2 为 MIDI，其余为 MIC 录音
            MyApplication.mSdk.onEvent(this,"show_page", "录音动态_" +
                    (circleData.getVoiceType() == 2 ? "midi" : "mic"));
            rl_voice.setVisibility(View.VISIBLE);
            getTextView(R.id.tv_title).setText(circleData.getTitle());
            //加载封面图片
            if(!circleData.getImgUrl(false).isEmpty()){
                ImageView imgView = findViewById(R.id.im_pic);
                Glide.with(this).load(circleData.getImgUrl(false).get(0))
                        .placeholder(R.drawable.default_cover)
                        .error(R.drawable.default_cover)
                        .into(imgView);

                // 点击封面进入照片预览
                imgView.setOnClickListener(v -> GPreviewBuilder.from(this)
                        .to(PhotoPreviewActivity.class)
                        .setData(circleData.getMomentImageInfos())
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .setUserFragment(MomentPhotoFragment.class)
                        .setSingleFling(true)
                        .setDrag(true, 0.5f)
                        .start());
            }
            isMidi = circleData.getVoiceType() == 2;

            getTextView(R.id.tv_play).setVisibility(isMidi ? View.VISIBLE:View.GONE);
            getTextView(R.id.tv_play_info).setVisibility(isMidi ? View.VISIBLE:View.GONE);
            String totalTime = circleData.getVoiceTimeString();
            getTextView(R.id.tv_total_time).setText(totalTime);

            tv_time = findViewById(R.id.tv_time);
            iv_play = findViewById(R.id.iv_play);
            progressBar = findViewById(R.id.time_progress);
            // The bar runs 0 to 100 so it takes getProgressPercent values directly.
            progressBar.setProgress(0);
            progressBar.setMax(100);

            // 点击播放/暂停：交给全局 CirclePlayer
            iv_play.setOnClickListener(v -> com.dordario.piano.util.CirclePlayer.getInstance().toggle(circleData));

            // MIDI posts get an extra button that stops the shared playback before opening the
            // mode selection, passing an empty string when the post has no image.
            if(isMidi){
                getTextView(R.id.tv_play).setOnClickListener(v -> {
                    com.dordario.piano.util.CirclePlayer.getInstance().stop();
                    String imgUrl = circleData.getImgUrl(false).isEmpty() ? "" : circleData.getImgUrl(false).get(0);
                    MyUtil.showModeSelect(CircleDetailActivity.this, null, circleData.getTitle(), circleData.getObjectId(),
                            circleData.getVoiceUrl(), imgUrl, userData.getNickname(), true);
                });
            }

            // The listener is added before playback is requested so the first state change gets
            // drawn; renderPlayState then draws the current state once without waiting for a
            // callback.
            com.dordario.piano.util.CirclePlayer.getInstance().addListener(playListener);
            // 进入时立即开始播放本条录音
            com.dordario.piano.util.CirclePlayer.getInstance().playIfNot(circleData);
            renderPlayState();

            // Voice posts show the cover and player row in place of the image grid.
            ngl_images.setVisibility(View.GONE);
            ll_fav.setVisibility(View.GONE);
        }else {
            // Picture posts log their own page event and hide every voice control.
            MyApplication.mSdk.onEvent(this,"show_page","图文动态");
            getTextView(R.id.tv_play).setVisibility(View.GONE);
            getTextView(R.id.tv_play_info).setVisibility(View.GONE);
            ll_fav.setVisibility(View.GONE);
            rl_voice.setVisibility(View.GONE);
            ngl_images.setVisibility(View.VISIBLE);
            MyUtil.initNglImageView(ngl_images, circleData.getMomentImageInfos());
        }
        //put the data and the click online listener to the view;
        MyUtil.initLikeBtn(this, circleData, findViewById(R.id.dynamic_praise_times),
                  findViewById(R.id.dynamic_praise), dialog, true);


        // 分享动态
        LinearLayout ll_share = findViewById(R.id.dynamic_share);
        // The share link is built from the post id, and the avatar currently displayed is used as
        // the thumbnail.
        ll_share.setOnClickListener(v -> {
            String pageUrl = "https://piano.example/share/circle/" + circleData.getObjectId();
            Bitmap bitmap = ((BitmapDrawable) userImg.getDrawable()).getBitmap();
            ShareDialog.showDialog(
                    CircleDetailActivity.this,
                    pageUrl,
                    bitmap,
                    userData.getUserImg(),
                    "分享动态给好友，请选择一种分享方式",
                    "这个[" + userData.getNickName() + "]的动态非常不错哟",
                    circleData.getContent(),
                    1
                    );
        });

        swipe = findViewById(R.id.dynamic_swipe);//下拉刷新的SwipeLayout的布局
        // Pulling down reloads the first page; getCommentInfo stops the spinner on success and on
        // failure.
        swipe.setOnRefreshListener(() -> {  // 下拉刷新时设置重新查询数据
            getCommentInfo(true);

        });
        swipe.setRefreshing(false);
        swipe.setColorSchemeResources(R.color.main_color);
        swipe.setProgressBackgroundColorSchemeResource(R.color.white);

        // The adapter gets the same selected and commentInfoList instances, so each change to them
        // here is followed by notifyDataSetChanged.
        adapt = new CommentAdapt(CircleDetailActivity.this, selected, commentInfoList);
        adapt.setOnItemClickListener((view, position) -> {
            // Outside manage mode a tap on a comment does nothing here.
            if(isChooseMode) {//进入可多选状态
                selected.set(position, !selected.get(position));//set this item select or not select depend on its current state
                // The checked total is recounted after every toggle rather than kept as a running
                // number, so it cannot drift from the flags.
                int checkNum = 0;

                for(int ii = 0 ;ii < selected.size();++ii){//calc the number of the selected items
                    if(selected.get(ii)){checkNum++;
                    }
                }
                btn_delete.setText(String.format("删除%d条",checkNum));
                adapt.notifyDataSetChanged();
            }
        });
        commentRecyclerView  = findViewById(R.id.comment_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation (LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(lm);
        commentRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1, R.drawable.item_divider));
        commentRecyclerView.setAdapter(adapt);
        // Reaching the end of the list fetches the next page starting at commentSkip.
        new CommonLoadMoreView(this).use(commentRecyclerView);
        commentRecyclerView.setLoadMoreListener(() -> getCommentInfo(false));

        // 朋友圈页面底部banner
        dynamic_banner_container = findViewById(R.id.dynamic_banner_container);
        MyApplication.get().loadMomentBanner(this, dynamic_banner_container);
        View dynamic_header = findViewById(R.id.dynamic_header);
        ((ViewGroup) dynamic_header.getParent()).removeView(dynamic_header);
        commentRecyclerView.addHeaderView(dynamic_header);
        // First page loaded on open.
        getCommentInfo(true);//查询当前朋友圈的评论信息
        //评论代码
        editText = findViewById(R.id.dynamic_edit);
        btnSend = findViewById(R.id.dynamic_send);
        btnSend.setOnClickListener(v -> {
            // Posting needs login and verification, then a length of 3 to 100 characters
            // inclusive: 2 characters are refused, 100 are accepted.
            if(MyUtil.showLoginDialog(this, "评论") && MyUtil.showVerifyDialog(this, "评论")){
                if(editText.getText().toString().length() > 100) {
                    Util.showYellowToast("评论不能超过100个字");
                }else if(editText.getText().toString().length() < 3){
                    Util.showYellowToast("评论要求至少3个字");
                }
                else {
                    saveComment(editText.getText().toString());
                }
            }
            // The input is cleared and the keyboard hidden on every tap, including refused and
            // not-logged-in ones.
            editText.setText(null);
            hideSoftKeyboard();
        });
        // Locks the input at once if the comment limit is already reached or the minimum interval
        // has not passed.
        checkEditable();

        findViewById(R.id.detail_more).setOnClickListener(v -> {
            dialogShow(userData);//弹出选择举报和管理评论的提示
        });


    }

    private TextView getTextView(int id) {
        return findViewById(id);
    }

    boolean isAuthor = false;
    /**
     * Builds the bottom sheet with the report, block and manage entries for this post.
     */
    private void dialogShow(UserData userData){
        BottomSheetDialog bsd1 = new BottomSheetDialog(this);
        View v1 = View.inflate(this, R.layout.comment_manage_dialog, null);
        v1.findViewById(R.id.ll_report).setOnClickListener(v -> {
            Intent intent = new Intent(CircleDetailActivity.this, ComplaintActivity.class);
            intent.putExtra("title", "moment");
            intent.putExtra("circleId", circleData.getObjectId());
            startActivity(intent);//启动举报界面
            bsd1.dismiss();
        });
        v1.findViewById(R.id.iv_close).setOnClickListener(view -> bsd1.dismiss());
        TextView tvDialogTitle = v1.findViewById(R.id.tv_dialog_title);
        if (userData != null && !TextUtils.isEmpty(userData.getNickName())) {
            // The title names the author only when a nickname is present; otherwise the layout's
            // own text stays.
            tvDialogTitle.setText("对「" + userData.getNickName() + "」的动态进行操作");
        }
        ((TextView)v1.findViewById(R.id.deleteComment)).setText(isChooseMode?"退出管理评论":"管理评论");

        String targetId = circleData.getUserObjectId();
        View llBlock = v1.findViewById(R.id.ll_block);
        // The block entry is hidden when isAuthor is set or the post carries no user id;
        // confirming a block closes the screen without a result.
        if (isAuthor || TextUtils.isEmpty(targetId)) {
            llBlock.setVisibility(View.GONE);
        } else {
            llBlock.setOnClickListener(v -> {
                bsd1.dismiss();
                String nick = userData == null ? "" : userData.getNickName();
                MyUtil.showBlockConfirm(this, targetId, nick, () -> finish());
            });
        }
        // The manage entry shows only for the author, and using it further requires VIP.
        v1.findViewById(R.id.ll_del).setVisibility(isAuthor ? View.VISIBLE : View.GONE);
        v1.findViewById(R.id.ll_del).setOnClickListener(view -> {

            if (State.getInstance().isCurrentVIPUser()) {//判断是否已经是VIP
                // The visibility of the delete bar decides whether this tap enters or leaves
                // manage mode.
                if(layout.getVisibility() == View.GONE) {//开启删除模式
                    isChooseMode = true;//可以选择评论数据了
                    layout.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                }else {//退出删除模式
                    layout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    isChooseMode = false;
                    // Leaving manage mode clears all checks and resets the select-all label and
                    // hasSelectAll.
                    allChoose.setText("全选");//show 全选
                    hasSelectAll = false;
                    for(int j = 0;j < selected.size();j++){//recovery the checkboxes
                        selected.set(j,false);
                    }
                }
                // The adapter is told the mode so that it draws or hides the checkboxes.
                adapt.setDelete(isChooseMode);
                adapt.notifyDataSetChanged();
                bsd1.dismiss();
            }
            else {
                // A non-VIP user must be logged in first, and only then is offered the VIP page.
                if(!MyUtil.showLoginDialog(this, "评论")){//检测是否已经登录
                    return;
                }
                bsd1.dismiss();//关闭菜单选项
                MyDialog d1 = new MyDialog(CircleDetailActivity.this);
                d1.setTitleText("友情提示");
                d1.setContentText("您好，管理作品评论需要开通VIP会员功能哟，开通VIP会员还有超多的特权，了解下？");
                d1.setBackOnClickListener(d1::dismiss);
                d1.setDetermineText("去开通");
                d1.setDetermineOnClickListener(new MyDialog.determineOnClickListener() {
                    @Override
                    public void onDetermineClick() {
                        d1.dismiss();
                        MyApplication.mSdk.onEvent(CircleDetailActivity.this, "use_module", "del_comment_vip");
                        startActivity(new Intent(CircleDetailActivity.this, VIPActivity.class));
                    }
                });
                d1.show();

            }

        });
        bsd1.setCanceledOnTouchOutside(true);
        bsd1.setContentView(v1);
        // The sheet's container is made transparent so that the custom layout's own background is
        // what shows.
        Objects.requireNonNull(bsd1.getWindow()).findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bsd1.show();


    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103：QQ 分享的请求码
        if (resultCode == RESULT_OK && requestCode == 10103){
            Tencent.handleResultData(data, new Share.UiListener(this, "moment_qq"));
        }
    }

    /**
     * Returns at once while commenting is allowed; otherwise it locks the input and either shows
     * the daily cap or counts down until the minimum interval has passed.
     */
    private void checkEditable() {
        PublishLimit limit = PublishLimit.getInstance();
        if (limit.checkEnable(PublishLimit.STR_COMMENT))
            return;
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        btnSend.setEnabled(false);
        // Once the daily cap is reached the input stays locked for the rest of this screen's life,
        // since no timer is started.
        if (limit.getCurrentCount(PublishLimit.STR_COMMENT) >= limit.getMaxCount(PublishLimit.STR_COMMENT))
            editText.setHint("今日评论次数已达上限");
        else {
            // Time left is last comment time plus minInterval minus now; with a 30000 ms interval
            // and a comment 12000 ms ago this is 18000, and each tick shows whole seconds by
            // integer division.
            long millis = limit.getLastTime(PublishLimit.STR_COMMENT) + PublishLimit.minInterval - System.currentTimeMillis();
            // Any earlier countdown is cancelled so only one timer updates the hint.
            if (timer != null) timer.cancel();
            timer = new CountDownTimer(millis, 1000) {
                @Override
                public void onTick(long l) {
                    editText.setHint(l / 1000 + "秒后可评论");
                }
                @Override
                public void onFinish() {
                    // When the countdown ends the input is unlocked without checking the limit
                    // again.
                    editText.setHint("留下你的评论");
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    btnSend.setEnabled(true);
                    timer = null;
                }
            }.start();
        }
    }


    @Override
    public void onBackPressed() {
        // Back works in stages: it first leaves manage mode, then drops the input focus and
        // keyboard, and only then closes with a result.
        if (layout.getVisibility() == View.GONE) {
            if (editText.hasFocus()) {
                editText.clearFocus();
                editText.setHint("留下你的评论");
                hideSoftKeyboard();
            } else
                finishWithResult();
        } else {
            // Leaving manage mode here resets the same state as the menu's exit path.
            layout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            isChooseMode = false;
            for(int j = 0;j < selected.size();j++){//recovery the checkboxes

                selected.set(j,false);
            }
            allChoose.setText("全选");//show 全选
            hasSelectAll = false;
            adapt.setDelete(isChooseMode);
            adapt.notifyDataSetChanged();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, in which case the keyboard is left as it is.
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    //creat a comment
    private void saveComment(String commentContent) {
        // Checked before sending and again after success, once increaseCount has recorded the new
        // comment.
        checkEditable();
        JSONObject params = new JSONObject();
        MyUtil.safePut(params,"targetId",circleData.getObjectId());
        MyUtil.safePut(params,"type","circle");
        MyUtil.safePut(params,"content",commentContent);
        // The comment is sent as in review, and the local copy added on success carries the same
        // status.
        MyUtil.safePut(params,"status", CommentInfo.INREVIEW);
        ParseCloud.requestFuc("addComment", params.toString(), jsonArray -> {
            PublishLimit.getInstance().increaseCount(PublishLimit.STR_COMMENT);
            checkEditable();
            State.getInstance().onUserComment(this, circleData.getObjectId());
            CommentInfo commentInfo = new CommentInfo();
            commentInfo.setCommentContent(commentContent);
            commentInfo.setUser(State.getInstance().currUserData.getJsonObject());
            commentInfo.setStatus(CommentInfo.INREVIEW);
            // The new comment goes to index 0 of both lists so they stay aligned.
            commentInfoList.add(0, commentInfo);
            selected.add(0, false);
            // The counter adds one to the comment total of the circle.
            circleData.setCommentsNum(circleData.getCommentsNum() + 1);
            tv_comment_times.setText(""+circleData.getCommentsNum());
            adapt.notifyDataSetChanged();
            // The second argument recomputes "has more" from the rows fetched from the server,
            // which is a whole number of full pages only while the last page was full.
            commentRecyclerView.loadMoreFinish(false, commentSkip > 0 && commentSkip % limit == 0);//设置可以再次加载
        }, error -> Util.showRedToast( "评论失败：" + error));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The like icon is redrawn each time the screen returns to the front.
        MyUtil.applyLikeStyle(this, praiseImage, circleData.isLiked());
        // VIP 用户不展示底部广告
        dynamic_banner_container.setVisibility(State.getInstance().isCurrentVIPUser()
                ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消注册监听，不停止播放
        com.dordario.piano.util.CirclePlayer.getInstance().removeListener(playListener);
        // Cancelling the countdown stops its callbacks from touching the input after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Loads one page of comments; a refresh asks for skip 0 but clears the lists only in the
     * success callback, so a failed refresh leaves the old rows in place.
     */
    private void getCommentInfo(boolean isRefresh) {

        JSONObject params = new JSONObject();
        MyUtil.safePut(params, "limit",  limit);
        MyUtil.safePut(params,"targetId", circleData.getObjectId());
        MyUtil.safePut(params,"type","circle");
        MyUtil.safePut(params, "skip", isRefresh ? 0 : commentSkip);

        ParseCloud.requestFuc("getComments", params.toString(),
                result -> {
                    JSONArray jsonArray = (JSONArray) result;
                    if(isRefresh){
                        commentInfoList.clear();
                        selected.clear();
                        commentSkip = 0;
                    }
                    // The offset counts every row the server returned, blocked ones included, so
                    // it matches the server's position: a page of 20 with 2 blocked shows 18 but
                    // moves commentSkip by 20.
                    commentSkip += jsonArray.length();
                    swipe.setRefreshing(false);
                    for(int i = 0; i < jsonArray.length(); ++i){
                        CommentInfo info = new CommentInfo( jsonArray.optJSONObject(i));
                        // Comments from users in BlockManager are dropped before they are shown.
                        if (!BlockManager.getInstance().isBlocked(info.getUserData().getObjectId())) {
                            commentInfoList.add(info);
                            selected.add(false);
                        }
                    }
                    adapt.notifyDataSetChanged();
                    // The first argument reports an empty list, and the second reports more pages
                    // only after a full page: 20 rows keep loading enabled, while 13 end it.
                    commentRecyclerView.loadMoreFinish(commentInfoList.size() == 0, jsonArray.length() == limit);
                },

                error -> {
                    swipe.setRefreshing(false);
                    // With rows already on screen the error appears in the load-more footer; with
                    // none it is shown as a toast.
                    if(commentInfoList.size() > 0){
                        commentRecyclerView.loadMoreError(0, "数据查询出错");
                    }else {
                        Util.showRedToast("数据查询出错");
                    }
                });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_circle_detail;
    }


    /**
     * Callback for a tap on a post, giving the post and its position in the list.
     */
    public interface OnCircleClickListener {
        void onCircleClick(CircleData circleData, int position);
    }



}
