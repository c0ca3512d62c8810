/*
 * Lets the user edit nickname, introduction, gender and avatar, and submits the changes to the
 * cloud function "updateProfile" for manual review at a cost of 1000 coins. onCreate picks the
 * UserData, initView wires the views and clicks, and initData fills the form and records the shown
 * values as the baseline. onActivityResult uploads a picked image and records its id and URL.
 * onSaveClick checks the form against the baseline, validates it and asks for confirmation before
 * doUpload sends the request and mirrors the result into the local UserData.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dordario.piano.R;
import com.dordario.piano.Tool.GetURLImg;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.UserData;
import com.dordario.piano.ui.MyDialog;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class EditActivity extends BaseActivity {
    /**
     * Passed to the image selector and matched in onActivityResult to recognise its result.
     */
    private static final int REQUEST_CODE = 17;
    private EditText nickname, introduce;
    private TextView setSex;
    private ImageView iv_head;
    private Button btnSave;
    private UserData userData;
    private View tagHead, tagNick, tagIntro;
    
    /**
     * Values shown by initData; onSaveClick compares the edited fields against them to detect "no
     * change".
     */
    private String currentDisplayNick, currentDisplayIntro, currentDisplaySex;

    /**
     * Set together only by a successful upload: the id is sent to the server and the URL is kept
     * locally.
     */
    private String tempUserImgId = "", tempUserImgUrl = "";
    private boolean isImgChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userData = getIntent().getParcelableExtra("userdata");
        // Without a "userdata" extra the shared current user from State is edited.
        if (userData == null) userData = State.getInstance().currUserData;
        
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    protected int getLayout() { return R.layout.activity_edit; }

    private void initView() {
        nickname = findViewById(R.id.edit_userName);
        introduce = findViewById(R.id.edit_introduce);
        setSex = findViewById(R.id.init_sex);
        iv_head = findViewById(R.id.iv_head);
        btnSave = findViewById(R.id.edit_save);
        tagHead = findViewById(R.id.tag_head_review);
        tagNick = findViewById(R.id.tag_nick_review);
        tagIntro = findViewById(R.id.tag_intro_review);

        findViewById(R.id.edit_back).setOnClickListener(v -> finish());
        // A single cropped image is requested; the chosen path comes back through onActivityResult
        // under REQUEST_CODE.
        findViewById(R.id.edit_head).setOnClickListener(v -> ImageSelector.builder().setSingle(true).setCrop(true).start(this, REQUEST_CODE));
        findViewById(R.id.edit_sex).setOnClickListener(v -> showSexDialog());
        btnSave.setOnClickListener(v -> onSaveClick());
    }

    private void initData() {
        boolean isReviewing = userData.getStatus() == UserData.INREVIEW;
        boolean isRejected = userData.getStatus() == UserData.REJECTED;

        // 1. Nickname Logic
        String temp = userData.getTempNickName();
        String active = userData.getNickName();
        // The pending value is shown only when the status is in review or rejected, it is
        // non-empty and it differs from the active one. For example, active "A", temp "B" and
        // INREVIEW show "B" in gray with the review tag, while temp "A" shows "A" with no tag.
        if ((isReviewing || isRejected) && !TextUtils.isEmpty(temp) && !temp.equals(active)) {
            currentDisplayNick = temp;
            nickname.setText(temp);
            // Gray marks a value still waiting for review; a rejected value stays black because it
            // is the one to edit.
            nickname.setTextColor(isReviewing ? Color.GRAY : Color.BLACK);
            showStatusTag(tagNick, isReviewing ? "审核中" : "未通过", isRejected);
        } else {
            currentDisplayNick = active;
            nickname.setText(active);
            nickname.setTextColor(Color.BLACK);
            tagNick.setVisibility(View.GONE);
        }

        // 2. Intro Logic
        String tInt = userData.getTempIntroduce();
        String aInt = userData.getIntroduce();
        if ((isReviewing || isRejected) && !TextUtils.isEmpty(tInt) && !tInt.equals(aInt)) {
            currentDisplayIntro = tInt;
            introduce.setText(tInt);
            showStatusTag(tagIntro, isReviewing ? "审核中" : "未通过", isRejected);
        } else {
            currentDisplayIntro = aInt;
            introduce.setText(aInt);
            tagIntro.setVisibility(View.GONE);
        }

        // 3. Avatar Logic
        String tImg = userData.getTempUserImg();
        String aImg = userData.getUserImg();
        // The avatar follows the same rule but records no baseline; a change is tracked only
        // through isImgChange.
        if ((isReviewing || isRejected) && !TextUtils.isEmpty(tImg) && !tImg.equals(aImg)) {
            GetURLImg.setBitmap(tImg, iv_head);
            showStatusTag(tagHead, isReviewing ? "审核中" : "未通过", isRejected);
        } else {
            GetURLImg.setBitmap(aImg, iv_head);
            tagHead.setVisibility(View.GONE);
        }

        // 4. Gender
        currentDisplaySex = userData.getGender();
        setSex.setText(currentDisplaySex);
        
        if (isReviewing) {
            Util.showYellowToast("资料正在审核中，再次修改将重新提交");
        } else if (isRejected) {
            String reason = userData.getRejectReason();
            if (TextUtils.isEmpty(reason)) reason = "内容不符合社区规范，请修改后重新提交。";
            Util.showRedToast("上次审核未通过：" + reason);
            showRejectDialog(reason);
        }
    }

    // 显示具体的拒绝原因；返回则关闭页面
    private void showRejectDialog(String reason) { 
        MyDialog reviewDialog = new MyDialog(this); 
        reviewDialog.setTitleText("审核未通过"); 
        
        String displayReason = "很抱歉，您的资料审核未通过。\n原因：" + reason;
        reviewDialog.setContentText(displayReason); 
        
        reviewDialog.setDetermineText("去修改"); 
        
        // Backing out of the dialog also closes the page; the confirm button below only dismisses
        // it and leaves the form open for editing.
        reviewDialog.setBackOnClickListener(() -> {
            reviewDialog.dismiss();
            finish();
        });
        
        reviewDialog.setDetermineOnClickListener(new MyDialog.determineOnClickListener() {
            @Override
            public void onDetermineClick() {
                reviewDialog.dismiss();
            }
        }); 
        
        reviewDialog.show(); 
    }

    private void showStatusTag(View v, String text, boolean isRejected) {
        // Any tag view that is not a TextView is left unchanged.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
            // Rejected tags are red on the reject background; review tags are orange on the review
            // background.
            if (isRejected) {
                tv.setTextColor(Color.parseColor("#D32F2F")); 
                tv.setBackgroundResource(R.drawable.shape_reject_tag);
            } else {
                tv.setTextColor(Color.parseColor("#F57C00")); 
                tv.setBackgroundResource(R.drawable.shape_review_tag);
            }
        }
    }

    private void onSaveClick() {
        String n = nickname.getText().toString().trim();
        String i = introduce.getText().toString().trim();
        String s = setSex.getText().toString();
        // Trimmed text is compared, so adding only surrounding spaces counts as no change. This
        // check runs before the empty-nickname and coin checks.
        if (n.equals(currentDisplayNick) && i.equals(currentDisplayIntro) && s.equals(currentDisplaySex) && !isImgChange) {
            Util.showYellowToast("资料没有变化"); return;
        }
        if (TextUtils.isEmpty(n)) { Util.showYellowToast("昵称不能为空"); return; }
        int cost = 1000;
        // The coin balance is checked locally, so no request is made below 1000.
        if (userData.getCoin() < cost) { Util.showYellowToast("金币不足1000，无法提交修改"); return; }

        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("提示");
        dialog.setContentText("修改资料需消耗1000金币并进入人工审核，确认提交吗？");
        // The request is sent only after the user confirms the dialog.
        dialog.setDetermineOnClickListener(() -> doUpload(n, i, s));
        dialog.show();
    }

    private void doUpload(String n, String i, String s) {
        // Disabled to block repeat submissions; only the error callback enables it again, because
        // success closes the page.
        btnSave.setEnabled(false);
        JSONObject obj = new JSONObject();
        try {
            obj.put("tempNickname", n); obj.put("tempIntroduce", i); obj.put("gender", s);
            // The server gets the uploaded file id, but the local copy stores its URL. With no new
            // image both keep the pending one.
            if (isImgChange) obj.put("tempUserImg", tempUserImgId);
        } catch (Exception e) {
            // A failed put is only printed, and the request is still sent with the keys added so
            // far.
            e.printStackTrace();
        }
        ParseCloud.requestFuc("updateProfile", obj.toString(), 
            res -> {
                // Mirrors the submission locally: pending fields, INREVIEW status and a 1000-coin
                // deduction. The avatar takes the new URL only if an upload succeeded, otherwise
                // it keeps the previous pending one.
                userData.setTempNickName(n).setTempIntroduce(i).setGender(s).setTempUserImg(isImgChange ? tempUserImgUrl : userData.getTempUserImg())
                        .setStatus(UserData.INREVIEW).updateCoin(-1000);
                Util.showGreenToast("已提交审核并扣除1000金币");
                // Closing is delayed by 500 ms after the success toast.
                btnSave.postDelayed(this::finish, 500);
            }, 
            err -> { btnSave.setEnabled(true); Util.showRedToast("提交失败：" + err); });
    }

    private void showSexDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        // Each option writes its label into setSex, which onSaveClick reads as the gender.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        view.findViewById(R.id.sex_boy).setOnClickListener(v -> { setSex.setText("男"); dialog.dismiss(); });
        view.findViewById(R.id.sex_girl).setOnClickListener(v -> { setSex.setText("女"); dialog.dismiss(); });
        dialog.setContentView(view); dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Only the first path of a non-empty "select_result" list is used.
            if (list != null && !list.isEmpty()) {
                String path = list.get(0);
                // The preview changes at once, but isImgChange turns true only when the upload
                // succeeds, so after a failed upload doUpload sends no image.
                Glide.with(this).load(path).into(iv_head);
                ParseCloud.uploadFile(new File(path), new ParseCloud.UploadCallback() {
                    @Override public void onSuccess(String id, String url) { 
                        isImgChange = true; tempUserImgId = id; tempUserImgUrl = url;
                        Util.showGreenToast("图片上传成功");
                    }
                    @Override public void onFailure(String e) { Util.showRedToast("图片上传失败"); }
                });
            }
        }
    }
}
