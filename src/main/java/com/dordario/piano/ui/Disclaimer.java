/*
 * A dialog that shows a scrollable disclaimer text with a confirm button and a cancel button. Each
 * button reports to its own listener interface. Outside taps do not close it. Neither button
 * dismisses the dialog itself, so closing is up to the listeners.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.dordario.piano.R;

public class Disclaimer extends Dialog {

    private Button cancel,determine;
    private TextView textView;
    private determineOnClickListener determineOnClickListener;
    private backOnClickListener backOnClickListener;

    public Disclaimer(Context context) {
        super(context);
    }

    public interface  determineOnClickListener{
        void onDetermineClick();
    }
    public interface backOnClickListener{
        void onBackClick();
    }

    public void setDetermineOnClickListener(determineOnClickListener determineOnClickListener) {
        this.determineOnClickListener = determineOnClickListener;
    }

    public void setBackOnClickListener(backOnClickListener backOnClickListener) {
        this.backOnClickListener = backOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaimer_dialog);
        // Keeps the dialog open on outside taps, so the user must use a button or the back key.
        setCanceledOnTouchOutside(false);

        cancel = findViewById(R.id.dis_cancel);
        determine = findViewById(R.id.dis_ok);
        // The text comes from the layout. The movement method set next lets long text scroll
        // inside the TextView.
        textView = findViewById(R.id.dis_text);
        //让TextView实现滚动效果
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());

        initEvent();
    }

    /**
     * The lambdas read the listener fields at click time, so setters called after show() still
     * take effect.
     */
    private void initEvent() {
        determine.setOnClickListener(v -> determineOnClickListener.onDetermineClick());
        cancel.setOnClickListener(v -> backOnClickListener.onBackClick());
    }
}
