/*
 * Drives the mail tab end to end under Robolectric against an in-process mail server stub: each
 * test signs a chat account in, clears the mail accounts, seeds the server with an account and
 * mails, sets the main activity up and then starts the tab from the intent that goMailTabActivity
 * records. Any page a screen opens is built by hand from that screen's next started intent, so
 * each step that opens a page must be followed by building that activity before it can be driven.
 * Shared helpers find a view by its exact text, gather every text under a view, send real touch
 * events to a view's centre, and poll a condition while advancing the main looper. A text counts
 * as an inbox or search row only when it holds the " — " separator. inbox() seeds two mails, with
 * two attachments on the older one, and keeps its controller in a static field so a later test
 * step can drive the tab's lifecycle.
 */
package com.tencent.qqmail.fragment.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.tencent.qqmail.account.fragment.LoginAccountFragment;
import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.activity.media.ImagePagerActivity;
import com.tencent.qqmail.activity.sdcardfileexplorer.SdcardFileExplorer;
import com.tencent.qqmail.activity.setting.DevelopAccountActivity;
import com.tencent.qqmail.activity.setting.UserDeveloperActivity;
import com.tencent.qqmail.account.fragment.MailNotSupportFragment;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.qqmail.readmail.ReadMailActivity;
import com.tencent.qqmail.search.MailPluginSearchTagActivity;
import com.tencent.qqmail.utilities.ui.QMSearchBar;
import com.tencent.qqmail.view.DownloadThumbProgressBar;
import com.tencent.wework.R;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wecomponent.MK;
import com.tencent.wework.mailplugin.MailPluginManager;
import com.tencent.wework.mailplugin.api.IMailPlugin;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.engine.EngineStore;
import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.AppConfig2;
import unnamed.ConversationManager;
import unnamed.DensityUtil;
import unnamed.MailPluginManager2;

/**
 * The mail tab, opened the way the conversation list opens it: the mail plug-in's page asks for a sign-in, refuses a
 * wrong password, and once signed in shows the inbox the mail server keeps; a mail of it is read with its attachment,
 * and the inbox's search finds the account's mails by a word, before and after a reply is sent; the reader's attachments
 * show their size and a picture's thumbnail, download on a touch (a file the server doesn't keep fails), are all
 * saved into a folder picked, and a picture opens in the image viewer; the reader's bottom bar replies to and forwards
 * the mail, shares it to a chat (its attachments downloaded first), marks it unread and reports it as spam; its sheets'
 * rows read clearly.
 */
@RunWith(RobolectricTestRunner.class)
public class MailTabActivityTest {

    @Test
    public void signsInFromTheMailTabAndListsTheInbox() throws Exception {
        // The two numbers are passed through to the test sign-in helper as they stand; each test
        // passes its own pair.
        TestAccounts.signIn(1001, 2001);
        // Drops mail accounts left over from an earlier test, so the tab opens at the sign-in page
        // that the waitFor below expects instead of at an inbox.
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("carol@mail.example", "Secret3");
        long now = System.currentTimeMillis();
        // 7_200_000 ms puts this mail two hours back and 60_000 ms puts the next one a minute
        // back, so the second mail is newer and must list first. The trailing argument names an
        // attachment that no file backs, which the download check below relies on.
        server.addMail("carol@mail.example", "c1", "Budget review", "Erin", "erin@mail.example", now - 7_200_000, "See the sheet", "budget.xlsx");
        server.addMail("carol@mail.example", "c2", "Team lunch", "Frank", "frank@mail.example", now - 60_000, "Friday?");

        // The main activity is set up before the tab is opened. goMailTabActivity takes no
        // activity, so its intent is read from the application's shadow rather than from an
        // activity's.
        Robolectric.buildActivity(WwMainActivity.class).setup();
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        // The sign-in fragment may only be attached after the tab's setup returns, so the test
        // polls for it instead of checking once.
        waitFor(() -> page(tab) instanceof LoginAccountFragment);

        View login = page(tab).requireView();
        EditText address = login.findViewById(R.id.account_input);
        EditText password = login.findViewById(R.id.password_input);
        address.setText("carol@mail.example");
        password.setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // The refusal is asynchronous, so the test polls until a dialog exists before it reads it.
        // The null account check below then proves that a refused password adds no account.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refused.isShowing());
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("carol@mail.example"));
        // The dialog is dismissed so the second click below is not blocked by the refusal still
        // showing.
        refused.dismiss();

        password.setText("Secret3");
        login.findViewById(R.id.login_button).performClick();
        // Both conditions are needed, because the list fragment can be attached before the
        // server's mails have loaded into it.
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 2);
        // A non-null session on the stored account proves that the sign-in finished rather than
        // only the page changing.
        assertNotNull(AccountManager.getInstance().getAccountList().getAccountByEmail("carol@mail.example").getXmailSid());
        // newest first
        assertEquals("Team lunch — Frank", rows(tab).get(0));
        assertEquals("Budget review — Erin", rows(tab).get(1));
        // the developer page of the account signed in names no proxy where the system names none
        MailPluginManager.goUserDevelopActivity(tab);
        // The developer page, and the account page opened from it, are each built from the intent
        // the screen before them started, in that order.
        Activity developer = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        rowView(developer.getWindow().getDecorView(), "carol@mail.example").performClick();
        Activity account = Robolectric.buildActivity(DevelopAccountActivity.class, shadowOf(developer).getNextStartedActivity()).setup().get();
        assertEquals("No proxy", ((TextView) account.findViewById(R.id.proxyText)).getText().toString());

        // a tap on a row reads the mail: its sender, text and attachment
        rowView(page(tab).requireView(), "Budget review — Erin").performClick();
        // The intent is kept in a variable because the mail id is read from its extras later,
        // after the reader has gone.
        Intent read = shadowOf(tab).getNextStartedActivity();
        ReadMailActivity reader = Robolectric.buildActivity(ReadMailActivity.class, read).setup().get();
        List<String> texts = new ArrayList<>();
        // The list is cleared on each poll so that texts gathered on an earlier pass cannot
        // satisfy the check. Its last fill is still used by the assertions at the end of the test.
        waitFor(() -> {
            texts.clear();
            collectText(reader.getWindow().getDecorView(), texts);
            return texts.contains("See the sheet");
        });
        // the attachment is listed under the text, by its name
        TextView attachName = reader.findViewById(R.id.attach_read_name_tv);
        // startsWith rather than equals, because the name view's text can carry more after the
        // file name (see the DensityUtil.TEXT_SUFFIX lookups below).
        assertTrue(attachName.getText().toString().startsWith("budget.xlsx"));
        // the server keeps no file for it: a touch on it ends in the row's error
        tap(attachName);
        TextView error = reader.findViewById(R.id.download_error_text);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(reader.getString(R.string.mailplugin_attach_download_error), error.getText().toString());
        // the reader's bottom bar deletes the mail: the page closes and the device no longer keeps it
        long mailId = read.getLongExtra(ReadMailActivity.ARG_MAIL_ID, 0L);
        reader.findViewById(R.id.bottom_bar_delete).performClick();
        waitFor(reader::isFinishing);
        // The manager is queried directly, so the check covers what the device stores and not just
        // what the list shows.
        assertNull(com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().readMailInfo(mailId));
        // These texts come from the reader's last poll, taken before the delete. Passing the list
        // as the message prints everything on screen if a header is missing.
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
        // A one-element array lets the callback lambda set a flag the test can read, since a
        // captured local must be effectively final.
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("dan@mail.example", "Secret4", r -> {
            signedIn[0] = r.getCode() == 0;
            // The callback is a Kotlin function type, so the Java lambda has to return Unit.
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
        // The state and text are passed through as they stand; the test then expects the tab to
        // change its page in reaction to this call alone.
        AccountManager.getInstance().updateAccountState(id, -7, "disabled");
        // The view is checked as well as the type, because requireView would throw on a fragment
        // that has not yet created its view.
        waitFor(() -> page(tab) instanceof MailNotSupportFragment && page(tab).getView() != null);
        TextView tip = page(tab).requireView().findViewById(R.id.sub_title1);
        assertEquals(tab.getString(R.string.no_valid_email_tips), tip.getText().toString());
    }

    @Test
    public void thePlugInApiOpensOnceAMailAccountIsSignedInAndSendsAMail() throws Exception {
        TestAccounts.signIn(1003, 2003);
        MailPluginManager.instance.clearAccounts();
        // Seeds the stored switch as closed before the main activity starts. refreshMailPluginOpen
        // below then has a known starting value to read.
        stubs.engine.EngineStore.get().putSetting("mail.pluginOpen", "false");
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("erin@mail.example", "Secret5");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        // The plug-in API is taken from the service registry, so the test calls the same entry
        // points that other modules use.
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
        // The server records each sent mail under the account's "sent" folder. Waiting for exactly
        // one mail also proves that the refused first send left nothing behind.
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
        // The search page is built from the intent the tab recorded, as the tab itself does not
        // host it.
        Intent search = shadowOf(tab).getNextStartedActivity();
        MailPluginSearchTagActivity screen = Robolectric.buildActivity(MailPluginSearchTagActivity.class, search).setup().get();
        EditText input = ((QMSearchBar) screen.findViewById(R.id.search_bar)).getSearchInput();
        List<String> texts = new ArrayList<>();
        // a word of a subject, with the space the keyboard leaves after a word: found among the mails on the device
        input.setText("lunch ");
        // searchRows refills the list on each poll, so the check always sees the current screen.
        waitFor(() -> searchRows(screen, texts).contains(screen.getString(R.string.search_state_done)));
        assertEquals(List.of("Team lunch — Frank"), mailRows(texts));
        // a word of a mail's text only: the server's search finds it
        input.setText("sheet");
        // Only the server can match a word that appears in a mail's body alone, so the wait lasts
        // until the remote result replaces the earlier local one.
        waitFor(() -> mailRows(searchRows(screen, texts)).equals(List.of("Budget review — Erin")));
        // a word no mail holds: no mail listed, and the search says it is done
        input.setText("invoice");
        // mailRows filters a copy, so the same texts list can still be checked for the done state
        // in the same condition.
        waitFor(() -> mailRows(searchRows(screen, texts)).isEmpty() && texts.contains(screen.getString(R.string.search_state_done)));

        // a reply to the lunch mail is sent from the inbox's menu, with a reply's subject: the subject's word still finds the mail
        ComposeMailActivity reply = compose(tab, "Team lunch — Frank", "Reply");
        ((EditText) reply.findViewById(R.id.compose_content)).setText("Count me in");
        reply.findViewById(R.id.compose_send).performClick();
        waitFor(() -> server.mails("gus@mail.example", "sent").size() == 1);
        // The reply's subject gets the "Re: " prefix. The search below then checks that the sent
        // reply does not hide the original mail.
        assertEquals("Re: Team lunch", server.mails("gus@mail.example", "sent").get(0).get("subject").getAsString());
        input.setText("lunch");
        waitFor(() -> mailRows(searchRows(screen, texts)).contains("Team lunch — Frank"));

        // a forward holds the mail's subject and text
        ComposeMailActivity forward = compose(tab, "Budget review — Erin", "Forward");
        ((EditText) forward.findViewById(R.id.compose_to)).setText("frank@mail.example");
        forward.findViewById(R.id.compose_send).performClick();
        waitFor(() -> server.mails("gus@mail.example", "sent").size() == 2);
        // Index 1 is the forward, because the server keeps sent mails in the order they arrived
        // and the reply came first.
        assertEquals("Fwd: Budget review", server.mails("gus@mail.example", "sent").get(1).get("subject").getAsString());
        assertEquals("See the sheet", server.mails("gus@mail.example", "sent").get(1).get("body").getAsString());
    }

    /** The compose page that a mail row's long-press menu item opens. */
    static ComposeMailActivity compose(MailTabActivity tab, String row, String item) {
        // The long press goes through performLongClick on the row's text view. The shadow then
        // returns the popup menu that was built most recently.
        rowView(page(tab).requireView(), row).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Each item whose title matches exactly is clicked through the shadow's listener; when no
        // title matches, no listener runs.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(item)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
        // The compose page is built from the intent that the clicked item made the tab start.
        return Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    /**
     * The caller's list is cleared and refilled from the search list, and the same list is
     * returned, so the caller can still inspect it after filtering.
     */
    static List<String> searchRows(MailPluginSearchTagActivity screen, List<String> texts) {
        texts.clear();
        collectText(screen.findViewById(R.id.search_list), texts);
        return texts;
    }

    static List<String> mailRows(List<String> texts) {
        // Works on a copy, so the caller's full list, including state texts such as the done
        // label, is left as it was.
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

        // This entry point takes the main activity and one recipient address and reports through
        // its return value whether it opened the compose page.
        assertTrue(unnamed.CalendarHelper.get().startComposeMailActivity(main, "ivan@mail.example"));
        Intent compose = shadowOf(main).getNextStartedActivity();
        ComposeMailActivity screen = Robolectric.buildActivity(ComposeMailActivity.class, compose).setup().get();
        ((EditText) screen.findViewById(R.id.compose_subject)).setText("Agenda");
        ((EditText) screen.findViewById(R.id.compose_content)).setText("Items for Monday");
        screen.findViewById(R.id.compose_send).performClick();
        // The page is checked right after the click, with no wait, so it must finish at once while
        // the send goes on afterwards.
        assertTrue(screen.isFinishing());
        waitFor(() -> server.mails("hana@mail.example", "sent").size() == 1);
        assertEquals("Agenda", server.mails("hana@mail.example", "sent").get(0).get("subject").getAsString());
    }

    @Test
    public void theReadersReplyButtonRepliesToOrForwardsTheMail() throws Exception {
        TestAccounts.signIn(1006, 2006);
        // The test works against inbox()'s fixed pair of mails; the reply below expects the newer
        // mail's sender as the recipient.
        MailTabActivity tab = inbox("ivy@mail.example");
        ReadMailActivity reader = read(tab, "Team lunch — Frank", "Friday?");

        tap(reader.findViewById(R.id.bottom_bar_compose));
        // The bottom bar opens a sheet dialog, and pick taps the row with this exact title in the
        // dialog shown last.
        pick("Reply");
        ComposeMailActivity reply = Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        assertEquals("frank@mail.example", ((EditText) reply.findViewById(R.id.compose_to)).getText().toString());
        assertEquals("Re: Team lunch", ((EditText) reply.findViewById(R.id.compose_subject)).getText().toString());

        tap(reader.findViewById(R.id.bottom_bar_compose));
        pick("Forward");
        ComposeMailActivity forward = Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        // An empty recipient field shows that a forward, unlike a reply, fills in no address.
        assertEquals("", ((EditText) forward.findViewById(R.id.compose_to)).getText().toString());
        assertEquals("Fwd: Team lunch", ((EditText) forward.findViewById(R.id.compose_subject)).getText().toString());
    }

    @Test
    public void theReadersShareButtonSendsTheMailToTheChatPicked() throws Exception {
        TestAccounts.signIn(1007, 2007);
        WwUser.User dee = new WwUser.User();
        dee.remoteId = 1701L;
        dee.corpid = 2007L;
        dee.isValid = true;
        // The user's name is stored as UTF-8 bytes, so it is encoded before saving.
        dee.name = "Dee".getBytes("UTF-8");
        User.save(dee);
        // User.find reads back the user just saved, so the conversation is built from the stored
        // record.
        Conversation chat = ConversationManager.get().createConversationNow(new User[] {User.find(1701L)}, "");
        MailTabActivity tab = inbox("jo@mail.example");
        ReadMailActivity reader = read(tab, "Budget review — Erin", "See the sheet");

        // Share downloads the mail's attachments first (none is opened), then opens the chat picker; the chat's row
        // tapped gets the mail
        tap(reader.findViewById(R.id.bottom_bar_share));
        // peek leaves the intent queued, so the poll does not use it up; getNextStartedActivity
        // below then takes it.
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        // Both of inbox()'s attachments must be in the default download folder before the picker
        // opens, which shows that Share downloads them first.
        assertTrue(new File(AppConfig2.getDefaultDownloadDir(), "photo.png").isFile() && new File(AppConfig2.getDefaultDownloadDir(), "agenda.pdf").isFile());
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        // Idling lets the picker load its rows before the adapter is read.
        ShadowLooper.idleMainLooper();
        CommonSelectFragment page = picker.getRootFragment();
        List<ContactItem> rows = page.adapter.getDataList();
        // Finds the adapter index of the row whose type is 3 and whose item id is the chat's local
        // id. getAsInt throws if no such row exists, so the test fails there.
        int row = IntStream.range(0, rows.size()).filter(i -> rows.get(i).mType == 3 && rows.get(i).getItemId() == chat.getLocalId()).findFirst().getAsInt();
        // ListView children cover only the rows on screen plus the headers, so the adapter index
        // is shifted. For example, with 2 headers, row 3 and a first visible position of 0, the
        // tap goes to child 5.
        tap(page.listView.getChildAt(page.listView.getHeaderViewsCount() + row - page.listView.getFirstVisiblePosition()));

        // the chat opened shows the mail in its row
        waitFor(() -> EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId()).size() == 1);
        MessageListActivity chatScreen = Robolectric.buildActivity(MessageListActivity.class, MessageListActivity.getStartIntent(chat.getLocalId())).setup().get();
        ShadowLooper.idleMainLooper();
        ListView shown = chatScreen.findViewById(R.id.message_list_view);
        // A ListView creates its row children only during layout, so it is measured and laid out
        // at a fixed 1080 × 1920 before its texts are gathered.
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collectText(shown, texts);
        // The shared mail shows up as a file named by its subject with an .eml ending.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Budget review.eml")));
    }

    @Test
    public void theReadersAttachmentsShowSizeAndThumbnailDownloadOnATouchAndAreAllSaved() throws Exception {
        TestAccounts.signIn(1009, 2009);
        MailTabActivity tab = inbox("lee@mail.example");
        ReadMailActivity reader = read(tab, "Budget review — Erin", "See the sheet");

        // each row shows the file's size; the picture's shows its thumbnail
        View agenda = rowView(reader.getWindow().getDecorView(), "agenda.pdf" + DensityUtil.TEXT_SUFFIX);
        // AGENDA holds 200 copies of a 10-byte line, so it is 2000 bytes, which the row shows as
        // "2K". The size view is a sibling of the name view, so it is found from the parent.
        assertEquals("2K", ((TextView) ((View) agenda.getParent()).findViewById(R.id.attach_read_size_tv)).getText().toString());
        // Going two parents up reaches the row that holds the type icon, which is also the view
        // tapped later to open the viewer.
        View photo = (View) rowView(reader.getWindow().getDecorView(), "photo.png" + DensityUtil.TEXT_SUFFIX).getParent().getParent();
        // The thumbnail loads asynchronously and replaces the type icon's default image with a
        // rounded bitmap, so the test polls for that drawable type.
        waitFor(() -> ((ImageView) photo.findViewById(R.id.attach_type_icon)).getDrawable() instanceof RoundedBitmapDrawable);

        // a touch downloads the file into the mail download folder, the row completes and the file opens
        tap(agenda);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(reader).getNextStartedActivity();
        // The opened file is read back through the viewer intent's content URI, which proves the
        // downloaded bytes match what the server holds.
        assertArrayEquals(AGENDA, reader.getContentResolver().openInputStream(viewer.getData()).readAllBytes());
        assertTrue(new File(AppConfig2.getDefaultDownloadDir(), "agenda.pdf").isFile());
        assertEquals(3, ((DownloadThumbProgressBar) ((View) agenda.getParent().getParent()).findViewById(R.id.mail_attach_progress)).getState());

        // Save all, a folder picked: both files are saved there, the picture downloaded first
        File folder = new File(AppConfig2.getDefaultDownloadDir(), "Saved");
        // The folder is created first so the file explorer lists a row with its path.
        folder.mkdirs();
        tap(reader.findViewById(R.id.save_all_attach));
        Intent pick = shadowOf(reader).getNextStartedActivity();
        SdcardFileExplorer picker = Robolectric.buildActivity(SdcardFileExplorer.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        tap(rowView(picker.getWindow().getDecorView(), folder.getPath()));
        // The picker's result code and intent are handed to the reader by hand, because
        // Robolectric does not pass results between activities built separately.
        shadowOf(reader).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The wait is for the picture, since it was not yet downloaded; the agenda file is already
        // on the device.
        waitFor(() -> new File(folder, "photo.png").isFile());
        assertArrayEquals(AGENDA, Files.readAllBytes(new File(folder, "agenda.pdf").toPath()));
        // png() is called again and compared byte for byte, so it must encode the same image to
        // the same bytes each time.
        assertArrayEquals(png(), Files.readAllBytes(new File(folder, "photo.png").toPath()));

        // a touch on the picture opens the image viewer, which shows it with nothing drawn over it
        tap(photo);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        ImagePagerActivity images = Robolectric.buildActivity(ImagePagerActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        List<ImageView> shown = new ArrayList<>();
        collectImages(images.getWindow().getDecorView(), shown);
        // The viewer may hold several image views, so only one that is shown and holds a 200 × 100
        // bitmap counts as the picture.
        ImageView picture = shown.stream().filter(v -> v.isShown() && v.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 200
                && ((BitmapDrawable) v.getDrawable()).getBitmap().getHeight() == 100).findFirst().orElse(null);
        assertNotNull(shown.toString(), picture);
        View cover = coverOver(picture);
        // When a cover exists, the failure message names its resource entry; when there is none,
        // both sides are null and the assertion passes.
        assertNull(cover == null ? null : images.getResources().getResourceEntryName(cover.getId()) + " covers the picture", cover);
    }

    static void collectImages(View v, List<ImageView> out) {
        if (v instanceof ImageView) {
            out.add((ImageView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectImages(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first view shown and drawn after the picture, over the area its image takes, with a background or image; null if none. */
    static View coverOver(ImageView picture) {
        // The drawable's bounds are mapped through the image matrix to find where the bitmap is
        // actually drawn inside the view, and then offset by the view's window position.
        RectF drawn = new RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(drawn);
        int[] at = new int[2];
        picture.getLocationInWindow(at);
        Rect area = new Rect(at[0] + (int) drawn.left, at[1] + (int) drawn.top, at[0] + (int) drawn.right, at[1] + (int) drawn.bottom);
        // Walks up the tree from the picture. At each level, only siblings after the current view
        // are checked, since those are drawn later and so on top. For example, a picture at index
        // 0 of a two-child frame checks only child 1.
        for (View v = picture; v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            ViewGroup group = (ViewGroup) v.getParent();
            for (int i = group.indexOfChild(v) + 1; i < group.getChildCount(); i++) {
                View cover = coverIn(group.getChildAt(i), area);
                if (cover != null) {
                    return cover;
                }
            }
        }
        return null;
    }

    /**
     * A view counts only when it is visible itself and its window rectangle overlaps the area. A
     * miss returns null without looking at the view's children.
     */
    static View coverIn(View v, Rect area) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || !Rect.intersects(area, new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()))) {
            return null;
        }
        // A view is clear when it has no background or a fully transparent colour background. Any
        // other kind of drawable counts as opaque.
        boolean clear = v.getBackground() == null
                || v.getBackground() instanceof ColorDrawable && Color.alpha(((ColorDrawable) v.getBackground()).getColor()) == 0;
        if (!clear || v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            return v;
        }
        // A clear group is not a cover in its own right, but any of its children might be, so the
        // children are searched in drawing order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View cover = coverIn(((ViewGroup) v).getChildAt(i), area);
            if (cover != null) {
                return cover;
            }
        }
        return null;
    }

    /** The text of the agenda the inbox's "Budget review" mail has attached. */
    static final byte[] AGENDA = "1. Budget\n".repeat(200).getBytes(java.nio.charset.StandardCharsets.UTF_8);

    /** A 200 × 100 picture, as PNG. */
    static byte[] png() throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A new BufferedImage is blank, so this writes a plain 200 × 100 image whose dimensions
        // the viewer check looks for.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void theReadersMoreButtonMarksTheMailUnreadAndReportsItAsSpam() throws Exception {
        TestAccounts.signIn(1008, 2008);
        MailTabActivity tab = inbox("kim@mail.example");
        ReadMailActivity reader = read(tab, "Team lunch — Frank", "Friday?");

        // opened, the mail is read; More's Mark as unread makes it unread again: its row offers to mark it read
        tap(reader.findViewById(R.id.bottom_bar_more));
        pick("Mark as unread");
        // Each poll long-presses the row and dismisses the menu before reading it. The items stay
        // readable after dismissal, and this keeps a fresh menu from stacking on each try.
        waitFor(() -> {
            longPress(rowView(page(tab).requireView(), "Team lunch — Frank"));
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            menu.dismiss();
            // The first item's title switches between the read and unread actions, so it shows the
            // mail's current state.
            return menu.getMenu().getItem(0).getTitle().toString().equals("Mark as read");
        });

        // More's Report spam closes the mail: the inbox back under it no longer lists it, nor does the server's
        ReadMailActivity again = read(tab, "Team lunch — Frank", "Friday?");
        tap(again.findViewById(R.id.bottom_bar_more));
        pick("Report spam");
        waitFor(again::isFinishing);
        // Pausing and resuming the tab's controller, kept by inbox(), makes the existing tab
        // refresh its list the way coming back to it would.
        inboxScreen.pause().resume();
        assertEquals(List.of("Budget review — Erin"), rows(tab));
        // A second tab built from scratch shows what a fresh load returns, not just what the first
        // tab still holds.
        MailTabActivity shown = Robolectric.buildActivity(MailTabActivity.class, tab.getIntent()).setup().get();
        waitFor(() -> page(shown) instanceof MailListFragment && page(shown).getView() != null);
        assertEquals(List.of("Budget review — Erin"), rows(shown));
    }

    /** The screen of the mail tab that {@link #inbox} opened last. */
    private static ActivityController<MailTabActivity> inboxScreen;

    /**
     * The mail tab at the inbox of the account, signed in, that holds a mail from Erin (an agenda and a photo attached)
     * and a newer one from Frank.
     */
    static MailTabActivity inbox(String email) throws Exception {
        // The seeded mails match those added in the first test, but with this helper's ids, and
        // each caller passes its own address.
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        // Every account seeded here shares the same password, which the sign-in below uses.
        server.addAccount(email, "Secret9");
        long now = System.currentTimeMillis();
        server.addMail(email, "m1", "Budget review", "Erin", "erin@mail.example", now - 7_200_000, "See the sheet");
        server.addMail(email, "m2", "Team lunch", "Frank", "frank@mail.example", now - 60_000, "Friday?");
        server.addAttachment(email, "m1", "agenda.pdf", AGENDA);
        server.addAttachment(email, "m1", "photo.png", png());
        // the image downloads keep their files in this test's app, not in an earlier test's
        unnamed.ImageDownloadHelper.instance = null;
        Robolectric.buildActivity(WwMainActivity.class).setup();
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword(email, "Secret9", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);
        MailPluginManager2.get().goMailTabActivity(0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept in the static field so a test can drive the tab's lifecycle
        // later; each call replaces the previous one.
        inboxScreen = Robolectric.buildActivity(MailTabActivity.class, started).setup();
        MailTabActivity tab = inboxScreen.get();
        // Returns only once both seeded mails are listed, so callers can find their rows by text
        // straight away.
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 2);
        return tab;
    }

    /** The reader an inbox row's tap opens, once it shows the mail's text. */
    static ReadMailActivity read(MailTabActivity tab, String row, String text) throws InterruptedException {
        // The tap must land on a listed row; rowView returns null if the text is not shown.
        tap(rowView(page(tab).requireView(), row));
        // The reader is built from the intent the tab recorded for the tap.
        ReadMailActivity reader = Robolectric.buildActivity(ReadMailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            texts.clear();
            collectText(reader.getWindow().getDecorView(), texts);
            return texts.contains(text);
        });
        return reader;
    }

    /** Taps the item of the sheet shown last. */
    static void pick(String item) {
        // The sheet is the dialog most recently shown, and the row is found by exact title
        // anywhere in its window.
        tap(rowView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
    }

    static void tap(View v) {
        // A hold of 0 ms sends the down and the up with no looper time between them beyond the
        // final idle.
        touch(v, 0);
    }

    static void longPress(View v) {
        // A 1000 ms hold, with the looper advanced in between, gives the view's delayed long-press
        // check time to fire before the up.
        touch(v, 1000);
    }

    /** A touch down on the middle of the view shown, held for the time given, then up, dispatched to its window. */
    static void touch(View v, long holdMs) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is taken in window coordinates, since the events go to the root view. For
        // example, a 50 × 40 view at (100, 200) is touched at (125, 220).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper by the hold lets any callbacks posted on the down run before the up
        // arrives.
        ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
        // The up's event time is 50 ms past the hold, so it comes after every callback that the
        // looper has already run.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + holdMs + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The page the mail plug-in's host shows. */
    public static BaseFragment page(MailTabActivity tab) {
        // The host fragment sits in the fragment container and switches its own inner page. This
        // returns null while no host is attached.
        MailPluginBaseFragment host = (MailPluginBaseFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return host == null ? null : host.getCurrentFragment();
    }

    static View rowView(View v, String text) {
        // Searches depth first and returns the first text view whose whole text equals the target,
        // in tree order; null when none matches.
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
        // A page without a view yet gives an empty list, so polling conditions can call this
        // before the list has inflated.
        View view = page(tab).getView();
        if (view != null) {
            collectText(view, out);
        }
        // Only texts with the " — " separator stay, in tree order, which the tests read as top to
        // bottom.
        out.removeIf(t -> !t.contains(" — "));
        return out;
    }

    public static void collectText(View v, List<String> out) {
        // Pre-order collection: a view's own text comes before its children's. Edit fields count
        // too, since they are text views.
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
        // The deadline is 60 s of wall clock time. Each round advances the main looper by 20 ms
        // and sleeps 20 ms in real time, so background threads can deliver results.
        long end = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is run once more for the assertion, so a condition with side effects, such
        // as the long press polling above, runs at least twice even when it holds at once.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theReplySheetShowsItsRowsWholeAndOffersReplyAllForAMailToOthersToo() throws Exception {
        TestAccounts.signIn(1009, 2009);
        MailTabActivity tab = inbox("lee@mail.example");
        // start() is used here to reach the server that inbox() seeded, and a copy receiver is
        // added to the newer mail. The tab is then reopened so its inbox is fetched again with
        // that change.
        MailCgiServer.start().addCopyReceiver("lee@mail.example", "m2", "max@mail.example");
        ReadMailActivity reader = read(reopen(tab), "Team lunch — Frank", "Friday?");

        // the sheet's rows are as tall as their line of text at least; Reply all writes to the sender and the copy's receiver
        tap(reader.findViewById(R.id.bottom_bar_compose));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String item : List.of("Reply", "Reply all", "Forward", "Cancel")) {
            TextView text = (TextView) rowView(sheet, item);
            // Rows built from the item layout wrap their title in a parent, so the height is
            // measured on that parent; other rows are measured on the text itself.
            View row = text.getId() == R.id.item_title ? (View) text.getParent() : text;
            assertTrue(item + ": " + row.getHeight(), row.getHeight() >= text.getLineHeight());
            double contrast = contrast(text.getCurrentTextColor(), colourBehind(text));
            // 4.5:1 is the minimum contrast the check demands between each row's text colour and
            // the colour drawn behind it.
            assertTrue(item + " reads at " + contrast + ":1", contrast >= 4.5);
        }
        pick("Reply all");
        ComposeMailActivity reply = Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        // Reply all puts the sender first and then the copy receiver, joined by a comma with no
        // space.
        assertEquals("frank@mail.example,max@mail.example", ((EditText) reply.findViewById(R.id.compose_to)).getText().toString());
    }

    @Test
    public void aMailReadOrMarkedUnreadStaysSoWhenTheInboxReloads() throws Exception {
        TestAccounts.signIn(1010, 2010);
        MailTabActivity tab = inbox("mia@mail.example");
        MailCgiServer server = MailCgiServer.start();
        ReadMailActivity reader = read(tab, "Team lunch — Frank", "Friday?");
        // Index 1 is the newer mail, because the server lists inbox mails in the order inbox()
        // added them. Opening it must clear its unread flag on the server.
        waitFor(() -> !server.mails("mia@mail.example", "inbox").get(1).get("unread").getAsBoolean());
        // The tab is reopened so the menu reflects state fetched again, not state kept in memory.
        assertEquals("Mark as unread", firstMenuItem(reopen(tab), "Team lunch — Frank"));

        tap(reader.findViewById(R.id.bottom_bar_more));
        pick("Mark as unread");
        // Marking it unread from the reader must set the flag on the server again before the
        // reopened tab is checked.
        waitFor(() -> server.mails("mia@mail.example", "inbox").get(1).get("unread").getAsBoolean());
        assertEquals("Mark as read", firstMenuItem(reopen(tab), "Team lunch — Frank"));
    }

    /** The colour the view is drawn on: the nearest solid background of it or a view holding it. */
    static int colourBehind(View v) {
        // Walks from the view up through its parents and stops at the first colour or solid
        // gradient background. A colour background is returned even when it is transparent.
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() instanceof ColorDrawable) {
                return ((ColorDrawable) v.getBackground()).getColor();
            }
            if (v.getBackground() instanceof GradientDrawable && ((GradientDrawable) v.getBackground()).getColor() != null) {
                // A gradient with a colour list is read through that list's default colour.
                return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor();
            }
        }
        // Falls back to white when no view in the chain has a solid background.
        return Color.WHITE;
    }

    /** The contrast ratio of two colours, as the accessibility guidelines reckon it (1 to 21). */
    static double contrast(int a, int b) {
        // Color.luminance gives relative luminance from 0 to 1. For example, white against black
        // is (1 + 0.05) / (0 + 0.05) = 21.
        double la = Color.luminance(a), lb = Color.luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** The mail tab opened again, once it shows the inbox fetched anew. */
    static MailTabActivity reopen(MailTabActivity tab) throws InterruptedException {
        // A new tab is built from the first one's intent, so it loads again from scratch while the
        // earlier instance stays as it was.
        MailTabActivity shown = Robolectric.buildActivity(MailTabActivity.class, tab.getIntent()).setup().get();
        waitFor(() -> page(shown) instanceof MailListFragment && page(shown).getView() != null);
        return shown;
    }

    /** The first item of the menu a long press on the row opens. */
    static String firstMenuItem(MailTabActivity tab, String row) {
        // The long press goes through the window as a real touch, so the row's own long-press
        // handling opens the menu.
        longPress(rowView(page(tab).requireView(), row));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu is dismissed before it is read so it does not stay open for the next step; its
        // items can still be read afterwards.
        menu.dismiss();
        return menu.getMenu().getItem(0).getTitle().toString();
    }
}
