// Stand-in for the image selector's preview part (com.donkingliang.imageselector.preview): the loader reports
// here when a preview image is shown or failed.
package com.donkingliang.imageselector.preview;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
