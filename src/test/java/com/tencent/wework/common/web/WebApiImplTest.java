/*
 * Opens web-module screens only through the IWeb object that WebService.get() returns, as another
 * module would, and checks the activity intents that result. The static nextStarted helper polls
 * for the started intent, because a start can come some time after the call returns. Every test
 * signs in first.
 */
package com.tencent.wework.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.jobsummary.JobSummaryJsWebActivity;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.WebService;

/** Another module reaches the web module through MK (WebService.get()): the leader's job summary page opens. */
@RunWith(RobolectricTestRunner.class)
public class WebApiImplTest {

    /**
     * Runs up to 1200 rounds of a 50 ms sleep followed by a main-looper idle, so about 60 seconds
     * in all. It returns the first started-activity intent it sees, or null when the time runs
     * out. The sleep gives time to work that posts the start later; the idle then runs whatever
     * was posted.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 1200 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void leaderSummaryOpensThroughTheModuleApi() throws Exception {
        TestAccounts.signIn(1001, 2001);
        IWeb web = WebService.get();
        // A null message must start nothing, as the check two steps below confirms.
        web.startLeaderPage(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        WwRichmessage.JobSummaryLeaderMsg msg = new WwRichmessage.JobSummaryLeaderMsg();
        // The title and info fields hold UTF-8 bytes, not Strings.
        msg.h5Title = "Job summary".getBytes(StandardCharsets.UTF_8);
        msg.info4 = "4 of 6 used the app".getBytes(StandardCharsets.UTF_8);
        web.startLeaderPage(msg);
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(JobSummaryJsWebActivity.class.getName(), intent.getComponent().getClassName());
        // The interface also reports which activity class hosts web pages, and it must be
        // JsWebActivity.
        assertEquals(JsWebActivity.class, web.getJsWebActivityClass());
    }

    /** The local feedback page is asked for over https. */
    @Test
    public void localFeedbackPageLoadsOverHttps() throws Exception {
        TestAccounts.signIn(1001, 2001);
        WebService.get().startLocalFeedback(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertNotNull(intent);
        // The page address travels in the EXTRA_WEB_REQUEST_URL string extra, and only its scheme
        // is checked.
        assertEquals("https", android.net.Uri.parse(intent.getStringExtra(JsWebActivity.EXTRA_WEB_REQUEST_URL)).getScheme());
    }

    /** A zip app's page kept in the float window opens again from it. */
    @Test
    public void floatWindowReopensAZipAppPage() throws Exception {
        TestAccounts.signIn(1001, 2001);
        // The path is the zip-app root directory followed by "/1001", the same number passed as
        // the first argument to signIn.
        String url = "file://" + com.tencent.wework.common.web.zipApp.ZipAppManager.getRootPath() + "/1001";
        WebService.get().startWebActivityForFloatWindow_JsWebActivity(0, 0, url, RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(url, intent.getStringExtra(JsWebActivity.EXTRA_WEB_REQUEST_URL));
        // Only the presence of the "WindowExtra" parcelable is checked, not its contents.
        assertNotNull(intent.getParcelableExtra("WindowExtra"));
    }
}
