/*
 * A Robolectric test that creates a mass message through the customer service tool, sends it to
 * two saved groups, then opens the group list page for that message. group saves each id both as a
 * group conversation and as a room in the engine's room table, owned by the signed-in account 42.
 * The page is launched with a ConversationListProvider that collects the items it is handed, and
 * the test lays out the RecyclerView to read the rows it binds. texts flattens a row's text views
 * so a name can be found whatever the row's layout.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CrmRoomService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;
import unnamed.ConversationItem2;
import unnamed.ConversationListProvider;

/** A mass message sent to two customer groups: its group list shows both, by name, and the opener hears them. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagementEnterpriseGroupSendDetailGroupListFragmentTest {
    /**
     * Runs only the tasks due now on the main looper, with no fake time passing.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void group(long id, String name) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        // The conversation uses the group's id for both id and remoteId, the same number the room
        // record below gets.
        info.type = Conversation.TYPE_GROUP;
        info.id = id;
        info.remoteId = id;
        info.name = name;
        Conversation.save(info);
        WwCrmRoom.ServiceRoomData room = new WwCrmRoom.ServiceRoomData();
        room.roomid = id;
        room.ownerVid = 42;
        room.roomname = name.getBytes(StandardCharsets.UTF_8);
        EngineStore.get().put(CrmRoomService.TABLE_ROOM, id, room);
    }

    @Test
    public void aMessageSentToTwoGroupsListsBothByName() {
        TestAccounts.signIn(42, 1);
        group(8101, "Zeta buyers");
        group(8102, "Alpha buyers");
        WwCustomer.CreateGroupMsgReq create = new WwCustomer.CreateGroupMsgReq();
        WwCustomer.GroupSendData text = new WwCustomer.GroupSendData();
        text.content = "Sale today".getBytes(StandardCharsets.UTF_8);
        create.contentlist = new WwCustomer.GroupSendData[] {text};
        long[] msgId = new long[1];
        // The request goes in as serialized nano-protobuf bytes, and the callback's id is copied
        // out through the one-element array.
        CustomerServiceToolService.getService().CreateMassSend(MessageNano.toByteArray(create), (code, msg, id) -> msgId[0] = id);
        idle();
        WwCustomer.GroupSendMsgForCustomerReq send = new WwCustomer.GroupSendMsgForCustomerReq();
        send.id = msgId[0];
        send.conversationType = 1;
        // The send targets the two rooms saved above by their ids.
        send.roomidlist = new long[] {8101, 8102};
        CustomerServiceToolService.getService().PerformMassSend(MessageNano.toByteArray(send), (code, msg) -> { });
        idle();

        List<ConversationItem2> heard = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only starts an intent on host; the page is built from it below, and every list
        // the provider receives is added to heard.
        GroupManagementEnterpriseGroupSendDetailGroupListFragment.Companion.launch(host, msgId[0], 0L, false,
                new ConversationListProvider<ArrayList<ConversationItem2>>() {
                    @Override
                    public void onResult(ArrayList<ConversationItem2> result) {
                        heard.addAll(result);
                    }
                });
        Intent started = shadowOf(host).getNextStartedActivity();
        BaseContentActivity page = Robolectric.buildActivity(BaseContentActivity.class, started).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.easy_list_recycler_view);
        // A RecyclerView adds no child views until measured and laid out; measure(0, 0) passes
        // unspecified specs and the 1000 by 2000 box gives room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // "Alpha buyers" must come first although it was saved second, so the rows are expected in
        // name order.
        assertEquals(true, texts(list.getChildAt(0)).contains("Alpha buyers"));
        assertEquals(true, texts(list.getChildAt(1)).contains("Zeta buyers"));
        // The provider must have heard both groups, matching the two rows.
        assertEquals(2, heard.size());
    }

    /**
     * Depth-first: a TextView yields its text plus a space, a ViewGroup the joined texts of its
     * children, and any other view an empty string.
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
