/*
 * Robolectric tests for the piano screens: free play, playing a song in listen and exam mode,
 * sheets that fail to load, recording, the recordings list, and a MIDI moment opened from the
 * feed. They reach PianoPlayActivity and RecordActivity from MainActivity, or build them straight
 * from an intent. The Piano helper touches keys, scrolls a row into view before reading it, and
 * plays a song to its end dialog. The guest hook clears the login before each test; only the MIDI
 * test logs in again, because it must publish a moment. Looper idling stands in for time passing,
 * for timers, playback and recording.
 */
package com.dordario.piano.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.RecordAdapt;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.PianoPlayActivity;
import com.dordario.piano.home.activity.RecordActivity;
import com.dordario.piano.home.fragment.SocialFragment;
import com.perfectgames.mysdk.ParseCloud;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The piano jobs: free play, a song's three modes, recording, the recordings list, a recording for a post, a MIDI moment. */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    /**
     * A four-value sheet JSON under "pianosheet". It is written as the keyboard recording and
     * uploaded as the MIDI moment's file.
     */
    private static final String SHEET = "{\"pianosheet\":[30023,30025,30027,30023]}";

    @Before
    public void guest() throws Exception {
        // Each test begins as a guest, with both the login flag and the user data cleared after
        // AppDriver.settle.
        AppDriver.settle();
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
    }

    private static PianoPlayActivity freePiano(MainActivity main) {
        // Row 2 of the home list holds the free-piano button. Piano.row scrolls the row into view
        // first, since an off-screen position has no view holder.
        Piano.row(main.findViewById(R.id.recycler), 2).findViewById(R.id.imgBtn_free).performClick();
        return (PianoPlayActivity) AppDriver.open(main);
    }

    /**
     * Writes a file into the app's voice folder with the given text and modification time. The
     * times decide the order of the recordings list.
     */
    private static File recording(String name, String text, long time) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("voice"), name);
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        file.setLastModified(time);
        return file;
    }

    @Test
    public void freePianoLightsTheTouchedKeyUntilReleased() {
        PianoPlayActivity piano = freePiano(AppDriver.launch());
        ViewGroup keyboard = piano.findViewById(R.id.keyboard_group);
        ImageView key = (ImageView) keyboard.getChildAt(23);
        // The touch point is the key's horizontal center, 2 px above its bottom. This keeps it
        // away from the top edge, where Piano lets a black key win.
        float x = (key.getLeft() + key.getRight()) / 2f, y = key.getBottom() - 2;
        Piano.touch(keyboard, MotionEvent.ACTION_DOWN, x, y);
        // While the key is held, its drawable comes from SkinManager.keyRes with the second
        // argument true. After release it comes from keyRes with false.
        assertEquals(SkinManager.keyRes(true, true), shadowOf(key.getDrawable()).getCreatedFromResId());
        Piano.touch(keyboard, MotionEvent.ACTION_UP, x, y);
        assertEquals(SkinManager.keyRes(true, false), shadowOf(key.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unlockedSongPlaysInListenAndExamMode() throws Exception {
        MainActivity main = AppDriver.launch();
        // Songs load asynchronously, so the test waits for the repository before recommend(3) is
        // used below.
        AppDriver.await(() -> SongRepository.get().size() > 0);
        RecyclerView hot = Piano.row(main.findViewById(R.id.recycler), 3).findViewById(R.id.recycler);
        View song = Piano.row(hot, 0);
        // The song listed first by recommend(3) is unlocked before play is tapped.
        State.getInstance().unLock(SongRepository.get().recommend(3).get(0).getObjectId());
        // The guest's experience is taken before listening, so the gain can be checked as exactly
        // 10.
        int exp = GuestControl.getInstance().getGuestExp();

        song.findViewById(R.id.ll_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listen).performClick();
        // Listen mode needs no key presses; the end dialog asks whether to play again.
        assertEquals("是否再来一次？", Piano.playToEnd((PianoPlayActivity) AppDriver.open(main), false));
        assertEquals(exp + 10, GuestControl.getInstance().getGuestExp());

        song.findViewById(R.id.ll_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exam).performClick();
        // In exam mode, playToEnd presses the key under every cube that turns green, and the
        // expected score is 100.
        assertEquals("本次得分：100", Piano.playToEnd((PianoPlayActivity) AppDriver.open(main), true));
    }

    @Test
    public void sheetThatCannotBeReadClosesThePiano() throws Exception {
        // One intent points at a sheet file that does not exist. The other passes a SongData whose
        // objectId is "nowhere".
        Intent moment = new Intent(RuntimeEnvironment.getApplication(), PianoPlayActivity.class)
                .putExtra("playMode", PianoPlayActivity.LISTEN_MODE).putExtra("fileUrl", "file:///nowhere/4.json");
        Intent unshipped = new Intent(RuntimeEnvironment.getApplication(), PianoPlayActivity.class)
                .putExtra("playMode", PianoPlayActivity.LISTEN_MODE).putExtra("songData", new SongData(new JSONObject().put("objectId", "nowhere")));
        for (Intent intent : new Intent[]{moment, unshipped}) {
            // The toasts are reset on each pass, so the toast read belongs to that intent's
            // activity.
            ShadowToast.reset();
            PianoPlayActivity piano = Robolectric.buildActivity(PianoPlayActivity.class, intent).setup().get();
            // Both kinds of failure must close the piano screen and show the same toast.
            AppDriver.await(piano::isFinishing);
            assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void recordingAsksForTheMicrophoneThenSavesAFile() {
        PianoPlayActivity piano = freePiano(AppDriver.launch());
        piano.findViewById(R.id.btn_record).performClick();
        // Confirming the dialog is what triggers the microphone permission request that is
        // asserted next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(piano).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric never answers a permission request, so the permission is granted and the
        // result is delivered to the activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        piano.onRequestPermissionsResult(shadowOf(piano).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // 2500 ms of looper time passes, and the timer shows "00:02", only the whole seconds
        // elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) piano.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(piano.findViewById(R.id.btn_record).getAnimation() instanceof AlphaAnimation); // the button blinks

        // A second tap on the record button stops recording and saves exactly one .mp4 into the
        // voice folder.
        piano.findViewById(R.id.btn_record).performClick();
        assertEquals("录音文件保存成功!", ShadowToast.getTextOfLatestToast());
        File[] saved = piano.getExternalFilesDir("voice").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
    }

    @Test
    public void recordingsListPlaysRenamesSendsAndDeletes() throws Exception {
        // The mic file has the earlier time (1,000,000) and the sheet file the later one
        // (2,000,000). The assertions below expect the keyboard recording at row 0 and the mic one
        // at row 1.
        File mic = recording("1.mp4", "aac", 1_000_000);
        recording("2.json", SHEET, 2_000_000);
        // Registering a 2000 ms MediaInfo for the mic file's path lets ShadowMediaPlayer load it
        // when play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mic.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity main = AppDriver.launch();
        Piano.row(main.findViewById(R.id.recycler), 2).findViewById(R.id.imgBtn_record).performClick();
        // The screen is kept as a controller so it can be paused, stopped and destroyed at the
        // end.
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        RecordActivity records = screen.get();
        // The list is filled after setup, so the main looper is idled before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = records.findViewById(R.id.record_recycler);
        assertEquals("键盘", ((TextView) Piano.row(list, 0).findViewById(R.id.tv_type)).getText().toString());
        View row = Piano.row(list, 1);
        assertEquals("麦克风", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        row.findViewById(R.id.btn_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row is fetched again after the tap, since its view may be rebound. A playing row
        // shows the stop icon.
        assertEquals(R.drawable.icon_stop, shadowOf(((ImageView) Piano.row(list, 1).findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());

        Piano.row(list, 1).findViewById(R.id.btn_more).performClick();
        // The more dialog's buttons are reused: btn_practice renames, btn_listen sends and
        // btn_exam deletes, as the assertions after each show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_practice).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editText)).setText("练习一");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        // The rename keeps the .mp4 extension and changes only the title shown in the row.
        File renamed = new File(mic.getParent(), "练习一.mp4");
        assertTrue(renamed.exists());
        assertEquals("练习一", ((TextView) Piano.row(list, 1).findViewById(R.id.tv_title)).getText().toString());

        Piano.row(list, 1).findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listen).performClick();
        Intent chooser = shadowOf(records).getNextStartedActivity();
        // Sending opens a chooser that wraps an ACTION_SEND intent. The stream Uri uses the app's
        // provider authority rather than a file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.dordario.piano.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        Piano.row(list, 1).findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertFalse(renamed.exists());
        // After one delete, one row is left and the empty view stays hidden. Deleting the last row
        // shows it.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, records.findViewById(R.id.tv_empty).getVisibility());
        Piano.row(list, 0).findViewById(R.id.btn_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_empty).getVisibility());

        // The adapter's private mediaPlayer is read by reflection. SwipeRecyclerView wraps the
        // adapter, so getOriginAdapter gives the RecordAdapt.
        Field player = RecordAdapt.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        screen.pause().stop().destroy();
        // Once the screen is destroyed, the player must have been released, which
        // ShadowMediaPlayer reports as the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) player.get(((SwipeRecyclerView) list).getOriginAdapter())).getState());
    }

    @Test
    public void midiMomentPlaysOnThePiano() throws Exception {
        AppDriver.qqLogin();
        String[] url = new String[1];
        // The sheet is uploaded and its URL is captured from the callback. The test then polls,
        // because the upload completes asynchronously.
        ParseCloud.uploadFile(recording("4.json", SHEET, 4_000_000), new ParseCloud.UploadCallback() {
            @Override public void onSuccess(String id, String u) { url[0] = u; }
            @Override public void onFailure(String e) { }
        });
        AppDriver.await(() -> url[0] != null);
        // Type 2 with a .json voiceName marks the post as a MIDI moment rather than a recorded
        // voice.
        JSONObject post = new JSONObject().put("title", "我的小曲").put("content", "").put("type", 2)
                .put("voiceInfo", new JSONObject().put("voiceName", "4.json").put("voiceTime", 1200).put("voiceUrl", url[0]));
        Object[] done = new Object[1];
        // done is set on either success or failure, so the wait below ends in both cases.
        ParseCloud.requestFuc("releaseCircle", post.toString(), r -> done[0] = r, e -> done[0] = e);
        AppDriver.await(() -> done[0] != null);

        MainActivity main = AppDriver.launch();
        main.findViewById(R.id.find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SocialFragment social = null;
        // The SocialFragment is found among the active fragments. Its viewPager's current page is
        // the feed showing the new moment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof SocialFragment) social = (SocialFragment) f;
        Fragment newest = ((FragmentPagerAdapter) social.viewPager.getAdapter()).getItem(social.viewPager.getCurrentItem());
        RecyclerView feed = newest.getView().findViewById(R.id.recycler);
        AppDriver.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        // On this moment, the play-mode button opens the same mode dialog as a song, and listen
        // plays the sheet on the piano.
        Piano.row(feed, 0).findViewById(R.id.voice_play_mode).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listen).performClick();
        PianoPlayActivity piano = (PianoPlayActivity) AppDriver.open(main);
        assertEquals("是否再来一次？", Piano.playToEnd(piano, false));
    }
}
