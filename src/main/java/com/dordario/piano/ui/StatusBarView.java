/*
 * Draws nothing and measures to the parent-offered width and a height equal to the status bar
 * height. The height is held in a static field shared by every instance. Each construction on
 * KitKat or later refreshes it; on older versions it keeps its previous value, initially 0.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dordario.piano.util.MyUtil;

public class StatusBarView extends View
{
    private static int mStatusBarHeight = 0;

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = MyUtil.getStatusBarHeight(context);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is ignored entirely.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mStatusBarHeight);
    }

}
