package com.dordario.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dordario.piano.data.SongData;
import com.dordario.piano.util.MyUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** No ad network fills a reward video, so "watch a video" never unlocks a locked song. */
@RunWith(RobolectricTestRunner.class)
public class SongUnlockTest {
    @Test
    public void rewardVideoFailsAndSongStaysLocked() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SongData song = new SongData().setObjectId("song1").setSongName("小星星");
        View lock = new View(activity);
        assertTrue(MyUtil.isSongLock(song));

        MyUtil.onSongClick(activity, song, lock);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_watch_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals("视频加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(MyUtil.isSongLock(song));
        assertEquals(View.VISIBLE, lock.getVisibility());
    }
}
