package com.dordario.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.piano.Tool.State;
import com.dordario.piano.data.CircleData;
import com.dordario.piano.data.LessonRepository;
import com.dordario.piano.data.SongData;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.home.activity.VIPActivity;
import com.dordario.piano.util.FollowHelper;
import com.dordario.piano.util.MyUtil;
import com.perfectgames.mysdk.ParseCloud;
import com.perfectgames.mysdk.SDK;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's own callers against the in-process cloud (stubs ParseCloud), started from its seed. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackendTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static JSONObject call(String fn, JSONObject params) throws Exception {
        JSONObject[] out = {null};
        ParseCloud.requestFuc(fn, params.toString(), r -> out[0] = (JSONObject) r, e -> fail(fn + ": " + e));
        await(() -> out[0] != null);
        return out[0];
    }

    /** Signs in as WeChat's answer would (socialLogin), then lets the app's own silent login load the user. */
    private static String login(String openid) throws Exception {
        JSONObject r = call("socialLogin", new JSONObject().put("openid", openid).put("nickname", openid)
                .put("sex", 1).put("headimgurl", "").put("apkName", "dordario.piano").put("type", "wx"));
        String id = r.getJSONObject("userData").getString("objectId");
        SDK.getInstance().setSessionToken(r.getString("sessionToken"));
        State.getInstance().currUserData = null;
        MyUtil.silenceLogin();
        await(() -> State.getInstance().currUserData != null && id.equals(State.getInstance().currUserData.getObjectId()));
        return id;
    }

    @Test
    public void songCatalogueSyncsIntoTheShelvesAndEachSongHasItsSheet() throws Exception {
        SongRepository repo = SongRepository.get();
        repo.init();
        await(() -> repo.recommend(0).size() == 4);
        assertEquals(11, repo.all().size());
        assertEquals(3, repo.byTag("basic", "", 0, 0).size());
        assertEquals(2, repo.byTag("cartoon", "", 0, 0).size());
        assertEquals(5, repo.byTag("classic", "", 5, 0).size());
        assertEquals(3, repo.byTag("other", "", 0, 0).size());
        assertEquals(1, repo.bySinger("贝多芬", 1, 1).size());
        int[] again = {-1};
        repo.sync(n -> again[0] = n);
        await(() -> again[0] >= 0);
        assertEquals(0, again[0]);
        for (SongData s : repo.all()) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("online/" + s.getObjectId() + ".json")) {
                String sheet = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertEquals(s.getNoteCount(), new JSONObject(sheet).getJSONArray("pianosheet").length());
            }
        }
    }

    @Test
    public void lessonsSyncWithSegmentsAndTheSecondStageStaysLocked() throws Exception {
        LessonRepository repo = LessonRepository.get();
        repo.init();
        await(() -> repo.all().size() == 3);
        assertEquals(3, repo.getById("lesson01").getSegments().size());
        assertEquals(2, repo.stages().size());
        assertFalse(repo.stages().get(0).locked);
        assertTrue(repo.stages().get(1).locked);
    }

    @Test
    public void followAndLikeReachTheCloudAndComeBackFromIt() throws Exception {
        String author = login("author");
        JSONObject moment = call("releaseCircle", new JSONObject().put("content", "第一次弹完欢乐颂").put("tag", "弹琴"));
        login("reader");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();

        Button follow = new Button(act);
        FollowHelper.bind(act, follow, author);
        await(() -> "关注".contentEquals(follow.getText()));
        follow.performClick();
        Button again = new Button(act);
        FollowHelper.bind(act, again, author);
        await(() -> "已关注".contentEquals(again.getText()));
        assertEquals(1, State.getInstance().currUserData.getUserInfo().getFolloweeNum());

        CircleData item = new CircleData(moment);
        ImageView like = new ImageView(act);
        MyUtil.initLikeBtn(act, item, new TextView(act), like, null, true);
        like.performClick();
        assertFalse(like.isClickable());
        await(like::isClickable);
        assertTrue(item.isLiked());
        assertEquals(1, item.getLikesNum());
    }

    @Test
    public void coinsAndExperienceAreKeptByTheCloud() throws Exception {
        login("earner");
        boolean[] done = {false};
        State.getInstance().updateCoinAndExp(25, 10, false, r -> done[0] = true);
        await(() -> done[0]);
        assertEquals(25, State.getInstance().currUserData.getCoin());
        login("earner");
        assertEquals(25, State.getInstance().currUserData.getCoin());
        assertEquals(10, State.getInstance().currUserData.getUserExp());
    }

    @Test
    public void anUnpaidOrderDoesNotMakeTheUserVip() throws Exception {
        login("buyer");
        String orderId = call("order", new JSONObject().put("desc", VIPActivity.IAP_DESC[1])
                .put("fee", VIPActivity.IAP_FEE[1]).put("appName", "Piano").put("channel", "")
                .put("pkgName", "dordario.piano")).getString("objectId");
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();

        vip.findViewById(R.id.tv_refresh).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未查询到相关数据"));
        vip.renewVipStatus(new Date(), 1, orderId);
        await(() -> "订单未支付".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(State.getInstance().currUserData.isVIP());

        ParseCloud.markPaidForTest(orderId);
        vip.findViewById(R.id.tv_refresh).performClick();
        await(() -> State.getInstance().currUserData.isVIP());
        login("buyer");
        assertTrue(State.getInstance().currUserData.isVIP());
    }
}
