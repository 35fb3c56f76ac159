/*
 * Shares files from the public Downloads folder to MailTabActivity and checks the action dialog
 * that the mail list then shows. Before each test, the stub mail CGI server gets one account whose
 * single mail carries budget.xlsx, and the app signs in to it. Sharing files that no mail holds
 * gives three actions and a new mail with those files attached. Sharing a file that the mail holds
 * adds an action that opens that mail.
 */
package com.tencent.qqmail.thirdpartycall;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.page;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.rows;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmail.activity.compose.ComposeMailActivity;
import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.qqmail.readmail.ReadMailActivity;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mail.MailCgiServer;

/**
 * Another app shares files to the mail tab: the mail list asks what to do with them, and a new mail takes them as its
 * attachments; a file that a mail already holds offers that mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyCallDialogHelplerTest {

    /**
     * Stub server, started anew for each test by signIn.
     */
    private MailCgiServer server;

    @Before
    public void signIn() throws Exception {
        TestAccounts.signIn(1005, 2005);
        MailPluginManager.instance.clearAccounts();
        // The dialog is kept in a static field; clearing it lets the waits tell whether this
        // test's share showed one.
        ThirdPartyCallDialogHelpler.setThirdPartyDialog(null);
        server = MailCgiServer.start();
        server.addAccount("hal@mail.example", "Secret7");
        // This attachment name matches the file shared in aFileThatAMailHoldsOffersThatMail.
        server.addMail("hal@mail.example", "h1", "Budget review", "Erin", "erin@mail.example", System.currentTimeMillis(), "See the sheet", "budget.xlsx");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("hal@mail.example", "Secret7", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);
    }

    @Test
    public void sharedFilesGoIntoANewMail() throws Exception {
        // a share without files asks nothing
        MailTabActivity empty = share(new Intent(Intent.ACTION_SEND).setType("*/*"));
        // The single row is the mail added in signIn; waiting for it makes sure the list has
        // loaded before checking that no dialog appeared.
        waitFor(() -> page(empty) instanceof MailListFragment && rows(empty).size() == 1);
        assertNull(ThirdPartyCallDialogHelpler.getThirdPartyDialog());

        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(file("plan.pdf")));
        uris.add(Uri.fromFile(file("photo.jpg")));
        MailTabActivity tab = share(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris));
        waitFor(() -> page(tab) instanceof MailListFragment && ThirdPartyCallDialogHelpler.getThirdPartyDialog() != null);
        ThirdPartyCallDialog dialog = ThirdPartyCallDialogHelpler.getThirdPartyDialog();
        assertTrue(dialog.isShowing());
        ListView actions = dialog.findViewById(R.id.third_party_action_list);
        // no mail holds these files: the transfer station, a new mail, a reply or forward
        assertEquals(3, actions.getAdapter().getCount());
        // Position 1 is the new-mail action.
        assertEquals(tab.getString(R.string.item_new_compose), ((ThirdPartyCallDialog.ActionItem) actions.getAdapter().getItem(1)).text);

        actions.performItemClick(null, 1, 1);
        Intent compose = shadowOf(tab).getNextStartedActivity();
        ComposeMailActivity composer = Robolectric.buildActivity(ComposeMailActivity.class, compose).setup().get();
        // Attachments are listed one per line, in the order of the shared URIs.
        assertEquals("plan.pdf\nphoto.jpg", ((TextView) composer.findViewById(R.id.compose_attach)).getText().toString());
    }

    @Test
    public void aFileThatAMailHoldsOffersThatMail() throws Exception {
        MailTabActivity tab = share(new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file("budget.xlsx"))));
        waitFor(() -> page(tab) instanceof MailListFragment && ThirdPartyCallDialogHelpler.getThirdPartyDialog() != null);
        ListView actions = ThirdPartyCallDialogHelpler.getThirdPartyDialog().findViewById(R.id.third_party_action_list);
        // There is one more action than for unknown files; it sits at position 1 and is named
        // after the subject of the mail holding the file.
        assertEquals(4, actions.getAdapter().getCount());
        assertTrue(((ThirdPartyCallDialog.ActionItem) actions.getAdapter().getItem(1)).text.contains("Budget review"));

        actions.performItemClick(actions, 1, 1);
        Intent read = shadowOf(tab).getNextStartedActivity();
        assertEquals(ReadMailActivity.class.getName(), read.getComponent().getClassName());
        // The started intent must carry a real mail id, since 0 is the default returned when the
        // extra is missing.
        assertTrue(read.getLongExtra(ReadMailActivity.ARG_MAIL_ID, 0L) != 0L);
    }

    private static MailTabActivity share(Intent intent) {
        // Points the share intent at MailTabActivity so Robolectric builds that activity with this
        // intent, as if the system had delivered it.
        intent.setClass(RuntimeEnvironment.getApplication(), MailTabActivity.class);
        return Robolectric.buildActivity(MailTabActivity.class, intent).setup().get();
    }

    private static File file(String name) throws Exception {
        // another app's file, in the shared Downloads folder outside this app's own data
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File file = new File(downloads, name);
        // Each file's content is its own name, so no file is empty.
        Files.write(file.toPath(), name.getBytes());
        return file;
    }
}
