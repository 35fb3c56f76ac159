/*
 * Signs in the test account, clears mail accounts, and starts the local mail CGI server with one
 * account and two mails. It opens the sign-in guide the way a push does: the mail plug-in service
 * gives an intent, the main activity starts it, and the started intent builds
 * LoginAgentProtocolActivity, whose views are collected depth-first. The test fills the first two
 * EditTexts and clicks the first Button, first with a wrong password and then with the right one.
 * waitFor polls between steps until each result appears. The test then opens the mail tab and
 * expects both mails listed newest first.
 */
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
import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.fragment.base.MailTabActivityTest;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.wecomponent.MK;
import com.tencent.wework.mailplugin.MailPluginManager;
import com.tencent.wework.mailplugin.api.IMailPlugin;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.MailAccount;
import unnamed.MailPluginManager2;

/**
 * Signing in to a mail account from a notice mail's push, through the sign-in guide's flows against the local mail server:
 * a wrong password is refused, and the signed-in account's inbox shows on the mail tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSignInTest {

    /** The sign-in guide as a notice mail's push opens it (the mail plug-in's API gives the push's intent). */
    static List<View> openSignIn(String fakeMailId) {
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        main.startActivity(MK.service(IMailPlugin.class).obtainFakeMailActivityIntent(fakeMailId));
        // The start is recorded by the shadow rather than run, so the intent is taken here and
        // built by hand.
        Intent started = shadowOf(main).getNextStartedActivity();
        LoginAgentProtocolActivity screen = Robolectric.buildActivity(LoginAgentProtocolActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        List<View> views = new ArrayList<>();
        // Views are collected in layout order, which the test relies on: the first EditText is the
        // address and the second the password.
        collect(screen.getWindow().getDecorView(), views);
        return views;
    }

    @Test
    public void signsInThroughTheGuideWithTheRightPasswordOnlyAndListsTheInbox() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("alice@mail.example", "Secret1");
        // Times are relative to now. m1 is an hour old and m2 a minute old, so m2 must be listed
        // first.
        long now = System.currentTimeMillis();
        server.addMail("alice@mail.example", "m1", "Quarterly report", "Carol", "carol@mail.example", now - 3_600_000, "Numbers attached", "q3.pdf");
        server.addMail("alice@mail.example", "m2", "Lunch on Friday", "Dave", "dave@mail.example", now - 60_000, "Noon?");
        List<View> views = openSignIn("notice-1");
        EditText mail = (EditText) views.stream().filter(v -> v instanceof EditText).findFirst().get();
        EditText password = (EditText) views.stream().filter(v -> v instanceof EditText).skip(1).findFirst().get();
        Button button = (Button) views.stream().filter(v -> v instanceof Button).findFirst().get();
        mail.setText("alice@mail.example");

        // a wrong password: the corp's sign-in refuses it, a dialog says so and no account is kept
        password.setText("wrong");
        button.performClick();
        // The wrong password must bring up a showing dialog before its text is read.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = new ArrayList<>();
        MailTabActivityTest.collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Sign-in failed"));
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("alice@mail.example"));
        // Dismissed so the second attempt starts with no dialog open.
        ShadowDialog.getLatestDialog().dismiss();

        password.setText("Secret1");
        button.performClick();
        waitFor(() -> AccountManager.getInstance().getAccountList().getAccountByEmail("alice@mail.example") != null);
        MailAccount account = AccountManager.getInstance().getAccountList().getAccountByEmail("alice@mail.example");
        assertNotNull(account.getXmailSid());
        // Exactly two password checks reached the server, one for each click.
        assertEquals(2, server.requests().stream().filter(r -> "check_externalmail_pwd".equals(r.action)).count());

        // the mail tab opens at the account's inbox, newest first
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips any other intents the call started until MailTabActivity's, stopping at null when
        // none remain.
        while (started != null && !MailTabActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        // Waits until the tab shows a MailListFragment holding both mails.
        waitFor(() -> MailTabActivityTest.page(tab) instanceof MailListFragment && MailTabActivityTest.rows(tab).size() == 2);
        assertEquals(List.of("Lunch on Friday — Dave", "Quarterly report — Carol"), MailTabActivityTest.rows(tab));
    }

    /**
     * Polls up to 60 seconds, idling the main looper and sleeping 20 ms each round. The final
     * assertion checks the condition once more, so it passes if the condition holds at the
     * deadline and fails otherwise.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Pre-order: a parent is added before its children, so the list follows the layout's order.
     */
    static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
