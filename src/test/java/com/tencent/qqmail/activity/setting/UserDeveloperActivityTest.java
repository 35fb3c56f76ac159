/*
 * Drives the mail developer screens from the main activity. Each test signs a member in, prepares
 * accounts, settings or stub-server state, and opens UserDeveloperActivity through the module API
 * or MailPluginManager.goUserDevelopActivity. It then follows one row's click into the next
 * activity. Robolectric records activity starts without running them, so each next activity is
 * taken from the shadow's started-activity queue and built by hand. Rows are located by their
 * shown text with find, has and collect, which walk the whole view tree. Results are checked
 * through the settings manager, the account list, the mail database, toasts and dialogs.
 */
package com.tencent.qqmail.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wecomponent.MK;
import com.tencent.wework.mailplugin.MailPluginManager;
import com.tencent.wework.mailplugin.api.IMailPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import stubs.mail.MailCgiServer;
import unnamed.AccountManager;
import unnamed.LoginManager;

/** The mail developer screen, as the mail plug-in's module API opens it: its cache row clears the cache, its account row drops the local accounts. */
@RunWith(RobolectricTestRunner.class)
public class UserDeveloperActivityTest {

    @Test
    public void clearsTheCacheAndTheLocalAccounts() throws Exception {
        TestAccounts.signIn(1001, 2001);
        // The check right after shows that the account is already in the list when login returns,
        // so no waiting is needed.
        MailPluginManager.login("dev@mail.example", false, false, null, r -> kotlin.Unit.INSTANCE);
        assertNotNull(AccountManager.getInstance().getAccountList().getAccountByEmail("dev@mail.example"));

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        // the mail plug-in's module API opens the screen, once the plug-in is open
        IMailPlugin api = MK.service(IMailPlugin.class);
        // Closing the plug-in first lets the test show that the module API starts nothing while
        // the plug-in is closed.
        stubs.engine.EngineStore.get().putSetting("mail.pluginOpen", "false");
        api.refreshMailPluginOpen();
        // Drains every activity the main screen started during setup, so the null check below sees
        // only what goUserDevelopActivity started.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        api.goUserDevelopActivity(main);
        assertNull(shadowOf(main).getNextStartedActivity());
        stubs.engine.EngineStore.get().putSetting("mail.pluginOpen", "true");
        api.refreshMailPluginOpen();
        api.goUserDevelopActivity(main);
        UserDeveloperActivity screen = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // the cache row opens the cache screen, which shows the cache's size and clears it
        find(screen.getWindow().getDecorView(), screen.getString(R.string.cacheClear)).performClick();
        // The cache screen's intent is taken before the file is written, and the screen is built
        // after, so the size it shows counts the 1234-byte file.
        Intent cacheIntent = shadowOf(screen).getNextStartedActivity();
        File cached = new File(screen.getCacheDir(), "page.bin");
        Files.write(cached.toPath(), new byte[1234]);
        SettingCacheClearActivity cache = Robolectric.buildActivity(SettingCacheClearActivity.class, cacheIntent).setup().get();
        View root = cache.getWindow().getDecorView();
        // The screen must report exactly the single file's 1234 bytes.
        assertNotNull(find(root, "Cache: 1234 bytes"));
        ((Button) find(root, cache.getString(R.string.cacheClear))).performClick();
        // Clearing deletes the file, and the same screen then shows 0 bytes without being rebuilt.
        assertFalse(cached.exists());
        assertNotNull(find(root, "Cache: 0 bytes"));

        // the account row asks first; confirming drops the address's account
        find(screen.getWindow().getDecorView(), "清除邮箱本地账号").performClick();
        // The confirmation dialog appears through the main looper, so the looper is idled before
        // the latest dialog is read. It is idled again after confirming, so the account removal
        // has run before the check.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), screen.getString(R.string.confirm)).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(AccountManager.getInstance().getAccountList().getAccountByEmail("dev@mail.example"));
    }

    @Test
    public void movesTheChosenMxMailboxToTheBusinessMail() throws Exception {
        TestAccounts.signIn(1002, 2002);
        // Starting with no accounts makes the first selection find no mx mailbox.
        MailPluginManager.instance.clearAccounts();
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        MailPluginManager.goUserDevelopActivity(main);
        UserDeveloperActivity screen = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        find(screen.getWindow().getDecorView(), "mx迁移到企业邮，搬家").performClick();
        DeveloperProtocolMigrateMxBizActivity migrate = Robolectric.buildActivity(DeveloperProtocolMigrateMxBizActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View root = migrate.getWindow().getDecorView();

        // no mx mailbox signed in: none can be chosen, and none is kept
        find(root, migrate.getString(R.string.migrate_select_account)).performClick();
        ShadowLooper.idleMainLooper();
        // With no mx mailbox, selecting only shows a toast, and member 1002's stored default mail
        // stays the empty string.
        assertEquals("请先登陆一个外域邮箱", ShadowToast.getTextOfLatestToast());
        assertEquals("", QMSettingManager.sharedInstance().getDevelopDefaultMail(1002));

        // an mx mailbox (one of the Google protocol) is chosen, and kept for the move
        MailPluginManager.login("mx@mail.example", false, false, null, r -> kotlin.Unit.INSTANCE);
        // Setting protocol 2 on the just-logged-in account is what lets the next selection accept
        // it as an mx mailbox.
        AccountManager.getInstance().getAccountList().getAccountByEmail("mx@mail.example").setProtocol(2);
        find(root, migrate.getString(R.string.migrate_select_account)).performClick();
        assertEquals("mx@mail.example", QMSettingManager.sharedInstance().getDevelopDefaultMail(1002));
        // Selecting does two things: it stores the address as member 1002's default mail, and it
        // marks the member and address pair as an mx-to-business move in LoginManager.
        assertTrue(LoginManager.getInstance().isMxToBiz(1002, "mx@mail.example"));

        // the move signs the member's business address in
        WwUser.User me = new WwUser.User();
        me.remoteId = 1002;
        me.corpid = 2002;
        me.bizMail = "ann@corp.example".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        User.save(me);
        find(root, migrate.getString(R.string.migrate_start)).performClick();
        // Idling runs the move's queued work. Afterwards the business address must be an account,
        // and the latest dialog must show the success text.
        ShadowLooper.idleMainLooper();
        assertNotNull(AccountManager.getInstance().getAccountList().getAccountByEmail("ann@corp.example"));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), migrate.getString(R.string.migrateSuccess)));
    }

    @Test
    public void picksTheTestServerTheMailRequestsGoTo() throws Exception {
        TestAccounts.signIn(1003, 2003);
        MailCgiServer server = MailCgiServer.start();
        // The server holds two test servers, of types 1 and 2. The screen opened from the
        // developer row lists only type 1, so the type-2 server must stay absent.
        server.addDocker(1, "dev-42");
        server.addDocker(2, "web-7");
        // An empty setting means no test server is chosen, which is why the live row starts
        // checked.
        QMSettingManager.sharedInstance().setExmailFreego("");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        MailPluginManager.goUserDevelopActivity(main);
        UserDeveloperActivity screen = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        find(screen.getWindow().getDecorView(), "Docker").performClick();
        DeveloperDockerSettingActivity docker = Robolectric.buildActivity(DeveloperDockerSettingActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        View root = docker.getWindow().getDecorView();
        // the mail CGIs' test servers, after the live one, which is on while none is chosen
        long end = System.currentTimeMillis() + 30_000;
        while (!has(root, "dev-42") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertFalse(has(root, "web-7"));
        // Each option is a row whose child at index 1 is its check box, so the row is taken as the
        // label's parent.
        ViewGroup live = (ViewGroup) find(root, "使用现网环境").getParent();
        ViewGroup dev = (ViewGroup) find(root, "dev-42").getParent();
        assertTrue(((android.widget.CheckBox) live.getChildAt(1)).isChecked());

        // Clicking the row stores its name as the mail-request server and moves the check mark
        // from the live row to it.
        dev.performClick();
        assertEquals("dev-42", QMSettingManager.sharedInstance().getExmailFreego());
        assertTrue(((android.widget.CheckBox) dev.getChildAt(1)).isChecked());
        assertFalse(((android.widget.CheckBox) live.getChildAt(1)).isChecked());
    }

    @Test
    public void picksTheTestServerTheMailPagesGoTo() throws Exception {
        TestAccounts.signIn(1005, 2005);
        MailCgiServer server = MailCgiServer.start();
        server.addDocker(2, "web-8");
        QMSettingManager.sharedInstance().setExmailFreego("");
        QMSettingManager.sharedInstance().setH5Freego("");
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        DeveloperDockerSettingActivity docker = Robolectric.buildActivity(DeveloperDockerSettingActivity.class,
                DeveloperDockerSettingActivity.newIntent(main, com.tencent.qqmail.model.DockerType.H5.getType())).setup().get();
        View root = docker.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 30_000;
        while (!has(root, "web-8") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ViewGroup live = (ViewGroup) find(root, "使用现网环境").getParent();
        ViewGroup web = (ViewGroup) find(root, "web-8").getParent();

        web.performClick();
        assertEquals("web-8", QMSettingManager.sharedInstance().getH5Freego());
        // Choosing a page server writes only the page setting; the mail-request setting stays
        // empty.
        assertEquals("", QMSettingManager.sharedInstance().getExmailFreego());
        assertTrue(((android.widget.CheckBox) web.getChildAt(1)).isChecked());
        assertFalse(((android.widget.CheckBox) live.getChildAt(1)).isChecked());

        live.performClick();
        // Clicking the live row resets the page setting to the empty string and checks the live
        // row again.
        assertEquals("", QMSettingManager.sharedInstance().getH5Freego());
        assertTrue(((android.widget.CheckBox) live.getChildAt(1)).isChecked());
    }

    @Test
    public void showsAnAccountsServersAndResetsItsFolders() throws Exception {
        TestAccounts.signIn(1004, 2004);
        MailPluginManager.instance.clearAccounts();
        MailPluginManager.login("hosts@mail.example", false, false, null, r -> kotlin.Unit.INSTANCE);
        unnamed.MailAccount account = AccountManager.getInstance().getAccountList().getAccountByEmail("hosts@mail.example");
        // Protocol 12, plus a profile JSON with receive and send hosts, ports, ssl flags, mail
        // types and user names. The account screen formats these values into its info text.
        account.setProtocol(12);
        account.setProfile("{\"recv_info\":{\"host\":\"imap.mail.example\",\"mailtype\":1,\"port\":993,\"ssl\":1,\"username\":\"hosts\"},"
                + "\"send_info\":{\"host\":\"smtp.mail.example\",\"mailtype\":2,\"port\":465,\"ssl\":1,\"username\":\"hosts-out\"}}");
        // Requesting the inbox folder puts one folder row for the account into QM_FOLDER, which
        // the count of 1 below relies on.
        com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(account.getId());

        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        MailPluginManager.goUserDevelopActivity(main);
        UserDeveloperActivity screen = Robolectric.buildActivity(UserDeveloperActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        find(screen.getWindow().getDecorView(), "hosts@mail.example").performClick();
        DevelopAccountActivity hosts = Robolectric.buildActivity(DevelopAccountActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        View root = hosts.getWindow().getDecorView();
        String info = ((TextView) root.findViewById(R.id.accountInfoText)).getText().toString();
        // For example, the receive host with port 993, ssl 1 and mailtype 1 must appear as
        // "host:993 ssl=1 type=1". The message argument prints the whole text if the check fails.
        assertTrue(info, info.contains("imap.mail.example:993 ssl=1 type=1"));
        assertTrue(info, info.contains("Imap: imap.mail.example"));
        assertTrue(info, info.contains("ImapName: hosts \n SmtpName: hosts-out"));

        // the reset drops the account's folders from the mail database
        android.database.sqlite.SQLiteDatabase db = com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().sqliteHelper.getReadableDatabase();
        String[] id = {String.valueOf(account.getId())};
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "QM_FOLDER", "accountId = ?", id));
        root.findViewById(R.id.resetFoldersButton).performClick();
        // The count is read right after the click with no wait, so the reset must finish on the
        // click itself.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "QM_FOLDER", "accountId = ?", id));
    }

    /**
     * Returns true when any TextView in the tree shows exactly the given text. Unlike find, it
     * never throws, so it can drive a polling loop.
     */
    private static boolean has(View v, String text) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        return all.stream().anyMatch(view -> view instanceof TextView && ((TextView) view).getText().toString().equals(text));
    }

    /**
     * Returns the first TextView, in depth-first pre-order, whose text equals the given text
     * exactly; buttons match too, because Button extends TextView. If nothing matches, it throws
     * AssertionError with the text in the message, so a missing row fails the test.
     */
    private static View find(View v, String text) {
        List<View> all = new ArrayList<>();
        collect(v, all);
        for (View view : all) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Adds each view before its children, recursively, which yields a pre-order list of the whole
     * tree including the root.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
