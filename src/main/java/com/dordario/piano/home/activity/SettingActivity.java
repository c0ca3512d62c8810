/*
 * Settings screen whose buttons mostly open WebViewActivity with "title" and "url" extras for
 * documents whose addresses come from PrivacyDialog. Two buttons do more. Revoke hands a reset
 * callback to the SDK. Export asks a logged-in user for an email address and submits it to the
 * exportUserInfo cloud function.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.ui.MyDialog;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.PrivacyDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        findViewById(R.id.btn_user).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("title", "用户协议");
            intent.putExtra("url", PrivacyDialog.getUserUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_privacy).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", PrivacyDialog.getPrivacyUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_sdk).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("title", "第三方信息共享清单");
            intent.putExtra("url", PrivacyDialog.getSdkUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_revoke).setOnClickListener(v -> {
            MyApplication.mSdk.showRevoke(SettingActivity.this, () -> {
                // Resets the shared login state: user data, login flag, login type, operate
                // preferences and the SDK session token are all cleared, so the app behaves as
                // logged out afterwards.
                State.getInstance().currUserData = null;
                State.getInstance().isLogin = false;
                State.getInstance().setLoginType("");
                State.getInstance().operatePreferences = null;
                SDK.getInstance().setSessionToken("");
            });
        });

        findViewById(R.id.btn_info).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("title", "个人信息收集列表");
            // The address depends on the login flag and the stored login type. Only "wx" and "qq"
            // are checked, so any other type passes false for both.
            intent.putExtra("url", PrivacyDialog.getInfoUrl(
                    State.getInstance().isLogin,
                    State.getInstance().getLoginType().equals("wx"),
                    State.getInstance().getLoginType().equals("qq")));
            startActivity(intent);
        });

        findViewById(R.id.btn_perm).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
            intent.putExtra("title", "应用权限清单");
            intent.putExtra("url", PrivacyDialog.getPermUrl());
            startActivity(intent);
        });

        findViewById(R.id.btn_export).setOnClickListener(v -> {
            // When showLoginDialog returns false the handler stops here, so the dialog is only
            // built for a logged-in user whose currUserData is read below.
            if (!MyUtil.showLoginDialog(SettingActivity.this, ""))
                return;
            MyDialog myDialog = new MyDialog(this);
            myDialog.setContentText(null).setHint("填写邮箱用于信息查收").setTitleText("个人信息导出")
                    .setDetermineOnClickListener(() -> {
                        String email = myDialog.getEdit();
                        // The empty case is checked before the pattern, so each case gets its own
                        // toast.
                        if (email.isEmpty()) {
                            Util.showRedToast("邮箱不能为空");
                        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            Util.showRedToast("请输入有效的邮箱地址");
                        } else {
                            HashMap<String,String> map = new HashMap<>();
                            // String concatenation turns whatever getRealUserId returns into its
                            // text form.
                            map.put("id",""+State.getInstance().currUserData.getRealUserId());
                            map.put("email",email);
                            // The body is a JSON object with two string fields, id and email; both
                            // success and failure only show a toast.
                            ParseCloud.requestFuc("exportUserInfo", new JSONObject(map).toString(),
                                    response -> Util.showGreenToast("提交成功，将在一个工作日内发送!"),
                                    error -> Util.showRedToast("提交失败，请重试:" + error));
                        }
                        // Dismissed on every path, including rejected input, so a bad address
                        // means opening the dialog again.
                        myDialog.dismiss();
                    }).setBackOnClickListener(myDialog::dismiss);
            myDialog.show();
        });


    }
}
