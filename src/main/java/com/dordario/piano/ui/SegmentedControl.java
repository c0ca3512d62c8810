/*
 * Builds a horizontal row of equal-width text segments separated by 1dp dividers, and highlights
 * one of them. setItems rebuilds every child and then selects the initial segment silently. A tap
 * on a segment calls select with notify set, which recolours each text child and then reports the
 * index to the listener given to setOnSelectListener. selectedIndex keeps the last index passed to
 * select, even one that matches no segment.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dordario.piano.R;

public class SegmentedControl extends LinearLayout {
    public interface OnSelectListener { void onSelect(int index); }

    private OnSelectListener listener;
    /**
     * Stays -1 until select runs, either through setItems or directly.
     */
    private int selectedIndex = -1;

    public SegmentedControl(Context context) { this(context, null); }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_segment);
        // Clips the children's backgrounds to the outline of the bg_segment background, so a
        // selected segment's fill cannot paint outside it.
        setClipToOutline(true);
    }

    public void setOnSelectListener(OnSelectListener l) {
        this.listener = l;
    }

    public void setItems(String[] items, int initialIndex) {
        removeAllViews();
        // Rows of more than four items use smaller text: five labels get 13sp, four get 15sp.
        float textSize = items.length > 4 ? 13f : 15f;
        for (int i = 0; i < items.length; i++) {
            // Dividers go only between segments, so n items give n-1 dividers and children
            // alternate text, divider, text.
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(0xFFE5E5E5);
                LayoutParams dlp = new LayoutParams(dp(1), LayoutParams.MATCH_PARENT);
                addView(divider, dlp);
            }

            TextView tv = new TextView(getContext());
            tv.setText(items[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(1);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            
            final int index = i;
            tv.setOnClickListener(v -> select(index, true));

            // Zero width with weight 1 splits the space left after the fixed 1dp dividers equally
            // among the segments.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            addView(tv, lp);
        }
        select(initialIndex, false);
    }

    public void select(int index, boolean notify) {
        selectedIndex = index;
        // Child positions include dividers, so a separate counter maps text views to segment
        // indices: with three items, child 2 is segment 1.
        int textIndex = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                boolean selected = textIndex == index;
                child.setBackgroundColor(selected ? ContextCompat.getColor(getContext(), R.color.text_normal_color) : 0xFFFFFFFF);
                ((TextView) child).setTextColor(selected ? 0xFFFFFFFF : ContextCompat.getColor(getContext(), R.color.gray_333));
                textIndex++;
            }
        }
        // setItems passes false here, so the initial selection never reaches the listener. An
        // out-of-range index such as -1 leaves every segment white but is still stored and
        // reported.
        if (notify && listener != null) listener.onSelect(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, which becomes 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
