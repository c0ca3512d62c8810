/*
 * Static helpers for loading and saving remote images. Cover and avatar views go through Glide,
 * and setCover first rewrites the URL into a smaller OSS thumbnail via coverThumbUrl. The other
 * loaders use a plain worker thread plus a Handler. The worker calls getURLImg, which downloads
 * and decodes synchronously and puts each non-null result into State's bitmap cache. setBitmap and
 * setBlurBitmap read that same cache before downloading. The Handlers are built with the
 * no-argument constructor, so the threaded methods must be called on a thread with a Looper,
 * normally the main thread, where the results are then applied.
 */
package com.dordario.piano.Tool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dordario.piano.R;
import com.dordario.piano.ui.GlideRoundTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetURLImg {

    /**
     * Allowed thumbnail widths in pixels, kept ascending because coverThumbUrl takes the first one
     * that reaches the target.
     */
    private static final int[] OSS_STEPS = {150, 200, 300, 384};

    /**
     * Blocking download and decode, so it must run off the main thread. It returns null on an
     * IOException or when the bytes do not decode as an image. Only a decoded bitmap is cached
     * under its URL.
     */
    public static Bitmap getURLImg (final String url) {
        Bitmap bitmap = null;

        try {
            URL imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            // Only the connect phase is bounded, to 5 seconds; reading the body has no timeout set
            // here.
            conn.setConnectTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(true);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if(bitmap != null){
            State.getInstance().addBitmapCache(url,bitmap);
        }
        return  bitmap;
    }

    /**
     * 封面流量优化：按列宽拼接 OSS 动态缩略图参数。
     * 规则：url 为空原样返回；本地资源（非 http 开头）不走 OSS；已带参数不重复拼；宽度下限 150px。
     */
    public static String coverThumbUrl(String url, int columnWidthDp) {
        if (TextUtils.isEmpty(url)) return url;
        if (!url.startsWith("http")) return url;
        if (url.contains("?")) return url;
        // 近似像素：dp × 3
        int target = columnWidthDp * 3;
        // Starts at the largest step so that over-wide columns are capped. Example: 200dp gives
        // 600, no step reaches it, and 384 is used; 80dp gives 240, so 300 is chosen; 40dp gives
        // 120, so 150 is the floor.
        int chosen = OSS_STEPS[OSS_STEPS.length - 1];
        for (int s : OSS_STEPS) {
            if (s >= target) { chosen = s; break; }
        }
        // Example result for 80dp: the original URL followed by
        // ?x-oss-process=image/resize,w_300/format,webp.
        return url + "?x-oss-process=image/resize,w_" + chosen + "/format,webp";
    }

    /**
     * 封面专用加载入口：自动拼 OSS 缩略图参数 + 统一占位图。
     * @param url 原始封面 url（支持 null/空）
     * @param target 目标 ImageView
     * @param columnWidthDp 列宽（dp）
     */
    public static void setCover(String url, ImageView target, int columnWidthDp) {
        // An empty URL shows the default cover directly and starts no Glide request.
        if (TextUtils.isEmpty(url)) {
            target.setImageResource(R.drawable.default_cover);
            return;
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .priority(Priority.HIGH);
        // Glide receives the thumbnail URL, not the raw one, so the cache key includes the size
        // suffix.
        Glide.with(target.getContext())
                .load(coverThumbUrl(url, columnWidthDp))
                .apply(options)
                .into(target);
    }

    /**
     * The user_default image is shown while loading and on error. Disk caching is off, so a
     * changed image behind the same URL is fetched again.
     */
    public static void setRoundImage (String imgUrl, ImageView imageView){

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.user_default)
                .error(R.drawable.user_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(10));
        Glide.with(imageView.getContext()).load(imgUrl).apply(options).into(imageView);
    }
    /**
     * Same options as the URL overload, applied to a drawable resource id.
     */
    public static void setRoundImage (int Sourceid, ImageView imageView){

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.user_default)
                .error(R.drawable.user_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(10));
        Glide.with(imageView.getContext()).load(Sourceid).apply(options).into(imageView);
    }

    /**
     * Same as setRoundImage for a URL, but without the GlideRoundTransform.
     */
    public static void setBitmap (String imgUrl, ImageView imageView){

        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.user_default)
                .error(R.drawable.user_default).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(imageView.getContext()).load(imgUrl).apply(options).into(imageView);
    }

    public static void setBitmap (String imgUrl, ImageView imageView,boolean IsSetBackground){
        // Message codes: 0 shows the default avatar, 1 sets the bitmap as the image content, 2
        // sets it as the view background.
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:  // 地址为空
                        imageView.setImageResource(R.drawable.user_default);
                        break;
                    case 1:
                        imageView.setImageBitmap((Bitmap)msg.obj);
                        break;
                    case 2:
                        imageView.setBackground(new BitmapDrawable(imageView.getResources(), (Bitmap)msg.obj));
                        break;
                }
            }
        };
        // Runs the cache lookup and download off the main thread; only the Handler touches the
        // view. If both the cache and the download yield null, null is posted as the bitmap.
        new Thread(() -> {
            if(TextUtils.isEmpty(imgUrl)){
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }else{
                Bitmap thisbitmap = State.getInstance().getBitmapCache(imgUrl);
                if(thisbitmap == null){
                    thisbitmap = GetURLImg.getURLImg(imgUrl);
                }

                Message message = new Message();
                if(IsSetBackground == true){
                    message.what = 2;
                }else{
                    message.what = 1;
                }
                message.obj = thisbitmap;
                handler.sendMessage(message);
            }
        }).start();

    }

    public static void setBlurBitmap (final Context context,final String imgUrl, final ImageView imageView,boolean IsSetBackground){
        // Message codes here differ from setBitmap: 0 sets the image content and 1 sets the
        // background, with no separate empty-URL code.
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        imageView.setImageBitmap((Bitmap)msg.obj);
                        break;
                    case 1:
                        imageView.setBackground(new BitmapDrawable(context.getResources(),(Bitmap)msg.obj));
                        break;
                }
            }
        };
        new Thread(() -> {
            Bitmap thisbitmap;
            if(TextUtils.isEmpty(imgUrl)){

                thisbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
            }else{
                thisbitmap = State.getInstance().getBitmapCache(imgUrl);
                if (thisbitmap == null) {
                    thisbitmap = GetURLImg.getURLImg(imgUrl);
                }
            }
            // Covers both an empty URL and a failed download, so the blur step always receives a
            // bitmap.
            if(thisbitmap==null)
                thisbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_default);
            // Blurs with radius 5 after ImageFilter downscales the bitmap, so the posted image is
            // smaller than the source.
            Bitmap blurbitmap = ImageFilter.blurBitmap(context, thisbitmap,5.0f);
            Message message = new Message();
            message.what = IsSetBackground == true?1:0;
            message.obj = blurbitmap;
            handler.sendMessage(message);


        }).start();

    }

    /**
     * Downloads imgUrl on a worker thread and writes it as a PNG under the external storage root.
     * A toast is shown only on success. A failed download returns silently, and an IOException is
     * only logged.
     */
    public static void saveImg(final Context context, final String imgUrl) {
        final Handler handler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        Toast.makeText(context,"图片已保存到相册",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        new Thread(() -> {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Picture/";
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the last directory level.
                file.mkdir();
            }
            // The millisecond timestamp makes a name clash unlikely, so the exists check below
            // normally passes.
            String fileName = System.currentTimeMillis() + ".png";
            File img = new File(path, fileName); // 将要保存图片的路径
            if (!img.exists()) {
                try {

                    // Goes through getURLImg, so the saved image is also added to the shared
                    // bitmap cache.
                    Bitmap bitmap = GetURLImg.getURLImg(imgUrl);
                    if (bitmap == null) {
                        return;
                    }
                    img.createNewFile();
                    FileOutputStream fos = new FileOutputStream(img);
                    try {
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    Uri uri = Uri.fromFile(img);
                    // Asks the media scanner to index the new file so that gallery apps can list
                    // it.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
