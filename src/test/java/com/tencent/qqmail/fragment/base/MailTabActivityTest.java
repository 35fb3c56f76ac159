package com.tencent.qqmail.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qqmail.account.fragment.LoginAccountFragment;
import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.activity.setting.DevelopAccountActivity;
import com.tencent.qqmail.activity.setting.UserDeveloperActivity;
import com.tencent.qqmail.account.fragment.MailNotSupportFragment;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.qqmail.readmail.ReadMailActivity;
import com.tencent.qqmail.search.MailPluginSearchTagActivity;
import com.tencent.qqmail.utilities.ui.QMSearchBar;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wecomponent.MK;
import com.tencent.wework.mailplugin.MailPluginManager;
import com.tencent.wework.mailplugin.api.IMailPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.MailPluginManager2;

/**
 * The mail tab, opened the way the conversation list opens it: the mail plug-in's page asks for a sign-in, refuses a
 * wrong password, and once signed in shows the inbox the mail server keeps; a mail of it is read with its attachment,
 * and the inbox's search finds the account's mails by a word, before and after a reply is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MailTabActivityTest {

    @Test
    public void signsInFromTheMailTabAndListsTheInbox() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("carol@mail.example", "Secret3");
        long now = System.currentTimeMillis();
        server.addMail("carol@mail.example", "c1", "Budget review", "Erin", "erin@mail.example", now - 7_200_000, "See the sheet", "budget.xlsx");
        server.addMail("carol@mail.example", "c2", "Team lunch", "Frank", "frank@mail.example", now - 60_000, "Friday?");

        Robolectric.buildActivity(WwMainActivity.class).setup();
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        waitFor(() -> page(tab) instanceof LoginAccountFragment);

        View login = page(tab).requireView();
        EditText address = login.findViewById(R.id.account_input);
        EditText password = login.findViewById(R.id.password_input);
        address.setText("carol@mail.example");
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("carol@mail.example"));
        refused.dismiss();

        password.setText("Secret3");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 2);
        assertNotNull(AccountManager.getInstance().getAccountList().getAccountByEmail("carol@mail.example").getXmailSid());
        // newest first
        assertEquals("Team lunch — Frank", rows(tab).get(0));
        assertEquals("Budget review — Erin", rows(tab).get(1));
        // the developer page of the account signed in names no proxy where the system names none
        MailPluginManager.goUserDevelopActivity(tab);
        Activity developer = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        rowView(developer.getWindow().getDecorView(), "carol@mail.example").performClick();
        Activity account = Robolectric.buildActivity(DevelopAccountActivity.class, shadowOf(developer).getNextStartedActivity()).setup().get();
        assertEquals("No proxy", ((TextView) account.findViewById(R.id.proxyText)).getText().toString());

        // a tap on a row reads the mail: its sender, text and attachment
        rowView(page(tab).requireView(), "Budget review — Erin").performClick();
        Intent read = shadowOf(tab).getNextStartedActivity();
        ReadMailActivity reader = Robolectric.buildActivity(ReadMailActivity.class, read).setup().get();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            collectText(reader.getWindow().getDecorView(), texts);
            return texts.contains("See the sheet");
        });
        // the attachment is listed under the text, by its name
        TextView attachName = reader.findViewById(R.id.attach_read_name_tv);
        assertTrue(attachName.getText().toString().startsWith("budget.xlsx"));
        // the reader's bottom bar deletes the mail: the page closes and the device no longer keeps it
        long mailId = read.getLongExtra(ReadMailActivity.ARG_MAIL_ID, 0L);
        reader.findViewById(R.id.bottom_bar_delete).performClick();
        waitFor(reader::isFinishing);
        assertNull(com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().readMailInfo(mailId));
        assertTrue(texts.toString(), texts.contains("Budget review"));
        assertTrue(texts.toString(), texts.contains("Erin <erin@mail.example>"));
    }

    @Test
    public void opensAtTheInboxWhenAnAccountIsSignedIn() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("dan@mail.example", "Secret4");
        server.addMail("dan@mail.example", "d1", "Release notes", "Gina", "gina@mail.example", System.currentTimeMillis(), "v2 is out");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("dan@mail.example", "Secret4", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);

        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 1);
        assertEquals("Release notes — Gina", rows(tab).get(0));

        // the server disables the account (after the tab's last refresh has settled): the tab says so instead of the inbox
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        int id = AccountManager.getInstance().getAccountList().getAccountByEmail("dan@mail.example").getId();
        AccountManager.getInstance().updateAccountState(id, -7, "disabled");
        waitFor(() -> page(tab) instanceof MailNotSupportFragment && page(tab).getView() != null);
        TextView tip = page(tab).requireView().findViewById(R.id.sub_title1);
        assertEquals(tab.getString(R.string.no_valid_email_tips), tip.getText().toString());
    }

    @Test
    public void thePlugInApiOpensOnceAMailAccountIsSignedInAndSendsAMail() throws Exception {
        TestAccounts.signIn(1003, 2003);
        MailPluginManager.instance.clearAccounts();
        stubs.engine.EngineStore.get().putSetting("mail.pluginOpen", "false");
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("erin@mail.example", "Secret5");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        IMailPlugin api = MK.service(IMailPlugin.class);
        api.refreshMailPluginOpen();
        List<String> to = new ArrayList<>(List.of("frank@mail.example"));
        // without a mail account the plug-in is closed: nothing is sent
        assertFalse(api.sendMail(main, "Plan", "Draft v1", null, to, null, null));

        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        waitFor(() -> page(tab) instanceof LoginAccountFragment);
        View login = page(tab).requireView();
        ((EditText) login.findViewById(R.id.account_input)).setText("erin@mail.example");
        ((EditText) login.findViewById(R.id.password_input)).setText("Secret5");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> page(tab) instanceof MailListFragment);

        // the tab's page, shown again, takes the switch anew: the signed-in account opens the plug-in
        Robolectric.buildActivity(MailTabActivity.class, started).setup();
        assertTrue(api.isMailPluginOpen());
        assertTrue(api.sendMail(main, "Plan", "Draft v2", null, to, null, null));
        waitFor(() -> server.mails("erin@mail.example", "sent").size() == 1);
        assertEquals("Plan", server.mails("erin@mail.example", "sent").get(0).get("subject").getAsString());
    }

    @Test
    public void searchesTheSignedInAccountsMailsFromTheInbox() throws Exception {
        TestAccounts.signIn(1004, 2004);
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("gus@mail.example", "Secret6");
        long now = System.currentTimeMillis();
        server.addMail("gus@mail.example", "g1", "Budget review", "Erin", "erin@mail.example", now - 7_200_000, "See the sheet");
        server.addMail("gus@mail.example", "g2", "Team lunch", "Frank", "frank@mail.example", now - 60_000, "Friday?");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("gus@mail.example", "Secret6", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 2);

        // the inbox's search opens the mail search of the account
        page(tab).requireView().findViewById(R.id.mail_list_search).performClick();
        Intent search = shadowOf(tab).getNextStartedActivity();
        MailPluginSearchTagActivity screen = Robolectric.buildActivity(MailPluginSearchTagActivity.class, search).setup().get();
        EditText input = ((QMSearchBar) screen.findViewById(R.id.search_bar)).getSearchInput();
        List<String> texts = new ArrayList<>();
        // a word of a subject, with the space the keyboard leaves after a word: found among the mails on the device
        input.setText("lunch ");
        waitFor(() -> searchRows(screen, texts).contains(screen.getString(R.string.search_state_done)));
        assertEquals(List.of("Team lunch — Frank"), mailRows(texts));
        // a word of a mail's text only: the server's search finds it
        input.setText("sheet");
        waitFor(() -> mailRows(searchRows(screen, texts)).equals(List.of("Budget review — Erin")));
        // a word no mail holds: no mail listed, and the search says it is done
        input.setText("invoice");
        waitFor(() -> mailRows(searchRows(screen, texts)).isEmpty() && texts.contains(screen.getString(R.string.search_state_done)));

        // a reply to the lunch mail is sent from the inbox's menu, with a reply's subject: the subject's word still finds the mail
        ComposeMailActivity reply = compose(tab, "Team lunch — Frank", "Reply");
        ((EditText) reply.findViewById(R.id.compose_content)).setText("Count me in");
        reply.findViewById(R.id.compose_send).performClick();
        waitFor(() -> server.mails("gus@mail.example", "sent").size() == 1);
        assertEquals("Re: Team lunch", server.mails("gus@mail.example", "sent").get(0).get("subject").getAsString());
        input.setText("lunch");
        waitFor(() -> mailRows(searchRows(screen, texts)).contains("Team lunch — Frank"));

        // a forward holds the mail's subject and text
        ComposeMailActivity forward = compose(tab, "Budget review — Erin", "Forward");
        ((EditText) forward.findViewById(R.id.compose_to)).setText("frank@mail.example");
        forward.findViewById(R.id.compose_send).performClick();
        waitFor(() -> server.mails("gus@mail.example", "sent").size() == 2);
        assertEquals("Fwd: Budget review", server.mails("gus@mail.example", "sent").get(1).get("subject").getAsString());
        assertEquals("See the sheet", server.mails("gus@mail.example", "sent").get(1).get("body").getAsString());
    }

    /** The compose page that a mail row's long-press menu item opens. */
    static ComposeMailActivity compose(MailTabActivity tab, String row, String item) {
        rowView(page(tab).requireView(), row).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(item)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        return Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    static List<String> searchRows(MailPluginSearchTagActivity screen, List<String> texts) {
        texts.clear();
        collectText(screen.findViewById(R.id.search_list), texts);
        return texts;
    }

    static List<String> mailRows(List<String> texts) {
        List<String> out = new ArrayList<>(texts);
        out.removeIf(t -> !t.contains(" — "));
        return out;
    }

    @Test
    public void writesAMailFromTheConversationsMailList() throws Exception {
        TestAccounts.signIn(1005, 2005);
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("hana@mail.example", "Secret7");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("hana@mail.example", "Secret7", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);

        assertTrue(unnamed.CalendarHelper.get().startComposeMailActivity(main, "ivan@mail.example"));
        Intent compose = shadowOf(main).getNextStartedActivity();
        ComposeMailActivity screen = Robolectric.buildActivity(ComposeMailActivity.class, compose).setup().get();
        ((EditText) screen.findViewById(R.id.compose_subject)).setText("Agenda");
        ((EditText) screen.findViewById(R.id.compose_content)).setText("Items for Monday");
        screen.findViewById(R.id.compose_send).performClick();
        assertTrue(screen.isFinishing());
        waitFor(() -> server.mails("hana@mail.example", "sent").size() == 1);
        assertEquals("Agenda", server.mails("hana@mail.example", "sent").get(0).get("subject").getAsString());
    }

    /** The page the mail plug-in's host shows. */
    public static BaseFragment page(MailTabActivity tab) {
        MailPluginBaseFragment host = (MailPluginBaseFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return host == null ? null : host.getCurrentFragment();
    }

    static View rowView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> rows(MailTabActivity tab) {
        List<String> out = new ArrayList<>();
        View view = page(tab).getView();
        if (view != null) {
            collectText(view, out);
        }
        out.removeIf(t -> !t.contains(" — "));
        return out;
    }

    public static void collectText(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
