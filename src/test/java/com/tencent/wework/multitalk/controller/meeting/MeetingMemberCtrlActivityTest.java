/*
 * Runs the member-control flow of a three-member call. The call is set up as a user would do it:
 * click the settings row R.id.sn, pick both other members in the picker, feed the result back to
 * the settings, then build the call screen from the next started Intent.
 * MeetingCtrlActivity.launch opens the member list from the call. openSheet clicks a row and
 * builds MeetingMemberCtrlActivity for that member. Views inside the rows and sheets are found by
 * their ViewTags ids.
 */
package com.tencent.wework.multitalk.controller.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.multitalk.controller.VoipCallActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import unnamed.ViewTags;

/**
 * The call's member list (a row a member; the caller may remove the others) opens a member's control sheet: the one who placed the call mutes and unmutes the member
 * from it, and removes them (the call drops them and the sheet closes); their own sheet has no host actions.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingMemberCtrlActivityTest {
    /**
     * Saves a valid user of corp 2001 whose name is stored as UTF-8 bytes.
     */
    private static void user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the row at the given index and builds the sheet from the Intent the list started.
     * Here row 0 is the signed-in caller and row 1 is Bob.
     */
    private static MeetingMemberCtrlActivity openSheet(MeetingCtrlActivity list, int row) {
        ViewGroup rows = list.findViewById(R.id.meeting_ctrl_members);
        rows.getChildAt(row).performClick();
        Intent sheet = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingMemberCtrlActivity.class, sheet).setup().get();
    }

    @Test
    public void theCallerMutesAndRemovesAMemberFromTheirSheet() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        user(1002, "Bob Stone");
        user(1003, "Cai Lin");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        // id and remoteId are both 8402, the id passed to obtainIntent below.
        info.id = 8402L;
        info.remoteId = 8402L;
        info.name = "Design";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        info.members = new WwConversation.ConvMember[3];
        for (int i = 0; i < 3; i++) {
            info.members[i] = new WwConversation.ConvMember();
            info.members[i].userRemoteId = 1001L + i;
        }
        Conversation.save(info);
        GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class,
                GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8402L)).setup().get();
        settings.findViewById(R.id.sn).performClick();
        idle();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        CommonSelectActivity picker = Robolectric.buildActivity(CommonSelectActivity.class, asked).setup().get();
        idle();
        CommonSelectFragment page = picker.getRootFragment();
        // Each click passes the header-offset list position and the adapter id for data index i.
        // The two clicks pick both members other than the caller.
        for (int i = 0; i < 2; i++) {
            page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + i, page.adapter.getItemId(i));
        }
        page.topBar.getButton(8).performClick();
        shadowOf(settings).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();

        MeetingCtrlActivity.launch(call);
        MeetingCtrlActivity list = Robolectric.buildActivity(MeetingCtrlActivity.class, shadowOf(call).getNextStartedActivity()).setup().get();
        ViewGroup rows = list.findViewById(R.id.meeting_ctrl_members);
        // Only rows of other members show the remove icon, so row 1 (Bob) shows it and the
        // caller's row 0 hides it.
        assertEquals("Bob Stone", ((TextView) rows.getChildAt(1).findViewById(ViewTags.nameText)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(ViewTags.removeIcon).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(ViewTags.removeIcon).getVisibility());
        MeetingMemberCtrlActivity bob = openSheet(list, 1);
        assertEquals("Bob Stone", ((TextView) bob.findViewById(ViewTags.member_name)).getText().toString());
        assertEquals(View.VISIBLE, bob.findViewById(ViewTags.host_action_layout).getVisibility());
        TextView mic = bob.findViewById(ViewTags.mic_text);
        // The label flips with each click. Mute gives the "Microphone off" toast and the label
        // Unmute, and the second click reverses both.
        assertEquals("Mute", mic.getText().toString());
        bob.findViewById(ViewTags.mic_layout).performClick();
        idle();
        assertEquals("Microphone off", ShadowToast.getTextOfLatestToast());
        assertEquals("Unmute", mic.getText().toString());
        bob.findViewById(ViewTags.mic_layout).performClick();
        idle();
        assertEquals("Microphone on", ShadowToast.getTextOfLatestToast());
        assertEquals("Mute", mic.getText().toString());
        // Removing Bob closes his sheet and drops 1002 from the controller's member list, leaving
        // 1001 and 1003 in that order.
        bob.findViewById(ViewTags.remove_member_layout).performClick();
        idle();
        assertTrue(bob.isFinishing());
        assertFalse(MultiTalkController.INSTANCE.getMemberVidList().contains(1002L));
        assertEquals(java.util.Arrays.asList(1001L, 1003L), MultiTalkController.INSTANCE.getMemberVidList());

        MeetingMemberCtrlActivity self = openSheet(list, 0);
        // The caller's own sheet hides the host actions. The call is then hung up from the call
        // screen.
        assertEquals(View.GONE, self.findViewById(ViewTags.host_action_layout).getVisibility());
        call.findViewById(R.id.voip_call_hangup).performClick();
        idle();
    }
}
