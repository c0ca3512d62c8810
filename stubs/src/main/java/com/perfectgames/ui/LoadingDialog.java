// Stand-in for the maker's UI library (com.perfectgames.ui): a modal progress dialog with a message.
package com.perfectgames.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends Dialog {
    private final TextView text;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(48, 48, 48, 48);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        text.setText("加载中…");
        box.addView(text);
        setContentView(box);
        setCanceledOnTouchOutside(false);
    }

    public void setText(String msg) {
        text.setText(msg);
    }
}
