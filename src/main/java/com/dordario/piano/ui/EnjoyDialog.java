/*
 * A dialog with practice, again and back buttons, each forwarding its tap to a separate listener
 * interface. It uses the mydialog theme and layout, and outside taps do not close it. The handlers
 * read the listener fields at click time, so setters may run before or after show(). No button
 * dismisses the dialog itself.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.dordario.piano.R;

public class EnjoyDialog extends Dialog {
    private Button practice,again,back;
    private practiceOnClickListener practiceOnClickListener;
    private againOnClickListener againOnClickListener;
    private backOnClickListener backOnClickListener;

    /**
     * Always uses the mydialog theme; there is no constructor that takes a theme.
     */
    public EnjoyDialog(@NonNull Context context) {
        super(context, R.style.mydialog);
    }

    public interface  practiceOnClickListener{
        void onPracticeClick();
    }
    public interface againOnClickListener{
        void onAgainClick();
    }
    public interface backOnClickListener {
        void onBackClick();
    }

    public void setPracticeOnClickListener(practiceOnClickListener practiceOnClickListener) {
        this.practiceOnClickListener = practiceOnClickListener;
    }

    public void setAgainOnClickListener(againOnClickListener againOnClickListener) {
        this.againOnClickListener = againOnClickListener;
    }

    public void setBackOnClickListener(backOnClickListener backOnClickListener) {
        this.backOnClickListener = backOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enjoydialog);
        // Outside taps are ignored, so only the buttons or the back key can end the dialog.
        setCanceledOnTouchOutside(false);

        practice = findViewById(R.id.enjoydialog_practice);
        again=findViewById(R.id.enjoydialog_again);
        back=findViewById(R.id.enjoydialog_back);

        // Wiring needs the buttons found just above, so it runs last in onCreate.
        initEvent();
    }

    /**
     * Each button maps one-to-one to its listener. The dialog's closing is left to the listener
     * code.
     */
    private void initEvent() {
        practice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                practiceOnClickListener.onPracticeClick();
            }
        });
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                againOnClickListener.onAgainClick();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOnClickListener.onBackClick();
            }
        });
    }
}
