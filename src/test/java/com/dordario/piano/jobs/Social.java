package com.dordario.piano.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.PublishLimit;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.fragment.SocialFragment;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** For the circle's job tests: other users acting through the cloud functions, and what a user sees and taps. */
final class Social {
    private Social() {}

    /** As at a new start of the app: nobody logged in, no publish counts (these singletons outlive a test's app). */
    static void newStart() throws Exception {
        AppDriver.settle();
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
        Field limits = PublishLimit.class.getDeclaredField("_instance");
        limits.setAccessible(true);
        limits.set(null, null);
    }

    /** Runs a cloud function as the user of {@code token} ("" = nobody), leaving the app's own session as it was. */
    static Object as(String token, String fn, JSONObject params) throws Exception {
        SDK sdk = SDK.getInstance();
        String mine = sdk.getSessionToken();
        Object[] out = {null};
        sdk.setSessionToken(token);
        ParseCloud.requestFuc(fn, params.toString(), r -> out[0] = r, e -> out[0] = new AssertionError(fn + ": " + e));
        sdk.setSessionToken(mine);
        AppDriver.await(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return out[0];
    }

    /** A new user signed in with WeChat's answer for {@code openid}; returns their session token. */
    static String user(String openid) throws Exception {
        JSONObject r = (JSONObject) as("", "socialLogin", new JSONObject().put("openid", openid)
                .put("nickname", openid).put("sex", 1).put("headimgurl", "").put("apkName", "dordario.piano").put("type", "wx"));
        return r.getString("sessionToken");
    }

    static String id(String token) throws Exception {
        return ((JSONObject) as(token, "initUserAfterLogin", new JSONObject())).getJSONObject("userData").getString("objectId");
    }

    static JSONObject post(String token, String content, String tag) throws Exception {
        return (JSONObject) as(token, "releaseCircle", new JSONObject().put("content", content).put("tag", tag));
    }

    static JSONObject comment(String token, String momentId, String content) throws Exception {
        return (JSONObject) as(token, "addComment", new JSONObject().put("targetId", momentId).put("type", "circle").put("content", content));
    }

    /** The one row of class {@code cls} that the cloud stand-in stored. */
    static JSONObject stored(String cls) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "parse_cloud.json");
        JSONObject rows = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getJSONObject(cls);
        return rows.getJSONObject(rows.keys().next());
    }

    /** Opens the circle tab of the main screen; returns its page. */
    static View circle(MainActivity main) {
        main.findViewById(R.id.find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SocialFragment) return f.requireView();
        }
        throw new AssertionError("no circle page");
    }

    /** Taps one of the pill tabs above a pager of feeds; returns that tab's page. */
    static View feed(View pager, int tab) {
        tap(((ViewGroup) pager.findViewById(R.id.ll_tabs)).getChildAt(tab), View.NO_ID);
        ViewPager vp = pager.findViewById(R.id.tab_viewpager);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab).requireView();
    }

    /** The shown post at adapter position {@code pos} of a list (or of a page's list), once it is there. */
    static View row(View list, int pos) throws Exception {
        return row(list, pos, R.id.tv_content);
    }

    /** The shown row at {@code pos}, once it holds the view {@code id}. */
    static View row(View list, int pos, int id) throws Exception {
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : list.findViewById(R.id.recycler);
        View[] row = {null};
        AppDriver.await(() -> (row[0] = rv.getLayoutManager().findViewByPosition(pos)) != null
                && row[0].findViewById(id) != null);
        return row[0];
    }

    /** A finger drawn up the list as far as it goes. */
    static void swipeUp(View list) {
        long down = SystemClock.uptimeMillis(), t = down;
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 300; y > -3000; y -= 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, t += 5, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 100, -3000, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view {@code id} in {@code root} (root itself for NO_ID); returns root. */
    static View tap(View root, int id) {
        (id == View.NO_ID ? root : root.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The dialog or sheet shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The text of the view {@code id} in {@code root}, or of its first child for NO_ID. */
    static String text(View root, int id) {
        return ((TextView) (id == View.NO_ID ? ((ViewGroup) root).getChildAt(0) : root.findViewById(id))).getText().toString();
    }
}
