/*
 * A Robolectric test that creates one personal and one corp quick reply group, adds a reply to the
 * corp group, then opens the quick reply entry as account 1001 and follows its company row.
 * createGroup goes through OpRapidReplyGroup and hands back the new group id from the response.
 * The company page must list only the corp group, select it, and show its one reply.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wecomponent.MK;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.ByteStringUtil;
import unnamed.ViewIds;

/** The quick-reply entry's company row opens the company's replies: the corp's groups with their replies, not the member's own. */
@RunWith(RobolectricTestRunner.class)
public class ManagerQuickReplyEntryActivityTest {

    /**
     * Returns the id of the first group in the response, or 0 if the callback has not run by the
     * idle.
     */
    private static long createGroup(String name, int replyType) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = name.getBytes(StandardCharsets.UTF_8);
        info.replyType = replyType;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        long[] id = new long[1];
        // The id leaves the lambda through a one-element array, since captured locals must be
        // effectively final.
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, (code, msg, rsp) -> id[0] = rsp.info[0].replyGroupid);
        shadowOf(Looper.getMainLooper()).idle();
        return id[0];
    }

    @Test
    public void companyRowListsTheCorpGroupsWithTheirReplies() {
        // Clearing the store keeps groups from other tests out of the counts below.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        // The personal group's id is dropped; the group only has to exist so the company page can
        // be shown to leave it out.
        createGroup("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        long corp = createGroup("Pricing", CustomerServiceToolService.REPLY_TYPE_CORP);
        // The reply is attached to the corp group through its id.
        WwCustomer.RapidReplyItem item = new WwCustomer.RapidReplyItem();
        item.replyGroupid = corp;
        item.content = "Our prices are on the site".getBytes(StandardCharsets.UTF_8);
        WwCustomer.OpRapidReplyItemReq req = new WwCustomer.OpRapidReplyItemReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.item = new WwCustomer.RapidReplyItem[]{item};
        CustomerServiceToolService.getService().OpRapidReplyItem(req, (code, msg, rsp) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        ManagerQuickReplyEntryActivity entry = Robolectric.buildActivity(ManagerQuickReplyEntryActivity.class,
                MK.service(ICustomerService.class).ManagerQuickReplyEntryActivity_obtainIntent(RuntimeEnvironment.getApplication())).setup().get();
        entry.findViewById(ViewIds.corp_quick_reply_entry).performClick();
        // Robolectric records the started intent instead of launching it, so the page is built
        // from it by hand.
        Intent intent = shadowOf(entry).getNextStartedActivity();
        assertEquals(CorpQuickReplyActivity.class.getName(), intent.getComponent().getClassName());
        CorpQuickReplyActivity page = Robolectric.buildActivity(CorpQuickReplyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One group remains: Mine is left out, and Pricing is selected as current with its single
        // reply.
        assertEquals(1, page.getMGroupList().size());
        assertEquals("Pricing", ByteStringUtil.bytesToString(page.getCurrentGroupInfo().replyGroupname));
        assertEquals(1, page.getMGroupList().get(0).getItems().size());
        assertEquals(1, page.getReplyPage());
    }
}
