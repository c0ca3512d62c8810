// Stand-in for the maker's SDK (com.perfectgames.mysdk): toasts, unit conversion and logging.
package com.perfectgames.mysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.perfectgames.ui.UIUtils;

public class Util {
    public static void showRedToast(String msg) { toast(msg); }

    public static void showGreenToast(String msg) { toast(msg); }

    public static void showYellowToast(String msg) { toast(msg); }

    public static void showBlueToast(String msg) { toast(msg); }

    public static void showRedToastWithIcon(String msg, int icon) { toast(msg); }

    /** Shown from any thread: off the main thread it is posted there. */
    private static void toast(String msg) {
        Runnable show = () -> Toast.makeText(SDK.app, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidthDp(Activity activity) {
        return (int) UIUtils.getScreenWidthDp(activity);
    }

    public static void showPermissionSetting(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    public static void LOGI(String msg) {
        Log.i("mysdk", msg);
    }
}
