/*
 * Saves the signed-in member with a mail address, starts the local mail server holding that
 * address with one password, and resets the mail profile. It then walks from the calendar
 * settings' account entry to the verify screen, which must show the address. A wrong password
 * gives a toast, leaves the screen open and binds nothing. The right password finishes the screen
 * with RESULT_OK and leaves protocol info bound to that address with type 5. Each check is polled
 * through waitFor because the verification finishes outside the test thread.
 */
package com.tencent.wework.enterprise.mail.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.enterprise.todo.calendar.setting.CalendarSettingActivity;
import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.mail.MailCgiServer;

/**
 * Adding a calendar account from the calendar's settings: the signed-in member's mail is verified with its password
 * against the local mail server; a wrong password is refused and binds nothing, the right one binds the mailbox.
 */
@RunWith(RobolectricTestRunner.class)
public class MailPasswordInputFragmentTest {
    @Test
    public void theMailboxIsBoundWithTheRightPasswordOnly() throws Exception {
        TestAccounts.signIn(1001, 2001);
        WwUser.User me = new WwUser.User();
        me.remoteId = 1001;
        me.emailAddr = "alice@corp.example";
        // The verify screen's account text comes from this saved user, as the account_value
        // assertion confirms.
        User.save(me);
        MailCgiServer.start().addAccount("alice@corp.example", "Secret1");
        // Resetting the profile means the bind state read later comes only from this test's
        // attempts.
        MailService.getService().ResetMailProfile();

        Activity settings = Robolectric.buildActivity(CalendarSettingActivity.class,
                CalendarSettingActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        settings.findViewById(R.id.accountManage).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        MailVerifyActivity verify = Robolectric.buildActivity(MailVerifyActivity.class, started).setup().get();
        assertEquals("alice@corp.example", ((TextView) verify.findViewById(R.id.account_value)).getText().toString());
        EditText password = verify.findViewById(R.id.password_input);

        password.setText("wrong");
        verify.findViewById(R.id.next_button).performClick();
        // The refusal shows up as a toast, so the test waits for one before checking that the
        // screen stayed open and nothing was bound.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertFalse(verify.isFinishing());
        assertFalse(MailService.getService().GetProtocolInfo().bindSuccess);

        password.setText("Secret1");
        verify.findViewById(R.id.next_button).performClick();
        // A successful bind shows up as the activity finishing, so the test waits for that before
        // reading the result code.
        waitFor(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        MailConfig.MailConfigInfo bound = MailService.getService().GetProtocolInfo();
        assertTrue(bound.bindSuccess);
        assertEquals("alice@corp.example", bound.emailAddress);
        assertEquals(5, bound.type);
    }

    /**
     * Checks the condition, then idles the main looper and sleeps 20 ms between checks, for up to
     * 30 000 ms. The final assertion means a timeout fails the test instead of returning quietly.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
