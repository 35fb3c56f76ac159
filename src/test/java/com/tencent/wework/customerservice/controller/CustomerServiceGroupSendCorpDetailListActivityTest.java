/*
 * Checks that a mass message sent to two customers shows both of them as sent in the message's
 * detail list. The test signs in member 42 and saves two customers whose relation follows that
 * member. It then creates the message and sends it to both customer ids, idling the main looper
 * after each service call so its callback has run. Finally it opens the detail page for the new
 * message id, lays out the RecyclerView, and compares the joined text of each row.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A mass message sent to two customers: its detail list shows each of them as sent. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceGroupSendCorpDetailListActivityTest {

    /**
     * Runs every task already queued on the main looper, so the service callbacks below have fired
     * before their results are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves a user in corp 2 with the given id and name, then a relation with followVid 42, which
     * ties the customer to member 42 signed in by the test.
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

    @Test
    public void aMessageSentToTwoCustomersListsBothAsSent() {
        // Member 42 here must match the followVid set in customer(), or the seeded customers would
        // not belong to the signed-in member.
        TestAccounts.signIn(42, 1);
        customer(201, "Kim Park");
        customer(202, "Ana Ruiz");
        WwCustomer.CreateGroupMsgReq create = new WwCustomer.CreateGroupMsgReq();
        WwCustomer.GroupSendData text = new WwCustomer.GroupSendData();
        text.content = "Sale today".getBytes(StandardCharsets.UTF_8);
        create.contentlist = new WwCustomer.GroupSendData[] {text};
        // Uses a one-element array because a lambda may only capture effectively final locals; the
        // create callback writes the new message id into slot 0.
        long[] msgId = new long[1];
        CustomerServiceToolService.getService().CreateMassSend(MessageNano.toByteArray(create), (code, msg, id) -> msgId[0] = id);
        // Lets the create callback run so msgId[0] holds the created id before the send request
        // copies it; otherwise it would still be 0.
        idle();
        WwCustomer.GroupSendMsgForCustomerReq send = new WwCustomer.GroupSendMsgForCustomerReq();
        send.id = msgId[0];
        // Both seeded customers, so the detail list is expected to show two rows.
        send.customerList = new long[] {201, 202};
        CustomerServiceToolService.getService().PerformMassSend(MessageNano.toByteArray(send), (code, msg) -> { });
        idle();

        CustomerServiceGroupSendCorpDetailListActivity_Param param = new CustomerServiceGroupSendCorpDetailListActivity_Param();
        param.setMsgId(msgId[0]);
        // The Param carries only the message id; createIntent turns it into the intent that the
        // generic BaseContentActivity host is started with.
        Intent intent = CustomerServiceGroupSendCorpDetailListActivity.createIntent(RuntimeEnvironment.getApplication(), param);
        BaseContentActivity page = Robolectric.buildActivity(BaseContentActivity.class, intent).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.easy_list_recycler_view);
        // A RecyclerView creates no child views until it is measured and laid out; the 1000x2000
        // box is large enough to hold both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        // The rows are checked by position, so the order matters as well as the contents: Ana Ruiz
        // must be row 0 and Kim Park row 1, each with the word Sent.
        assertEquals(2, rows.size());
        assertEquals(true, rows.get(0).contains("Ana Ruiz") && rows.get(0).contains("Sent"));
        assertEquals(true, rows.get(1).contains("Kim Park") && rows.get(1).contains("Sent"));
    }

    /**
     * Walks the view tree depth first and joins the text of each TextView with a trailing space.
     * For example, a row holding TextViews "Ana Ruiz" and "Sent" gives "Ana Ruiz Sent ". A view
     * that is neither a TextView nor a ViewGroup adds "".
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
