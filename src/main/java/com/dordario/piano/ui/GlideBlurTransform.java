/*
 * Glide transformation that center-crops the decoded bitmap to the target size and then blurs it
 * with ImageFilter, with equality and cache keys derived from the blur radius.
 */
package com.dordario.piano.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.dordario.piano.Tool.ImageFilter;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideBlurTransform extends BitmapTransformation {
    private static final String ID = "com.dordario.piano.GlideBlurTransform";
    private final Context context;
    private final float radius;

    public GlideBlurTransform(Context context, float radius) {
        // Keeping the application context means the transform does not hold on to the Activity or
        // view context it was given.
        this.context = context.getApplicationContext();
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap blur = ImageFilter.blurBitmap(context, source, radius);
        // If blurBitmap returns null, the cropped but unblurred bitmap is returned instead.
        return blur != null ? blur : source;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the key, so images blurred with different radii are cached
        // separately.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransform && ((GlideBlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return -1666177093 + (int) (radius * 10);
    }
}
