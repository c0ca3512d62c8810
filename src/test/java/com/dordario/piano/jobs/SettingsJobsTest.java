/*
 * Drives the Mine tab's settings under Robolectric with helpers borrowed from AccountJobsTest, and
 * checks that each choice lands in the State singleton, in the SDK, or in an outgoing intent. Each
 * test opens the Mine tab anew with mine(), taps views by id, and reads back either the singleton
 * or the shown text. The teen-mode test depends on a fixed order: set the password twice, see
 * payment refused, then enter a wrong password and finally the right one.
 */
package com.dordario.piano.jobs;

import static com.dordario.piano.jobs.AccountJobsTest.confirm;
import static com.dordario.piano.jobs.AccountJobsTest.idle;
import static com.dordario.piano.jobs.AccountJobsTest.mine;
import static com.dordario.piano.jobs.AccountJobsTest.tap;
import static com.dordario.piano.jobs.AccountJobsTest.text;
import static com.dordario.piano.jobs.AccountJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordario.piano.AppDriver;
import com.dordario.piano.R;
import com.dordario.piano.Tool.KeyLabel;
import com.dordario.piano.Tool.State;
import com.dordario.piano.home.activity.MainActivity;
import com.perfectgames.mysdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings on the Mine tab (T1–T5). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettingsJobsTest {

    @Test
    public void keyLabelChoiceIsSavedAndSummarised() {
        MainActivity main = mine();
        tap(main, R.id.setting_label_type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.seg_label_show)).getChildAt(4).performClick();
        ((ViewGroup) dialog.findViewById(R.id.seg_label_note)).getChildAt(4).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        assertEquals(2, State.getInstance().getLabelShow());
        assertEquals(2, State.getInstance().getLabelNote());
        // The expected summary comes from KeyLabel.summary itself, so the test follows that
        // method's wording rather than a fixed string.
        assertEquals(KeyLabel.summary(2, 2), text(main.findViewById(R.id.tv_label_type)));
    }

    @Test
    public void sustainAndVibrationSwitchesAreKept() {
        MainActivity main = mine();
        tap(main, R.id.switch_yanyin);
        tap(main, R.id.switch_vibration);
        // One tap each leaves sustain on and vibration off, so the two switches start from
        // opposite states.
        assertTrue(State.getInstance().isDamperOn());
        assertFalse(State.getInstance().isVibrationEnabled());
    }

    /**
     * Acts on whatever dialog was shown last, so it must come right after the tap that opens a
     * password prompt.
     */
    private static void password(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_editText)).setText(digits);
        confirm();
    }

    @Test
    public void teenModeBlocksPaymentUntilItsPasswordTurnsItOff() {
        MainActivity main = mine();
        Activity teen = AppDriver.open(tap(main, R.id.setting_teen_mode));
        tap(teen, R.id.btn_teen_mode);
        password("2580");
        // The same digits are entered twice, and teen mode only reads as on after the second
        // entry.
        password("2580");
        assertTrue(State.getInstance().isTeenMode());
        assertEquals("关闭青少年模式", text(teen.findViewById(R.id.btn_teen_mode)));

        Activity vip = AppDriver.open(tap(main, R.id.joinVIP));
        tap(vip, R.id.wxpay);
        // With teen mode on, the pay button gives this toast instead of starting a payment.
        assertEquals("青少年模式下禁止支付", toast());

        tap(teen, R.id.btn_teen_mode);
        password("0000");
        // A wrong password only shows an error and leaves teen mode on; the right one after the
        // next tap turns it off.
        assertEquals("密码错误", toast());
        tap(teen, R.id.btn_teen_mode);
        password("2580");
        assertFalse(State.getInstance().isTeenMode());
    }

    @Test
    public void personalRecommendationSwitchReachesTheSdk() {
        tap(mine(), R.id.switch_person);
        // A single tap leaves the SDK's personal flag false, so the switch starts on.
        assertFalse(SDK.getInstance().getPersonal());
    }

    @Test
    public void icpFilingOpensTheRegistry() {
        MainActivity main = mine();
        assertEquals("ICP备案号：粤ICP备20043132号-5A", text(main.findViewById(R.id.tv_icp)));
        tap(main, R.id.more_icp);
        // The ICP row opens a browser view intent; getNextStartedActivity takes it from the queue,
        // and idle() then drains pending main-looper work.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://beian.miit.gov.cn/", open.getDataString());
        idle();
    }
}
