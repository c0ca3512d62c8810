/*
 * Builds a confirm or text-input dialog whose settings are gathered by chained setters before it
 * is shown. The setters only store fields. onCreate, which the platform runs on first show,
 * inflates the layout, binds the views and installs the button listeners, then copies the stored
 * title, button texts, hint and content into the views. A null content text turns the dialog into
 * an input prompt whose text getEdit returns. Neither button closes the dialog here, so the
 * listeners must dismiss it.
 */
package com.dordario.piano.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.piano.R;
import com.perfectgames.mysdk.Util;

public class MyDialog extends Dialog {
    private TextView title;
    private TextView content;
    private EditText editText;
    private TextView cancel;
    private TextView determine;

    /**
     * Set by setHor and read only in onCreate, so it must be set before the dialog is first shown.
     */
    boolean isHor = false;

    private String titleText;
    private String contentText;

    public void setOnCreate(Runnable onCreate) {
        this.onCreate = onCreate;
    }

    /**
     * Runs at the very end of onCreate, after every view is bound and filled, so it can read or
     * adjust them.
     */
    private Runnable onCreate;
    private String determineText = "确定";
    private String cancelText = "取消";
    private String hint = "给语音取个名字吧，方便查找哟";

    private determineOnClickListener determineOnClickListener;
    private backOnClickListener backOnClickListener;
    boolean isCancelHide = false;

    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog setDetermineOnClickListener(determineOnClickListener listener) {
        this.determineOnClickListener = listener;
        return this;
    }

    public MyDialog setBackOnClickListener(backOnClickListener listener) {
        this.backOnClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signout_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);    //背景透明（影响圆角显示）
        // Outside taps never close the dialog; the back key still does unless setBackDisable was
        // called.
        setCanceledOnTouchOutside(false);
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        editText = findViewById(R.id.dialog_editText);
        cancel = findViewById(R.id.dialog_cancel);
        determine = findViewById(R.id.dialog_determine);

        // When set, the container gets a fixed width instead of the width from its layout.
        if (isHor) {
            View container = findViewById(R.id.container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = Util.dpToPx(400);
            container.setLayoutParams(params);
        }

        // initEvent and the fill steps use the views found above, so they must stay after the
        // findViewById calls or they hit null fields.
        initEvent();
        setTitle();
        setDetermine();
        setHint();
        setCancel();
        setContent();

        if (onCreate != null) {
            onCreate.run();
        }
    }


    private MyDialog setTitle() {
        title.setText(titleText);
        return this;
    }

    private MyDialog setDetermine() {
        determine.setText(determineText);
        return this;
    }

    public MyDialog setHor() {
        isHor = true;
        return this;
    }

    private MyDialog setCancel() {
        cancel.setVisibility(isCancelHide ? View.GONE : View.VISIBLE);
        cancel.setText(cancelText);
        return this;
    }

    private MyDialog setContent() {
        // No content text means input mode: the message is hidden and the edit field is shown. Any
        // non-null text, even an empty one, shows a message instead.
        if (contentText == null) {
            content.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(contentText);
        }
        return this;
    }

    private MyDialog setHint() {
        editText.setHint(hint);
        return this;
    }

    /**
     * Returns the typed text in input mode and null when a message is shown, so callers can tell
     * the two modes apart.
     */
    public String getEdit() {
        return editText.getVisibility() == View.VISIBLE ?
                editText.getText().toString() : null;
    }

    private void initEvent() {
        // The listeners are read at click time, so they may be set at any point before the tap.
        determine.setOnClickListener(v -> {
            if (determineOnClickListener != null) {
                determineOnClickListener.onDetermineClick();
            }
        });

        cancel.setOnClickListener(v -> {
            if (backOnClickListener != null) {
                backOnClickListener.onBackClick();
            }
        });

    }

    /**
     * These setters only store values; onCreate runs once on first show, so calls made after that
     * change nothing on screen.
     */
    public MyDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public MyDialog setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public MyDialog setDetermineText(String determineText) {
        this.determineText = determineText;
        return this;
    }

    public MyDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MyDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public MyDialog hideCancelButton() {
        isCancelHide = true;
        return this;
    }

    /**
     * Back presses can no longer cancel; with the outside-touch setting in onCreate, only the two
     * buttons are left to react.
     */
    public MyDialog setBackDisable() {
        this.setCancelable(false);
        return this;
    }

    public interface determineOnClickListener {
        void onDetermineClick();
    }

    public interface backOnClickListener {
        void onBackClick();
    }
}
