/*
 * Tests the desk's personal quick-reply page against the stub engine store. Each test clears the
 * store, signs in and stores the staff setting, then creates groups through the desk or the
 * ordinary group endpoint. The first test stores one desk reply, opens the page and deletes the
 * reply through the row's left icon and the confirm dialog. It then checks both the adapter count
 * and the stored desk list. The second test shows that only the desk group is listed. In that list
 * a blank reply is refused with a toast, and a real reply is stored in the desk group and shown on
 * the page without reopening it.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.customerservice.views.WxKfQuickReplyWithAttachmentView;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.ByteStringUtil;
import unnamed.QuickReplyAdapter;
import unnamed.ViewIds;

/** The desk's quick-reply page lists the desk's own groups, and a reply written there is kept in the desk's list. */
@RunWith(RobolectricTestRunner.class)
public class WxKfPersonQuickReplyActivityTest {

    /**
     * Builds one personal reply group and creates it through the desk endpoint when kf is true,
     * otherwise through the ordinary one. Results are ignored, and the looper is drained so the
     * store holds the group before the caller reads it.
     */
    private static void createGroup(boolean kf, String name) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = name.getBytes(StandardCharsets.UTF_8);
        info.replyType = CustomerServiceToolService.REPLY_TYPE_PERSONAL;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        if (kf) {
            CustomerServiceToolService.getService().KFOpRapidReplyGroup(req, (code, msg, rsp) -> { });
        } else {
            CustomerServiceToolService.getService().OpRapidReplyGroup(req, (code, msg, rsp) -> { });
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The lambda cannot assign a local variable, so it writes into a one-element array. If the
     * callback has not run by the end of idle(), the method returns null.
     */
    private static WwCustomer.MergedRapidReplyGroupList kfList() {
        WwCustomer.MergedRapidReplyGroupList[] out = new WwCustomer.MergedRapidReplyGroupList[1];
        CustomerServiceToolService.getService().KFGetPersonalMergedRapidReplyList(true, (code, msg, list) -> out[0] = list);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /**
     * Adds up the item counts of every QuickReplyFragment that has an adapter. Fragments with no
     * adapter contribute nothing, so the total counts only lists that have been set up.
     */
    private static int repliesShown(QuickReplyActivity page) {
        int shown = 0;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickReplyFragment && ((QuickReplyFragment) f).getAdapter() != null) {
                shown += ((QuickReplyFragment) f).getAdapter().getItemCount();
            }
        }
        return shown;
    }

    /**
     * Sends a down and an up event at the view's centre instead of calling performClick, so touch
     * handlers on the view see a real press. The up comes 10 ms after the down, which makes the
     * pair a short press.
     */
    private static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void replyDeletedOnTheDeskStaysDeleted() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        createGroup(true, "VIP");
        WwCustomer.RapidReplyItem item = new WwCustomer.RapidReplyItem();
        item.content = "Thanks for waiting".getBytes(StandardCharsets.UTF_8);
        // The group id exists only after creation, so it is read back from the stored desk list
        // rather than set in advance.
        item.replyGroupid = kfList().groupList[0].groupInfo.replyGroupid;
        WwCustomer.OpRapidReplyItemReq req = new WwCustomer.OpRapidReplyItemReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.item = new WwCustomer.RapidReplyItem[]{item};
        CustomerServiceToolService.getService().KFOpRapidReplyItem(req, (code, msg, rsp) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // Builds the intent with PersonQuickReplyActivity's builder and then retargets it with
        // setClass, so the desk subclass starts with the same extras.
        Intent open = PersonQuickReplyActivity.buildIntent(RuntimeEnvironment.getApplication(),
                new QuickReplyActivity.QuickReplyParams(false)).setClass(RuntimeEnvironment.getApplication(),
                WxKfPersonQuickReplyActivity.class);
        WxKfPersonQuickReplyActivity desk = Robolectric.buildActivity(WxKfPersonQuickReplyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, repliesShown(desk));
        // If several fragments match, the loop keeps the last one that has an adapter.
        QuickReplyFragment page = null;
        for (Fragment f : desk.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickReplyFragment && ((QuickReplyFragment) f).getAdapter() != null) {
                page = (QuickReplyFragment) f;
            }
        }
        RecyclerView list = page.getView().findViewById(ViewIds.quick_reply_list);
        // Taps the left icon of the first row, which raises a confirmation dialog. The positive
        // button of that dialog does the deletion.
        tap(((QuickReplyAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(0)).getLeftIcon());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // The page must drop the reply right after the confirm, and the store must no longer hold
        // it either.
        assertEquals(0, repliesShown(desk));
        WwCustomer.RapidReplyItem[] replies = kfList().groupList[0].itemList;
        // An emptied group may come back with a null itemList, so null is counted as zero replies.
        assertEquals(0, replies == null ? 0 : replies.length);
    }

    @Test
    public void deskReplyIsWrittenInTheDeskGroupAndListedThere() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        EngineStore.get().putSetting(CustomerServiceToolService.KEY_STAFF, "1001");
        createGroup(false, "Ordinary");
        createGroup(true, "VIP");

        Intent open = PersonQuickReplyActivity.buildIntent(RuntimeEnvironment.getApplication(),
                new QuickReplyActivity.QuickReplyParams(false)).setClass(RuntimeEnvironment.getApplication(),
                WxKfPersonQuickReplyActivity.class);
        WxKfPersonQuickReplyActivity desk = Robolectric.buildActivity(WxKfPersonQuickReplyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An ordinary group also exists, but the desk page must list only the one desk group.
        assertEquals(1, desk.getMGroupList().size());
        assertEquals("VIP", ByteStringUtil.bytesToString(desk.getCurrentGroupInfo().replyGroupname));

        // The create button starts KFQuickReplyCreateActivity, which is built from the captured
        // intent because Robolectric does not start it itself.
        desk.mQuickReplyCreate.performClick();
        Intent intent = shadowOf(desk).getNextStartedActivity();
        assertEquals(KFQuickReplyCreateActivity.class.getName(), intent.getComponent().getClassName());
        KFQuickReplyCreateActivity page = Robolectric.buildActivity(KFQuickReplyCreateActivity.class, intent).setup().get();
        EditText content = ((WxKfQuickReplyWithAttachmentView) page.findViewById(ViewIds.send_msg_view)).getContentEdit();

        // A single space counts as no reply: a toast asks for text, and the page stays open.
        content.setText(" ");
        page.submitReply();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter the reply", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        content.setText("Thanks for waiting");
        page.submitReply();
        shadowOf(Looper.getMainLooper()).idle();
        // A valid reply finishes the create page. It lands in the desk group's stored list, and
        // the count on the open desk page rises to 1.
        assertTrue(page.isFinishing());
        WwCustomer.RapidReplyItem[] replies = kfList().groupList[0].itemList;
        assertEquals(1, replies.length);
        assertEquals("Thanks for waiting", ByteStringUtil.bytesToString(replies[0].content));
        assertEquals(1, repliesShown(desk));
    }
}
