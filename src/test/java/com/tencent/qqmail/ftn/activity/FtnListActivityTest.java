/*
 * Drives the transfer station end to end under Robolectric. A stub mail CGI server holds one
 * account with two station files, and the app signs in to it. A file from the public Downloads
 * folder is then shared to the mail tab, and the first action of the resulting dialog opens
 * FtnListActivity. The page is read through its view tree by three helpers: labels collects the
 * text views that are not buttons, texts turns them into names, and deleteButton finds the button
 * beside a name.
 */
package com.tencent.qqmail.ftn.activity;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.page;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.qqmail.thirdpartycall.ThirdPartyCallDialogHelpler;
import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.mail.MailCgiServer;

/**
 * A file shared to the mail tab is offered to the transfer station: the station's page lists the files the QQ Mail
 * account keeps there (from the mail server's ftn CGI), and deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class FtnListActivityTest {

    @Test
    public void theStationListsItsFilesAndDeletesOne() throws Exception {
        TestAccounts.signIn(1005, 2005);
        MailPluginManager.instance.clearAccounts();
        // The dialog is held in a static field, so it is cleared first; otherwise a dialog left by
        // an earlier test would satisfy the wait below before this share shows its own.
        ThirdPartyCallDialogHelpler.setThirdPartyDialog(null);
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("ann@qq.com", "Secret7");
        server.addFtnFile("ann@qq.com", "plan.pdf", 2048, 30);
        server.addFtnFile("ann@qq.com", "photo.jpg", 4096, 2);
        // The main activity is set up before the password login, so the login runs inside the
        // started app.
        Robolectric.buildActivity(WwMainActivity.class).setup();
        // A one-element array lets the callback lambda set a flag that the wait reads; a captured
        // local variable could not be reassigned.
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("ann@qq.com", "Secret7", r -> {
            signedIn[0] = r.getCode() == 0;
            // The callback is a Kotlin function returning Unit, so Java must return Unit.INSTANCE
            // explicitly.
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);

        // another app's file, in the shared Downloads folder outside this app's own data
        File downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File shared = new File(downloads, "notes.txt");
        Files.write(shared.toPath(), "notes".getBytes());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))
                .setClass(RuntimeEnvironment.getApplication(), MailTabActivity.class);
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, intent).setup().get();
        waitFor(() -> page(tab) instanceof MailListFragment && ThirdPartyCallDialogHelpler.getThirdPartyDialog() != null);
        ListView actions = ThirdPartyCallDialogHelpler.getThirdPartyDialog().findViewById(R.id.third_party_action_list);
        // Position 0 of the action list is the transfer station, and its click must start
        // FtnListActivity.
        actions.performItemClick(null, 0, 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(FtnListActivity.class.getName(), open.getComponent().getClassName());

        FtnListActivity station = Robolectric.buildActivity(FtnListActivity.class, open).setup().get();
        View root = station.findViewById(android.R.id.content);
        // Three names are expected: the shared notes.txt plus the two files the server keeps for
        // the account.
        waitFor(() -> texts(root).size() == 3);
        assertTrue(texts(root).containsAll(Arrays.asList("notes.txt", "plan.pdf", "photo.jpg")));

        Button deletePlan = deleteButton(root, "plan.pdf");
        deletePlan.performClick();
        waitFor(() -> texts(root).size() == 2);
        assertEquals(Arrays.asList("notes.txt", "photo.jpg"), texts(root));
        // Checks the server as well, so the delete must have reached the ftn CGI and not only
        // changed the page.
        assertEquals(Arrays.asList("photo.jpg"), server.ftnFileNames("ann@qq.com"));

        // deleting it again: the station no longer keeps it, says so, and the list stays
        deletePlan.performClick();
        // The same Button object is clicked although its row has already left the list; the wait
        // ends once a toast appears.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The file is no longer in the station", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("notes.txt", "photo.jpg"), texts(root));
    }

    /** The names on the page (the labels, not the buttons). */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Names come out in depth-first view order, which the list-equality assertions in the test
        // rely on.
        for (TextView label : labels(view)) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    private static Button deleteButton(View root, String name) {
        for (TextView label : labels(root)) {
            if (name.equals(label.getText().toString())) {
                // Assumes each row is a ViewGroup whose child 1 is the delete button; any other
                // row layout makes the cast fail.
                ViewGroup row = (ViewGroup) label.getParent();
                return (Button) row.getChildAt(1);
            }
        }
        // No label carries that name, so the test fails and reports the file name.
        throw new AssertionError(name);
    }

    private static List<TextView> labels(View view) {
        List<TextView> labels = new ArrayList<>();
        // Button extends TextView, so buttons are excluded here to keep their captions out of the
        // names.
        if (view instanceof TextView && !(view instanceof Button)) {
            labels.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labels.addAll(labels(((ViewGroup) view).getChildAt(i)));
            }
        }
        return labels;
    }
}
