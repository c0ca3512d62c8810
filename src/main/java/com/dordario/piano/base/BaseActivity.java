package com.dordario.piano.base;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the content view from getContentView(), or else from getLayout(), before the subclass's
 * onCreate goes on. The status bar is see-through; each layout leaves room for it with a
 * StatusBarView.
 */
public class BaseActivity extends AppCompatActivity {

    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View contentView = getContentView();
        if (contentView != null) {
            setContentView(contentView);
        } else if (getLayout() != 0) {
            setContentView(getLayout());
        }
    }

    protected int getLayout() {
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    // 全屏沉浸：隐藏状态栏和导航栏，从边缘滑动时临时出现
    protected void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onDestroy() {
        // Drops every tick a subclass posted, e.g. the piano screen's self-reposting loop.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
