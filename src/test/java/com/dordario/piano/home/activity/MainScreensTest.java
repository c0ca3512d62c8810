/*
 * Robolectric tests that drive the main activity and the screens it opens. After clicks and
 * activity setup the main looper is idled by hand, so posted work and fragment transactions run
 * before anything is checked. Before each test the app driver is settled and login state is
 * cleared, so every screen is built for a guest. Data that arrives later, such as the song
 * repository or message rows, is polled with await. The shown tab is read as the first fragment
 * that is not hidden.
 */
package com.dordario.piano.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.adapt.HomeItemAdapter;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.home.fragment.FamousFragment;
import com.dordario.piano.home.fragment.LessonFragment;
import com.dordario.piano.home.fragment.MessageFragment;
import com.dordario.piano.home.fragment.MySettingFragment;
import com.dordario.piano.home.fragment.SocialFragment;
import com.dordario.piano.home.fragment.TodayFragment;
import com.dordario.piano.home.fragment.WelfareFragment;
import com.perfectgames.mysdk.SDK;
import com.velvolor.SplashActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen and the screens it opens: tabs, shelves, level, photo preview. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Before
    public void guest() throws Exception {
        // Settling comes first and the guest fields are cleared after it, so whatever settling
        // restores is overwritten; a null currUserData is what the screens see for a guest.
        AppDriver.settle();
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
    }

    /**
     * Polls up to 250 rounds with 20 ms sleeps, about five seconds in all, idling the main looper
     * each round so callbacks posted there can make the condition true; the last assert fails the
     * test if it never did.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so pending fragment transactions are committed; if more than one fragment is not
     * hidden, the first in the manager's list wins, and null comes back when all are hidden.
     */
    private static Class<?> shownTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f.getClass();
        return null;
    }

    private static MainActivity startMain() {
        // setup() takes the activity through create, start and resume before the looper is
        // drained.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launcherOpensMainWhoseTabsShowTheirPages() throws Exception {
        // Consent is recorded before the splash is built; the revoked-consent test shows the
        // splash raises a consent dialog when it is missing.
        SDK.getInstance().setPrivacy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the looper clock six seconds so any delayed hand-off the splash schedules
        // fires, after which its started intent can be taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertSame(main, MainActivity.getInstance());
        assertEquals(TodayFragment.class, shownTab(main));
        await(() -> SongRepository.get().size() > 0);

        // ids and pages are parallel, so clicking ids[i] must show pages[i]; the last pair returns
        // to the Today tab the app opened on.
        int[] ids = {R.id.song, R.id.famous, R.id.find, R.id.message, R.id.welfare, R.id.settings_mine, R.id.today_home};
        Class<?>[] pages = {LessonFragment.class, FamousFragment.class, SocialFragment.class, MessageFragment.class,
                WelfareFragment.class, MySettingFragment.class, TodayFragment.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(pages[i], shownTab(main));
        }
        main.findViewById(R.id.message).performClick();
        RecyclerView messages = main.findViewById(R.id.message_recycler);
        // A holder at position 1 exists only once at least two rows are bound, so both expected
        // titles can be read.
        await(() -> messages.findViewHolderForAdapterPosition(1) != null);
        String[] newestFirst = {"夜曲", "摇篮曲"};
        for (int i = 0; i < newestFirst.length; i++) {
            View row = messages.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(newestFirst[i], ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        // The programmatic tab switches are checked the same way as the clicks above.
        main.changeToCircle();
        assertEquals(SocialFragment.class, shownTab(main));
        main.changeToLesson();
        assertEquals(LessonFragment.class, shownTab(main));
    }

    @Test
    public void moreShowsTheWholeShelfOfItsType() throws Exception {
        MainActivity main = startMain();
        await(() -> SongRepository.get().size() > 0);
        // The first classic song from the repository is expected to head the shelf opened below.
        List<SongData> classics = SongRepository.get().byTag("classic", "", 20, 0);
        assertFalse(classics.isEmpty());
        Intent open = new Intent(main, MoreSongActivity.class).putExtra("type", HomeItemAdapter.Classic);
        MoreSongActivity more = Robolectric.buildActivity(MoreSongActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("经典钢琴曲", ((TextView) more.findViewById(R.id.more_title)).getText().toString());
        RecyclerView list = more.findViewById(R.id.more_recycler);
        // findViewByPosition only finds laid-out rows, which the idle just before provides.
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_title);
        assertEquals(classics.get(0).getSongName(), first.getText().toString());
    }

    @Test
    public void guestLevelFromMinePage() {
        GuestControl guest = GuestControl.getInstance();
        // Passes the difference from 250, so the grade screen then shows 250 exp; for example a
        // stored 70 gives an update of 180.
        guest.updateGuestExp(250 - guest.getGuestExp());
        MainActivity main = startMain();
        main.findViewById(R.id.settings_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.guestLevel).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MyGradeActivity grade = Robolectric.buildActivity(MyGradeActivity.class, open).setup().get();
        // With 250 exp the level reads 03 and 50 more is needed, so the next threshold shown is
        // 300.
        assertEquals("03", ((TextView) grade.findViewById(R.id.info_userLevel)).getText().toString());
        assertEquals("250 ", ((TextView) grade.findViewById(R.id.current_exp)).getText().toString());
        assertEquals("50 ", ((TextView) grade.findViewById(R.id.up_exp)).getText().toString());
    }

    @Test
    public void previewCountsPagesAndCloses() throws Exception {
        JSONObject row = new JSONObject().put("objectId", "c1").put("content", "hi")
                .put("images", new JSONArray().put("https://img.example/1.jpg").put("https://img.example/2.jpg"));
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class)
                .putExtra("circle", new CircleData(row));
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class, detail).setup().get();
        ((android.view.ViewGroup) circle.findViewById(R.id.ngl_images)).getChildAt(1).performClick();
        // The second image (child 1) was clicked, so the preview opens on page 2 and reads 2/2.
        Intent open = shadowOf(circle).getNextStartedActivity();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, open).setup().get();
        TextView count = preview.findViewById(R.id.preview_count);
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) preview.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The counter follows the pager at once, with no looper idle between.
        assertEquals("1/2", count.getText().toString());
        preview.findViewById(R.id.preview_close).performClick();
        assertTrue(preview.isFinishing());
    }
}
