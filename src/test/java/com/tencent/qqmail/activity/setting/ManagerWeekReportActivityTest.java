/*
 * Signs a test member in as the corp's creator, starts a stub mail server holding two accounts,
 * signs the first in by password, and opens the mail tab through MailPluginManager2. The flow
 * starts at the marker on the management row. Entering the report screen marks the report read on
 * the server, and the notice switch's dialog then lists the domains of both server accounts.
 * Sign-in, loading and the notice change all finish asynchronously, so each step waits on server
 * requests or view text instead of asserting at once.
 */
package com.tencent.qqmail.activity.setting;

import static com.tencent.qqmail.fragment.base.MailTabActivityTest.page;
import static com.tencent.qqmail.fragment.base.MailTabActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qqmail.fragment.base.MailTabActivity;
import com.tencent.qqmail.maillist.fragment.MailListFragment;
import com.tencent.wework.R;
import com.tencent.wework.common.views.CommonSwitchView;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.mailplugin.MailPluginManageMailConversationHelper;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.EngineStore;
import stubs.mail.MailCgiServer;
import unnamed.MailPluginManager2;

/**
 * The corp mail admin's overview, opened from the inbox's management row: the row is marked while a week report is
 * new, entering reads it, the week's statistics show, and the notice switch turns on for the domain chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerWeekReportActivityTest {

    @Test
    public void theAdminReadsTheWeekReportAndTurnsTheNoticesOn() throws Exception {
        TestAccounts.signIn(1006, 2006);
        Corpinfo.CorpConfig corp = EngineStore.get().find("corp", 2006L);
        // Sets the corp's creatorVid to the signed-in member's id, 1006, so in this run the member
        // is the corp's creator.
        corp.creatorVid = 1006;
        // Drops accounts left behind by earlier tests, so the plug-in knows only the account
        // signed in below.
        MailPluginManager.instance.clearAccounts();
        MailCgiServer server = MailCgiServer.start();
        server.addAccount("ivy@corp.example", "Secret8");
        server.addAccount("jay@team.example", "Secret9");
        Robolectric.buildActivity(WwMainActivity.class).setup();
        // A one-element array lets the callback lambda record its result, because a lambda cannot
        // assign a local variable. The flag becomes true only for result code 0.
        boolean[] signedIn = new boolean[1];
        MailPluginManager.loginWithPassword("ivy@corp.example", "Secret8", r -> {
            signedIn[0] = r.getCode() == 0;
            return kotlin.Unit.INSTANCE;
        });
        waitFor(() -> signedIn[0]);
        MailPluginManager2.get().goMailTabActivity(0);
        // goMailTabActivity starts the tab without an activity at hand, so its intent is read from
        // the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MailTabActivity tab = Robolectric.buildActivity(MailTabActivity.class, started).setup().get();
        waitFor(() -> page(tab) instanceof MailListFragment && page(tab).getView() != null);

        // the week report is new: the management row is marked
        TextView manage = page(tab).requireView().findViewById(R.id.mail_list_manage);
        // The marker is matched as a trailing bullet on the row's text, and the test waits until
        // the row shows it.
        waitFor(() -> manage.getText().toString().endsWith("•"));
        manage.performClick();
        ManagerWeekReportActivity screen = Robolectric.buildActivity(ManagerWeekReportActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        // Reading is confirmed by a set_read_weekly action reaching the server. Only after that is
        // the local red-point flag expected to be false.
        waitFor(() -> server.requests().stream().anyMatch(r -> "set_read_weekly".equals(r.action)));
        assertFalse(MailPluginManageMailConversationHelper.getWeekReportRedPoint());
        // the week shows highlighted, with the corp's mails sent in it
        TextView week = screen.findViewById(R.id.time_range_highlight_text);
        // The range text gains " ~ " between the week's start and end once the statistics load.
        // The send count is read only after that.
        waitFor(() -> week.getText().toString().contains(" ~ "));
        assertEquals("0", ((TextView) screen.findViewById(R.id.detail_send_mail_count)).getText().toString());

        // the switch is off; a tap asks which of the two domains to notice, the first chosen
        CommonSwitchView notices = screen.findViewById(R.id.notice_all_switch);
        assertFalse(notices.isChecked());
        notices.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup domains = dialog.findViewById(R.id.notice_dialog_domain_container);
        // Two domains give three children: the domains sit at indices 0 and 2, and the child at
        // index 1 is not checked.
        waitFor(() -> domains.getChildCount() == 3);
        assertEquals("corp.example", ((TextView) domains.getChildAt(0).findViewById(R.id.notice_domain_name)).getText().toString());
        assertEquals("team.example", ((TextView) domains.getChildAt(2).findViewById(R.id.notice_domain_name)).getText().toString());
        CheckBox first = domains.getChildAt(0).findViewById(R.id.notice_domain_check_box);
        // Only the first domain starts checked, so confirming without changes chooses just that
        // domain.
        assertTrue(first.isChecked());
        assertFalse(((CheckBox) domains.getChildAt(2).findViewById(R.id.notice_domain_check_box)).isChecked());

        dialog.findViewById(R.id.notice_dialog_confirm_button).performClick();
        // The switch is waited on rather than asserted right away. Once it is on, the server's
        // notice domains must hold exactly the first domain.
        waitFor(notices::isChecked);
        assertEquals(Set.of("corp.example"), server.noticeDomains());
    }
}
