// Stand-in for the maker's cloud client (com.perfectgames.mysdk.ParseCloud): the cloud functions run
// in-process (CloudFunctions) against one JSON store in the app's files dir, seeded from seed.json.
package com.perfectgames.mysdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ParseCloud {

    public interface OnSuccessListener { void onSuccess(Object result); }

    public interface OnErrorListener { void onError(String error); }

    public interface UploadCallback {
        void onSuccess(String id, String url);
        void onFailure(String e);
    }

    interface Task { Object run(CloudFunctions f) throws Exception; }

    /** One worker, so calls run one at a time in the order they were made. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void requestFuc(String name, String jsonParams, OnSuccessListener ok, OnErrorListener err) {
        run(f -> f.call(name, jsonParams == null || jsonParams.trim().isEmpty()
                ? new JSONObject() : new JSONObject(jsonParams)), ok, err);
    }

    public static void smartUpdate(String className, String objectId, Map<String, Object> fields,
                                   OnSuccessListener ok, OnErrorListener err) {
        JSONObject values = new JSONObject(fields);
        run(f -> f.update(className, objectId, values), ok, err);
    }

    public static void uploadFile(File file, UploadCallback cb) {
        run(f -> {
            if (file == null || !file.isFile()) throw new Exception("文件不存在");
            JSONObject rec = f.add("Files", new JSONObject().put("name", file.getName()));
            File dir = new File(f.dir(), "cloud_files");
            dir.mkdirs();
            File dest = new File(dir, rec.getString("objectId") + "_" + file.getName());
            Files.copy(file.toPath(), dest.toPath());
            return rec.put("url", Uri.fromFile(dest).toString()).put("size", dest.length());
        }, r -> cb.onSuccess(((JSONObject) r).optString("objectId"), ((JSONObject) r).optString("url")), cb::onFailure);
    }

    public static Object dateToParseDate(Date date) {
        Map<String, Object> m = new HashMap<>();
        m.put("__type", "Date");
        m.put("iso", dateToIsoString(date));
        return m;
    }

    public static String dateToIsoString(Date date) {
        return CloudStore.iso(date.getTime());
    }

    /** Test-only: plays the payment provider's part by marking an unpaid order paid. Blocks until done. */
    public static void markPaidForTest(String orderId) throws Exception {
        worker.submit(() -> {
            CloudStore f = new CloudStore();
            JSONObject o = f.get("Order", orderId);
            if (o != null && "unpaid".equals(o.optString("status"))) o.put("status", "paid");
            f.save();
            return null;
        }).get();
    }

    private static void run(Task task, OnSuccessListener ok, OnErrorListener err) {
        SDK sdk = SDK.getInstance();
        String token = sdk == null ? null : sdk.getSessionToken();
        worker.execute(() -> {
            try {
                CloudFunctions f = new CloudFunctions(token == null ? "" : token);
                Object result = task.run(f);
                f.save();
                main.post(() -> ok.onSuccess(result));
            } catch (Exception e) {
                String msg = e.getMessage() == null ? e.toString() : e.getMessage();
                main.post(() -> err.onError(msg));
            }
        });
    }
}
