/*
 * Drives the mail tab end to end against a local mail server: it signs in with a password, opens
 * the inbox, and works the long-click popup menu on two mail rows. Rows are found by their visible
 * text, and a long click opens the popup. click then calls the menu's listener directly with the
 * item whose title matches. After each action the checks read the mail's stored status and reopen
 * the menu to see its label flip. Deletion shows in the rows left in the list.
 */
package unnamed;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.page;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.rows;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.utilities.ui.QMBottomDialog;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.mail.MailCgiServer;

/** The inbox's long-click menu: a mail is starred, muted after a cancelled first try, and deleted from the list. */
@RunWith(RobolectricTestRunner.class)
public class MailLongClickHelperTest {

    @Test
    public void theInboxRowsMenuStarsMutesAndDeletes() throws Exception {
        TestAccounts.signIn(1001, 2001);
        MailPluginManager.instance.clearAccounts();
        // The server holds one account with two mails, one sent two hours ago (7,200,000 ms) and
        // one a minute ago (60,000 ms).
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("hana@mail.example", "Secret6");
        long now = System.currentTimeMillis();
        server.addMail("hana@mail.example", "h1", "Budget review", "Erin", "erin@mail.example", now - 7_200_000, "See the sheet");
        server.addMail("hana@mail.example", "h2", "Team lunch", "Frank", "frank@mail.example", now - 60_000, "Friday?");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        // A one-element array lets the callback lambda record the outcome, since captured locals
        // must be effectively final; result code 0 counts as signed in.
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("hana@mail.example", "Secret6", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        // Sign-in completes asynchronously, so the test polls until the callback has set the flag.
        waitFor(() -> signedIn[0]);
        MailPluginManager2.get().goMailTabActivity(0);
        // goMailTabActivity starts the activity through an intent; the test takes that intent from
        // the application's record of started activities and builds the activity from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        // Waits until the list page is showing and both mails are rendered as rows, so the long
        // clicks below find their rows.
        waitFor(() -> page(tab) instanceof MailListFragment && rows(tab).size() == 2);
        // The mail is looked up by account id and the server-side id h2, so its status can be read
        // after each menu action.
        int accountId = AccountManager.getInstance().getAccountList().getAccountByEmail("hana@mail.example").getId();
        Mail lunch = QMMailManager.sharedInstance().getMailByRemoteId(accountId, "h2");

        click(menuOf(tab, "Team lunch — Frank"), "Star");
        assertTrue(lunch.getStatus().isStarred());
        // Reopening the menu after starring shows the item relabelled Unstar.
        assertTrue(labels(menuOf(tab, "Team lunch — Frank")).contains("Unstar"));

        // the mute asks first: cancelled, nothing is muted; confirmed, the sender is
        click(menuOf(tab, "Team lunch — Frank"), "Mute notifications");
        // The mute action opens a bottom dialog first; tapping its cancel text must leave the mail
        // unmuted.
        QMBottomDialog ask = (QMBottomDialog) ShadowDialog.getLatestDialog();
        ask.findViewById(IdRes3.cancel_text).performClick();
        assertFalse(lunch.getStatus().isAttrMuteMail());
        click(menuOf(tab, "Team lunch — Frank"), "Mute notifications");
        ListView list = ShadowDialog.getLatestDialog().findViewById(IdRes3.dialog_list);
        // The confirming path taps the first row that the dialog list's adapter builds, and the
        // mail then reports itself muted.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(lunch.getStatus().isAttrMuteMail());
        assertTrue(labels(menuOf(tab, "Team lunch — Frank")).contains("Unmute notifications"));

        click(menuOf(tab, "Budget review — Erin"), "Delete");
        // Deleting the older mail leaves only the other row in the list.
        assertEquals(List.of("Team lunch — Frank"), rows(tab));
    }

    private static PopupMenu menuOf(MailTabActivity tab, String row) {
        // Long-clicks the row's text view and returns the most recently shown popup menu, so a
        // long click that opened no menu would hand back an earlier one.
        rowView(page(tab).requireView(), row).performLongClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when none matches, and menuOf would then throw a NullPointerException.
     */
    private static View rowView(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The loop condition also guards the cast, so a view that is not a group ends the search
        // after the text check.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = rowView(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> labels(PopupMenu menu) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            out.add(menu.getMenu().getItem(i).getTitle().toString());
        }
        return out;
    }

    /**
     * Calls the menu's click listener with the first item titled label; a missing label fails with
     * the list of titles present.
     */
    private static void click(PopupMenu menu, String label) {
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(label)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError(label + " not in " + labels(menu));
    }
}
