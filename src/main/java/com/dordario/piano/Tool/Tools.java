/*
 * Static helpers for the piano app: dp/px conversion, reading text from assets, cache files or a
 * URL, building cache paths for MIDI, JSON and image files, and fetching a song's MIDI file and
 * opening it. They also lay out the note-name row and black-key positions of the keyboard, and
 * rename a saved recording through a dialog. The path helpers and writeToFileTest reach storage
 * through the application context from MyApplication, while the other methods use the Context they
 * are passed. getUrlFile stores downloads in the same <external cache>/mid/ folder that
 * getExtMidiFilePath points into, so a song fetched once is opened from disk on later calls.
 */
package com.dordario.piano.Tool;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dordario.piano.KeyPiano;
import com.dordario.piano.MyApplication;
import com.dordario.piano.data.FileItem;
import com.dordario.piano.data.SongData;
import com.dordario.piano.midi.FileUri;
import com.dordario.piano.ui.MyDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.perfectgames.mysdk.Util;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Tools {
    /**
     * Multiplies by the screen density and adds 0.5 so that a cast to int by the caller rounds
     * rather than truncates: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28
     * instead of 27.
     */
    public static float dpTOpx(Context mContext, float dp) {
        return dp * (mContext.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Divides by the density and, like dpTOpx, adds 0.5 for rounding on an int cast: 31 px at
     * density 2 gives 15.5 + 0.5 = 16.0, which casts to 16.
     */
    public static float pxTOdp(Context mContext, float px) {
        return px / (mContext.getResources().getDisplayMetrics().density) + 0.5f;
    }
    /**
     * Reads the asset fileName line by line into stringBuilder; readLine drops the line breaks, so
     * the lines are joined with nothing between them. An IOException, such as a missing asset, is
     * printed and ends the read.
     */
    public static void readJson(Context context, String fileName, String key) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedReader  bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    static boolean writeFileTest = false;
    /**
     * Creates <external files>/song/json/ if needed and writes json there as fileName; a file that
     * already exists is left untouched, so only the first write for a given name has any effect.
     */
    private static void  writeToFileTest(String fileName,String json) throws IOException {
        String path = MyApplication.getContext().getExternalFilesDir("song")+"/json/";
        File dest = new File(path);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        File file = new File(dest, fileName);
        if (!file.exists()) {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(json.getBytes());
            fos.close();
            Log.e("writetest", "file create Success:"+fileName);
        }
    }
    /**
     * Reads <cache>/json/jsonName one byte at a time and casts each byte to a char, so only
     * single-byte characters come through as written; any exception, including a missing file, is
     * printed and ends the read.
     */
    public static void getJson(Context context,String jsonName){
        StringBuilder stringBuilder = new StringBuilder();
        String path = context.getCacheDir() + "/json/";
        File dest = new File(path);
        try{
            File file=new File(dest+"/"+jsonName);
            FileInputStream f=new FileInputStream(file);
            int ch=0;
            //如果没有所要读取的数据，此返回值为-1
            while( (ch=f.read())!=-1 ){
                stringBuilder.append((char)ch);
            }
            f.close();
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * For keytype 0 each octave above 0 steps by 5 and 52 is added; for any other keytype the step
     * is 7 with no offset, and octave 0 or below leaves t as it is. Example: keytype 0, octave 2,
     * t 1 gives 1 + 10 - 4 + 52 = 59; keytype 1, octave 2, t 1 gives 1 + 14 - 5 = 10.
     */
    private static int getKeyIndex(int keytype, int octave, int t) {
        int index = 0;
        if (keytype == 0) {

            if (octave >= 1)
                index = t + octave * 5 - 4;
            else
                index = t;
            index += 52;
        } else {
            if (octave >= 1)
                index = t + octave * 7 - 5;
            else
                index = t;
        }
        return index;
    }
    /**
     * Internal-cache path <cache>/mid/<titleId>.mid; getExtMidiFilePath builds the same name under
     * the external cache, where getUrlFile saves downloads.
     */
    public static String getMidiFilePath(String titleId){
        return MyApplication.getContext().getCacheDir() + "/mid/"+titleId+".mid";
    }
        public static String getExtMidiFilePath(String titleId){
        return MyApplication.getContext().getExternalCacheDir() + "/mid/"+titleId+".mid";
    }
    /**
     * imgName is used as given, with no extension added, unlike the MIDI and JSON helpers.
     */
    public static String getExtImgFilePath(String imgName){
        return MyApplication.getContext().getExternalCacheDir() + "/img/"+imgName;
    }
        public static String getJsonFilePath(String jsonName){
        return MyApplication.getContext().getCacheDir() + "/json/"+jsonName+".json";
    }
    /**
     * Performs a blocking GET, so on Android it has to run off the main thread. Lines are appended
     * without separators, and conn is disconnected in finally whether the read succeeds or fails.
     */
    public static void getUrlData(final String path) {
        URL url;
        StringBuffer stringBuffer = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            InputStream inputStream = conn.getInputStream();
            // 对应的字符编码转换
            Reader reader = new InputStreamReader(inputStream, "UTf-8");
            try (BufferedReader bufferedReader = new BufferedReader(reader)) {
            String str;
            stringBuffer = new StringBuffer();
            while ((str = bufferedReader.readLine()) != null) {
                stringBuffer.append(str);
            }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    /**
     * If fileName is already in <external cache>/mid/, it is opened at once with
     * FileUri.doOpenFile and no request is made. Otherwise path is fetched asynchronously and the
     * file is opened from the callback, so this method returns before the song is open.
     */
    public static void getUrlFile(Context mContext, String path,final String fileName, SongData songData) {

        File dest = new File(mContext.getExternalCacheDir()+"/mid/");
        if (!dest.exists()) {
            dest.mkdirs();
        }
        final File file = new File(dest, fileName);

        if (!file.exists()) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(path, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only status 200 writes the file; any other success status writes nothing,
                    // shows no toast and opens nothing.
                    if (200 == statusCode) {
                        FileOutputStream fo = null;
                        BufferedOutputStream bo = null;
                        try {
                            fo = new FileOutputStream(file);
                            bo = new BufferedOutputStream(fo);
                            bo.write(responseBody);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Deleting the partial file on any write or close error matters,
                            // because the exists check above would otherwise take it for a
                            // finished download on the next call and open it.
                            file.delete();
                        } finally {
                            if (bo != null) {
                                try {
                                    bo.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    file.delete();
                                }
                            }
                            if (fo != null) {
                                try {
                                    fo.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    file.delete();
                                }
                            }
                            // Checking existence after both streams close tells a good write apart
                            // from one whose file was deleted in a catch above.
                            if (file.exists()) {
                                Uri data = Uri.parse("file://" + file.getAbsolutePath());
                                FileUri fileuri = new FileUri(data, data.getLastPathSegment());
                                FileUri.doOpenFile(fileuri, mContext, songData);

                            } else {
                                Util.showRedToast("下载歌曲文件出错");
                            }

                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Network and HTTP errors show the same red toast as a failed write; no file
                    // is created on this path.
                    Util.showRedToast("下载歌曲文件出错");
                }
            });
        }else {
            Uri data = Uri.parse("file://" + file.getAbsolutePath());
            FileUri fileuri = new FileUri(data, data.getLastPathSegment());
            FileUri.doOpenFile(fileuri, mContext, songData);

        }
    }

    /**
     * Adds a row of 52 note names, one under each white key, as the keyboard's last child. The
     * labels take no touches, so the keys below them still play.
     */
    public static void addLetter(Context context, int keyWidth, int textHeight, KeyPiano keys, int textSize) {
        LinearLayout letters = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        letters.setLayoutParams(params);
        for (int i = 0; i < 52; i++) {
            Button btn = new Button(context);
            // Same spacing as the keys: width - 20 plus a 25 px gap is one key and its 5 px gap.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(keyWidth - 20, textHeight);
            // The first label gets 10 px, half of the 20 px width trim, so it is centred under the
            // first key; each later 25 px is that key's 10 px leftover, the 5 px gap and the next
            // key's 10 px. With keyWidth 100: label 0 spans 10 to 90, and label 1 starts at 115,
            // which is 105 + 10.
            param.setMargins(i == 0 ? 10 : 25, 0, 0, 0);
            btn.setLayoutParams(param);
            btn.setPadding(0, 0, 0, 0);
            btn.setTextSize(textSize);
            btn.setText(KeyLabel.labelOf(i, KeyLabel.SHOW_ALL, 0));
            btn.setClickable(false);
            btn.setFocusable(false);
            letters.addView(btn);
        }
        keys.addView(letters);
    }

    /**
     * Places black key index over the gap between its two white keys, as Keyboard.getLeftMargin
     * does.
     */
    public static void setMargin(int index, RelativeLayout.LayoutParams params, int blackKeyWidth, int whiteKeyWidth, int space) {
        // The first term counts one white-key step per black key, and each floor term adds one
        // extra step every five black keys, starting at index 1 and index 3. Centring then
        // subtracts half the black width and half the gap. With white 100, space 5, black 60:
        // index 0 gives 1 × 105 - 32.5 = 72.5, so 72; index 1 gives 3 × 105 - 32.5 = 282.5, so
        // 282; index 3 gives 5 × 105 - 32.5 = 492.5, so 492.
        params.leftMargin = (int) ((index + 1 + Math.floor((index + 4) / 5f) + Math.floor((index + 2) / 5f))
                * (whiteKeyWidth + space) - blackKeyWidth / 2f - space / 2f);
    }

    /**
     * Asks a name for a new recording and renames its file. Cancel keeps the file under its
     * time-stamp name. onSaved may be null.
     */
    public static void editText(Activity activity, FileItem fileItem, boolean hor, Runnable onSaved) {
        MyDialog dialog = new MyDialog(activity);
        dialog.setTitleText("保存录音").setContentText(null);
        if (hor) dialog.setHor();
        dialog.setBackOnClickListener(dialog::dismiss);
        dialog.setDetermineOnClickListener(() -> {
            // The trimmed text is both checked and used, so a name made only of spaces counts as
            // empty; returning here leaves the dialog open for another try.
            String name = dialog.getEdit().trim();
            if (name.isEmpty()) {
                Util.showYellowToast("文件名不能为空");
                return;
            }
            File oldFile = new File(fileItem.path);
            // The new file stays in the old file's folder and keeps fileItem.suffix: entering song
            // for a recording whose suffix is .wav gives <folder>/song.wav.
            File newFile = new File(oldFile.getParent(), name + fileItem.suffix);
            // An existing name is turned away before renameTo is called, with the dialog still
            // open, so that file is not touched.
            if (newFile.exists()) {
                Util.showYellowToast("文件名已存在");
                return;
            }
            // fileItem is updated only when renameTo reports success; otherwise it keeps its old
            // name and path, and the dialog still closes and onSaved still runs.
            if (oldFile.renameTo(newFile)) {
                fileItem.setShortName(name);
                fileItem.path = newFile.getAbsolutePath();
            }
            dialog.dismiss();
            if (onSaved != null) onSaved.run();
        });
        dialog.show();
    }
}
