/*
 * Drives the combined mass-message list from end to end under Robolectric. It seeds a signed-in
 * staff member and two customers they follow in the stub engine store, creates and sends one mass
 * message through the engine, then opens the list page and its detail page and reads the text of
 * the rendered rows. Each test clears the store first, so the tests can run in any order. The
 * second test signs in a member who is not in the staff setting and checks that the empty view
 * replaces the list.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.R;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import stubs.engine.EngineStore;

/**
 * A member makes a mass message and sends it to two customers: the sent list shows it as sent to both, and its row
 * (a message to customers) opens the send state of each customer. A member off the staff sees the empty page instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AllPersonalCombineMassMessageListActivityTest {

    /**
     * Runs the tasks now due on the main looper, so engine callbacks and page loads posted there
     * finish before the next step reads their effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a valid corp-2 user with the name as UTF-8 bytes, then records a customer relation
     * followed by vid 42, the same vid the first test signs in with.
     */
    private static void customer(long id, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = id;
        u.corpid = 2;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = id;
        relation.followVid = 42;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /**
     * Collects the text of every TextView under the view in depth-first order, each followed by a
     * space; containers add nothing of their own, and any other view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Measures and lays out the list at exactly 480 by 1600 pixels so that it creates its row
     * views; the tests then count and read its children.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Builds the list intent from an empty detail parameter, runs the activity through setup, then
     * drains the looper so its first load lands.
     */
    private static AllPersonalCombineMassMessageListActivity openList() {
        Intent intent = AllPersonalCombineMassMessageListActivity.createIntent(RuntimeEnvironment.getApplication(),
                new com.tencent.wework.customerservice.model.GroupManagementGroupSendDetail_Param());
        AllPersonalCombineMassMessageListActivity page =
                Robolectric.buildActivity(AllPersonalCombineMassMessageListActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void aMessageSentToTwoCustomersIsListedAndOpensTheirSendState() {
        // Clears the store, signs in as vid 42 and lists 42 in the staff setting; the second test
        // leaves this setting out and gets the empty page.
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "42");
        customer(201, "Kim Park");
        customer(202, "Ana Ruiz");

        WwCustomer.GroupSendData text = new WwCustomer.GroupSendData();
        text.content = "Sale today".getBytes(StandardCharsets.UTF_8);
        WwCustomer.CreateGroupMsgReq create = new WwCustomer.CreateGroupMsgReq();
        create.contentlist = new WwCustomer.GroupSendData[] {text};
        create.groupsendtype = 1;
        long[] msgId = new long[1];
        // The create callback's third argument is the new message id; the one-element array lets
        // the lambda write it back, and idle() drains the looper before that id is used.
        EnterpriseCustomerManageEngine.createEnterpriseMassMessage(create, (code, msg, id) -> msgId[0] = id);
        idle();
        int[] sent = {-1};
        // Sends the created message with its text to customers 201 and 202; the callback stores
        // the result code, and the assertion requires 0.
        EnterpriseCustomerManageEngine.sendEnterpriseMassMessage(msgId[0], Collections.singletonList(text),
                Arrays.asList(201L, 202L), false, (code, data) -> sent[0] = code, false);
        idle();
        assertEquals(0, sent[0]);

        AllPersonalCombineMassMessageListActivity page = openList();
        RecyclerView list = laidOut(page.findViewById(R.id.group_send_list));
        // One sent message gives one row, and that row's text must report both recipients.
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("Sent to 2"));

        // Clicking the row's content root must start the corp detail page; its list then holds one
        // row per recipient, with customer 202 in the first row and 201 in the second.
        list.getChildAt(0).findViewById(R.id.content_root).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerServiceGroupSendCorpDetailActivityV3.class.getName(), detail.getComponent().getClassName());
        CustomerServiceGroupSendCorpDetailActivityV3 detailPage =
                Robolectric.buildActivity(CustomerServiceGroupSendCorpDetailActivityV3.class, detail).setup().get();
        idle();
        RecyclerView customers = laidOut(detailPage.findViewById(R.id.easy_list_recycler_view));
        assertEquals(2, customers.getChildCount());
        assertTrue(texts(customers.getChildAt(0)).contains("Ana Ruiz"));
        assertTrue(texts(customers.getChildAt(1)).contains("Kim Park"));
    }

    @Test
    public void aMemberOffTheStaffSeesTheEmptyPage() {
        EngineStore.get().clear();
        // Signs in vid 43 without writing the staff setting, so the page must show the empty view
        // and hide the list.
        TestAccounts.signIn(43, 1);
        AllPersonalCombineMassMessageListActivity page = openList();
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.group_send_list).getVisibility());
    }
}
