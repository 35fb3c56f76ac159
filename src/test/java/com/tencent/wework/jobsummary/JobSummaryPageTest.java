package com.tencent.wework.jobsummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.web.JsWebFragment;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.JobSummaryUtil;

/**
 * A leader's job summary opened as the web module opens it (JobSummaryUtil.loadLeaderPage): the summary's JSON fills the
 * asset template, the page is written to a temp file and JobSummaryJsWebActivity shows it in a page fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSummaryPageTest {

    @Test
    public void leaderSummaryOpensItsPage() throws Exception {
        TestAccounts.signIn(1001, 2001);
        WwRichmessage.JobSummaryLeaderMsg msg = new WwRichmessage.JobSummaryLeaderMsg();
        msg.title = "Week 12 summary".getBytes(StandardCharsets.UTF_8);
        msg.h5Title = "Job summary".getBytes(StandardCharsets.UTF_8);
        msg.info4 = "3 of 5 used the app".getBytes(StandardCharsets.UTF_8);
        WwRichmessage.JobSummaryPartyInfo party = new WwRichmessage.JobSummaryPartyInfo();
        party.partyname = "Sales".getBytes(StandardCharsets.UTF_8);
        party.userate = 60;
        msg.partyinfos = new WwRichmessage.JobSummaryPartyInfo[]{party};
        JobSummaryUtil.loadLeaderPage(msg);

        Intent intent = null;
        for (int i = 0; i < 1200 && intent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no page started", intent);
        assertEquals(JobSummaryJsWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("extra_web_url");
        assertTrue(url, url.startsWith("file://"));
        String page = new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("\"info4\":\"3 of 5 used the app\"") && !page.contains("$content$"));
        // the party's rate is a number the page shows as "60%"
        assertTrue(page, page.contains("\"partyname\":\"Sales\",\"userate\":60") || page.contains("\"userate\":60,\"partyname\":\"Sales\""));

        JobSummaryJsWebActivity activity = Robolectric.buildActivity(JobSummaryJsWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the screen's initView attaches its JobSummaryJsWebFragment, then JsWebActivity's initView puts its own page
        // fragment in its place, with the same intent
        JsWebFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof JsWebFragment) {
                fragment = (JsWebFragment) f;
            }
        }
        assertNotNull("no page fragment", fragment);
        assertEquals(url, shadowOf((WebView) fragment.getWebView().getView()).getLastLoadedUrl());
    }
}
