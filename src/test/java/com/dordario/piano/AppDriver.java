package com.dordario.piano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordario.piano.home.activity.LoginActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user does, for the job tests: the launcher, the QQ login, screens opened from a screen. */
public final class AppDriver {
    private AppDriver() {}

    /** Lets the main looper run until {@code done} holds (the cloud stand-in answers from a background thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Lets in the answers to cloud calls that a previous test left running (the cloud's worker outlives a test), so
     * that they land while that test's user is still signed in; call it before signing out for a new test.
     */
    public static void settle() throws InterruptedException {
        Object[] done = {null};
        ParseCloud.requestFuc("getCurrentTime", "{}", r -> done[0] = r, e -> done[0] = e);
        await(() -> done[0] != null);
    }

    /** The launcher with consent already given, on to the main screen it opens. */
    public static MainActivity launch() {
        SDK.getInstance().setPrivacy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = build(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return (MainActivity) open(splash);
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static Activity open(Activity from) {
        return build(shadowOf(from).getNextStartedActivity());
    }

    private static Activity build(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through LoginActivity's QQ button (the QQ stand-in answers with this install's identity). */
    public static void qqLogin() throws InterruptedException {
        SDK.getInstance().initSdk();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy_selected).performClick();
        login.findViewById(R.id.qq_login).performClick();
        await(login::isFinishing);
    }
}
