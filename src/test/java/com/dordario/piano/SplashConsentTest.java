/*
 * Checks the splash consent flow on one fresh app state. Declining the first prompt brings a
 * second prompt and leaves privacy unset. Accepting the second prompt sets privacy and starts the
 * SDK's target activity once the looper has run. A later splash then opens no prompt at all.
 */
package com.dordario.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.perfectgames.mysdk.SDK;
import com.velvolor.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** First launch asks for privacy consent (and asks again once on decline); later launches don't. */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentTest {
    @Test
    public void consentIsAskedOnceThenSplashLeavesForTarget() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());

        // The test declines first: the decline must bring a new dialog rather than re-show the
        // same one, which is why identities are compared.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(ask, again);
        assertTrue(again.isShowing());
        assertFalse(SDK.getInstance().getPrivacy());

        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Six seconds of main-looper time lets any delayed hand-off within that span run before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(SDK.getInstance().getPrivacy());
        assertEquals(SDK.TARGET_ACTIVITY, shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The latest dialog is still the one that was accepted, which shows that the second splash
        // opened no prompt of its own.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(SDK.TARGET_ACTIVITY, shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
