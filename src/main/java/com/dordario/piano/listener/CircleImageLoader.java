/*
 * Connects the image selector's preview to Glide. displayImage starts a Glide request into the
 * given view and reports each outcome to the preview through MySimpleTarget. Gif paths take the
 * same route, and onStop and clearMemory pass the preview's lifecycle and memory calls on to
 * Glide.
 */
package com.dordario.piano.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.donkingliang.imageselector.preview.IZoomMediaLoader;
import com.donkingliang.imageselector.preview.MySimpleTarget;
import com.dordario.piano.R;

/**
 * Loads the full-screen photos of a moment with Glide and tells the preview when each is shown or
 * has failed.
 */
public class CircleImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // The request is bound to the fragment, so Glide stops it with that fragment's lifecycle.
        // A failed load shows default_cover.
        Glide.with(context).load(path).error(R.drawable.default_cover).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // The GlideException is dropped, so the preview learns only that the load failed.
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide go on and put the error drawable into the view.
                // Returning true would leave that to this listener.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                // False here also leaves it to Glide to set the loaded drawable into the view.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget) {
        // Glide plays a gif on its own when the path is one.
        displayImage(context, path, imageView, simpleTarget);
    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the requests Glide holds for this fragment.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        // Empties Glide's memory cache. Glide requires this call on the main thread.
        Glide.get(c).clearMemory();
    }
}
