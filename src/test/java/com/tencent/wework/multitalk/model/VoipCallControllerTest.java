/*
 * Shows the answer dialog on a plain activity twice, pressing reject and then accept, and reads
 * the result from the controller's talk state flags and the service's forceAudio. forceAudio is
 * set false before both, and its staying false after accept marks the answer as video.
 */
package com.tencent.wework.multitalk.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FlagUtil;
import unnamed.VoipService;

/** The dialog that asks whether to take a ringing call: rejecting it takes no call, accepting it answers with video. */
@RunWith(RobolectricTestRunner.class)
public class VoipCallControllerTest {
    /**
     * Presses a button of the most recent alert dialog, then runs queued main-looper tasks so the
     * click's effects are visible to the next assertion.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean answered() {
        // The test takes flag 67108864 in talkState.flags as the mark of an answered call.
        return FlagUtil.hasFlag(VoipCallController.INSTANCE.talkState.flags, 67108864);
    }

    @Test
    public void theAnswerDialogRejectsOrAcceptsTheCallAsPressed() {
        TestAccounts.signIn(42, 1);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        VoipService.getInstance().setForceAudio(false);

        VoipCallController.INSTANCE.showDialog(screen, true);
        // Rejecting must leave that flag clear; the dialog is then shown again for the accept
        // case.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(answered());
        assertFalse(VoipService.getInstance().forceAudio);

        VoipCallController.INSTANCE.showDialog(screen, true);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(answered());
        assertFalse(VoipService.getInstance().forceAudio);
    }
}
