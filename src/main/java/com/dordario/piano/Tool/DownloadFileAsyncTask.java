/*
 * Downloads one URL to a local file off the UI thread and reports the result through a callback.
 * The URL, destination path and listener are fixed in the constructor, so execute() needs no
 * arguments. doInBackground streams the response body to the file and yields the File on success
 * or null on an IOException. onPostExecute turns that value into exactly one listener call,
 * success or failure.
 */
package com.dordario.piano.Tool;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsyncTask extends AsyncTask<String, Integer, File> {
    /**
     * Chunk size in bytes for each read/write in the copy loop.
     */
    private static final int BUFFER_SIZE = 1024;
    private String fileUrl;
    private String destination;
    private OnDownloadCompleteListener listener;

    /**
     * Receives the outcome on the UI thread; only one of the two methods is called per download.
     */
    public interface OnDownloadCompleteListener {
        void onDownloadComplete(File file);
        void onDownloadFailed();
    }

    public DownloadFileAsyncTask(String fileUrl, String destination, OnDownloadCompleteListener listener) {
        this.fileUrl = fileUrl;
        this.destination = destination;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... strings) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            input = new BufferedInputStream(connection.getInputStream());
            File file = new File(destination);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // read returns -1 at end of stream; only the count actually read is written, so a
            // short last chunk adds no stray bytes.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            // 下载失败时返回 null，由 onPostExecute 通知失败
            return null;
        } finally {
            // Input, output and connection are released on success and failure alike; a close
            // error is only logged and does not change the returned value.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (listener != null) {
            if (file != null) {
                listener.onDownloadComplete(file);
            } else {
                listener.onDownloadFailed();
            }
        }
    }
}
