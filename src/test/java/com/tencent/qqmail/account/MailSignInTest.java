package com.tencent.qqmail.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqmail.account.activity.LoginAgentProtocolActivity;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.ExmailProtocolAccount;
import unnamed.MailAccount;

/** Signing in to a mail account from the program's start, against the local mail server: a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class MailSignInTest {

    @Test
    public void signsInWithTheRightPasswordOnly() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("alice@mail.example", "Secret1");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        main.startActivity(LoginAgentProtocolActivity.createIntentWithEmail(main, 0, "alice@mail.example", 1));
        Intent started = shadowOf(main).getNextStartedActivity();
        LoginAgentProtocolActivity screen = Robolectric.buildActivity(LoginAgentProtocolActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        EditText mail = (EditText) views.stream().filter(v -> v instanceof EditText).findFirst().get();
        EditText password = (EditText) views.stream().filter(v -> v instanceof EditText).skip(1).findFirst().get();
        Button button = (Button) views.stream().filter(v -> v instanceof Button).findFirst().get();
        TextView status = (TextView) views.get(views.indexOf(button) + 1);
        assertEquals("alice@mail.example", mail.getText().toString());

        password.setText("wrong");
        button.performClick();
        waitForText(status, "refused");
        assertTrue(status.getText().toString(), status.getText().toString().contains("(-7)"));
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("alice@mail.example"));

        password.setText("Secret1");
        button.performClick();
        waitForText(status, "Signed in");
        MailAccount account = AccountManager.getInstance().getAccountList().getAccountByEmail("alice@mail.example");
        assertNotNull(account);
        assertNotNull(account.getXmailSid());
        assertTrue(server.requests().stream().filter(r -> r.cgi.equals("login")).count() >= 2);
    }

    private static void waitForText(TextView view, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!view.getText().toString().contains(part) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.getText().toString(), view.getText().toString().contains(part));
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
