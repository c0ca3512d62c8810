/*
 * Tests the circle feed as a guest sees it from the launcher. Posts, likes and a voice post are
 * first written as other users through Social helpers. Then the main activity is launched and the
 * first row of each feed tab, the topic chips and the topic screen are checked. Each test begins
 * from Social.newStart.
 */
package com.dordario.piano.jobs;

import static com.dordario.piano.jobs.Social.feed;
import static com.dordario.piano.jobs.Social.row;
import static com.dordario.piano.jobs.Social.screen;
import static com.dordario.piano.jobs.Social.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.home.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The moments feed from the launcher's circle tab: its four tabs (C1) and its topics (C2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FeedJobsTest {

    @Before
    public void newStart() throws Exception {
        Social.newStart();
    }

    @Test
    public void feedTabsShowNewestHotMidiAndAskGuestsToLogInForFollowing() throws Exception {
        String bob = Social.user("bob");
        // The first post is the one liked below, so it ranks in tab 2 while the last post is the
        // newest in tab 1.
        JSONObject liked = Social.post(bob, "昨天的练习", "#弹琴");
        Social.as(bob, "releaseCircle", new JSONObject().put("title", "欢乐颂").put("type", 2)
                .put("voiceInfo", new JSONObject().put("voiceUrl", "https://cdn.example/m.json").put("time", 9000)));
        Social.post(bob, "今天的练习", "#日常");
        Social.as(Social.user("carol"), "toggleLike", new JSONObject().put("className", "Circles")
                .put("objectId", liked.getString("objectId")).put("isLike", true));

        View circle = Social.circle(AppDriver.launch());
        assertEquals("今天的练习", text(row(feed(circle, 1), 0), R.id.tv_content));
        assertEquals("昨天的练习", text(row(feed(circle, 2), 0), R.id.tv_content));
        assertEquals("欢乐颂", text(row(feed(circle, 3), 0), R.id.voice_title));
        // Tab 0 holds the followed users' posts, which a guest is asked to log in to see.
        assertEquals("登录后就能看到关注的人发的动态", text(feed(circle, 0), R.id.tab_empty_text));
    }

    @Test
    public void topicChipOpensTheTopicWithItsPosts() throws Exception {
        String bob = Social.user("bob");
        Social.post(bob, "巴赫的小步舞曲", "#古典");
        Social.post(bob, "早上好", "#日常");

        MainActivity main = AppDriver.launch();
        ViewGroup chips = Social.circle(main).findViewById(R.id.ll_topics);
        // The chips arrive after launch, so the test waits for them before it looks for the #古典
        // chip.
        AppDriver.await(() -> chips.getChildCount() > 0);
        for (int i = 0; i < chips.getChildCount(); i++) {
            if (text(chips.getChildAt(i), View.NO_ID).equals("#古典")) Social.tap(chips.getChildAt(i), View.NO_ID);
        }
        View topic = screen(AppDriver.open(main));
        assertEquals("#古典", text(topic, R.id.topic_title));
        // Only one of bob's two posts carries #古典, so the count is 1条 and that post heads both
        // feed tabs of the topic.
        assertEquals("1条", text(topic, R.id.topic_count));
        assertEquals("巴赫的小步舞曲", text(row(feed(topic, 0), 0), R.id.tv_content));
        assertEquals("巴赫的小步舞曲", text(row(feed(topic, 1), 0), R.id.tv_content));
    }
}
