/*
 * Lets a user report a circle post or a user by ticking any of ten reason checkboxes and
 * describing the problem. The circleId and user come from the launching intent. A description
 * longer than three characters is required first. PublishLimit then decides whether the report is
 * sent to the submitComplaint cloud function or the screen just thanks the user and closes. A
 * successful send raises that limit's count and finishes, while a failure leaves the screen open.
 */
package com.dordario.piano.home.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.ComplaintData;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity {
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;
    private CheckBox cb5;
    private CheckBox cb6;
    private CheckBox cb7;
    private CheckBox cb8;
    private CheckBox cb9;
    private CheckBox cb10;
    private EditText content;
    private LoadingDialog loadingDialog;
    private String circleId;
    private String userId;
    /**
     * This is shown when the limit blocks sending, so the user gets a thank-you either way.
     */
    final String STR_COMPLETE = "感谢您的举报，我们会进一步核实处理";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent; each is copied into the report only when non-null.
        circleId = getIntent().getStringExtra("circleId");
        userId = getIntent().getStringExtra("user");
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.complaint_back).setOnClickListener(v -> finish());

        content = findViewById(R.id.complaint_context);
        cb1 = findViewById(R.id.laji);
        cb2 = findViewById(R.id.bushi);
        cb3 = findViewById(R.id.youhai);
        cb4 = findViewById(R.id.weifa);
        cb5 = findViewById(R.id.yinhui);
        cb6 = findViewById(R.id.renshen);
        cb7 = findViewById(R.id.chaoxi);
        cb8 = findViewById(R.id.weigui);
        cb9 = findViewById(R.id.qinquan);
        cb10 = findViewById(R.id.qita);

        findViewById(R.id.complaint_submit).setOnClickListener(view -> {
            // This check counts untrimmed characters and runs before the limit check, so "   a"
            // (length 4) passes while "abc" (length 3) does not.
            if (content.getText().length() <= 3) {
                Util.showRedToast("请详述具体违规内容，方便审核人员核实");
                return;
            }
            if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_COMPLAINT)) {
                ComplaintCommit();
            } else {
                Util.showGreenToast(STR_COMPLETE);
                finish();
            }
        });
    }

    private void ComplaintCommit() {
        loadingDialog.show();
        loadingDialog.setText("保存中...");
        // The reasons are the visible labels of the checked boxes, collected in order from cb1 to
        // cb10.
        List<String> reason = new ArrayList<>();
        if (cb1.isChecked())
            reason.add(cb1.getText().toString());
        if (cb2.isChecked())
            reason.add(cb2.getText().toString());
        if (cb3.isChecked())
            reason.add(cb3.getText().toString());
        if (cb4.isChecked())
            reason.add(cb4.getText().toString());
        if (cb5.isChecked())
            reason.add(cb5.getText().toString());
        if (cb6.isChecked())
            reason.add(cb6.getText().toString());
        if (cb7.isChecked())
            reason.add(cb7.getText().toString());
        if (cb8.isChecked())
            reason.add(cb8.getText().toString());
        if (cb9.isChecked())
            reason.add(cb9.getText().toString());
        if (cb10.isChecked())
            reason.add(cb10.getText().toString());
        // The loading dialog is already showing at this point, so it must be dismissed before
        // returning when no reason is ticked.
        if (reason.size() == 0) {
            Util.showRedToast("请至少选择一项举报原因");
            loadingDialog.dismiss();
            return;
        }

        ComplaintData data = new ComplaintData()
                .setNote(content.getText().toString().trim())
                .setContent(reason)
                .setApkName("dordario.piano");
        // The signed-in user's id is set first. A user extra from the intent then overwrites it
        // through the same setter, so when both exist the report carries the intent's id.
        if (State.getInstance().currUserData != null) {
            data.setUser(State.getInstance().currUserData.getObjectId());
        }
        if (circleId != null) {
            data.setCircleId(circleId);
        }
        if (userId != null) {
            data.setUser(userId);
        }
        JSONObject param = new JSONObject();
        data.fillJSON(param, false);

        ParseCloud.requestFuc("submitComplaint", param.toString(), response -> {
            loadingDialog.dismiss();
            Util.showGreenToast("感谢，已收到您的举报，我们将尽快处理！");
            // The count goes up only after the server accepts the report, so failed sends are not
            // counted.
            PublishLimit.getInstance().increaseCount(PublishLimit.STR_COMPLAINT);
            finish();
        }, error -> {
            loadingDialog.dismiss();
            Util.showRedToast("举报失败: " + error);
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complaint;
    }
}
