// Stand-in for the nine-grid image view library (com.jaeger.ninegridimageview): lays out up to 9 ImageViews
// from its adapter, one per item in data order (1 large, 2 and 4 in two columns, else three columns).
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridImageView<T> extends ViewGroup {
    private final int gap;
    private int cell;
    private NineGridImageViewAdapter<T> adapter;
    private ItemImageClickListener<T> listener;
    private List<T> data;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is a fixed 4 dp and attrs only go to the superclass, unlike the library's view,
        // which reads its gap, maximum image count and single-image size from XML attributes.
        gap = Math.round(4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setItemImageClickListener(ItemImageClickListener<T> listener) {
        this.listener = listener;
    }

    public void setImagesData(List<T> list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        data = list;
        int n = Math.min(9, list.size());
        while (getChildCount() > n) removeViewAt(getChildCount() - 1);
        while (getChildCount() < n) {
            ImageView view = adapter.generateImageView(getContext());
            int index = getChildCount();
            view.setOnClickListener(v -> {
                adapter.onItemImageClick(getContext(), view, index, data);
                if (listener != null) listener.onItemImageClick(getContext(), view, index, data);
            });
            addView(view);
        }
        for (int i = 0; i < n; i++) adapter.onDisplayImage(getContext(), (ImageView) getChildAt(i), list.get(i));
        requestLayout();
    }

    private static int columns(int n) {
        return n == 1 ? 1 : n == 2 || n == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int n = getChildCount();
        cell = n == 1 ? inner * 2 / 3 : (inner - 2 * gap) / 3;
        int rows = n == 0 ? 0 : (n - 1) / columns(n) + 1;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(0, cell), MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows * cell + Math.max(0, rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns(getChildCount());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = getPaddingLeft() + i % cols * (cell + gap), y = getPaddingTop() + i / cols * (cell + gap);
            child.layout(x, y, x + cell, y + cell);
        }
    }
}
