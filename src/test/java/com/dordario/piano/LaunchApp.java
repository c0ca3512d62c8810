package com.dordario.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app" under Robolectric: mvn -q test -Dtest=LaunchApp
 * Launches the manifest's MAIN/LAUNCHER activity as a phone does on first launch (agreeing to the consent dialog),
 * then each activity it goes on to, and writes a screenshot and a view dump of each screen (and of a dialog on
 * top) to target/app-run/.
 * Excluded from the normal test run by the surefire <excludes> in the pom.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a phone-sized screen
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 1; intent != null && i <= 3; i++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            for (int t = 0; t < 100; t++) { // let the cloud stand-in answer from its background thread
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            save(i + "-" + cls.getSimpleName(), a.getWindow().getDecorView());
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                save(i + "-" + cls.getSimpleName() + "-dialog", d.getWindow().getDecorView());
                // the first launch asks for consent: agree, as a user does
                if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(String name, View root) throws Exception {
        // a layout pass, so that lists filled since the last frame show their rows
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        File dir = new File("target/app-run");
        File png = Screens.save(root, new File(dir, name + ".png"));
        String dump = Screens.dump(root);
        Files.write(new File(dir, name + "-views.txt").toPath(), dump.getBytes(StandardCharsets.UTF_8));
        System.out.println(name + "\nscreenshot: " + png.getAbsolutePath() + "\n" + dump);
    }
}
