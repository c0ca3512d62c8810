/*
 * Image effects built on RenderScript, plus a Glide helper for rounded resource images. blurBitmap
 * shrinks the source to 40% and runs the intrinsic Gaussian blur on the small copy. It creates and
 * destroys its own RenderScript context on every call.
 */
package com.dordario.piano.Tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dordario.piano.R;
import com.dordario.piano.ui.GlideRoundTransform;

public class ImageFilter {
    private static final float BITMAP_SCALE = 0.4F;

    /**
     * The radius is passed straight to ScriptIntrinsicBlur, which accepts values above 0 up to 25.
     * Example: a 1000x500 input becomes a 400x200 blurred output.
     */
    public static Bitmap blurBitmap(Context context, Bitmap inputBitmap, float radius) {
        int width = Math.round(inputBitmap.getWidth() * BITMAP_SCALE);
        int height = Math.round(inputBitmap.getHeight() * BITMAP_SCALE);
        Bitmap smallInputBitmap = Bitmap.createScaledBitmap(inputBitmap, width, height, false);
        // A same-size copy serves as the output target, because both Allocations must match in
        // dimensions.
        Bitmap outputBitmap = Bitmap.createBitmap(smallInputBitmap);
        RenderScript rs = RenderScript.create(context);
        // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        Allocation inputTmp = Allocation.createFromBitmap(rs, smallInputBitmap);
        Allocation outputTmp = Allocation.createFromBitmap(rs, outputBitmap);
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(inputTmp);
        scriptIntrinsicBlur.forEach(outputTmp);
        outputTmp.copyTo(outputBitmap);
        // All native RenderScript objects are released before returning; only outputBitmap
        // outlives the call.
        inputTmp.destroy();
        outputTmp.destroy();
        scriptIntrinsicBlur.destroy();
        rs.destroy();

        return outputBitmap;
    }
    /**
     * Same Glide options as GetURLImg.setRoundImage for a resource id: user_default as placeholder
     * and error image, no disk cache, and GlideRoundTransform(10).
     */
    public static void setRoundImage (int Sourceid, ImageView imageView){

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.user_default)
                .error(R.drawable.user_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(10));
        Glide.with(imageView.getContext()).load(Sourceid).apply(options).into(imageView);
    }
}
