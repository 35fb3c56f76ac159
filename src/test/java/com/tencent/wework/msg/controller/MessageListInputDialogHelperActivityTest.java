/*
 * Checks that the helper screen started through IMsg shows the dialog built by the supplied
 * factory, and finishes once that dialog is dismissed. The factory receives the helper activity,
 * builds and shows a Dialog on it and returns it; the one-element array hands that dialog back to
 * the test.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.api.IMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message row's input dialog on the helper screen (through the message API): the screen lives as long as the dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageListInputDialogHelperActivityTest {
    @Test
    public void screenClosesWhenItsDialogIsDismissed() {
        TestAccounts.signIn(1001, 2001);
        // A plain activity serves as the caller. The helper's start intent is read from the
        // application shadow and then built into the real helper screen.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        final Dialog[] shown = new Dialog[1];
        MK.service(IMsg.class).startMessageListInputDialogHelperActivity(home, helper -> {
            shown[0] = new Dialog(helper);
            shown[0].show();
            return shown[0];
        });
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity helper = Robolectric.buildActivity(MessageListInputDialogHelperActivity.class, started).setup().get();
        assertTrue(shown[0].isShowing());
        assertFalse(helper.isFinishing());

        shown[0].dismiss();
        // Idling the main looper runs any work queued by the dismissal before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isFinishing());
    }
}
