package com.tencent.wework.multitalk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.multitalk.model.MultiTalkController;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import unnamed.AudioManagerHolder;
import unnamed.ContactChooseService;
import unnamed.ResultHolder;

/**
 * A group's settings hand the members picked for a call (request 9) to the call module: the call screen lists the
 * caller and the picked members; with nobody picked no call starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupVoipCallTest {
    private static User user(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 2001;
        u.isValid = true;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    private static GroupSettingActivity openGroup() {
        TestAccounts.signIn(1001, 2001);
        user(1001, "Alice");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8401L;
        info.remoteId = 8401L;
        info.name = "Release crew";
        info.ownerId = 1001L;
        info.extras = new WwConversation.Extras();
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = 1001L;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);
        Intent intent = GroupSettingActivity.obtainIntent(RuntimeEnvironment.getApplication(), 8401L);
        return Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
    }

    private static String cellText(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void theMembersPickedInTheGroupAreInTheCall() {
        GroupSettingActivity settings = openGroup();
        // the settings take the audio device before the picker opens
        assertTrue(AudioManagerHolder.getInstance().acquireLocked(1));
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT,
                new Object[]{new ContactItem(1, user(1002, "Bob Stone"), false), new ContactItem(1, user(1003, "Cai Lin"), false)});
        settings.onActivityResult(9, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        Intent screen = shadowOf(settings).getNextStartedActivity();
        assertEquals(VoipCallActivity.class.getName(), screen.getComponent().getClassName());
        VoipCallActivity call = Robolectric.buildActivity(VoipCallActivity.class, screen).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the member grid: one cell a member, then the invite cell and the footer
        RecyclerView grid = call.findViewById(com.tencent.wework.R.id.voip_call_member_grid);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("Alice", cellText(grid, 0));
        assertEquals("Bob Stone", cellText(grid, 1));
        assertEquals("Cai Lin", cellText(grid, 2));
        assertEquals("Invite (6 more can join)", cellText(grid, 3));
        assertTrue(MultiTalkController.INSTANCE.isTalking());

        call.findViewById(com.tencent.wework.R.id.voip_call_hangup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MultiTalkController.INSTANCE.isWorking());
        assertFalse(AudioManagerHolder.getInstance().isVoipWorking());
    }

    @Test
    public void nobodyPickedStartsNoCall() {
        GroupSettingActivity settings = openGroup();
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, new Object[0]);
        settings.onActivityResult(9, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(MultiTalkController.INSTANCE.isWorking());
    }
}
