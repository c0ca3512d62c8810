// Stand-in for the image selector library (com.donkingliang.imageselector): hosts the system picker and copies
// the picked images (up to the count asked) into the picker's cache dir, center squares when cropping.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends Activity {
    private static final String KEY_MAX = "maxSelectCount";
    private static final String KEY_CROP = "crop";

    public static void openActivity(Activity activity, int requestCode, int max, boolean crop) {
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(KEY_MAX, max).putExtra(KEY_CROP, crop), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The library's own picker lists the device's images in a grid of its own. This stub
            // hands the choice to the system picker instead, and when crop is set it cuts the
            // center square itself.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(KEY_MAX, 0) != 1), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int max = getIntent().getIntExtra(KEY_MAX, 0);
        if (max > 0 && uris.size() > max) uris = uris.subList(0, max);
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            File out = new File(ImageUtil.getImageCacheDir(this), System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                if (getIntent().getBooleanExtra(KEY_CROP, false)) {
                    Bitmap b = BitmapFactory.decodeStream(in);
                    if (b == null) throw new IOException("not an image");
                    int side = Math.min(b.getWidth(), b.getHeight());
                    Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side)
                            .compress(Bitmap.CompressFormat.JPEG, 90, os);
                } else {
                    byte[] buf = new byte[8192];
                    for (int r; (r = in.read(buf)) > 0; ) os.write(buf, 0, r);
                }
                paths.add(out.getPath());
            } catch (Exception e) {
                Log.w("ImageSelector", "cannot read " + uri, e);
                out.delete();
            }
        }
        if (paths.isEmpty()) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths));
        finish();
    }
}
