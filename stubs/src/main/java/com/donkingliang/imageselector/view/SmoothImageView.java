// Stand-in for the image selector's preview part (com.donkingliang.imageselector.view): the preview image; pinch
// zooms it when zoomable, and a vertical drag past the sensitivity's share of its height runs the exit action.
package com.donkingliang.imageselector.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {
    private final ScaleGestureDetector scaler;
    private final int slop;
    private boolean zoomable;
    private float sensitivity;
    private Runnable onExit;
    private float downY;

    public SmoothImageView(Context context) {
        super(context);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float s = Math.max(1f, Math.min(4f, getScaleX() * d.getScaleFactor()));
                setScaleX(s);
                setScaleY(s);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    void setDrag(float sensitivity, Runnable onExit) {
        this.sensitivity = sensitivity;
        this.onExit = onExit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (zoomable) scaler.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) downY = e.getRawY();
        float dy = e.getRawY() - downY;
        if (sensitivity > 0 && action == MotionEvent.ACTION_MOVE && getScaleX() == 1f && e.getPointerCount() == 1
                && (getTranslationY() != 0 || Math.abs(dy) > slop)) {
            setTranslationY(dy);
            setAlpha(1 - Math.min(0.8f, Math.abs(dy) / getHeight()));
            return true;
        }
        if (getTranslationY() != 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if (Math.abs(getTranslationY()) > getHeight() * (1 - sensitivity) / 2) {
                onExit.run();
            } else {
                setTranslationY(0);
                setAlpha(1);
            }
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(e) || zoomable || sensitivity > 0;
    }
}
