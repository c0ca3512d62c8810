/*
 * Turns teen mode on or off behind a numeric password of at most six digits. Turning it on takes
 * two dialogs: the first collects a password and reopens the dialog carrying it, and the second
 * must match before the password is saved in configPreferences and the mode is set. Turning it off
 * compares the input with the saved password. refresh keeps the button label in step with State
 * after each change.
 */
package com.dordario.piano.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.base.BaseActivity;
import com.dordario.piano.ui.MyDialog;
import com.perfectgames.mysdk.Util;

import java.util.Timer;
import java.util.TimerTask;

public class TeenModeActivity extends BaseActivity {
    private Button btnTeenMode;

    @Override
    protected int getLayout() {
        return R.layout.activity_teen_mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());

        btnTeenMode = findViewById(R.id.btn_teen_mode);
        // Null means nothing has been entered yet, so the dialog starts either the unlock check or
        // the first step of setting a password.
        btnTeenMode.setOnClickListener(v -> showPasswordDialog(null));

        refresh();
    }

    private void refresh() {
        btnTeenMode.setText(State.getInstance().isTeenMode() ? "关闭青少年模式" : "开启青少年模式");
    }

    private void showPasswordDialog(String password) {
        // Read once when the dialog opens; this value decides which branch the confirm button
        // runs.
        boolean isTeen = State.getInstance().isTeenMode();
        MyDialog dialog = new MyDialog(this);
        dialog.setTitleText("输入密码");
        dialog.setHint(isTeen ? "请输入解锁密码" : (password == null ? "请设置解锁密码，并牢记" : "请再次输入密码"));
        dialog.setBackOnClickListener(dialog::dismiss);
        dialog.setOnCreate(() -> {
            EditText editText = dialog.findViewById(R.id.dialog_editText);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus(); // 让EditText获取焦点
            // The keyboard is requested after 500 ms instead of at once. The one-shot timer
            // cancels itself after it runs so its thread does not stay alive.
            Timer timer = new Timer();
            // 延迟一小段时间
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editText, 0);
                    timer.cancel();
                }
            }, 500);
        });
        dialog.setDetermineOnClickListener(() -> {
            String inputPassword = dialog.getEdit();
            if (!isTeen) {
                if (password == null) {
                    dialog.dismiss();
                    // The first entry is not checked; it becomes the expected value for the
                    // confirm dialog. For example, "1234" then "1234" turns the mode on, while
                    // "1234" then "4321" shows the mismatch toast and saves nothing.
                    showPasswordDialog(inputPassword);
                } else if (password.equals(inputPassword)) {
                    // Stored under "teenModePassword", the key the unlock branch reads back.
                    State.getInstance().configPreferences.edit().putString("teenModePassword", inputPassword).apply();
                    State.getInstance().setTeenMode(true);
                    refresh();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    Util.showRedToast("两次密码输入不一致");
                }
            } else {
                String pwd = State.getInstance().configPreferences.getString("teenModePassword", "");
                if (!pwd.equals(inputPassword)) {
                    Util.showRedToast("密码错误");
                    dialog.dismiss();
                } else {
                    State.getInstance().setTeenMode(false);
                    refresh();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
