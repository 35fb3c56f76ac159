/*
 * A Robolectric test signs in a test account and starts a stub mail server holding one account
 * with two inbox mails. It opens the plug-in's debug page through the module service, then taps
 * the page's rows one at a time. After each tap it waits up to 30 seconds for that row's toast,
 * then checks the stub server or the local mail store for the effect. The first sign-in row is
 * expected to fail. A password login through the plug-in manager must then succeed before the
 * list, read, write and search rows run.
 */
package com.tencent.wework.mailplugin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmail.folderlist.QMFolderManager;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;
import com.tencent.wework.mailplugin.api.IMailPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;

/** The protocol self-test screen, the mail plug-in's debug page as its module API opens it: each row runs its step against the mail server and shows the step's result. */
@RunWith(RobolectricTestRunner.class)
public class XmtlsTestActivityTest {

    @Test
    public void runsItsStepsAndShowsEachResult() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("tester@mail.example", "Test5678");
        // Both mails are timed from this instant: m1 is one minute old and m2 one hour old, so m1
        // is the newest inbox mail.
        long now = System.currentTimeMillis();
        server.addMail("tester@mail.example", "m1", "Budget review", "Carol", "carol@mail.example", now - 60_000, "See the sheet", "budget.xls");
        server.addMail("tester@mail.example", "m2", "Team lunch", "Dave", "dave@mail.example", now - 3_600_000, "Noon?");

        Robolectric.buildActivity(WwMainActivity.class).setup();
        // the mail plug-in's module API opens its debug page
        MK.service(IMailPlugin.class).getToDebugPage();
        // The page is built from the intent that the module call really started, so any extras
        // that call put on it reach the screen.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XmtlsTestActivity screen = Robolectric.buildActivity(XmtlsTestActivity.class, started).setup().get();
        List<TextView> rows = new ArrayList<>();
        // Rows are gathered once, before any tap, and tap looks each title up in this list by
        // exact text.
        collect(screen.getWindow().getDecorView(), rows);

        // no user info was given, so the sign-in step sends an empty address, which the server refuses
        tap(rows, "账号登录", "result: false");
        assertTrue(server.requests().stream().anyMatch(r -> r.cgi.equals("login")));

        // The code starts at 1, so the loop below keeps waiting until the callback reports 0 or 30
        // seconds pass; any other code then fails the assertion.
        AtomicInteger code = new AtomicInteger(1);
        MailPluginManager.loginWithPassword("tester@mail.example", "Test5678", r -> {
            code.set(r.getCode());
            return kotlin.Unit.INSTANCE;
        });
        long end = System.currentTimeMillis() + 30_000;
        // Idling the main looper runs callbacks posted to it, and the short sleep gives background
        // threads time to post them.
        while (code.get() != 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(0, code.get());

        tap(rows, "maillist", "result: true");
        // The ids are read from the local managers after the list row, so the count of 2 checks
        // that both server mails were synced locally.
        int accountId = AccountManager.getInstance().getAccounts().get(0).getId();
        int inbox = QMFolderManager.sharedInstance().getInboxFolder(accountId).getId();
        assertEquals(2, QMMailManager.sharedInstance().getMailListCursor(accountId, inbox).getCount());

        // the newest inbox mail is read, and its attachment asked for
        tap(rows, "loadMail", "result: true");

        tap(rows, "不带附件写信", "result: true");
        assertEquals(1, server.mails("tester@mail.example", "sent").size());
        // The inbox grows from the two seeded mails to 3 while sent holds 1, so the written mail
        // is expected in the account's own inbox as well as in sent.
        assertEquals(3, server.mails("tester@mail.example", "inbox").size());

        tap(rows, "testSearch", "result: true");
        assertTrue(server.requests().stream().anyMatch(r -> r.cgi.equals("mail_search")));
    }

    /**
     * Toasts are reset first so a previous row's toast cannot end the wait, and get() throws if no
     * row has the title; the title is the assertion message, so a failure names the row.
     */
    private static void tap(List<TextView> rows, String title, String shown) throws InterruptedException {
        ShadowToast.reset();
        TextView row = rows.stream().filter(v -> v.getText().toString().equals(title)).findFirst().get();
        row.performClick();
        long end = System.currentTimeMillis() + 30_000;
        while (!shown.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(title, shown, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Walks depth first with each parent before its children; TextView subclasses such as Button
     * are collected too.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
