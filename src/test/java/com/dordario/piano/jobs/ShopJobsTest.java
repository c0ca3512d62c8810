/*
 * Walks the paid and rewarded flows from the launcher: VIP orders, locked songs, store skins and
 * sounds, daily check-in coins and VIP song rewards. Payment never reaches WeChat. pay() wraps
 * WX.api in a proxy that records the PayReq, and ParseCloud.markPaidForTest marks that order paid.
 * Either a PayResp is then handed to WXPayEntryActivity, or the VIP screen's refresh picks up the
 * paid order. guest() logs out the State singleton before each test, so every test starts as a
 * guest, and tests that need an account call AppDriver.qqLogin() first.
 */
package com.dordario.piano.jobs;

import static com.dordario.piano.AppDriver.await;
import static com.dordario.piano.jobs.AccountJobsTest.confirm;
import static com.dordario.piano.jobs.AccountJobsTest.idle;
import static com.dordario.piano.jobs.AccountJobsTest.mine;
import static com.dordario.piano.jobs.AccountJobsTest.tap;
import static com.dordario.piano.jobs.AccountJobsTest.text;
import static com.dordario.piano.jobs.AccountJobsTest.toast;
import static com.dordario.piano.jobs.AccountJobsTest.weChatAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.Instruments;
import com.dordario.piano.Tool.SkinManager;
import com.dordario.piano.Tool.State;
import com.dordario.piano.data.GuestControl;
import com.dordario.piano.data.SongRepository;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.PianoPlayActivity;
import com.dordario.piano.home.activity.PianoStoreActivity;
import com.dordario.piano.home.activity.VIPActivity;
import com.dordario.piano.home.activity.WelfareActivity;
import com.dordario.piano.wxapi.WX;
import com.dordario.piano.wxapi.WXPayEntryActivity;
import com.perfectgames.mysdk.ParseCloud;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** VIP, songs, store and coins (V1–V6, V8) as a user reaches them from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ShopJobsTest {

    @Before
    public void guest() throws Exception {
        // State is a singleton that outlives each test's app, so a login left by an earlier test
        // would leak in without these resets.
        AppDriver.settle();
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
    }

    /** Picks a plan, ticks the agreement and pays; the test keeps the pay request that WeChat would get. */
    static PayReq pay(VIPActivity vip, int plan) throws Exception {
        // A one-slot array lets the proxy's lambda store the request it sees.
        PayReq[] sent = {null};
        IWXAPI real = WX.api;
        // Every call is forwarded unchanged to the real IWXAPI, and the argument of sendReq is
        // also kept, so the app behaves as usual while the test sees the order.
        WX.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, a) -> {
                    if (m.getName().equals("sendReq")) sent[0] = (PayReq) a[0];
                    return m.invoke(real, a);
                });
        // plan is the view id of a plan button, such as R.id.one_month.
        tap(vip, plan);
        tap(vip, R.id.privacy_selected);
        tap(vip, R.id.wxpay);
        // Polls until the app has sent the request. The order is created asynchronously, so
        // reading sent[0] straight away could give null.
        await(() -> sent[0] != null);
        WX.api = real;
        return sent[0];
    }

    static VIPActivity vipFromMine() throws Exception {
        AppDriver.qqLogin();
        return (VIPActivity) AppDriver.open(tap(mine(), R.id.joinVIP));
    }

    @Test
    public void vipOrderStaysUnpaidUntilWeChatPayReportsThePaidOrder() throws Exception {
        VIPActivity vip = vipFromMine();
        // Paying before the agreement is ticked only gives this toast; pay() ticks it below.
        tap(vip, R.id.wxpay);
        assertEquals("请先阅读并同意VIP会员服务协议", toast());
        PayReq req = pay(vip, R.id.one_month);
        assertEquals("Sign=WXPay", req.packageValue);
        // Sending the pay request alone must not grant VIP; only a paid order does.
        assertFalse(State.getInstance().currUserData.isVIP());

        // The order id is the third '#'-separated field of extData; for extData "a#b#c" this gives
        // "c".
        String orderId = req.extData.split("#")[2];
        ParseCloud.markPaidForTest(orderId);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The response copies prepayId and extData from the request so the app can match it to the
        // order it created.
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Activity result = weChatAnswers(resp, WXPayEntryActivity.class);
        // VIP turns on asynchronously after the paid order is checked, so the test waits rather
        // than asserting at once.
        await(() -> State.getInstance().currUserData.isVIP());
        assertEquals("1个月VIP", text(result.findViewById(R.id.order_info)));
        assertEquals("¥10.00", text(result.findViewById(R.id.order_amount)));
        assertEquals("VIP充值成功", toast());
    }

    @Test
    public void paidPermanentOrderIsRestoredByRefresh() throws Exception {
        VIPActivity vip = vipFromMine();
        // The one_year plan is expected to end in the permanent status asserted below.
        PayReq req = pay(vip, R.id.one_year);
        ParseCloud.markPaidForTest(req.extData.split("#")[2]);
        // Here refresh, not a WeChat answer, is what picks up the paid order.
        tap(vip, R.id.tv_refresh);
        await(() -> "永久VIP权限".equals(text(vip.findViewById(R.id.vip_status))));
        // Once permanent, a second pay tap is refused with a toast.
        tap(vip, R.id.wxpay);
        assertEquals("已经是永久VIP会员，无需购买", toast());
    }

    /** The first song of the Home page's recommended shelf. */
    static View hotSong(MainActivity main) {
        // Row 3 of the home list is the recommended shelf, and row 0 of its inner list is its
        // first song.
        return Piano.row(Piano.row(main.findViewById(R.id.recycler), 3).findViewById(R.id.recycler), 0);
    }

    @Test
    public void lockedSongOffersVipAndOpensForAVipUser() throws Exception {
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        // Songs load asynchronously, and the shelves only hold song rows once the repository has
        // some.
        await(() -> SongRepository.get().size() > 0);
        View row = hotSong(main);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());
        row.findViewById(R.id.ll_play).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_vip).performClick();
        // The lock dialog's VIP button starts VIPActivity, which AppDriver.open fetches from what
        // main started.
        VIPActivity vip = (VIPActivity) AppDriver.open(main);
        ParseCloud.markPaidForTest(pay(vip, R.id.three_month).extData.split("#")[2]);
        tap(vip, R.id.tv_refresh);
        await(() -> State.getInstance().isCurrentVIPUser());
        // The same row is clicked again after VIP. Now the dialog offers practice and the lock
        // icon is gone.
        row.findViewById(R.id.ll_play).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_practice));
        assertEquals(View.GONE, row.findViewById(R.id.iv_lock).getVisibility());
    }

    static Activity store() {
        MainActivity main = AppDriver.launch();
        return AppDriver.open(tap(main, R.id.imgBtn_store));
    }

    static View card(Activity store, int position) {
        // findViewByPosition gives null for a card that is not laid out, so only cards on screen
        // can be picked.
        View card = ((RecyclerView) store.findViewById(R.id.store_grid)).getLayoutManager().findViewByPosition(position);
        card.performClick();
        // The click's posted work has to run before the bottom actions show the chosen card.
        idle();
        return card;
    }

    static View action(Activity store, int i) {
        // In these tests index 0 is the card's main action and index 1 the VIP entry.
        return ((ViewGroup) store.findViewById(R.id.bottom_actions)).getChildAt(i);
    }

    @Test
    public void skinsAreBoughtWithCoinsAndVideosNeverPay() {
        GuestControl guest = GuestControl.getInstance();
        // Adds the difference so the guest holds exactly 1500 coins whatever they had before; from
        // 300 it adds 1200.
        guest.updateGuestCoin(1500 - guest.getGuestCoin());
        Activity store = store();
        card(store, SkinManager.SKINS.indexOf(SkinManager.byId("arctic_arc")));
        assertEquals("1000 金币解锁", text(action(store, 0).findViewById(R.id.btn_title)));
        action(store, 0).performClick();
        confirm();
        assertEquals("arctic_arc", SkinManager.currentId());
        // 1500 held minus the 1000 price leaves 500.
        assertEquals(500, guest.getGuestCoin());
        assertEquals("500", text(store.findViewById(R.id.tv_coin)));

        card(store, SkinManager.SKINS.indexOf(SkinManager.byId("walnut_atelier")));
        // With 500 coins left the button shows the shortfall, and tapping it opens WelfareActivity
        // instead of buying.
        assertEquals("还差 500 金币", text(action(store, 0).findViewById(R.id.btn_title)));
        action(store, 0).performClick();
        assertEquals(WelfareActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());

        card(store, SkinManager.SKINS.indexOf(SkinManager.byId("aurora_frost")));
        action(store, 0).performClick();
        idle();
        // Rewarded videos fail to load here, so the free unlock does nothing and the skin stays as
        // bought.
        assertEquals("视频加载失败，请稍后再试", toast());
        assertEquals("arctic_arc", SkinManager.currentId());
    }

    @Test
    public void synthSoundIsTriedUnlockedByVipAndRestoredOnLeaving() throws Exception {
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        tap(main, R.id.imgBtn_store);
        ActivityController<PianoStoreActivity> leave =
                Robolectric.buildActivity(PianoStoreActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity store = leave.get();
        tap(store, R.id.tab_instrument);
        // Moves the main looper clock on by one second so delayed work from the tab switch runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView grid = store.findViewById(R.id.store_grid);
        StringBuilder names = new StringBuilder();
        // Each name is followed by a space, hence the trailing space in the expected string.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) names.append(text(Piano.row(grid, i).findViewById(R.id.ins_name))).append(' ');
        assertEquals("原声钢琴 电音 像素 气泡 电弦 ", names.toString());

        card(store, 1);
        // Tapping a card only tries the sound: it becomes current, but the saved id stays the
        // default until it is unlocked.
        assertEquals("synth_saw", Instruments.currentId());
        assertNotEquals("音色加载失败", toast());
        assertEquals("观看视频解锁", text(action(store, 0).findViewById(R.id.btn_title)));
        action(store, 0).performClick();
        idle();
        assertEquals("视频加载失败，请稍后再试", toast());
        assertEquals(Instruments.DEFAULT_ID, Instruments.savedId());

        // Action 1 leads to the VIP screen, opened next from the store.
        action(store, 1).performClick();
        VIPActivity vip = (VIPActivity) AppDriver.open(store);
        ParseCloud.markPaidForTest(pay(vip, R.id.one_month).extData.split("#")[2]);
        tap(vip, R.id.tv_refresh);
        await(() -> State.getInstance().isCurrentVIPUser());
        card(store, 1);
        assertEquals("立即使用", text(action(store, 0).findViewById(R.id.btn_title)));
        action(store, 0).performClick();
        idle();
        assertEquals("已切换到电音", toast());
        assertEquals("synth_saw", Instruments.savedId());
        // Using a sound saves it both through Instruments and under this preferences key.
        assertEquals("synth_saw", State.getInstance().configPreferences.getString("piano_instrument_id", null));

        card(store, 2);
        // Trying a second sound changes only the current id. Destroying the store brings back the
        // saved one.
        assertEquals("synth_pulse", Instruments.currentId());
        tap(store, R.id.btn_back);
        leave.pause().stop().destroy();
        assertEquals("synth_saw", Instruments.currentId());
    }

    @Test
    public void dailyCheckInPaysCoinsAndExperience() throws Exception {
        AppDriver.qqLogin();
        MainActivity main = mine();
        Activity welfare = AppDriver.open(tap(main, R.id.mine_checkIn));
        tap(welfare, R.id.tv_check_in);
        // Check-in completes asynchronously, and the button text changes once it is done.
        await(() -> "已签到".equals(text(welfare.findViewById(R.id.tv_check_in))));
        // One check-in gives 20 coins and 10 experience.
        assertEquals("20", text(welfare.findViewById(R.id.my_coins)));
        assertEquals(10, State.getInstance().currUserData.getUserExp());
        assertEquals(View.VISIBLE, welfare.findViewById(R.id.ll_more_coin).getVisibility());
        // The withdraw button of the check-in dialog needs a video. When the video fails, the
        // coins stay at 20.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_withdraw).performClick();
        idle();
        assertEquals("视频加载失败，请稍后再试", toast());
        assertEquals(20, State.getInstance().currUserData.getCoin());
        // tap returns main, so this moves to Home and back to Mine, which must then show the
        // checked-in state.
        tap(tap(main, R.id.today_home), R.id.settings_mine);
        await(() -> "已签到".equals(text(main.findViewById(R.id.mine_checkIn))));
    }

    @Test
    public void finishedSongPaysAVipDoubleCoinsAndExperience() throws Exception {
        VIPActivity vip = vipFromMine();
        ParseCloud.markPaidForTest(pay(vip, R.id.one_month).extData.split("#")[2]);
        tap(vip, R.id.tv_refresh);
        await(() -> State.getInstance().isCurrentVIPUser());
        MainActivity main = AppDriver.launch();
        await(() -> SongRepository.get().size() > 0);
        // The first of recommend(3) is expected to be the song hotSong finds on the shelf.
        String id = SongRepository.get().recommend(3).get(0).getObjectId();
        // The cloud count is read before playing so the increment can be checked whatever its
        // start value.
        int plays = cloudPlayTimes(id);
        hotSong(main).findViewById(R.id.ll_play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_listen).performClick();
        Piano.playToEnd((PianoPlayActivity) AppDriver.open(main), false);
        // As a VIP, finishing a song is expected to pay 50 coins and 20 experience.
        await(() -> State.getInstance().currUserData.getCoin() == 50);
        assertEquals(20, State.getInstance().currUserData.getUserExp());
        assertEquals(plays + 1, cloudPlayTimes(id));
    }

    /**
     * Reads the cloud song list and returns the song's playTimes, or 0 if the field is absent. An
     * error result fails at the JSONObject cast, and an unknown id throws an AssertionError naming
     * it.
     */
    private static int cloudPlayTimes(String id) throws Exception {
        Object[] songs = new Object[1];
        ParseCloud.requestFuc("syncSongs", "{}", r -> songs[0] = r, e -> songs[0] = e);
        AppDriver.await(() -> songs[0] != null);
        JSONArray list = ((JSONObject) songs[0]).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (id.equals(list.getJSONObject(i).getString("objectId"))) return list.getJSONObject(i).optInt("playTimes");
        }
        throw new AssertionError(id);
    }
}
