/*
 * ScrollView that can cap its own height: with a positive maxHeight it measures under an AT_MOST
 * limit of that size, otherwise under the parent's spec, and it can report whether content remains
 * below.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

// 可限制最大高度的 ScrollView
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight = 0;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Zero or a negative value removes the cap; requestLayout forces a new measure.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : heightMeasureSpec);
    }

    // 判断内容是否已超出可视区（下方仍有内容）
    public boolean canScrollDown() {
        if (getChildCount() == 0) return false;
        // Content left below the viewport, with a 1px tolerance: a 900px child, a 600px view and
        // scrollY 299 leave 1px, which counts as nothing more to scroll.
        return getChildAt(0).getHeight() - getHeight() - getScrollY() > 1;
    }
}
