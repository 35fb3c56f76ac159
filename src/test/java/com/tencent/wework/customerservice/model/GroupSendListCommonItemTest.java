/*
 * Checks the status line and colour of a mass-send list row built from GroupMsgListData with id 5
 * and send type 1. The tests sign in before each case and vary status, total and sent count. A
 * partial send shows the unsent count in the warning colour, a full send shows the total, and a
 * failure shows the failed colour. A cancelled flag replaces the failed text with the recipient
 * count.
 */
package com.tencent.wework.customerservice.model;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.tencent.wework.launch.TestAccounts;

import unnamed.ColorRes12;

/** The status line and colour of a row of the mass-send list, as its data's counts and status give them. */
@RunWith(RobolectricTestRunner.class)
public class GroupSendListCommonItemTest {

    @Before
    public void signIn() {
        TestAccounts.signIn(1001, 2001);
    }

    /**
     * Wraps the data in a list item; only status, total and sent count change between cases.
     */
    private static CustomerManageDefine.GroupSendListCommonItem item(int status, int total, int now) {
        WwCustomer.GroupMsgListData data = new WwCustomer.GroupMsgListData();
        data.id = 5;
        data.status = status;
        data.totalCnt = total;
        data.nowCnt = now;
        data.sendtype = 1;
        return new CustomerManageDefine.GroupSendListCommonItem(data, 1);
    }

    @Test
    public void unsentAndSentCounts() {
        CustomerManageDefine.GroupSendListCommonItem partly = item(1, 10, 7);
        // 10 total with 7 sent leaves 10 − 7 = 3 unsent, shown with the warning colour.
        assertEquals("3 not sent yet", partly.refreshCountText());
        assertEquals(WwUtil.getColorFallback(ColorRes12.text_warning), partly.getStatusRes());
        // The item's key takes its id from the data's id.
        assertEquals(5, partly.getKey().mId);

        CustomerManageDefine.GroupSendListCommonItem all = item(1, 4, 4);
        // When the sent count equals the total, the line names the total instead.
        assertEquals("Sent to 4", all.refreshCountText());
        assertEquals(WwUtil.getColorFallback(ColorRes12.text_auxiliary), all.getStatusRes());
    }

    @Test
    public void failedAndCancelledRows() {
        // Status 2 with nothing sent gives the failed text and colour.
        CustomerManageDefine.GroupSendListCommonItem failed = item(2, 10, 0);
        assertEquals("Sending failed", failed.refreshCountText());
        assertEquals(WwUtil.getColorFallback(ColorRes12.text_failed), failed.getStatusRes());
        // a stored status text stops the time text from being recomputed
        failed.timeText = "old";
        assertEquals("old", failed.getTimeText());

        CustomerManageDefine.GroupSendListCommonItem cancelled = item(2, 10, 0);
        cancelled.cancelled = true;
        // With cancelled set, the text names all 10 recipients and uses the auxiliary colour
        // instead of the failed one.
        assertEquals("Cancelled, 10 recipients", cancelled.refreshCountText());
        assertEquals(WwUtil.getColorFallback(ColorRes12.text_auxiliary), cancelled.getStatusRes());
    }
}
