/*
 * Collects a feedback title and description and sends them with device and app details to the
 * submitFeedback cloud function. When PublishLimit refuses the feedback key, it only shows the
 * thank-you toast and closes. A successful send bumps that limit's count, and a failure keeps the
 * screen open.
 */
package com.dordario.piano.home.activity;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.FeedbackData;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.LoadingDialog;

import org.json.JSONObject;

public class AdviseActivity extends BaseActivity {
    private EditText title;
    private EditText content;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);

        findViewById(R.id.advise_back).setOnClickListener(view -> finish());
        title = findViewById(R.id.advise_title);
        content = findViewById(R.id.advise_context);
        Button submit = findViewById(R.id.advise_submit);
        submit.setOnClickListener(v -> {
            // Both fields need more than three characters after trimming: "abcd" (length 4)
            // passes, while "  ab  " (trimmed to 2) shows the red retry toast.
            if (content.getText().toString().trim().length() > 3 && title.getText().toString().trim().length() > 3) {
                // If the limit check fails, the user sees the same thank-you as a real submission,
                // but nothing is sent.
                if (PublishLimit.getInstance().checkEnable(PublishLimit.STR_FEEDBACK)) {
                    ReleaseFeedback();
                } else {
                    Util.showGreenToast("感谢您的建议！");
                    finish();
                }
            } else {
                Util.showRedToast("请详细说明问题/建议后重试!");
            }
        });
    }

    private void ReleaseFeedback() {
        loadingDialog.show();
        loadingDialog.setText("保存中...");

        FeedbackData feedbackData = new FeedbackData().setTitle(title.getText().toString().trim())
                .setDesc(content.getText().toString().trim())
                .setDevice(Build.MODEL)
                .setOsVersion(Build.VERSION.RELEASE)
                .setApkVersion(SDK.getInstance().getVersionName());
        feedbackData.setApkName("dordario.piano");
        // The user id is attached only when someone is signed in.
        if (State.getInstance().currUserData != null) {
            feedbackData.setUserId(State.getInstance().currUserData.getObjectId());
        }
        JSONObject param = new JSONObject();
        feedbackData.fillJSON(param, false);
        ParseCloud.requestFuc("submitFeedback", param.toString(), response -> {
            Util.showGreenToast("感谢您的建议！");
            // The count rises only after the server confirms, so failed attempts do not use up the
            // allowance.
            PublishLimit.getInstance().increaseCount(PublishLimit.STR_FEEDBACK);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            finish();
        }, error -> {
            // The activity stays open with the entered text, so the user can press submit again.
            Util.showRedToast("提交失败，请重试:" + error);
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_advise;
    }
}
