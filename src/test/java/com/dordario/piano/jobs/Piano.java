package com.dordario.piano.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.R;
import com.dordario.piano.home.activity.PianoPlayActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Plays as a user does: taps keys, scrolls lists, plays the falling-notes screen to its end dialog. */
final class Piano {
    private Piano() {}

    /** One touch on the keyboard at (x, y), in the keyboard's own coordinates. */
    static void touch(View keyboard, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** A press and release; near the keyboard's top edge a black key wins over the white one below it. */
    private static void tap(View keyboard, float x, float y) {
        touch(keyboard, MotionEvent.ACTION_DOWN, x, y);
        touch(keyboard, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Lets the song run until its end dialog, pressing the key under every cube that turned green on the line
     * when {@code press}; returns the dialog's text and leaves through its "返回主页".
     */
    static String playToEnd(PianoPlayActivity piano, boolean press) {
        ViewGroup cubes = piano.findViewById(R.id.cube_container);
        View keyboard = piano.findViewById(R.id.keyboard_group);
        for (int tick = 0; tick < 5000; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Dialog end : ShadowDialog.getShownDialogs()) {
                TextView title = end.findViewById(R.id.dialog_title);
                if (!end.isShowing() || title == null || !"歌曲结束".contentEquals(title.getText())) continue;
                String text = ((TextView) end.findViewById(R.id.dialog_content)).getText().toString();
                end.findViewById(R.id.dialog_cancel).performClick();
                return text;
            }
            for (int i = cubes.getChildCount() - 1; press && i >= 0; i--) {
                View cube = cubes.getChildAt(i);
                if (cube instanceof ImageView && shadowOf(((ImageView) cube).getDrawable()).getCreatedFromResId() == R.drawable.sekuai_green)
                    tap(keyboard, cube.getX() + cube.getLayoutParams().width / 2f, 2);
            }
        }
        throw new AssertionError("the song never ended");
    }

    /** The row at {@code position} of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
