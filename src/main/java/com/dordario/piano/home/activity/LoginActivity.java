/*
 * Wires up cancel, the agreement tick, the two policy links and the two login buttons; until the
 * tick is set, a login button only shows a toast. A QQ login comes back through onActivityResult
 * to qqListener, whose onComplete posts the QQ profile to the cloud function socialLogin. Its
 * reply sets the session token, syncs lesson progress, stores the user in State and announces the
 * change before the screen finishes. onResume closes the screen whenever State already reports a
 * login, which covers the return from a WeChat login.
 */
package com.dordario.piano.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordario.piano.R;
import com.dordario.piano.Tool.Share;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.ActivityLoginBinding;
import com.dordario.piano.wxapi.WX;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.mysdk.Util;
import com.perfectgames.ui.PrivacyDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat or QQ sign-in, allowed once the agreement is ticked. Closes itself as soon as a login has
 * gone through (WeChat's is finished by WXEntryActivity, QQ's here).
 */
public class LoginActivity extends BaseActivity {

    private ActivityLoginBinding binding;
    /**
     * Starts unticked every time the screen is created and is not saved.
     */
    private boolean agreePrivacy = false;

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The QQ result is cast to a JSONObject; socialLogin needs an "openid" in it, or
            // getString throws and the catch shows the failure toast.
            socialLogin((JSONObject) o);
        }

        @Override
        public void onError(UiError uiError) {
            Util.showRedToast("QQ登录失败");
        }

        @Override
        public void onCancel() {
            Util.showYellowToast("登录取消");
        }

        @Override
        public void onWarning(int i) {
        }
    };

    @Override
    protected View getContentView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.loginCancel.setOnClickListener(v -> finish());
        binding.privacySelected.setOnClickListener(v -> {
            // Each tap flips the flag and swaps the icon to match.
            agreePrivacy = !agreePrivacy;
            binding.privacySelected.setImageResource(agreePrivacy ? R.drawable.icon_signed : R.drawable.circle);
        });
        binding.privacy.setOnClickListener(v -> openWeb("隐私政策", PrivacyDialog.getPrivacyUrl()));
        binding.protocol.setOnClickListener(v -> openWeb("用户协议", PrivacyDialog.getUserUrl()));
        binding.wxLogin.setOnClickListener(v -> {
            if (checkAgree()) WX.login(this);
        });
        binding.qqLogin.setOnClickListener(v -> {
            if (checkAgree()) Share.tencent.login(this, "all", qqListener);
        });
    }

    private boolean checkAgree() {
        // Returns the flag so that each login button can guard its call in a single if.
        if (!agreePrivacy) Util.showRedToastWithIcon("请先阅读并同意用户协议和隐私政策", R.drawable.icon_xieyi);
        return agreePrivacy;
    }

    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /** Same cloud login as WXEntryActivity.parseJSONUser, with QQ's openid and profile. */
    private void socialLogin(JSONObject qq) {
        try {
            JSONObject params = new JSONObject();
            params.put("openid", qq.getString("openid"));
            params.put("nickname", qq.optString("nickname"));
            String gender = qq.optString("gender");
            // Maps the gender text to a number: "男" gives 1, "女" gives 2, and anything else,
            // including a missing field, gives 0.
            params.put("sex", "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0);
            params.put("headimgurl", qq.optString("figureurl_qq_2"));
            params.put("apkName", "dordario.piano");
            params.put("type", "qq");
            ParseCloud.requestFuc("socialLogin", params.toString(), result -> {
                JSONObject json = (JSONObject) result;
                // The token is set before the progress sync and the State updates that follow.
                SDK.getInstance().setSessionToken(json.optString("sessionToken"));
                LessonProgress.get().syncOnLogin();
                State.getInstance().currUserData = new UserData(json.optJSONObject("userData"));
                State.getInstance().isLogin = true;
                State.getInstance().setLoginType("qq");
                // By the time listeners are told, isLogin is already true and currUserData already
                // assigned.
                State.getInstance().notifyLoginStateChanged();
                Util.showGreenToast("登录成功");
                finish();
            }, error -> Util.showRedToast("QQ登录失败：" + error));
        } catch (JSONException e) {
            Util.showRedToast("QQ登录失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also fires on the very first resume if a user was already logged in.
        if (State.getInstance().isLogin) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ's login request code.
        if (requestCode == 11101) {
            // Sends the result to the same qqListener, so success, error and cancel all take one
            // path.
            Tencent.handleResultData(data, qqListener);
        }
    }
}
