/*
 * Checks the customer statistics web page. Customer relations are seeded with add times a given
 * number of days back, the page is started through the customer service API from a host activity,
 * and the data the page pushes to its web view is read back as the last evaluated JavaScript.
 * Filter changes arrive as wxwork jump links that the web view client intercepts, and each one
 * pushes the data again. A second test checks that the loading layer stays visible through a
 * four-second wait and hides only when the web client reports that the page finished.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.common.views.WwWebView;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import stubs.engine.EngineStore;

/**
 * A member opens the customer statistics through the customer module's API: the page is told the customers the member added yesterday (two), and
 * the page's "last 7 days" filter brings in one added three days ago; a date the page does not know keeps the span. The page's
 * members link lists each member with the customers the member added yesterday.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceBehaviorDataAnalysisActivityTest {
    /**
     * Seconds in a day, matching add times kept in epoch seconds.
     */
    private static final long DAY = 86_400L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void added(long customerId, long followVid, long daysAgo) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = customerId;
        relation.followVid = followVid;
        // Sets the add time daysAgo whole days before now: with daysAgo 1 the relation counts for
        // yesterday, and with 3 it falls inside the last seven days but not yesterday.
        relation.addTime = System.currentTimeMillis() / 1000 - daysAgo * DAY;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Saves a valid corp-1 user so the member page can show a display name for the vid.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 1;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    /**
     * Joins every TextView's text under the view, each followed by a newline, in depth-first
     * order.
     */
    private static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Returns the last script the page evaluated in its underlying WebView, which is where the
     * page's data payload is read from.
     */
    private static String pageData(CustomerServiceBehaviorDataAnalysisActivity page) {
        WwWebView view = page.findViewById(R.id.web_view);
        return shadowOf(view.getSystemWebView()).getLastEvaluatedJavascript();
    }

    private static void jump(CustomerServiceBehaviorDataAnalysisActivity page, String query) {
        WwWebView view = page.findViewById(R.id.web_view);
        // The client must claim the filter URL by returning true, and the looper is drained so the
        // refreshed data is pushed before the caller reads it.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "wxwork://jump?target=member_analysis_filter&" + query));
        idle();
    }

    @Test
    public void theMembersAddedCustomersReachThePageItsFilterWidensTheSpanAndItsMembersLinkListsThem() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        // Member 42 added 201 and 202 one day ago and 203 three days ago, and member 43 added 204
        // one day ago, so 42 has 2 for yesterday and 3 for the week, and 43 has 1 for yesterday.
        added(201, 42, 1);
        added(202, 42, 1);
        added(203, 42, 3);
        added(204, 43, 1);
        user(42, "Mia Member");
        user(43, "Cole League");

        // The API starts the page from an activity, so a plain host activity is built and the
        // started intent is taken from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startCustomerServiceBehaviorDataAnalysisActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CustomerServiceBehaviorDataAnalysisActivity page =
                Robolectric.buildActivity(CustomerServiceBehaviorDataAnalysisActivity.class, intent).setup().get();
        idle();
        // The first push must be a JSAPI.upDataForClient call that carries yesterday's increase of
        // 2 for member 42.
        assertTrue(pageData(page), pageData(page).startsWith("JSAPI.upDataForClient("));
        assertTrue(pageData(page), pageData(page).contains("\"customerIncr\":2"));

        // An unknown date value leaves the span at yesterday, so the count stays 2.
        jump(page, "type=customerIncr&date=decade");
        assertTrue(pageData(page), pageData(page).contains("\"customerIncr\":2"));

        // The week filter counts 201, 202 and 203, so 3 must appear both in the pushed data, which
        // also names the filtered type, and in the page's response object.
        jump(page, "type=customerIncr&date=week");
        assertTrue(pageData(page), pageData(page).contains("\"customerIncr\":3"));
        assertTrue(pageData(page), pageData(page).contains("\"type\":\"customerIncr\""));
        assertEquals(3, page.getResponse().getGeneralInfo().getCustomerIncr());

        WwWebView view = page.findViewById(R.id.web_view);
        // The member_analysis_record link must be claimed and must start the member analysis page,
        // whose text must show the yesterday span with 2 for member 42 and 1 for member 43.
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, "wxwork://jump?target=member_analysis_record"));
        Activity members = Robolectric.buildActivity(CustomerServiceBehaviorDataMemberAnalysisActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        idle();
        String shown = texts(members.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Yesterday") && shown.contains("Mia Member: 2") && shown.contains("Cole League: 1"));
    }

    @Test
    public void theLoadingLayerGoesWhenThePageFinishesAfterTheWait() {
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MK.service(ICustomerService.class).startCustomerServiceBehaviorDataAnalysisActivity(host);
        CustomerServiceBehaviorDataAnalysisActivity page = Robolectric.buildActivity(
                CustomerServiceBehaviorDataAnalysisActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Four seconds of looper time pass with no page-finished callback, and the loading layer
        // must still be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        View layer = page.findViewById(R.id.loading_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());

        WwWebView view = page.findViewById(R.id.web_view);
        // Reporting the page finished through the web client, then draining the looper, must hide
        // the layer.
        view.getWebViewClient().onPageFinished(view, "about:blank");
        idle();
        assertEquals(View.GONE, layer.getVisibility());
    }
}
