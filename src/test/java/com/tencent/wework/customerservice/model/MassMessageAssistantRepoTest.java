/*
 * Checks the mass-message assistant's lists through its view model. The store is cleared, and
 * customer 301 is tied to member 7 and 302 to member 8. Signed in as member 1, the test makes four
 * messages: one unconfirmed to each customer, one confirmed to 301, and one never sent. The list
 * asked for with true must hold only the unsent draft. The list asked for with false, signed in as
 * 7 or as 8, must hold only the unconfirmed message to that member's customer. The same view model
 * is reused, and each requestData reloads for whoever is signed in.
 */
package com.tencent.wework.customerservice.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.MassMessageAssistantViewModel;
import unnamed.MassMessageListParam;
import unnamed.MassMessageListResult;

/**
 * The mass-message assistant's lists: a company message sent unconfirmed to a member's customer waits for that
 * member's confirmation (and no longer once confirmed); the admin's list holds the messages it has not sent yet.
 */
@RunWith(RobolectricTestRunner.class)
public class MassMessageAssistantRepoTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores a relation that makes vid the member following this customer; the need-confirm lists
     * are checked per following member.
     */
    private static void follow(long customerId, long vid) {
        WwCustomer.CustomerRelationInfo relation = new WwCustomer.CustomerRelationInfo();
        relation.customerId = customerId;
        relation.followVid = vid;
        CustomerServiceToolService.saveCustomer(relation);
    }

    /** A message the signed-in member makes; sent to the customers given (none: kept unsent). */
    private static long message(String text, int sendType, boolean confirmed, long... customers) {
        // Creates the message and captures its id through the callback; the id stays 0 if the
        // callback never runs. The send step runs only when customers are given, so a call with
        // none leaves the message unsent.
        WwCustomer.GroupSendData content = new WwCustomer.GroupSendData();
        content.content = text.getBytes(StandardCharsets.UTF_8);
        WwCustomer.CreateGroupMsgReq create = new WwCustomer.CreateGroupMsgReq();
        create.contentlist = new WwCustomer.GroupSendData[] {content};
        create.groupsendtype = sendType;
        long[] id = new long[1];
        CustomerServiceToolService.getService().CreateMassSend(MessageNano.toByteArray(create), (code, msg, msgId) -> id[0] = msgId);
        idle();
        if (customers.length > 0) {
            WwCustomer.GroupSendMsgForCustomerReq send = new WwCustomer.GroupSendMsgForCustomerReq();
            send.id = id[0];
            send.customerList = customers;
            // confirmed is passed as isConfirmSend; only unconfirmed sends should reach the
            // following member's need-confirm list.
            send.isConfirmSend = confirmed;
            CustomerServiceToolService.getService().PerformMassSend(MessageNano.toByteArray(send), (code, msg) -> { });
            idle();
        }
        return id[0];
    }

    /**
     * Runs the request, drains the looper and reads the result's items in their given order. The
     * caller compares against List.of, so the order counts.
     */
    private static List<Long> ids(MassMessageAssistantViewModel vm, MassMessageListParam param) {
        vm.requestData(param);
        idle();
        MassMessageListResult page = vm.getResult().getValue().getData();
        List<Long> ids = new ArrayList<>();
        for (WwCustomer.GroupMsgListData m : page.getItems()) {
            ids.add(m.id);
        }
        return ids;
    }

    @Test
    public void needConfirmAndAdminUnsentLists() {
        EngineStore.get().clear();
        follow(301, 7);
        follow(302, 8);
        TestAccounts.signIn(1, 1);
        long toSeven = message("Holiday hours", 0, false, 301);
        long toEight = message("New prices", 0, false, 302);
        // Sent confirmed to 301, so it must not appear in member 7's list.
        message("Welcome", 0, true, 301);
        long unsent = message("Draft", 0, false);

        MassMessageAssistantViewModel vm = new MassMessageAssistantViewModel();
        // true asks for the admin's list, which should hold only the message that was never sent.
        assertEquals(List.of(unsent), ids(vm, new MassMessageListParam(true, null)));

        TestAccounts.signIn(7, 1);
        assertEquals(List.of(toSeven), ids(vm, new MassMessageListParam(false, null)));
        TestAccounts.signIn(8, 1);
        assertEquals(List.of(toEight), ids(vm, new MassMessageListParam(false, null)));
    }
}
