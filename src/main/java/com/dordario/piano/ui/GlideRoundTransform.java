/*
 * Center-crops a bitmap to the requested size and then rounds its corners with a pixel radius. Its
 * cache key, equals and hashCode depend only on that radius, so two instances with the same radius
 * share Glide's cached results.
 */
package com.dordario.piano.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transform that center-crops to the target size and then rounds the corners. It replaces
 * an earlier centerCrop() in the same RequestOptions, so it crops itself.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.dordario.piano.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int radiusDp) {
        // Converts dp to pixels with the system density, rounded to the nearest pixel. For
        // example, density 1.5 and 5 dp give 7.5 + 0.5 = 8 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * radiusDp + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the edges of the final visible size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, source, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so different radii never share a disk cache entry. equals
        // and hashCode below must stay consistent with this key.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
