/*
 * Routes one finger's touches to whichever child lies under it, found by screen position, and
 * turns a slide between children into an up on the old child and a down on the new one.
 * lastPressedView carries the current target from event to event.
 */
package com.dordario.piano;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * KeyWrapper: 键盘外层包装
 * */
public class KeyWrapper extends RelativeLayout{
    private View lastPressedView;
    private static final int[] temp = new int[2];

    public KeyWrapper(Context context) {
        super(context);
    }

    public KeyWrapper(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public KeyWrapper(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    // 查找孩子
    View findChild(MotionEvent event) {
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        // Tests from the second-to-last child back to the first, so later-added children win where
        // they overlap; raw coordinates pair with getLocationOnScreen, both screen positions, and
        // edges count as inside.
        for (int i = this.getChildCount() - 2; i >= 0; i--) {
            View key = this.getChildAt(i);
            key.getLocationOnScreen(temp);
            int left = temp[0];
            int right = left + key.getMeasuredWidth();
            if (eventX < left) continue;
            if (eventX > right) continue;

            int top = temp[1];
            int bottom = top + key.getMeasuredHeight();
            if (eventY < top) continue;
            if (eventY > bottom) continue;

            return key;
        }
        return null;
    }
    //将触摸事件分发给手指所在的子视图
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction is not masked, so only single-pointer down, up and move match; other actions,
        // cancel included, are consumed without forwarding.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPressedView = findChild(event);
                if (lastPressedView != null) {
                    lastPressedView.dispatchTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (lastPressedView != null) {
                    lastPressedView.dispatchTouchEvent(event);
                }
                lastPressedView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                View key = findChild(event);
                if (key != lastPressedView) {
                    // A copy carries the synthetic up so the incoming event stays intact for the
                    // new child; the copy is recycled once sent.
                    MotionEvent move = MotionEvent.obtain(event);
                    move.setAction(MotionEvent.ACTION_UP);
                    if (lastPressedView != null) {
                        lastPressedView.dispatchTouchEvent(move);
                    }
                    move.recycle();
                    // The caller's own event is changed into a down, so the new child sees a fresh
                    // press at the current position.
                    event.setAction(MotionEvent.ACTION_DOWN);
                    lastPressedView = key;
                    if (key != null) {
                        key.dispatchTouchEvent(event);
                    }
                }
                break;
        }
        return true;
    }
}
