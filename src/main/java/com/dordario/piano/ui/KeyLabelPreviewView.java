/*
 * Draws a fixed strip of eight white keys with black keys and a colored label pill on each white
 * key, as a live preview of the label settings. setLabel stores the show mode and naming style and
 * redraws. onDraw asks KeyLabel for each key's text and color, and skips keys whose text is empty.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dordario.piano.Tool.KeyLabel;

public class KeyLabelPreviewView extends View {

    /**
     * Key index of the leftmost drawn white key as passed to KeyLabel; white key i uses index
     * P_START + i.
     */
    private static final int P_START = 2;
    private static final int P_WHITE = 8;
    /**
     * White-key positions after which a black key sits; skipping 2 and 6 gives the groups of two
     * and three black keys.
     */
    private static final int[] BLACK_GAPS = {0, 1, 3, 4, 5};
    private static final float BLACK_H_RATIO = 0.5f;
    private static final float BLACK_W_RATIO = 0.6666667f;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final float[] radii = new float[8];

    private int show = KeyLabel.SHOW_ALL;
    private int note = 0;

    public KeyLabelPreviewView(Context context) {
        this(context, null);
    }

    public KeyLabelPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(1));
        borderPaint.setColor(0xffc8cbd3);
        labelPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(11));
    }

    public void setLabel(int show, int note) {
        this.show = show;
        this.note = note;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width resolves against a preferred 240dp; height is fixed at 80dp whatever the parent
        // offers.
        setMeasuredDimension(resolveSize((int) dp(240), widthMeasureSpec), (int) dp(80));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float wkw = dp(26);
        float wkGap = dp(2);
        float wkH = getHeight();
        // Eight 26dp keys plus seven 2dp gaps make 222dp, centered in the view: in a 240dp view
        // left is 9dp, and a narrower view gives a negative left that clips both ends.
        float totalWidth = P_WHITE * wkw + (P_WHITE - 1) * wkGap;
        float left = (getWidth() - totalWidth) / 2f;

        // 白键
        for (int i = 0; i < P_WHITE; i++) {
            float kl = left + i * (wkw + wkGap);
            rect.set(kl, 0, kl + wkw, wkH);
            keyPaint.setColor(0xffffffff);
            drawBottomRoundRect(canvas, rect, dp(4), keyPaint);
            // The fill comes first, then a 1dp outline of the same shape.
            drawBottomRoundRect(canvas, rect, dp(4), borderPaint);
        }

        // 黑键
        keyPaint.setColor(0xff33363d);
        float bkw = wkw * BLACK_W_RATIO;
        float bkH = wkH * BLACK_H_RATIO;
        for (int gap : BLACK_GAPS) {
            // Each black key is centered in the gap after its white key, so gap 0 sits at left +
            // 28dp - 1dp; it is two thirds of a white key wide and half its height, and it is
            // drawn over the white keys.
            float center = left + (gap + 1) * (wkw + wkGap) - wkGap / 2f;
            rect.set(center - bkw / 2f, 0, center + bkw / 2f, bkH);
            drawBottomRoundRect(canvas, rect, dp(3), keyPaint);
        }

        // 标签
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float wordHeight = dp(16);
        float wordBottom = wkH - dp(6);
        for (int i = 0; i < P_WHITE; i++) {
            int clef = P_START + i;
            String word = KeyLabel.labelOf(clef, show, note);
            if (word.isEmpty()) {
                continue;
            }
            float cx = left + i * (wkw + wkGap) + wkw / 2f;
            // The pill fits the text with 3dp padding on each side but is never narrower than
            // three quarters of a white key, about 19.5dp.
            float half = Math.max(textPaint.measureText(word) / 2f + dp(3), wkw * 3f / 8f);
            rect.set(cx - half, wordBottom - wordHeight, cx + half, wordBottom);
            labelPaint.setColor(KeyLabel.colorOf(clef));
            canvas.drawRoundRect(rect, dp(3), dp(3), labelPaint);
            // Subtracting the mean of ascent and descent from the pill's center places the text's
            // vertical middle on that center.
            canvas.drawText(word, cx, rect.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }

    /**
     * Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * bottom corners are rounded; the shared path and array are reset and reused on every call.
     */
    private void drawBottomRoundRect(Canvas canvas, RectF src, float radius, Paint paint) {
        radii[0] = 0; radii[1] = 0;
        radii[2] = 0; radii[3] = 0;
        radii[4] = radius; radii[5] = radius;
        radii[6] = radius; radii[7] = radius;
        path.reset();
        path.addRoundRect(src, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    private float dp(float dpValue) {
        return dpValue * getResources().getDisplayMetrics().density;
    }

    private float sp(float spValue) {
        return spValue * getResources().getDisplayMetrics().scaledDensity;
    }
}
