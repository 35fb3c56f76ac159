/*
 * Tests the quick-reply group manager. Setup clears the store, creates a personal group "Mine" and
 * a corp group "Corp", and launches the manager from a bare activity through
 * Companion.startWithEditMode. It checks that the launch targets QuickReplyFloatActivity, builds
 * that host, and takes its first fragment as the manager. Deleting an own group goes through a
 * confirm dialog. Deleting a shared group only shows an alert. Passing
 * KFQuickReplyGroupFragment.class to the launcher hosts a variant that keeps its own group list,
 * read back through the KF fetch call. That variant refuses a blank name and stores a padded name
 * trimmed.
 */
package com.tencent.wework.customerservice.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;
import unnamed.ByteStringUtil;

/** The quick-reply group manager, opened by its own launcher over groups kept by the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyGroupFragmentTest {
    /**
     * Rebuilt before each test as the first fragment of a new host, so deletions do not carry over
     * between tests.
     */
    private QuickReplyGroupFragment fragment;

    @Before
    public void openManager() {
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        createGroup("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        createGroup("Corp", CustomerServiceToolService.REPLY_TYPE_CORP);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // With null as the fragment class, the host shows the plain manager. The KF test passes a
        // class in this slot instead.
        QuickReplyGroupFragment.Companion.startWithEditMode(caller, 0, null, 9);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(QuickReplyFloatActivity.class.getName(), intent.getComponent().getClassName());
        QuickReplyFloatActivity host = Robolectric.buildActivity(QuickReplyFloatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (QuickReplyGroupFragment) host.getSupportFragmentManager().getFragments().get(0);
    }

    private static void createGroup(String name, int replyType) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = name.getBytes(StandardCharsets.UTF_8);
        info.replyType = replyType;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, (code, msg, rsp) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the groups through the KF fetch, which is separate from the personal merged list.
     */
    private static WwCustomer.MergedRapidReplyGroupList kfGroups() {
        WwCustomer.MergedRapidReplyGroupList[] out = new WwCustomer.MergedRapidReplyGroupList[1];
        CustomerServiceToolService.getService().KFFetchPersonalMergedRapidReplyList(true, true, true, (code, msg, list) -> out[0] = list);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /**
     * Decodes the group name at an adapter position from the fragment's own data list.
     */
    private String nameAt(int position) {
        return ByteStringUtil.bytesToString(fragment.getDataList().get(position).groupInfo.replyGroupname);
    }

    @Test
    public void listsTheGroupsAndDeletesOwnGroupAfterConfirming() {
        // "Mine" comes before "Corp", the order in which setup created them.
        assertEquals(2, fragment.getAdapter().getItemCount());
        assertEquals("Mine", nameAt(0));
        assertEquals("Corp", nameAt(1));

        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wrapping a plain
        // View serves as the holder.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(fragment.getContext())) { };
        // With true for the own group at position 0, a confirm dialog appears, and its positive
        // button deletes the group, leaving only "Corp".
        fragment.onItemDelete(true, 0, holder);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.getAdapter().getItemCount());
        assertEquals("Corp", nameAt(0));
    }

    @Test
    public void sharedGroupIsNotDeleted() {
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new View(fragment.getContext())) { };
        // With false for the shared group at position 1, an alert mentioning shared groups appears
        // instead. Its positive button only closes it, so both groups remain.
        fragment.onItemDelete(false, 1, holder);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("Shared groups"));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fragment.getAdapter().getItemCount());
    }

    @Test
    public void kfManagerRefusesAnEmptyNameThenCreatesTheGroupWithTheKfService() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing KFQuickReplyGroupFragment.class makes the new host hold that fragment type,
        // which the cast and instanceof below confirm.
        QuickReplyGroupFragment.Companion.startWithEditMode(caller, 0, KFQuickReplyGroupFragment.class, 9);
        QuickReplyFloatActivity host = Robolectric.buildActivity(QuickReplyFloatActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QuickReplyGroupFragment kf = (QuickReplyGroupFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(kf instanceof KFQuickReplyGroupFragment);
        // the desk's own groups are listed, not the ordinary "Mine" and "Corp"
        assertEquals(0, kf.getAdapter().getItemCount());

        kf.showAddGroupDialog();
        shadowOf(Looper.getMainLooper()).idle();
        CustomInputDialog dialog = (CustomInputDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A name of spaces only is refused: the dialog stays open and no KF group is stored.
        dialog.getInputEditText().setText("   ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertEquals(0, kfGroups().groupList.length);

        // " VIP " is stored as "VIP", and the fragment lists it without being reopened.
        dialog.getInputEditText().setText(" VIP ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, kfGroups().groupList.length);
        assertEquals("VIP", ByteStringUtil.bytesToString(kfGroups().groupList[0].groupInfo.replyGroupname));
        assertEquals(1, kf.getAdapter().getItemCount());
        assertEquals("VIP", ByteStringUtil.bytesToString(kf.getDataList().get(0).groupInfo.replyGroupname));
    }
}
