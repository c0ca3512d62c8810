// Stand-in for the QQ open SDK (com.tencent.tauth): sign-in completes with this install's own QQ identity (an
// openid, a name and a gender made once per app id and kept); a share hands its text to the QQ app, whose answer
// comes back through handleResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class Tencent {
    private static boolean permissionGranted;
    private final SharedPreferences prefs;

    private Tencent(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The SDK stays off (createInstance gives null) until the user's consent is reported here. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context) {
        return permissionGranted ? new Tencent(context.getSharedPreferences("tencent_" + appId, Context.MODE_PRIVATE)) : null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String openid = prefs.getString("openid", null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            Random random = new Random();
            prefs.edit().putString("openid", openid).putString("nickname", "QQ用户" + (1000 + random.nextInt(9000)))
                    .putString("gender", random.nextBoolean() ? "男" : "女").apply();
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0).put("openid", openid).put("access_token", UUID.randomUUID().toString())
                    .put("expires_in", 7776000).put("nickname", prefs.getString("nickname", ""))
                    .put("gender", prefs.getString("gender", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(response));
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10103, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, 10104, listener);
    }

    private static void share(Activity activity, Bundle params, int requestCode, IUiListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            if (params.getString(key) != null) text.append(text.length() > 0 ? "\n" : "").append(params.getString(key));
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mobileqq")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError());
        }
    }

    /** Reports the QQ app's answer to a share (the result the activity got back) to the listener. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
            return false;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
