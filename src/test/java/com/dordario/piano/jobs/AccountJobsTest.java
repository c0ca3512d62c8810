/*
 * Robolectric tests of the account jobs, each run from the launcher's Mine tab the way a user
 * would: QQ and WeChat login, the guest's identity, profile editing, level and honour, logout,
 * account cancellation, phone verification, data export, policy pages, consent revocation and
 * feedback. Each test begins from Social.newStart. Screens are reached through AppDriver.launch
 * and AppDriver.open. Small helpers click a view and then idle the main looper, confirm the latest
 * app dialog and read the latest toast. Results are checked on views, toasts, the State singleton
 * and the SDK's session token.
 */
package com.dordario.piano.jobs;

import static com.dordario.piano.AppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.EditActivity;
import com.dordario.piano.home.activity.LoginActivity;
import com.dordario.piano.home.activity.MainActivity;
import com.dordario.piano.home.activity.VerifiedActivity;
import com.dordario.piano.wxapi.WXEntryActivity;
import com.perfectgames.mysdk.SDK;
import com.perfectgames.ui.PrivacyDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velvolor.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs (A1–A11) as a user runs them from the launcher's Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class AccountJobsTest {

    @Before
    public void guest() throws Exception {
        // Every test starts from the same reset; a login failure flag left by an earlier test is
        // cleared as well.
        Social.newStart();
        State.getInstance().isLoginFail = false;
    }

    /**
     * Runs what is queued on the main looper now, without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity mine() {
        MainActivity main = AppDriver.launch();
        main.findViewById(R.id.settings_mine).performClick();
        idle();
        return main;
    }

    /**
     * Returns the same activity so taps can be chained, as in tap(tap(main, a), b).
     */
    static Activity tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return a;
    }

    /**
     * Only works for dialogs that carry a dialog_determine button; the platform AlertDialog in the
     * revoke test is clicked through getButton instead.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine).performClick();
        idle();
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null", so equality checks fail
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** WeChat's part: its answer, sent as WeChat sends it, opens the app's wxapi screen. */
    static Activity weChatAnswers(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package and class route the message to the given entry activity, and the
        // token key marks it as a message before the response fields are written into the same
        // bundle.
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Sending starts an activity through the application, so the intent is taken from the
        // application's shadow and built into the real entry screen.
        Activity a = Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    @Test
    public void qqLoginFromMineAndSilentLoginOnTheNextStart() throws Exception {
        MainActivity main = mine();
        LoginActivity login = (LoginActivity) AppDriver.open(tap(main, R.id.guest_login));
        tap(login, R.id.qq_login);
        assertFalse(State.getInstance().isLogin); // not before the agreement is ticked
        tap(login, R.id.privacy_selected);
        tap(login, R.id.qq_login);
        // The login screen finishes once the QQ login completes, and Mine then shows the signed-in
        // panel.
        await(login::isFinishing);
        assertEquals(View.VISIBLE, main.findViewById(R.id.hasLogin).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.mine_userName)).getText().toString().startsWith("QQ用户"));
        // Kept so the silent login after the restart can be checked against the same user.
        String userId = ((TextView) main.findViewById(R.id.mine_userID)).getText().toString();

        // The next start: a new process (nothing in memory) runs the application's start again.
        State.getInstance().isLogin = false;
        State.getInstance().currUserData = null;
        // Re-running the application's onCreate with memory cleared must sign in again from stored
        // data, giving the same user id and a welcome-back toast.
        RuntimeEnvironment.getApplication().onCreate();
        await(() -> State.getInstance().isLogin);
        assertEquals(userId, String.valueOf(State.getInstance().currUserData.getUserId()));
        assertTrue(toast().startsWith("欢迎回来"));
    }

    @Test
    public void weChatLoginStopsWithoutWeChatAndItsDenialIsReported() {
        LoginActivity login = (LoginActivity) AppDriver.open(tap(mine(), R.id.guest_login));
        tap(tap(login, R.id.privacy_selected), R.id.wx_login);
        // The first tap stops at this toast, so the denial below is delivered as a separate WeChat
        // answer.
        assertEquals("您未安装微信，请先安装", toast());

        SendAuth.Resp resp = new SendAuth.Resp();
        // A denied authorisation closes the entry screen, shows the failure toast with nothing
        // after its colon, and leaves the user signed out.
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        Activity entry = weChatAnswers(resp, WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertEquals("微信登录失败：", toast());
        assertFalse(State.getInstance().isLogin);
    }

    /** Rewards the signed-in user through the app's own reward path (as songs, likes and check-ins do). */
    static void earn(int coins, int exp) throws Exception {
        // A one-element array lets the callback lambda set the flag, which await then waits for.
        boolean[] done = {false};
        State.getInstance().updateCoinAndExp(coins, exp, false, r -> done[0] = true);
        await(() -> done[0]);
    }

    @Test
    public void guestHasALocalIdAndLoginOnlyEntriesAskToLogIn() {
        MainActivity main = mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.guestLogin).getVisibility());
        String id = ((TextView) main.findViewById(R.id.guest_id)).getText().toString();
        // The guest id is six digits and the nickname is built from it; leaving Mine and coming
        // back must show the same id.
        assertTrue(id.matches("\\d{6}"));
        assertEquals("游客 " + id, ((TextView) main.findViewById(R.id.guest_nickname)).getText().toString());
        tap(tap(main, R.id.today_home), R.id.settings_mine);
        assertEquals(id, ((TextView) main.findViewById(R.id.guest_id)).getText().toString());
        tap(main, R.id.myWorks);
        // An entry that needs login shows a prompt, and confirming it starts LoginActivity.
        assertEquals("查看我的动态需要登录哟!", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)));
        confirm();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void editedProfileGoesToReviewForAThousandCoins() throws Exception {
        AppDriver.qqLogin();
        MainActivity main = mine();
        tap(main, R.id.tv_edit_info);
        // A fresh QQ user is refused at first; the earnings below lift the level and pay the fee,
        // and the final coin of 0 means the 1000 earned equals the 1000 charged.
        assertEquals("您当前等级太低", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        earn(1000, 200);
        EditActivity edit = (EditActivity) AppDriver.open(tap(main, R.id.tv_edit_info));
        ((EditText) edit.findViewById(R.id.edit_userName)).setText("小明");
        // Nickname and sex are set before the head image, and all of them are sent by one save.
        tap(edit, R.id.edit_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_girl).performClick();
        File photo = new File(edit.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 PNG in the cache stands as the picked photo.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(edit, R.id.edit_head);
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(List.of(photo.getPath())));
        // The head tap starts a picker for a result, and that request is answered with a
        // select_result list holding the photo's path.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        await(() -> "图片上传成功".equals(toast()));
        tap(edit, R.id.edit_save);
        confirm();
        await(() -> "已提交审核并扣除1000金币".equals(toast()));
        // The edit screen finishes after a delay, so the clock is moved one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(edit.isFinishing());
        // Leaving Mine and coming back rebuilds it, so the review status can be read; the new name
        // and image wait in the temp fields.
        tap(tap(main, R.id.today_home), R.id.settings_mine);
        await(() -> "正在审核中".equals(text(main.findViewById(R.id.review_status))));
        assertEquals(0, State.getInstance().currUserData.getCoin());
        assertEquals("小明", State.getInstance().currUserData.getTempNickName());
        assertTrue(State.getInstance().currUserData.getTempUserImg().endsWith("me.png"));
    }

    @Test
    public void levelAndHonourOfTheSignedInUser() throws Exception {
        AppDriver.qqLogin();
        earn(0, 150);
        MainActivity main = mine();
        Activity grade = AppDriver.open(tap(main, R.id.userLevel));
        // 150 exp gives level 02 with 50 more to go, so the next threshold shown is 200; the
        // honour screen shows 新人 with 100 to go.
        assertEquals("02", text(grade.findViewById(R.id.info_userLevel)));
        assertEquals("50 ", text(grade.findViewById(R.id.up_exp)));
        Activity honor = AppDriver.open(tap(main, R.id.userHonor));
        assertEquals("新人", text(honor.findViewById(R.id.info_userHonor)));
        assertEquals("100 ", text(honor.findViewById(R.id.up_exp)));
    }

    @Test
    public void logOutReturnsMineToTheGuest() throws Exception {
        AppDriver.qqLogin();
        MainActivity main = mine();
        tap(main, R.id.more_setting_signOut);
        confirm();
        assertEquals("退出登录成功", toast());
        // After logout Mine shows the guest panel again, hides the sign-out entry and empties the
        // session token.
        assertEquals(View.VISIBLE, main.findViewById(R.id.guestLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.more_setting_signOut).getVisibility());
        assertEquals("", SDK.getInstance().getSessionToken());
    }

    @Test
    public void cancelledAccountIsGoneForGood() throws Exception {
        AppDriver.qqLogin();
        int oldId = State.getInstance().currUserData.getUserId();
        MainActivity main = mine();
        tap(main, R.id.setting_delete);
        confirm();
        // Cancellation finishes asynchronously; afterwards a new QQ login gets a different user
        // id, so the old account is not reused.
        await(() -> !State.getInstance().isLogin);
        assertEquals("账号已成功注销，祝您生活愉快", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)));
        confirm();
        AppDriver.qqLogin();
        assertTrue(State.getInstance().currUserData.getUserId() != oldId);
    }

    @Test
    public void phoneVerificationChecksWhatIsTyped() throws Exception {
        // The SDK's stored flag is set before login, so posting to the circle needs phone
        // verification.
        RuntimeEnvironment.getApplication().getSharedPreferences("perfectgames_sdk", 0).edit()
                .putBoolean("need_mobile_verify", true).apply();
        AppDriver.qqLogin();
        MainActivity main = AppDriver.launch();
        View circle = Social.circle(main);
        Social.tap(circle, R.id.social_dynamics);
        assertEquals("发布动态需要实名认证哦!", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)));
        confirm();
        // Confirming the prompt opens the verification screen.
        Activity verify = AppDriver.open(main);
        assertTrue(verify instanceof VerifiedActivity);
        ((EditText) verify.findViewById(R.id.et_phone)).setText("1380013");
        // A seven-digit number is refused before any code is sent; an 11-digit number with a
        // three-digit code is then refused at the verify step.
        tap(verify, R.id.btn_code);
        assertEquals("手机号码格式错误", toast());
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) verify.findViewById(R.id.et_code)).setText("123");
        tap(verify, R.id.btn_verified);
        assertEquals("验证码格式错误", toast());
        tap(verify, R.id.btn_code);
        // Sending a code starts a countdown that reads 60秒后重发 and makes the button unclickable.
        await(() -> "60秒后重发".equals(text(verify.findViewById(R.id.btn_code))));
        assertFalse(verify.findViewById(R.id.btn_code).isClickable());
        String sent = ShadowLog.getLogsForTag("mysdk").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("sms code 13800138000: ")).reduce((a, b) -> b).get();
        String code = sent.substring(sent.length() - 6);
        ((EditText) verify.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.btn_verified);
        await(() -> "认证失败：验证码错误".equals(toast()));
        ((EditText) verify.findViewById(R.id.et_code)).setText(code);
        tap(verify, R.id.btn_verified);
        // Success labels the button 已认证, hides the code row and marks State as verified, after
        // which posting opens the record card.
        await(() -> "已认证".equals(text(verify.findViewById(R.id.btn_verified))));
        assertEquals(View.GONE, verify.findViewById(R.id.verified_code).getVisibility());
        assertTrue(State.getInstance().isMobileVerified());
        Social.tap(circle, R.id.social_dynamics);
        assertTrue(Social.dialog().findViewById(R.id.card_record).isShown());
    }

    @Test
    public void exportAsksToLogInThenTakesAValidEmail() throws Exception {
        Activity settings = AppDriver.open(tap(mine(), R.id.more_setting));
        tap(settings, R.id.btn_export);
        // Without login, export asks for login first.
        assertEquals("登录确认", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)));
        AppDriver.qqLogin();
        tap(settings, R.id.btn_export);
        EditText email = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editText);
        email.setText("not-an-email");
        confirm();
        // A malformed address is refused by toast, and the dialog is opened again for the next
        // try.
        assertEquals("请输入有效的邮箱地址", toast());
        tap(settings, R.id.btn_export);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_editText)).setText("me@example.com");
        confirm();
        await(() -> "提交成功，将在一个工作日内发送!".equals(toast()));
        // The accepted address is stored in the InfoExport record.
        assertEquals("me@example.com", Social.stored("InfoExport").getString("email"));
    }

    @Test
    public void agreementsAndPoliciesOpenInTheWebView() throws Exception {
        AppDriver.qqLogin();
        Activity settings = AppDriver.open(tap(mine(), R.id.more_setting));
        // buttons and urls are parallel: each button opens the web screen titled from its intent
        // extra and loading the matching PrivacyDialog URL.
        int[] buttons = {R.id.btn_user, R.id.btn_privacy, R.id.btn_sdk, R.id.btn_info, R.id.btn_perm};
        String[] urls = {PrivacyDialog.getUserUrl(), PrivacyDialog.getPrivacyUrl(), PrivacyDialog.getSdkUrl(),
                PrivacyDialog.getInfoUrl(true, false, true), PrivacyDialog.getPermUrl()};
        for (int i = 0; i < buttons.length; i++) {
            Activity web = AppDriver.open(tap(settings, buttons[i]));
            assertEquals(web.getIntent().getStringExtra("title"), text(web.findViewById(R.id.web_text)));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void revokedConsentLogsOutAndIsAskedAgainAtTheNextLaunch() throws Exception {
        AppDriver.qqLogin();
        Activity settings = AppDriver.open(tap(mine(), R.id.more_setting));
        tap(settings, R.id.btn_revoke);
        // Revocation asks through a platform AlertDialog, so its positive button is clicked rather
        // than using confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SDK.getInstance().getPrivacy());
        assertFalse(State.getInstance().isLogin);
        assertEquals("", SDK.getInstance().getSessionToken());
        // With consent withdrawn, a new splash raises its consent dialog again.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void feedbackIsSentFromMine() throws Exception {
        Activity advise = AppDriver.open(tap(mine(), R.id.setting_feedback));
        ((EditText) advise.findViewById(R.id.advise_title)).setText("曲库");
        // A title without details is refused; with both fields filled the screen finishes and
        // thanks the user.
        tap(advise, R.id.advise_submit);
        assertEquals("请详细说明问题/建议后重试!", toast());
        ((EditText) advise.findViewById(R.id.advise_title)).setText("希望多些曲子");
        ((EditText) advise.findViewById(R.id.advise_context)).setText("想弹更多动画片的歌");
        tap(advise, R.id.advise_submit);
        await(advise::isFinishing);
        assertEquals("感谢您的建议！", toast());
    }
}
