/*
 * Robolectric tests for people in the circle: following and unfollowing an author, viewing and
 * reporting a profile, the follows and fans lists under Mine, and managing one's own posts and
 * their comments. Each test seeds users, follows, posts or orders through Social.as and the SDK
 * session, then drives MainActivity and the screens it opens. It asserts on view text, toasts and
 * server data read back the same way. The myWorks and follow helpers are shared by several tests,
 * and an asynchronous UI state is always polled with AppDriver.await before it is read.
 */
package com.dordario.piano.jobs;

import static com.dordario.piano.jobs.Social.dialog;
import static com.dordario.piano.jobs.Social.feed;
import static com.dordario.piano.jobs.Social.row;
import static com.dordario.piano.jobs.Social.screen;
import static com.dordario.piano.jobs.Social.tap;
import static com.dordario.piano.jobs.Social.text;
import static com.dordario.piano.jobs.Social.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.CircleDetailActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** People of the circle: following (C10), profiles (C11) and reporting one (C13), my follows and fans (C12),
 *  my own posts (C15) and managing their comments (C16). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PeopleJobsTest {

    /**
     * JUnit calls this before every test, so each test's seeded users, posts and follows start
     * from Social.newStart.
     */
    @Before
    public void newStart() throws Exception {
        Social.newStart();
    }

    /**
     * Builds the payload for the toggleFollow call. The same call is used to follow a user who is
     * not yet followed.
     */
    static JSONObject follow(String userId) throws Exception {
        return new JSONObject().put("targetUserId", userId);
    }

    /** Mine's "my works" from the launcher. */
    static Activity myWorks() throws Exception {
        MainActivity main = AppDriver.launch();
        tap(screen(main), R.id.settings_mine);
        // The Mine page's views are not there right after the tab is tapped, so the test waits for
        // myWorks to exist before tapping it.
        AppDriver.await(() -> main.findViewById(R.id.myWorks) != null);
        tap(screen(main), R.id.myWorks);
        return AppDriver.open(main);
    }

    @Test
    public void guestFollowsAfterLoggingInAndTheFollowingTabShowsTheAuthorUntilUnfollowed() throws Exception {
        Social.post(Social.user("bob"), "bob 的第一首曲子", "#原创");
        MainActivity main = AppDriver.launch();
        tap(row(feed(Social.circle(main), 1), 0), R.id.ll_content);
        // The detail is built through a controller and kept, so that window focus can be driven on
        // it after the login screen finishes.
        ActivityController<CircleDetailActivity> detail =
                Robolectric.buildActivity(CircleDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // A guest's tap leaves the label at "关注" and opens a dialog, which leads to the login
        // screen once confirmed.
        assertEquals("关注", text(tap(screen(detail.get()), R.id.dynamic_attention), R.id.dynamic_attention));
        tap(dialog(), R.id.dialog_determine);
        Activity login = AppDriver.open(detail.get());
        tap(tap(screen(login), R.id.privacy_selected), R.id.qq_login);
        AppDriver.await(login::isFinishing);
        // Robolectric does not deliver focus changes by itself; only after this does the awaited
        // toast show that the pending follow went through.
        detail.windowFocusChanged(false).windowFocusChanged(true); // back on the moment after logging in
        AppDriver.await(() -> "关注成功".equals(toast()));
        assertEquals("已关注", text(screen(detail.get()), R.id.dynamic_attention));

        main = AppDriver.launch();
        // Tab 0 of the circle is the following tab. Bob's post showing there proves the follow
        // reached the server.
        tap(row(feed(Social.circle(main), 0), 0), R.id.ll_content);
        View again = screen(AppDriver.open(main));
        assertEquals("bob 的第一首曲子", text(again, R.id.dynamic_text));
        // The follow state on a freshly opened detail is loaded asynchronously, so the label is
        // polled rather than read at once.
        AppDriver.await(() -> "已关注".equals(text(again, R.id.dynamic_attention)));
        tap(again, R.id.dynamic_attention);
        AppDriver.await(() -> "已取消关注".equals(toast()));
        assertEquals("关注", text(again, R.id.dynamic_attention));
    }

    @Test
    public void profileFromTheFeedShowsTheAuthorAllHisPostsAndTakesAReport() throws Exception {
        String bob = Social.user("bob");
        // Eleven posts are made in order, so "练习第11天" is the newest and "练习第1天" the oldest.
        for (int i = 1; i <= 11; i++) Social.post(bob, "练习第" + i + "天", "#日常");
        // Carol's follow is the only one bob gets, which makes the profile read "1 粉丝".
        Social.as(Social.user("carol"), "toggleFollow", follow(Social.id(bob)));
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        tap(row(feed(Social.circle(main), 1), 0), R.id.newest_userImg);
        Activity profile = AppDriver.open(main);
        assertEquals("bob", text(screen(profile), R.id.info_userName));
        assertEquals("1 粉丝", text(screen(profile), R.id.info_fans));
        RecyclerView posts = profile.findViewById(R.id.recycler);
        assertEquals("练习第11天", text(row(posts, 0), R.id.tv_content));
        // Scrolling to the end loads the next page: the oldest post follows, after one ad slot only.
        Social.swipeUp(posts);
        // 14 counts every adapter item after the second page, not just the 11 posts.
        AppDriver.await(() -> posts.getAdapter().getItemCount() == 14);
        // The oldest post sits at position 11 because positions 0 to 10 hold the ten newer posts
        // plus one ad slot.
        assertEquals("练习第1天", text(row(posts, 11), R.id.tv_content));

        tap(screen(profile), R.id.tv_complaint);
        Activity report = AppDriver.open(profile);
        ((EditText) report.findViewById(R.id.complaint_context)).setText("头像和昵称不当");
        tap(tap(screen(report), R.id.qita), R.id.complaint_submit);
        AppDriver.await(report::isFinishing);
        assertEquals("感谢，已收到您的举报，我们将尽快处理！", toast());
        // The last stored Complaint names bob's id, which shows the report was filed against the
        // profile's owner.
        assertEquals(Social.id(bob), Social.stored("Complaint").getString("user"));
    }

    @Test
    public void myFollowsAndFansFromMineOpenProfilesAndAFanIsFollowedBack() throws Exception {
        String bob = Social.user("bob"), carol = Social.user("carol");
        AppDriver.qqLogin();
        // The logged-in user follows bob, using its session token, and carol follows the logged-in
        // user. Each count on Mine should then read 1.
        Social.as(SDK.getInstance().getSessionToken(), "toggleFollow", follow(Social.id(bob)));
        Social.as(carol, "toggleFollow", follow(State.getInstance().currUserData.getObjectId()));
        MainActivity main = AppDriver.launch();
        View mine = tap(screen(main), R.id.settings_mine);
        // The counts arrive after the Mine tab loads, so the fans count is awaited first; the
        // follows count is then already there.
        AppDriver.await(() -> "1".equals(text(mine, R.id.mine_fansNum)));
        assertEquals("1", text(mine, R.id.mine_attentionNum));

        tap(mine, R.id.mine_attention);
        Activity follows = AppDriver.open(main);
        assertEquals("我的关注", text(screen(follows), R.id.follow_title));
        View followed = row(follows.findViewById(R.id.recycler), 0, R.id.follow_userName);
        assertEquals("已关注", text(followed, R.id.follow_btn));
        // Tapping the row itself, not its button, opens the followed user's profile.
        tap(followed, View.NO_ID);
        assertEquals("bob", text(screen(AppDriver.open(follows)), R.id.info_userName));

        tap(mine, R.id.mine_fans);
        View fan = row(AppDriver.open(main).findViewById(R.id.recycler), 0, R.id.follow_userName);
        assertEquals("carol", text(fan, R.id.follow_userName));
        // Carol follows the user but is not followed back, so her button should settle on "关注".
        AppDriver.await(() -> "关注".equals(text(fan, R.id.follow_btn)));
        tap(fan, R.id.follow_btn);
        AppDriver.await(() -> "关注成功".equals(toast()));
        assertEquals("已关注", text(fan, R.id.follow_btn));
    }

    @Test
    public void myWorksShowsMyPostsInReviewAndDeletesOne() throws Exception {
        AppDriver.qqLogin();
        // The session token acts as the current user for seeding, so both posts below belong to
        // the logged-in user.
        String me = SDK.getInstance().getSessionToken();
        Social.post(me, "左手总是跟不上", "#教学");
        Social.post(me, "今天终于弹顺了", "#教学");
        View list = myWorks().findViewById(R.id.recycler);
        View newest = row(list, 0);
        assertEquals("今天终于弹顺了", text(newest, R.id.tv_content));
        // The newest post shows first, and fresh posts are marked as under review.
        assertEquals("审核中", text(newest, R.id.tv_status));
        tap(newest, R.id.tv_del);
        tap(dialog(), R.id.dialog_determine);
        // Waiting until the list's content reads the older post's text shows that the deleted row
        // has left the list.
        AppDriver.await(() -> "左手总是跟不上".equals(text(list, R.id.tv_content)));
        // Asking for the user's moments across status values "1,2,3,4" finds only one left on the
        // server.
        JSONArray left = (JSONArray) Social.as(me, "getFeedList", new JSONObject()
                .put("userId", State.getInstance().currUserData.getObjectId()).put("status", "1,2,3,4"));
        assertEquals(1, left.length());
    }

    @Test
    public void vipAuthorBatchDeletesCommentsOnHisOwnPost() throws Exception {
        String bob = Social.user("bob");
        AppDriver.qqLogin();
        String me = SDK.getInstance().getSessionToken();
        // An order is created and marked paid with the test hook. Completing it sets the VIP
        // expiry 86,400,000 ms, one day, after now.
        String order = ((JSONObject) Social.as(me, "order", new JSONObject().put("desc", "VIP").put("fee", 600)
                .put("appName", "Piano").put("channel", "").put("pkgName", "dordario.piano"))).getString("objectId");
        ParseCloud.markPaidForTest(order);
        Social.as(me, "completeOrder", new JSONObject().put("orderId", order).put("vipExpireDay", System.currentTimeMillis() + 86400000L));
        // A silent login is done again, and the test waits until State reports VIP before posting,
        // since the VIP status is needed for the delete menu.
        MyUtil.silenceLogin();
        AppDriver.await(() -> State.getInstance().isCurrentVIPUser());
        String id = Social.post(me, "这段指法对吗？", "#教学").getString("objectId");
        Social.comment(bob, id, "加我好友领曲谱");
        // The spam comment is posted first and is therefore older. Newest-first order puts it at
        // row 2, below this one at row 1.
        Social.comment(bob, id, "第二小节用3指");

        Activity works = myWorks();
        tap(row(works.findViewById(R.id.recycler), 0), R.id.ll_content);
        View detail = screen(AppDriver.open(works));
        View spam = row(detail.findViewById(R.id.comment_recycler), 2, R.id.comment_item_content);
        tap(detail, R.id.detail_more);
        View menu = dialog();
        // The delete entry in the detail's menu is expected to be visible for this author.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_del).getVisibility());
        tap(menu, R.id.ll_del);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.deleteLayout).getVisibility());
        // With the delete layout open, tapping the spam row selects it, and the button then counts
        // one selected comment.
        tap(spam, View.NO_ID);
        assertEquals("删除1条", text(detail, R.id.deleteNum));
        tap(detail, R.id.deleteNum);
        assertEquals("删除成功", toast());
        JSONArray left = (JSONArray) Social.as(me, "getComments", new JSONObject().put("targetId", id).put("type", "circle"));
        // Exactly one comment remains on the server, and it is the one that was not selected.
        assertEquals(1, left.length());
        assertEquals("第二小节用3指", left.getJSONObject(0).getString("content"));
    }
}
