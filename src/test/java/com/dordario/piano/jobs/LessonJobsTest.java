/*
 * Tests the learning flow: the lesson path on the Lessons tab, practice and exam play of a
 * segment, the full-song challenge, the home continue card and cloud sync of stars. Each test
 * starts as a guest on a fresh install. Stored lesson keys are blanked and the cached
 * LessonProgress instance is dropped, so no earlier progress survives. Lessons are opened from the
 * list rows and played to the end through Piano helpers. After each play, stars, locks and texts
 * are checked on the rows. Progress can also be written straight through
 * LessonProgress.recordExam, followed by an idle so the screens refresh.
 */
package com.dordario.piano.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.LessonProgress;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.home.activity.LessonDetailActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.PianoPlayActivity;
import com.dordario.piano.home.fragment.LessonFragment;
import com.dordario.piano.storage.KVStorage;
import com.perfectgames.mysdk.ParseCloud;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Learning: the lesson path, a segment in practice and exam, the full-song challenge, the home card, the cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class LessonJobsTest {

    @Before
    public void freshInstall() throws Exception {
        // Settling comes first and the guest fields and progress are cleared after it, so they are
        // not left from earlier tests.
        AppDriver.settle();
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
        forgetLocalProgress();
    }

    /** A new device: no lesson progress stored here. */
    private static void forgetLocalProgress() throws Exception {
        KVStorage.put("lesson_progress", "");
        KVStorage.put("lesson_last", "");
        // The static inst field is nulled through reflection, so no earlier instance with its
        // in-memory progress survives the blanked keys.
        Field inst = LessonProgress.class.getDeclaredField("inst");
        inst.setAccessible(true);
        inst.set(null, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The Lessons tab's list, once the lessons came. */
    private static RecyclerView lessonList(MainActivity main) throws Exception {
        // The recycler is taken from the LessonFragment once the tab is shown.
        main.findViewById(R.id.song).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof LessonFragment) list = f.getView().findViewById(R.id.lesson_recycler);
        // Copied into a final local so the lambda can read it; more than two rows means the
        // lessons have come in.
        RecyclerView found = list;
        AppDriver.await(() -> found.getAdapter().getItemCount() > 2);
        return found;
    }

    private static LessonDetailActivity openLesson(MainActivity main, int row) throws Exception {
        // Row 2 is the first lesson, so openLesson(main, 2) opens 小星星.
        Piano.row(lessonList(main), row).performClick();
        return (LessonDetailActivity) AppDriver.open(main);
    }

    /** Plays segment {@code index} of the open lesson to its end; returns the end dialog's text. */
    private static String playSegment(LessonDetailActivity detail, int index, boolean press) {
        Piano.row(detail.findViewById(R.id.lesson_segment_recycler), index).performClick();
        // As the exam test shows, press false scores 0 and true scores 100.
        return Piano.playToEnd((PianoPlayActivity) AppDriver.open(detail), press);
    }

    @Test
    public void lessonPathOpensTheFirstLessonOnly() throws Exception {
        MainActivity main = AppDriver.launch();
        RecyclerView list = lessonList(main);
        // Row 1 is the stage header, row 2 the open lesson, row 3 the locked second lesson with
        // its hint and row 4 the locked next stage, five rows in all.
        assertEquals("新手上路", text(Piano.row(list, 1), R.id.stage_title));
        assertEquals("小星星", text(Piano.row(list, 2), R.id.lesson_course_title));
        View second = Piano.row(list, 3);
        assertEquals("通过《小星星》全曲挑战后解锁", text(second, R.id.lesson_course_hint));
        assertEquals("再得 6 颗星解锁本阶", text(Piano.row(list, 4), R.id.stage_locked_text));
        assertEquals(5, list.getAdapter().getItemCount());

        // A locked lesson only repeats its hint as a toast and opens nothing.
        second.performClick();
        assertEquals("通过《小星星》全曲挑战后解锁", ShadowToast.getTextOfLatestToast());
        Piano.row(list, 2).performClick();
        LessonDetailActivity detail = (LessonDetailActivity) AppDriver.open(main);
        assertEquals("小星星", text(detail.getWindow().getDecorView(), R.id.lesson_detail_title));
        // The full challenge below has 42 notes, matching the 42音 shown here.
        assertEquals("3段 · 42音 · 0:24", text(detail.getWindow().getDecorView(), R.id.lesson_detail_scale));
    }

    @Test
    public void segmentPracticeCountsAndAPassingExamEarnsStarsAndOpensTheNext() throws Exception {
        LessonDetailActivity detail = openLesson(AppDriver.launch(), 2);
        RecyclerView segs = detail.findViewById(R.id.lesson_segment_recycler);
        // Segment 2 stays shut until segment 1's exam reaches one star.
        Piano.row(segs, 1).performClick();
        assertEquals("先把上一段考核到一星再来", ShadowToast.getTextOfLatestToast());

        Piano.row(segs, 0).performClick();
        PianoPlayActivity piano = (PianoPlayActivity) AppDriver.open(detail);
        // The progress bar's maximum equals the segment's notes, 14, as its row text also says.
        assertEquals(14, ((ProgressBar) piano.findViewById(R.id.line)).getMax());
        // Practice ends with a retry dialog, counts one run and gives no stars.
        assertEquals("是否再来一次？", Piano.playToEnd(piano, true));
        assertEquals("14 音 · 练过 1 次", text(Piano.row(segs, 0), R.id.lesson_segment_desc));
        assertEquals("☆☆☆", text(Piano.row(segs, 0), R.id.lesson_segment_stars));

        detail.findViewById(R.id.lesson_mode_exam).performClick();
        // A play without presses scores 0 and keeps segment 2 locked; a full play scores 100 and
        // gives three stars, 100% and the unlock, raising the lesson's total to 3.
        assertEquals("本次得分：0", playSegment(detail, 0, false));
        assertEquals(View.VISIBLE, Piano.row(segs, 1).findViewById(R.id.lesson_segment_lock).getVisibility());
        assertEquals("本次得分：100", playSegment(detail, 0, true));
        assertEquals("★★★", text(Piano.row(segs, 0), R.id.lesson_segment_stars));
        assertEquals("最好准确率 100%", text(Piano.row(segs, 0), R.id.lesson_segment_best));
        assertEquals(View.GONE, Piano.row(segs, 1).findViewById(R.id.lesson_segment_lock).getVisibility());
        assertEquals("3", text(detail.getWindow().getDecorView(), R.id.lesson_detail_got));
    }

    @Test
    public void fullSongChallengeOpensOnceEverySegmentPassedAndUnlocksTheNextLesson() throws Exception {
        MainActivity main = AppDriver.launch();
        LessonDetailActivity detail = openLesson(main, 2);
        detail.findViewById(R.id.lesson_full_challenge).performClick();
        assertEquals("把每一段都考核通过就能挑战全曲", ShadowToast.getTextOfLatestToast());
        // Recording one passing exam for each of the three segments opens the challenge; the idle
        // lets the screen refresh.
        for (int sid = 1; sid <= 3; sid++) LessonProgress.get().recordExam("lesson01", sid, 1, 60, 0.6);
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.lesson_full_challenge).performClick();
        PianoPlayActivity piano = (PianoPlayActivity) AppDriver.open(detail);
        assertEquals(42, ((ProgressBar) piano.findViewById(R.id.line)).getMax());
        assertEquals("本次得分：100", Piano.playToEnd(piano, true));
        // A 100 on the full song gives the gold crown and puts 欢乐颂 in row 3, which now starts
        // lesson02.
        assertEquals("金冠达成", text(detail.getWindow().getDecorView(), R.id.lesson_full_state));
        assertEquals("欢乐颂", text(Piano.row(lessonList(main), 3), R.id.lesson_course_title));
        Piano.row(lessonList(main), 3).performClick();
        assertEquals("lesson02", shadowOf(main).getNextStartedActivity().getStringExtra("lesson_id"));
    }

    @Test
    public void homeCardContinuesTheCurrentLesson() throws Exception {
        MainActivity main = AppDriver.launch();
        RecyclerView home = main.findViewById(R.id.recycler);
        // The card shows once the repository has a lesson to continue.
        AppDriver.await(() -> LessonRepository.get().continueLesson() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("从《小星星》开始", text(Piano.row(home, 0), R.id.continue_title));
        Piano.row(home, 0).performClick();
        assertEquals("lesson01", shadowOf(main).getNextStartedActivity().getStringExtra("lesson_id"));

        // Passing lesson01's full challenge at one star moves the card to lesson02.
        LessonProgress.get().recordExam("lesson01", LessonRepository.FULL_SID, 1, 60, 0.6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始《欢乐颂》", text(Piano.row(home, 0), R.id.continue_title));
        Piano.row(home, 0).performClick();
        assertEquals("lesson02", shadowOf(main).getNextStartedActivity().getStringExtra("lesson_id"));

        for (String id : new String[]{"lesson02", "lesson03"}) LessonProgress.get().recordExam(id, LessonRepository.FULL_SID, 3, 100, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // With every lesson passed, the card switches to the Lessons tab instead of starting an
        // activity.
        assertEquals("全部课程已通关", text(Piano.row(home, 0), R.id.continue_title));
        Piano.row(home, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LessonFragment && !f.isHidden()));
    }

    @Test
    public void starsEarnedHereComeBackOnAnotherDeviceAfterLogin() throws Exception {
        // The guest's two stars at 85% accuracy are uploaded at login and read back through
        // getMyProgress.
        LessonProgress.get().recordExam("lesson01", 1, 2, 85, 0.85);
        AppDriver.qqLogin();
        Object[] cloud = new Object[1];
        // cloud holds either the result or the error, so a failed call makes the JSONObject cast
        // throw.
        ParseCloud.requestFuc("getMyProgress", "{}", r -> cloud[0] = r, e -> cloud[0] = e);
        AppDriver.await(() -> cloud[0] != null);
        assertEquals(2, ((JSONObject) cloud[0]).getJSONArray("list").getJSONObject(0).getJSONObject("segStars").getInt("1"));
        // Wiping local progress and logging out shows 0 stars, and logging in again brings back
        // two stars and 85% on segment 1.
        forgetLocalProgress();
        State.getInstance().isLogin = false;
        assertEquals(0, LessonProgress.get().totalStars());

        AppDriver.qqLogin();
        AppDriver.await(() -> LessonProgress.get().get("lesson01").starOf(1) == 2);
        LessonDetailActivity detail = openLesson(AppDriver.launch(), 2);
        assertEquals("★★☆", text(Piano.row(detail.findViewById(R.id.lesson_segment_recycler), 0), R.id.lesson_segment_stars));
        assertEquals("最好准确率 85%", text(Piano.row(detail.findViewById(R.id.lesson_segment_recycler), 0), R.id.lesson_segment_best));
    }
}
