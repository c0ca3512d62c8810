/*
 * Sends form-encoded POST requests through one shared OkHttpClient held by a lazily created
 * singleton, and hands each outcome to a MyNetCall. success() gets the raw OkHttp Call and
 * Response, so reading the body, and closing it, is left to the callback.
 */
package com.dordario.piano.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetUtils {
    private static NetUtils instance;
    /**
     * Using one client for every request lets OkHttp reuse its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /**
     * Posts the params as a form. The callback runs on OkHttp's worker thread, not the main
     * thread.
     */
    public void postDataAsynToNet(String url, Map<String, String> params, MyNetCall myNetCall) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every HTTP status, including 404 or 500, arrives here; failed() only sees
                // transport failures such as no connection or a timeout.
                myNetCall.success(call, response);
            }
        });
    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
