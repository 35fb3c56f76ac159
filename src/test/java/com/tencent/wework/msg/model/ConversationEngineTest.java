/*
 * Drives the singleton ConversationEngine over conversations saved to the store: list order and
 * the folding of external chats into their folder, the unread total, banner statistics read from
 * cache or forced, and deletion. Before each test a dynamic proxy is registered for ILaunch so
 * engine calls into it get answers, and each test then saves conversations with the store helper
 * and reads them back through the engine.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.api.ILaunch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class ConversationEngineTest {
    /** LaunchApiImpl (the launch module) is not built yet: its answers the engine reads, as it gives them. */
    @Before
    public void launchModule() {
        // The proxy returns the topic string for the one method named, Boolean.FALSE for any
        // method returning boolean, since a null there could not be unboxed, and null for every
        // other call.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    /**
     * Local and remote id are equal; lastMessageTime decides list order, newest first.
     */
    private static WwConversation.Conversation store(int type, long id, long flags, int lastMessageTime) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = type;
        info.id = id;
        info.remoteId = id;
        info.flags = flags;
        info.lastMessageTime = lastMessageTime;
        Conversation.save(info);
        return info;
    }

    @Test
    public void storedConversationsListNewestFirstAndExternalOnesFoldIntoTheirFolder() {
        store(Conversation.TYPE_GROUP, 7001L, 0L, 100);
        // The external single chat at time 200 is newer than the group at 100, so it heads the
        // list.
        store(Conversation.TYPE_SINGLE, 7002L, Conversation.FLAG_OUT_CONTACT, 200);
        ConversationEngine engine = ConversationEngine.getInstance();

        List<ConversationItem> items = engine.getConversationItems();
        assertEquals(7002L, items.get(0).getRemoteId());
        ConversationItem external = engine.findConversationItem(new ConversationID(7002L));
        assertTrue("no folder yet: shown in the list", KTConversationEngine.shouldDisplayInList(external));

        // Once the folder conversation exists, the external chat leaves the root list but shows in
        // the list of that folder.
        store(ConversationItem.TYPE_SYSTEM, ConversationItem.ID_OUT_FRIEND_FOLDER, 0L, 50);
        external = engine.findConversationItem(new ConversationID(7002L));
        assertFalse(KTConversationEngine.shouldDisplayInList(external));
        assertTrue(KTConversationEngine.shouldDisplayInList(external, new ConversationID(ConversationItem.ID_OUT_FRIEND_FOLDER)));
        assertTrue(KTConversationEngine.shouldDisplayInList(engine.findConversationItem(new ConversationID(7001L))));
        // Trace: 4 unread in the group plus 2 in the folded external chat gives a root total of 4,
        // not 6.
        engine.findItemByRemoteId(7001L).getInfo().unreadCount = 4;
        engine.findItemByRemoteId(7002L).getInfo().unreadCount = 2;
        assertEquals("the folded external chat's unread is the folder's, not the root list's", 4, engine.getUnreadCount());
    }

    @Test
    public void bannerStatisticsAreReadFromTheCacheAndAForcedRequestRefreshesThem() {
        TestAccounts.signIn(1001, 2001);
        store(Conversation.TYPE_GROUP, 7201L, 0L, 100);
        List<Integer> codes = new ArrayList<>();

        // A non-forced read served from cache never calls back within the idled second.
        ConversationEngine.getInstance().getBannerStatisticData(new ConversationID(7201L), false, (code, msg, data) -> codes.add(code));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("a cached read reports no failure", List.of(), codes);

        // A forced request calls back once with code 0.
        ConversationEngine.getInstance().getBannerStatisticData(new ConversationID(7201L), true, (code, msg, data) -> codes.add(code));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of(0), codes);
    }

    @Test
    public void deletingHidesAtOnceThenTheEngineDropsIt() {
        store(Conversation.TYPE_GROUP, 7101L, 0L, 100);
        ConversationEngine engine = ConversationEngine.getInstance();
        // The item is gone from the engine at once, before the looper runs; the stored row is
        // removed only after idling.
        engine.deleteConversation(new ConversationID(7101L), null);
        assertNull(engine.findConversationItem(new ConversationID(7101L)));
        ShadowLooper.idleMainLooper();
        assertNull(EngineStore.get().find(Conversation.TABLE, 7101L));
    }
}
