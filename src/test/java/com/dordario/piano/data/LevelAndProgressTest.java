/*
 * Checks two things against the real screen and store. The first is the honour screen's title and
 * next-level text for experience far past the last level. The second is that exam results written
 * to LessonProgress come back after its singleton is dropped. Each honour check signs in a built
 * user by setting it on State, and logOut clears it after every test.
 */
package com.dordario.piano.data;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.MyHonorActivity;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelAndProgressTest {

    /**
     * This is the JSON shape the UserData constructor is given: an objectId plus a userInfo object
     * that carries both experience counts.
     */
    private static UserData user(int authorExp, int userExp) throws Exception {
        return new UserData(new JSONObject().put("objectId", "u1")
                .put("userInfo", new JSONObject().put("authorExp", authorExp).put("userExp", userExp)));
    }

    private static String honorText(int authorExp, int id) throws Exception {
        State.getInstance().currUserData = user(authorExp, 0);
        MyHonorActivity honor = Robolectric.buildActivity(MyHonorActivity.class).setup().get();
        return ((TextView) honor.findViewById(id)).getText().toString();
    }

    @After
    public void logOut() {
        State.getInstance().currUserData = null;
    }

    @Test
    public void honourScreenPastTheLastLevel() throws Exception {
        // Past the last entry every level keeps the last honour, and no next level is offered.
        assertEquals("钢琴大师", honorText(100000, R.id.info_userHonor));
        // 450 gives level 450 / 100 + 1 = 5, the last entry, so there is no next level to show.
        assertEquals("最高等级", honorText(450, R.id.up_exp));
    }

    @Test
    public void lessonProgressSurvivesRestart() throws Exception {
        // Dropping the instance first makes the test start from what is stored, not from another
        // test's memory.
        restart();
        LessonProgress.get().recordExam("lessonA", 2, 3, 91, 1.0);
        restart();
        LessonProgress.CourseProgress progress = LessonProgress.get().get("lessonA");
        assertEquals(3, progress.starOf(2));
        assertEquals(91, progress.scoreOf(2));
        assertEquals("lessonA", LessonProgress.get().getLastLessonId());
    }

    /** Forgets the progress held in memory, as a new process would. */
    private static void restart() throws Exception {
        // Setting the private static field to null makes the next LessonProgress.get() build a new
        // instance, so the asserted values can only come from what was stored.
        Field inst = LessonProgress.class.getDeclaredField("inst");
        inst.setAccessible(true);
        inst.set(null, null);
    }
}
