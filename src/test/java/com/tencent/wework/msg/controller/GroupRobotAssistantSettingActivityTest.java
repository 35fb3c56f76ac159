/*
 * Opens GroupRobotAssistantSettingActivity for a group the signed-in user does not own and checks
 * which of two views it shows. Group 8701 is saved with owner 777 while the account is 500.
 * GroupSettingEngine's shared instance is pointed at the group before the activity is built, and
 * the activity is built without an intent.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.IdRes4;

/** The group robot assistant settings: someone who does not own the group only reads that the owner decides. */
@RunWith(RobolectricTestRunner.class)
public class GroupRobotAssistantSettingActivityTest {
    @Test
    public void aMemberWhoIsNotTheOwnerGetsTheOwnersTip() {
        TestAccounts.signIn(500L, 9001L);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8701L;
        info.remoteId = 8701L;
        info.ownerId = 777L;
        Conversation.save(info);
        GroupSettingEngine.getInstance2().setConversation(8701L);

        GroupRobotAssistantSettingActivity activity = Robolectric.buildActivity(GroupRobotAssistantSettingActivity.class).setup().get();
        // Idles the main looper so any work posted during setup has run before the visibility of
        // the tip and the switch area is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(IdRes4.robot_assistant_not_owner_tip).getVisibility());
        assertEquals(View.GONE, activity.findViewById(IdRes4.robot_assistant_switch_area).getVisibility());
    }
}
