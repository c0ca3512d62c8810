/*
 * Lets the user bind and verify a mobile number with an SMS code. refresh mirrors the shared State
 * user: once the number is verified, the phone field and verify button are locked and the code row
 * is hidden. Sending a code calls "requestSmsCode", stores the send time in configPreferences and
 * locks the send button for 60 seconds. onCreate recomputes the remainder from that timestamp, so
 * the lockout survives closing and reopening the screen. Verifying posts the phone and code to
 * "verifyMobilePhone", marks the local user verified and calls refresh.
 */
package com.dordario.piano.home.activity;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.data.UserData;
import com.dordario.piano.databinding.ActivityVerifiedBinding;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.Util;

import java.util.HashMap;

import org.json.JSONObject;

public class VerifiedActivity extends BaseActivity {
    EditText etPhone,etCode;
    Button btnCode,btnVerified;
    ImageView btnBack;
    RelativeLayout rlCode;
    // 保存上次开始倒计时的时间戳
    private static final String LAST_COUNT_DOWN_TIME = "last_count_down_time";
    private CountDownTimer timer;

    private ActivityVerifiedBinding binding;
    private UserData currentUserData;

    @Override
    protected View getContentView() {
        binding = ActivityVerifiedBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etPhone = binding.etPhone;
        etCode = binding.etCode;
        btnCode = binding.btnCode;
        btnVerified = binding.btnVerified;
        rlCode = binding.verifiedCode;
        btnBack = binding.verifyBack;
        btnBack.setOnClickListener(v->finish());
        btnCode.setOnClickListener(v->onCodeClick(v));
        btnVerified.setOnClickListener(v->onVerifyClick(v));
        refresh();

        // 距上次开始倒计时不足 60 秒时，继续剩余的倒计时
        int remainTime = (int)
                ((60 * 1000 + State.getInstance().configPreferences.getLong(LAST_COUNT_DOWN_TIME, 0) - System.currentTimeMillis())
                / 1000);

        // Remainder = (60000 + saved time - now) / 1000, e.g. a code sent 45 s ago gives 15; with
        // nothing saved the default 0 makes it far negative and no countdown starts.
        if (remainTime > 0) {
            countDown(remainTime);
        }
    }
    private void refresh(){
        currentUserData = State.getInstance().currUserData;
        etPhone.setText(currentUserData.getMobilePhoneNumber());
        etCode.setText(null);
        boolean isVerified = currentUserData.isMobilePhoneVerified();
        // A verified number can't be edited or resubmitted, and the verify button is greyed out.
        etPhone.setClickable(!isVerified);
        etPhone.setFocusable(isVerified?false:true);
        btnVerified.setClickable(!isVerified);
        setBgTint(btnVerified, isVerified?R.color.gray_666:R.color.tab_color);
        btnVerified.setText(isVerified?"已认证":"立即认证");
        //已经认证的手机，不显示验证码框
        rlCode.setVisibility(isVerified?View.GONE:View.VISIBLE);
    }
    private void onCodeClick(View v){
        String phone = etPhone.getText().toString();
        // Only a minimum length of 11 is checked, not the characters.
        if(phone.length()<11){
            Util.showRedToast("手机号码格式错误");
            return;
        }
        // The button is disabled before the request; the error callback re-enables it, while on
        // success countDown keeps it disabled.
        btnCode.setClickable(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobilePhoneNumber", phone);
        ParseCloud.requestFuc("requestSmsCode", new JSONObject(map).toString(), response -> {
            Util.showGreenToast("验证码已发送");
            countDown();
        }, error -> {
            Util.showRedToast("发送失败：" + error);
            btnCode.setClickable(true);
        });
    }
    private void setBgTint(Button button, int colorId) {
        // The tint is applied only on API 21 and later; older releases keep the default
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
        }
    }
    private void countDown() {
        // The send time is saved before the timer starts, so onCreate can resume the remainder
        // later.
        State.getInstance().configPreferences.edit().putLong(LAST_COUNT_DOWN_TIME,System.currentTimeMillis()).apply();
        countDown(60);
    }
    private void countDown(int number) {
        setBgTint(btnCode,R.color.gray_666);
        btnCode.setText(String.format("%d秒后重发", number));
        btnCode.setClickable(false);
        // Ticks once a second for number seconds; the label shows millisUntilFinished / 1000
        // truncated, so 59400 ms reads 59.
        timer = new CountDownTimer(number * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                if(btnCode == null){
                    return;
                }
                setBgTint(btnCode,R.color.gray_666);
                btnCode.setText(String.format("%d秒后重发", millisUntilFinished / 1000));
                btnCode.setClickable(false);
            }
            public void onFinish() {
                if(btnCode == null){
                    return;
                }
                // When the timer ends, the tint, label and clickability return to their ready
                // state.
                setBgTint(btnCode,R.color.tab_color);
                btnCode.setText("获取验证码");
                btnCode.setClickable(true);
            }
        }.start();
    }
    private void onVerifyClick(View v){
        String phone = etPhone.getText().toString();
        if(phone.length()<11){
            Util.showRedToast("手机号码格式错误");
            return;
        }
        String code = etCode.getText().toString();
        // The code must be at least 6 characters before it is sent.
        if(code.length()<6){
            Util.showRedToast("验证码格式错误");
            return;
        }
        btnVerified.setClickable(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobilePhoneNumber", phone);
        map.put("code", code);
        ParseCloud.requestFuc("verifyMobilePhone", new JSONObject(map).toString(), response -> {
            // After the server accepts the code, only the shared local user is updated; refresh
            // then locks the form.
            State.getInstance().currUserData.setMobilePhoneNumber(phone).setMobilePhoneVerified(true);
            refresh();
        }, error -> {
            Util.showRedToast("认证失败：" + error);
            btnVerified.setClickable(true);
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the tick callbacks from touching the button after the activity is
        // destroyed.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }
}
