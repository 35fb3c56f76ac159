/*
 * Checks three answers the conversation engine gives for a saved group: whether the signed-in user
 * owns it, whether it is closed, and its member limit. Before each test, a dynamic proxy is
 * registered in MK as the ILaunch service, so any engine code that reaches the launch module gets
 * fixed replies. The test saves one group record and queries the engine. It then saves the same
 * record again with no members and expects the group to read as closed, so it relies on the second
 * save replacing the first under the same id.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wecomponent.MK;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

import unnamed.AccountManager2;

/** The rules the group settings screen asks the conversation engine (owner, closed, member limit). */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingRulesTest {
    /** LaunchApiImpl (the launch module) is not built yet: its answers the engine reads, as it gives them. */
    @Before
    public void launchModule() {
        // The proxy answers by method name and then by return type. The system-time topic getter
        // gets its topic string, any boolean method gets false, and every other method gets null.
        // A method with any other primitive return type would therefore fail when that null is
        // unboxed.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @Test
    public void aGroupTheUserOwnsClosesOnceTheUserIsNoLongerAMember() {
        // The owner id and the only member's remote id are both the current user's vid, which
        // makes the engine see the user as both owner and member.
        long self = AccountManager2.getSelfVid();
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 7301L;
        // id and remoteId are both 7301, the value every engine query below passes.
        info.remoteId = 7301L;
        info.ownerId = self;
        WwConversation.ConvMember me = new WwConversation.ConvMember();
        me.userRemoteId = self;
        info.members = new WwConversation.ConvMember[]{me};
        Conversation.save(info);
        ConversationEngine engine = ConversationEngine.getInstance();

        assertTrue(engine.isOwnerConversation(7301L));
        assertFalse(engine.isClosedConv(7301L));
        assertEquals("an internal group: the corp's group limit (none set: 500)", 500,
                ConversationEngine.getMemberLimit(new ConversationID(7301L)));

        // Saving an empty member array under the same id takes the user out of the group while
        // they stay its owner, and the engine must now report the group closed.
        info.members = new WwConversation.ConvMember[0];
        Conversation.save(info);
        assertTrue("the user left", engine.isClosedConv(7301L));
    }
}
