/*
 * Drives the group-call flow through Robolectric from the main screen to the call screen.
 * openGroup seeds a signed-in account, three users and a three-member group, then clicks from the
 * main activity's conversation list into the chat and on to its settings. start builds each
 * activity named by a captured Intent, because Robolectric only records started activities. The
 * first test picks both other members, feeds the picker's result back to the settings, and checks
 * the call screen's member grid and the teardown after hang-up. The second backs out of the picker
 * and checks that no screen starts. After each click the main looper is idled so that posted work
 * and started Intents can be seen.
 */
package com.tencent.wework.multitalk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.controller.CommonSelectFragment;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import unnamed.AudioManagerHolder;

/**
 * A group chat's settings offer a group call: its row opens the picker of the group's members, and the members picked
 * (request 9) go to the call module: the call screen lists the caller and the picked members; leaving the picker starts
 * no call and gives the audio back.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVoipCallTest {
    /**
     * Saves a valid user of corp 2001 whose name is stored as UTF-8 bytes, and returns what
     * User.find reads back for the same vid.
     */
    private static User user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    /** A group of Alice (signed in), Bob and Cai, opened from the message tab; the chat's Settings. */
    private static GroupSettingActivity openGroup() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        user(1002, "Bob Stone");
        user(1003, "Cai Lin");
        // The group's members are vids 1001 to 1003, one per loop pass (1001 + i), and the
        // signed-in user 1001 is its owner.
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 5L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.lastMessageTime = 100;
        info.extras = new WwConversation.Extras();
        info.members = new WwConversation.ConvMember[3];
        for (int i = 0; i < 3; i++) {
            info.members[i] = new WwConversation.ConvMember();
            info.members[i].userRemoteId = 1001L + i;
        }
        Conversation.save(info);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        // Idling lets the conversation list load before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(com.tencent.wework.R.id.conversation_list);
        // The first data row comes after any header views, so its list position equals the header
        // count. This group is the only conversation saved, so that row is the group.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getAdapter().getItemId(first));
        // Each hop takes the next Intent the previous activity started and builds that activity by
        // hand.
        Activity chat = start(shadowOf(main).getNextStartedActivity());
        // Button 8 of the chat's top bar is clicked, and the next started activity must be a
        // GroupSettingActivity, or the cast fails.
        topBar(chat.getWindow().getDecorView()).getButton(8).performClick();
        return (GroupSettingActivity) start(shadowOf(chat).getNextStartedActivity());
    }

    /**
     * Loads the class named by the Intent's component and builds it with that Intent, so onCreate
     * sees its extras. It then idles the looper. The raw Class cast is needed because the class is
     * only known at run time. A class that cannot be loaded becomes an AssertionError.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Activity start(Intent intent) {
        try {
            Activity activity = (Activity) Robolectric.buildActivity((Class) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for the first TopBarView in the view tree. The instanceof check in the
     * loop condition stops descent at leaf views, and null means none was found.
     */
    private static TopBarView topBar(View v) {
        if (v instanceof TopBarView) {
            return (TopBarView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TopBarView found = topBar(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Assumes the cell at this position is laid out and that its itemView is a TextView.
     * findViewHolderForAdapterPosition gives null for a position with no bound holder.
     */
    private static String cellText(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void theMembersPickedInTheGroupAreInTheCall() {
        GroupSettingActivity settings = openGroup();
        View voipRow = settings.findViewById(com.tencent.wework.R.id.sn);
        // The row is checked to be visible first, because performClick fires even on a hidden
        // view.
        assertEquals(View.VISIBLE, voipRow.getVisibility());
        voipRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the settings take the audio device before the picker opens
        assertTrue(AudioManagerHolder.getInstance().isVoipWorking());
        Intent asked = shadowOf(settings).getNextStartedActivity();
        CommonSelectActivity picker = (CommonSelectActivity) start(asked);
        CommonSelectFragment page = picker.getRootFragment();
        // the group's members but the caller
        assertEquals(2, page.adapter.getDataList().size());
        for (int i = 0; i < 2; i++) {
            // Each click passes the list position (header count plus data index) together with the
            // adapter's id for that index, as a real ListView click would. Two passes select both
            // members.
            page.onItemClick(page.listView, null, page.listView.getHeaderViewsCount() + i, page.adapter.getItemId(i));
        }
        page.topBar.getButton(8).performClick();
        // The picker's result code and Intent are delivered to the settings under the same request
        // Intent, which makes Robolectric call onActivityResult.
        shadowOf(settings).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent screen = shadowOf(settings).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), screen.getComponent().getClassName());
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the member grid: one cell a member, then the invite cell and the footer
        RecyclerView grid = call.findViewById(com.tencent.wework.R.id.voip_call_member_grid);
        // Three members plus the invite cell and the footer make five. With three in the call, "6
        // more" gives nine places in all.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Alice", cellText(grid, 0));
        assertEquals("Bob Stone", cellText(grid, 1));
        assertEquals("Cai Lin", cellText(grid, 2));
        assertEquals("Invite (6 more can join)", cellText(grid, 3));
        // isTalking is checked while the call runs. After hang-up, both the controller and the
        // audio holder must report not working, so ending the call also releases the audio the
        // settings took.
        assertTrue(MultiTalkController.INSTANCE.isTalking());

        call.findViewById(com.tencent.wework.R.id.voip_call_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertFalse(AudioManagerHolder.getInstance().isVoipWorking());
    }

    @Test
    public void leavingThePickerStartsNoCallAndGivesTheAudioBack() {
        GroupSettingActivity settings = openGroup();
        settings.findViewById(com.tencent.wework.R.id.sn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(settings).getNextStartedActivity();
        CommonSelectActivity picker = (CommonSelectActivity) start(asked);
        // Back finishes the picker without a selection. The result is still delivered, so the
        // settings' result handling runs on a cancelled pick.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        shadowOf(settings).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // No further started Intent means no call screen was opened.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertFalse(AudioManagerHolder.getInstance().isVoipWorking());
    }
}
