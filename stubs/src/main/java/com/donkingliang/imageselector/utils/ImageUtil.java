// Stand-in for the image selector library (com.donkingliang.imageselector): where the picker keeps its files.
package com.donkingliang.imageselector.utils;

import android.content.Context;

import java.io.File;

public class ImageUtil {
    public static File getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image_select");
        dir.mkdirs();
        return dir;
    }

    /** True for a file the picker wrote itself (its copies and crops), which loads by path on any version. */
    public static boolean isCutImage(Context context, String path) {
        return path != null && path.startsWith(getImageCacheDir(context).getPath());
    }
}
