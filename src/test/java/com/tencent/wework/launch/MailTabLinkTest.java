/*
 * Drives the mail tab jump link through AppInteractHelper.handleJumpTarget with the mail settings
 * on, and checks which screens it starts. A plain link restarts the main screen on tab index 6,
 * and a main screen built from that intent shows MailPluginFragment. A reply link with a mail id
 * starts the read-mail screen with that id. With the new mail tab off, a live main screen shows a
 * dialog with the pcConfirmMessage text instead. Started screens are popped one by one from the
 * application's record after idling the main looper, which runs the posted work.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.engine.EngineStore;

/** The app's mail tab link (wxwork://jump?target=mail_tab), as the jump links are dispatched: it opens the mail tab, or a mail to reply to. */
@RunWith(RobolectricTestRunner.class)
public class MailTabLinkTest {
    private Application app;

    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        app = RuntimeEnvironment.getApplication();
        // Both settings are on for every test; the last test turns the second one off again before
        // it builds its screen.
        EngineStore.get().putSetting("mail.pluginOpen", "true");
        EngineStore.get().putSetting("mail.newTab.open", "true");
        // the main screen was left: the link brings it back
        Robolectric.buildActivity(WwMainActivity.class).setup().destroy();
    }

    @Test
    public void theLinkOpensTheMainScreenOnTheMailTab() {
        assertTrue(AppInteractHelper.handleJumpTarget(app, Uri.parse("wxwork://jump?target=mail_tab"), "mail_tab"));
        ShadowLooper.idleMainLooper();
        // the main screen on the mail tab, once as the link is taken and once as the mail plug-in switches to its tab
        Intent started = null;
        // Each getNextStartedActivity pops the oldest start, so both starts must target the main
        // screen with index 6; the loop leaves the second one in started.
        for (int i = 0; i < 2; i++) {
            started = shadowOf(app).getNextStartedActivity();
            assertEquals(WwMainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(6, started.getIntExtra(WwMainActivity.EXTRA_TAB_INDEX, -1));
        }
        // the main screen it opens shows the mail plug-in's page on that tab
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class, started).setup().get();
        assertEquals(6, main.getCurrentTabIndex());
        assertTrue(main.getCurFragment() instanceof com.tencent.wework.mailplugin.MailPluginFragment);
    }

    @Test
    public void aQuickReplyLinkOpensItsMail() {
        // The mailid 4242 in the query reaches the started screen as a long extra; the assert
        // reads it with a 0 default, so a missing extra fails.
        AppInteractHelper.handleJumpTarget(app, Uri.parse("wxwork://jump?target=mail_tab&action=reply&mailid=4242"), "mail_tab");
        ShadowLooper.idleMainLooper();
        Intent read = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.qqmail.readmail.ReadMailActivity", read.getComponent().getClassName());
        assertEquals(4242L, read.getLongExtra("extra_mail_id", 0));
    }

    @Test
    public void withoutTheNewMailTabItAsksToGoOnAtTheComputer() {
        EngineStore.get().putSetting("mail.newTab.open", "false");
        // Unlike the one in setUp, this main screen is kept alive rather than destroyed.
        Robolectric.buildActivity(WwMainActivity.class).setup();
        assertTrue(AppInteractHelper.handleJumpTarget(app, Uri.parse("wxwork://jump?target=mail_tab"), "mail_tab"));
        // Moves the main looper 500 ms forward so that work the link posts with a delay also runs
        // before the dialog is looked up.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.pcConfirmMessage)));
    }

    /**
     * Collects the text of every TextView under v, depth first with each view before its children,
     * so the dialog's message is found wherever it sits in the window.
     */
    private static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof android.widget.TextView) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
