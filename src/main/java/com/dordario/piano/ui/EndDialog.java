/*
 * An end-of-song dialog with the mydialog style and layout. It shows a score text, moves a mask
 * image horizontally, and offers next and back buttons that report to their own listeners.
 * setScore and setMaskX only store values, which onCreate applies once. Set them before the first
 * show(), because later calls do not update the views.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordario.piano.R;

public class EndDialog extends Dialog {
    private TextView scoreView;
    private ImageView maskView;
    /**
     * Held until onCreate copies it into scoreView.
     */
    private String score;
    /**
     * A horizontal position in pixels for maskView, applied in onCreate.
     */
    private float x;
    private Button next,back;
    private nextOnClickListener nextOnClickListener;
    private backOnClickListener backOnClickListener;

    public EndDialog(@NonNull Context context) {
        super(context, R.style.mydialog);
    }

    public interface  nextOnClickListener{
        void onNextClick();
    }
    public interface backOnClickListener{
        void onBackClick();
    }

    public void setNextOnClickListener(nextOnClickListener nextOnClickListener) {
        this.nextOnClickListener = nextOnClickListener;
    }

    public void setBackOnClickListener(backOnClickListener backOnClickListener) {
        this.backOnClickListener = backOnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydialog);
        // Outside taps are ignored, so the dialog stays until a button or the back key acts.
        setCanceledOnTouchOutside(false);

        scoreView = findViewById(R.id.dialog_score);
        maskView = findViewById(R.id.dialog_mask);
        next=findViewById(R.id.dialog_nextsong);
        back=findViewById(R.id.dialog_back);

        initData();
        initEvent();
    }

    private void initData(){
        // A null score leaves the layout's own text in place.
        if (score!=null){
            scoreView.setText(score);
        }
        // 0 counts as unset, so a mask position of exactly 0 is never applied and the layout's
        // position remains.
        if (x!=0){
            maskView.setX(x);
        }
    }

    public void setScore(String s){
        this.score=s;
    }

    public void setMaskX(float x){
        this.x=x;
    }

    /**
     * The listeners are read when a button is tapped. Neither button dismisses the dialog on its
     * own.
     */
    private void initEvent() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextOnClickListener.onNextClick();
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
