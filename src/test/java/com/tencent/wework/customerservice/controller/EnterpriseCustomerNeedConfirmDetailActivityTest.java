/*
 * Robolectric tests that seed a waiting company mass message through the engine, then drive the
 * mass message assistant and its confirm detail page as member 42. openFromAssistant saves two
 * customers followed by 42, switches to account 43 to create the message and send it to them, and
 * switches back. It then opens the assistant, clicks its one row and builds the detail activity
 * from the intent that click started. Each test clicks the button found by sendButton, then reads
 * the page's adapter and the assistant's waiting count from waiting, idling after every step that
 * posts work.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.common.views.CommonBlueButton;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.customerservice.model.MassMessageAssistantRepo;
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
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubs.engine.EngineStore;

/**
 * An admin's company mass message to two of a member's customers waits for the member: the mass message assistant
 * lists it, its row opens the detail, and the detail's send button confirms it: both customers' rows turn sent and
 * the assistant no longer lists it. Where the company allows no messages to external contacts, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCustomerNeedConfirmDetailActivityTest {

    /**
     * Runs the main-looper tasks that fall due within two seconds of fake time, so delayed engine
     * and view callbacks have fired before a step reads their results.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Saves a valid user of corp 2 under the given id, then a customer relation whose follower is
     * vid 42, so the customer belongs to member 42.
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

    private static EnterpriseCustomerNeedConfirmDetailActivity openFromAssistant() {
        // Clears the store first, so rows from another test cannot show up in the assistant.
        EngineStore.get().clear();
        TestAccounts.signIn(42, 1);
        customer(201, "Kim Park");
        customer(202, "Ana Ruiz");
        // Account 43 creates and sends the message, so it is someone other than member 42 who must
        // confirm it.
        TestAccounts.signIn(43, 1);
        WwCustomer.GroupSendData text = new WwCustomer.GroupSendData();
        text.content = "Sale today".getBytes(StandardCharsets.UTF_8);
        WwCustomer.CreateGroupMsgReq create = new WwCustomer.CreateGroupMsgReq();
        create.contentlist = new WwCustomer.GroupSendData[] {text};
        // The one-element array lets the lambda hand out the new id, since a captured local must
        // be effectively final.
        long[] msgId = new long[1];
        EnterpriseCustomerManageEngine.createEnterpriseMassMessage(create, (code, msg, id) -> msgId[0] = id);
        idle();
        // Targets 201 and 202, the two customers saved above, with the boolean arguments passed as
        // false.
        EnterpriseCustomerManageEngine.sendEnterpriseMassMessage(msgId[0], Collections.singletonList(text),
                Arrays.asList(201L, 202L), false, (code, data) -> { }, false);
        idle();
        TestAccounts.signIn(42, 1);

        Intent assistant = MK.service(ICustomerService.class).obtainIntent_MassMessageAssistantMainActivity(RuntimeEnvironment.getApplication());
        BaseContentActivity host = Robolectric.buildActivity(BaseContentActivity.class, assistant).setup().get();
        idle();
        MassMessageAssistantFragment fragment = (MassMessageAssistantFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Exactly one waiting message must be listed, which also guards the index 0 click below.
        assertEquals(1, fragment.rows.getChildCount());
        fragment.rows.getChildAt(0).performClick();
        // The click only starts an intent, which Robolectric records instead of launching, so the
        // detail page is built from it by hand.
        Intent detail = shadowOf(host).getNextStartedActivity();
        EnterpriseCustomerNeedConfirmDetailActivity page =
                Robolectric.buildActivity(EnterpriseCustomerNeedConfirmDetailActivity.class, detail).setup().get();
        idle();
        return page;
    }

    private static CommonBlueButton sendButton(ListView list) {
        // Builds position 0 of the list's adapter as the header row and takes its last child as
        // the send button; a change to the header's child order breaks this lookup.
        LinearLayout header = (LinearLayout) list.getAdapter().getView(0, null, list);
        return (CommonBlueButton) header.getChildAt(header.getChildCount() - 1);
    }

    @Test
    public void theMemberConfirmsTheMessageAndBothCustomersTurnSent() {
        EnterpriseCustomerNeedConfirmDetailActivity page = openFromAssistant();
        sendButton(page.getListView()).performClick();
        idle();

        // Both customers stay listed after the confirm, and each row must then report status 2.
        assertEquals(2, page.getItemAdapter().getCount());
        assertEquals(2, page.getItemAdapter().getItem(0).getStatus());
        assertEquals(2, page.getItemAdapter().getItem(1).getStatus());
        assertEquals(0, waiting());
    }

    /**
     * Returns how many messages the assistant repo still lists as needing confirmation; the -1
     * stays if the callback has not run by the idle, failing any count assertion.
     */
    private static int waiting() {
        int[] waiting = {-1};
        MassMessageAssistantRepo.INSTANCE.queryNeedConfirmList(result -> {
            waiting[0] = result.getItems().size();
            // Returning Unit satisfies the Kotlin function type that queryNeedConfirmList takes.
            return kotlin.Unit.INSTANCE;
        });
        idle();
        return waiting[0];
    }

    @Test
    public void nothingIsSentWhereTheCompanyAllowsNoExternalMessages() {
        EnterpriseCustomerNeedConfirmDetailActivity page = openFromAssistant();
        // The setting is turned off only after the page is open, so only the send step sees it.
        EngineStore.get().putSetting("corp.allowOutFriend", "false");
        sendButton(page.getListView()).performClick();
        idle();
        // The adapter ends empty and the message is still waiting in the assistant.
        assertEquals(0, page.getItemAdapter().getCount());
        assertEquals(1, waiting());
    }
}
