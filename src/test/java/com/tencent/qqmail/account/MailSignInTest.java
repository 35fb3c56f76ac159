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

    /** The sign-in screen as the main screen opens it for the address (from: where it is opened from). */
    static List<View> openSignIn(String email, int from) {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        main.startActivity(LoginAgentProtocolActivity.createIntentWithEmail(main, 0, email, from));
        Intent started = shadowOf(main).getNextStartedActivity();
        LoginAgentProtocolActivity screen = Robolectric.buildActivity(LoginAgentProtocolActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        List<View> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), views);
        return views;
    }

    @Test
    public void signsInWithTheRightPasswordOnly() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("alice@mail.example", "Secret1");
        List<View> views = openSignIn("alice@mail.example", 1);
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

    @Test
    public void signedInAccountListsItsInbox() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("bob@mail.example", "Secret2");
        long now = System.currentTimeMillis();
        server.addMail("bob@mail.example", "m1", "Quarterly report", "Carol", "carol@mail.example", now - 3_600_000, "Numbers attached", "q3.pdf");
        server.addMail("bob@mail.example", "m2", "Lunch on Friday", "Dave", "dave@mail.example", now - 60_000, "Noon?");
        List<View> views = openSignIn("bob@mail.example", 0);
        EditText password = (EditText) views.stream().filter(v -> v instanceof EditText).skip(1).findFirst().get();
        Button button = (Button) views.stream().filter(v -> v instanceof Button).findFirst().get();
        ViewGroup recent = (ViewGroup) views.get(views.indexOf(button) + 2);
        password.setText("Secret2");
        button.performClick();
        long end = System.currentTimeMillis() + 60_000;
        while (recent.getChildCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(2, recent.getChildCount());
        // newest first
        assertEquals("Lunch on Friday — Dave", ((TextView) recent.getChildAt(0)).getText().toString());
        assertEquals("Quarterly report — Carol", ((TextView) recent.getChildAt(1)).getText().toString());
    }

    static void waitForText(TextView view, String part) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!view.getText().toString().contains(part) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.getText().toString(), view.getText().toString().contains(part));
    }

    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
