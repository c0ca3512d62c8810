/*
 * Robolectric end-to-end tests for a single feed moment: publishing a recording, the detail screen
 * with its likes and comments, listening in the mini player, sharing and reporting. Each test
 * seeds server data as other users through the Social helpers, launches MainActivity through
 * AppDriver and taps through real views. It then checks on-screen text, toasts and, where it
 * matters, server state read back with Social.as. Screens update after asynchronous calls, so the
 * tests poll with AppDriver.await before asserting. Activities started for a result are built by
 * hand, and their results are handed back, because Robolectric does not start them itself.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.RecordActivity;
import com.dordario.piano.home.activity.ReleaseCircleActivity;
import com.dordario.piano.wxapi.WX;
import com.dordario.piano.wxapi.WXEntryActivity;
import com.perfectgames.mysdk.SDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** One moment: publishing a recording (C3), its detail, comments and likes (C4–C6), listening (C7), sharing (C9), reporting (C13). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MomentJobsTest {

    /**
     * JUnit runs this before every test method, so each test below begins from whatever
     * Social.newStart sets up and seeds its own users and posts.
     */
    @Before
    public void newStart() throws Exception {
        Social.newStart();
    }

    /** The newest tab's first post, from the launcher. */
    static View firstPost(MainActivity main) throws Exception {
        // Tab index 1 of the circle feed is the newest tab and row 0 is its top post. Every test
        // posts the moment it means to open last, so this row is that moment.
        return row(feed(Social.circle(main), 1), 0);
    }

    @Test
    public void detailFromTheFeedTakesALikeAnUnlikeAndAComment() throws Exception {
        String bob = Social.user("bob");
        // The objectId in the returned post JSON is the moment's id, used to attach a comment now
        // and to fetch comments at the end.
        String id = Social.post(bob, "第一次弹完欢乐颂", "#弹琴").getString("objectId");
        Social.comment(Social.user("carol"), id, "加油！");
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        tap(firstPost(main), R.id.ll_content);
        View detail = screen(AppDriver.open(main));
        assertEquals("第一次弹完欢乐颂", text(detail, R.id.dynamic_text));
        View comments = detail.findViewById(R.id.comment_recycler);
        // Carol's comment is expected at position 1 of the comment list; the viewer's own comment
        // lands at that same position later.
        assertEquals("加油！", text(row(comments, 1, R.id.comment_item_content), R.id.comment_item_content));

        tap(detail, R.id.dynamic_praise);
        // The praise button is polled until it is clickable again, so the count is read only after
        // the like has gone through.
        AppDriver.await(() -> detail.findViewById(R.id.dynamic_praise).isClickable());
        assertEquals("1", text(detail, R.id.dynamic_praise_times));
        Thread.sleep(3000); // likes are at least 3 s apart
        tap(detail, R.id.dynamic_praise);
        // The second tap undoes the like; its toast is the signal that the count below has been
        // updated.
        AppDriver.await(() -> "取消成功".equals(toast()));
        assertEquals("0", text(detail, R.id.dynamic_praise_times));

        ((EditText) detail.findViewById(R.id.dynamic_edit)).setText("弹得真好听");
        tap(detail, R.id.dynamic_send);
        // The comment count goes from 1 (carol's) to 2, which shows the send has finished before
        // the row is read.
        AppDriver.await(() -> "2".equals(text(detail, R.id.dynamic_discuss_times)));
        // The new comment takes position 1, where carol's was before, so the newest comment comes
        // first.
        View mine = row(comments, 1, R.id.comment_item_content);
        assertEquals("弹得真好听", text(mine, R.id.comment_item_content));
        assertEquals("审核中", text(mine, R.id.comment_item_status));
        // Reading the comments back as bob, index 0 holds the new text, which matches the
        // newest-first order on screen.
        JSONArray all = (JSONArray) Social.as(bob, "getComments", new JSONObject().put("targetId", id).put("type", "circle"));
        assertEquals("弹得真好听", all.getJSONObject(0).getString("content"));
    }

    @Test
    public void voiceMomentPlaysInTheMiniPlayerBar() throws Exception {
        String url = "https://cdn.example/rain.m4a", older = "https://cdn.example/sunny.m4a";
        // ShadowMediaPlayer can only load a source registered with a MediaInfo (5000 ms long, no
        // preparation delay). Both URLs are registered because playback moves on to the older
        // post.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(older), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Carol's post goes in first, so bob's is the newest and becomes firstPost. Type 1 with a
        // voiceInfo makes each a voice moment.
        Social.as(Social.user("carol"), "releaseCircle", new JSONObject().put("title", "晴天").put("type", 1)
                .put("voiceInfo", new JSONObject().put("voiceUrl", older).put("time", 5000)));
        Social.as(Social.user("bob"), "releaseCircle", new JSONObject().put("title", "雨的印记").put("type", 1)
                .put("voiceInfo", new JSONObject().put("voiceUrl", url).put("time", 5000)));
        MainActivity main = AppDriver.launch();
        tap(firstPost(main), R.id.newest_voice);
        View bar = main.findViewById(R.id.mini_player_bar);
        AppDriver.await(() -> "正在播放".equals(text(bar, R.id.mini_status)));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("雨的印记", text(bar, R.id.mini_title));
        assertEquals("MIC", text(bar, R.id.mini_badge));

        // Tapping the play control's parent, rather than the icon, toggles playback, here from
        // playing to paused.
        tap((View) bar.findViewById(R.id.mini_play).getParent(), View.NO_ID);
        assertEquals("已暂停", text(bar, R.id.mini_status));
        String mode = text(bar, R.id.mini_mode_text);
        tap(bar, R.id.mini_mode);
        // Whatever mode the bar starts in, one tap on the mode button flips the label to the other
        // one.
        assertEquals(mode.equals("顺序") ? "单曲" : "顺序", text(bar, R.id.mini_mode_text));
        tap(bar, R.id.mini_info);
        assertEquals("雨的印记", text(screen(AppDriver.open(main)), R.id.tv_title));
        // in order, the next post in the feed follows when this one ends
        if ("单曲".equals(text(bar, R.id.mini_mode_text))) tap(bar, R.id.mini_mode);
        tap((View) bar.findViewById(R.id.mini_play).getParent(), View.NO_ID);
        // Six seconds of main-looper time runs past the 5000 ms track. In sequential order, the
        // older post "晴天" then takes over the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AppDriver.await(() -> "晴天".equals(text(bar, R.id.mini_title)));
        tap(bar, R.id.mini_close);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shareSheetAsksForQqAndSendsToWeChatWhoseAnswerIsShown() throws Exception {
        Social.post(Social.user("bob"), "分享一下", "#日常");
        tap(firstPost(AppDriver.launch()), R.id.newest_share);
        View sheet = dialog();
        tap(sheet, R.id.qq);
        // No QQ app is present under Robolectric, so the QQ option only shows this toast.
        assertEquals("请先安装QQ", toast());
        tap(sheet, R.id.wechat);
        // After the WeChat option is tapped, the latest dialog is still showing while the test
        // waits for the answer.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // The transaction starts with WX.SHARE_MOMENT, and the test expects the answer to be
        // handled as the result of a moment share.
        resp.transaction = WX.SHARE_MOMENT + "#1";
        AccountJobsTest.weChatAnswers(resp, WXEntryActivity.class);
        assertEquals("分享成功", toast());
    }

    @Test
    public void recordingIsPickedTitledAndPublishedForReview() throws Exception {
        // A recording made on the piano screen waits in the app's voice folder.
        File voice = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("voice"), "1700000000000.mp4");
        // Three bytes are enough because the test checks only the file's name, never its audio.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        tap(Social.circle(main), R.id.social_dynamics);
        tap(dialog(), R.id.card_record);
        // The record card asks main for a result. The request intent is captured so
        // ReleaseCircleActivity can be built from it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Activity release = Robolectric.buildActivity(ReleaseCircleActivity.class, asked.intent).setup().get();
        tap(screen(release), R.id.tv_select_voice);
        ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
        Activity records = Robolectric.buildActivity(RecordActivity.class, pick.intent).setup().get();
        tap(row(records.findViewById(R.id.record_recycler), 0, R.id.rl_item), R.id.rl_item);
        // The picked recording's result intent is delivered back to the release screen, which then
        // shows the file name.
        shadowOf(release).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(records).getResultIntent());
        assertEquals("1700000000000.mp4", text(screen(release), R.id.rd_title));

        ((EditText) release.findViewById(R.id.et_title)).setText("月光奏鸣曲");
        // tap returns the view it tapped, so the privacy box and the release button are pressed in
        // one chain.
        tap(tap(screen(release), R.id.privacy_selected), R.id.rd_release);
        AppDriver.await(release::isFinishing);
        // Main only gets the release result once it is forwarded here, and it then shows the
        // dialog with the review estimate.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(release).getResultIntent());
        assertTrue(text(dialog(), R.id.tv_info).startsWith("预计1-2个工作日"));
        // The current user's moments are fetched with status "3", and the just-published one is
        // expected first.
        JSONObject mine = ((JSONArray) Social.as(SDK.getInstance().getSessionToken(), "getFeedList", new JSONObject()
                .put("userId", State.getInstance().currUserData.getObjectId()).put("status", "3"))).getJSONObject(0);
        assertEquals("月光奏鸣曲", mine.getString("title"));
        assertEquals(1, mine.getInt("type"));
        // The stored voiceUrl ends with the local file name, so the upload kept the recording's
        // name.
        assertTrue(mine.getJSONObject("voiceInfo").getString("voiceUrl").endsWith("1700000000000.mp4"));
    }

    @Test
    public void momentIsReportedFromItsMenu() throws Exception {
        Social.post(Social.user("bob"), "加群领免费曲谱", "#曲谱");
        MainActivity main = AppDriver.launch();
        tap(firstPost(main), R.id.newest_more);
        tap(dialog(), R.id.ll_report);
        Activity report = AppDriver.open(main);
        ((EditText) report.findViewById(R.id.complaint_context)).setText("一直在发广告");
        // The R.id.laji reason is picked before submitting, after the complaint text has been
        // filled in.
        tap(tap(screen(report), R.id.laji), R.id.complaint_submit);
        AppDriver.await(report::isFinishing);
        assertEquals("感谢，已收到您的举报，我们将尽快处理！", toast());
    }
}
