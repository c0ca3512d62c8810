/*
 * A RecyclerView item decoration that reserves a gap after each item and paints a divider into it.
 * The gap is below each item for a vertical list, or to its right for a horizontal one.
 * getItemOffsets adds mDividerHeight to the bottom or right edge. onDraw paints that gap for every
 * attached child with the theme's listDivider drawable, a custom drawable and/or a solid paint
 * color. The orientation must be HORIZONTAL_LIST or VERTICAL_LIST.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0; //水平方向
    public static final int VERTICAL_LIST = 1;//垂直方向
    /**
     * A single-entry attribute set used to read the theme's default list divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Paint mPaint;
    private int mOrientation;
    /**
     * The thickness in pixels: the height of the gap in a vertical list, its width in a horizontal
     * one.
     */
    private int mDividerHeight = 2;//分割线高度，默认为2px
    private Drawable mDivider;// 分割线drawable
    
    /**
     * The theme may define no listDivider. Then mDivider is null and only a paint, if one is set,
     * draws.
     */
    public DividerItemDecoration(Context context, int orientation){
        // 获取默认分隔线
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        mDivider = array.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read.
        array.recycle();
        setOrientation(orientation);
    }

    // 自定义分隔线
    public DividerItemDecoration(Context context, int orientation, @DrawableRes int drawableId){
        // The theme divider is loaded first and then replaced by the given drawable.
        this(context,orientation);
        this.mDivider = ContextCompat.getDrawable(context, drawableId);
        // The thickness becomes the drawable's intrinsic height instead of the 2 px default.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    //自定义分隔线高度和颜色
    public DividerItemDecoration(Context context, int orientation, int dividerHeight, @ColorRes int dividerColor){
        // The theme divider from the chained constructor is kept. When it exists, both it and the
        // paint fill the same rectangle, with the paint drawn last.
        this(context,orientation);
        mDividerHeight=dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    // 设置列表的方向
    public void setOrientation(int orientation){
        // Any value other than the two constants throws IllegalArgumentException, in constructors
        // too.
        if (orientation!=HORIZONTAL_LIST && orientation != VERTICAL_LIST){
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the item views are drawn, so dividers sit beneath any overlapping
        // child content.
        super.onDraw(c,parent,state);
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //绘制纵向 item 分割线
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin. For example, child bottom
            // 300, margin 8 and thickness 2 give a rectangle from 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    //绘制横向 item 分割线
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the list height inside its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Same as the vertical case, rotated: child right 200, margin 4 and thickness 2 give a
            // rectangle from 204 to 206.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            // Applied to every item, including the last, so a gap also follows the final row.
            outRect.set(0, 0, 0, mDividerHeight);
        }else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }
}
