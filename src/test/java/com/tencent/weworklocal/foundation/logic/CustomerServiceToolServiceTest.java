/*
 * Exercises the quick-reply service through its callback API against the in-memory engine store,
 * which setUp empties and seeds with account vid 77 before each test. Three helpers wrap the
 * create-group, create-reply and personal-list requests. Each helper sends its request, drains the
 * main looper so the callback has run, and reads the result from a one-element array that the
 * lambda wrote into. The tests check how merged lists are ordered, which error codes bad input
 * gets, reordering through a serialized order buffer, and that deleting a group also removes its
 * replies in the store tables.
 */
package com.tencent.weworklocal.foundation.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceToolServiceTest {
    /**
     * One service instance serves every test here; state that persists between calls lives in
     * EngineStore, which is why setUp clears it.
     */
    private final CustomerServiceToolService service = CustomerServiceToolService.getService();

    @Before
    public void setUp() {
        // Clearing keeps groups, replies and ids from one test out of the next; the vid stored
        // after it is what the first test later reads back as a reply's creatorVid.
        EngineStore.get().clear();
        EngineStore.get().putSetting("account.vid", "77");
    }

    /**
     * Returns the new group id on success and the error code itself on failure, so one long serves
     * both outcomes; an empty name, for example, makes it return ERR_INVALID instead of an id.
     */
    private long createGroup(String name, int replyType) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = name.getBytes(StandardCharsets.UTF_8);
        info.replyType = replyType;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        // A one-element array, because the lambda cannot assign a local of the enclosing method.
        long[] id = new long[1];
        service.OpRapidReplyGroup(req, (code, msg, rsp) -> id[0] = code == 0 ? rsp.info[0].replyGroupid : code);
        // The callback is delivered through the main looper; without idling it, id[0] would still
        // be 0 when it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id[0];
    }

    /**
     * Returns only the callback's code, where 0 means the reply was accepted.
     */
    private int addItem(long groupId, String content) {
        WwCustomer.RapidReplyItem item = new WwCustomer.RapidReplyItem();
        item.replyGroupid = groupId;
        item.content = content.getBytes(StandardCharsets.UTF_8);
        WwCustomer.OpRapidReplyItemReq req = new WwCustomer.OpRapidReplyItemReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.item = new WwCustomer.RapidReplyItem[]{item};
        int[] code = new int[1];
        service.OpRapidReplyItem(req, (c, msg, rsp) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    /**
     * Yields null if the callback never ran while the looper was idled.
     */
    private WwCustomer.MergedRapidReplyGroupList personalList() {
        WwCustomer.MergedRapidReplyGroupList[] out = new WwCustomer.MergedRapidReplyGroupList[1];
        service.GetPersonalMergedRapidReplyList(true, (code, msg, list) -> out[0] = list);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /**
     * The corp group is created before the personal one, yet the merged personal list puts the
     * user's own group at index 0, and its reply carries vid 77 from setUp and the personal reply
     * type; the manager fetch returns the corp group alone.
     */
    @Test
    public void personalListHasOwnGroupsFirstThenCorpGroupsWithTheirReplies() {
        long corp = createGroup("Corp", CustomerServiceToolService.REPLY_TYPE_CORP);
        long mine = createGroup("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        assertEquals(0, addItem(mine, "Hello"));
        assertEquals(0, addItem(corp, "Welcome"));

        WwCustomer.MergedRapidReplyGroupList list = personalList();
        assertEquals(2, list.groupList.length);
        assertEquals(mine, list.groupList[0].groupInfo.replyGroupid);
        assertEquals("Hello", new String(list.groupList[0].itemList[0].content, StandardCharsets.UTF_8));
        assertEquals(77, list.groupList[0].itemList[0].creatorVid);
        assertEquals(CustomerServiceToolService.REPLY_TYPE_PERSONAL, list.groupList[0].itemList[0].replyType);

        WwCustomer.MergedRapidReplyGroupList[] corpOnly = new WwCustomer.MergedRapidReplyGroupList[1];
        service.FetchManagerRapidReplyList(false, (code, msg, l) -> corpOnly[0] = l);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, corpOnly[0].groupList.length);
        assertEquals(corp, corpOnly[0].groupList[0].groupInfo.replyGroupid);
    }

    @Test
    public void replyToUnknownGroupOrEmptyReplyIsRefused() {
        long mine = createGroup("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        // Only one group exists in the cleared store, so mine + 1000 names no group and the reply
        // is refused as not found; an empty reply text or group name is refused as invalid.
        assertEquals(CustomerServiceToolService.ERR_NOT_FOUND, addItem(mine + 1000, "x"));
        assertEquals(CustomerServiceToolService.ERR_INVALID, addItem(mine, ""));
        assertEquals(CustomerServiceToolService.ERR_INVALID, createGroup("", CustomerServiceToolService.REPLY_TYPE_PERSONAL));
        // Neither refused reply reached the group, so its list of replies stays empty.
        assertEquals(0, personalList().groupList[0].itemList.length);
    }

    @Test
    public void deletingGroupDropsItsRepliesAndOrderIsKept() {
        long a = createGroup("A", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        long b = createGroup("B", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        addItem(b, "1");
        addItem(b, "2");
        // Index 1 is group B before any order is set, since the test expects the groups in
        // creation order.
        WwCustomer.MergedRapidReplyGroup groupB = personalList().groupList[1];
        long first = groupB.itemList[0].replyid;
        long second = groupB.itemList[1].replyid;

        // The order lists B before A and reverses B's two replies; it travels as MessageNano bytes
        // in orderBuffer rather than as a nested message.
        WwCustomer.RapidReplyGroupOderList order = new WwCustomer.RapidReplyGroupOderList();
        WwCustomer.RapidReplyGroupOder ob = new WwCustomer.RapidReplyGroupOder();
        ob.replyGroupid = b;
        WwCustomer.RapidReplyItemOder i2 = new WwCustomer.RapidReplyItemOder();
        i2.replyId = second;
        WwCustomer.RapidReplyItemOder i1 = new WwCustomer.RapidReplyItemOder();
        i1.replyId = first;
        ob.itemOrderList = new WwCustomer.RapidReplyItemOder[]{i2, i1};
        WwCustomer.RapidReplyGroupOder oa = new WwCustomer.RapidReplyGroupOder();
        oa.replyGroupid = a;
        order.groupOrderList = new WwCustomer.RapidReplyGroupOder[]{ob, oa};
        WwCustomer.SetRapidReplyOrderReq req = new WwCustomer.SetRapidReplyOrderReq();
        req.orderBuffer = MessageNano.toByteArray(order);
        // Starts at -9 so that a callback which never runs cannot pass the zero check.
        int[] code = {-9};
        service.SetRapidReplyOrder(req, (c, m, rsp) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);

        WwCustomer.MergedRapidReplyGroupList list = personalList();
        assertEquals(b, list.groupList[0].groupInfo.replyGroupid);
        assertArrayEquals(new long[]{second, first},
                new long[]{list.groupList[0].itemList[0].replyid, list.groupList[0].itemList[1].replyid});

        WwCustomer.OpRapidReplyGroupReq del = new WwCustomer.OpRapidReplyGroupReq();
        del.opType = CustomerServiceToolService.OP_DELETE;
        // After reordering B is first in the list, so this deletes B using the group info the list
        // returned.
        del.info = new WwCustomer.RapidReplyGroupInfo[]{list.groupList[0].groupInfo};
        service.OpRapidReplyGroup(del, (c, m, rsp) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, code[0]);
        assertEquals(1, personalList().groupList.length);
        // Checked in the store directly: B's reply row is gone with its group, while group A's row
        // remains.
        assertNull(EngineStore.get().find(CustomerServiceToolService.TABLE_ITEM, first));
        assertNotNull(EngineStore.get().find(CustomerServiceToolService.TABLE_GROUP, a));
    }
}
