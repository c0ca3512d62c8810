/*
 * Pools ImageView instances in a FIFO queue. get reuses a recycled view or builds a new one with
 * the stored context. recycle resets a view before queueing it.
 */
package com.dordario.piano.util;

import android.content.Context;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.Queue;

/**
 * ImageView复用池
 */
public class ImageViewPool {
    
    private Context context;
    private Queue<ImageView> pool;
    
    public ImageViewPool(Context context) {
        this.context = context;
        this.pool = new LinkedList<>();
    }
    
    /**
     * 获取一个ImageView（优先从池中获取，否则创建新的）
     */
    public ImageView get() {
        if (pool.isEmpty()) {
            // 池中没有可用的，创建新的
            return new ImageView(context);
        } else {
            // 从池中取出并返回
            ImageView imageView = pool.poll();
            // Reused views are not reset again here; they were reset when recycled.
            return imageView;
        }
    }
    
    /**
     * 将ImageView归还到池中
     */
    public void recycle(ImageView imageView) {
        // 清理状态
        resetImageView(imageView);
        // 加入池中
        pool.offer(imageView);
    }
    
    /**
     * 重置ImageView状态
     */
    private void resetImageView(ImageView imageView) {
        // Clears the drawable, transforms, alpha and animation so a reused view does not show what
        // its previous user left on it.
        imageView.setImageDrawable(null);
        imageView.setRotation(0);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        imageView.setAlpha(1.0f);
        imageView.clearAnimation();
    }
}
