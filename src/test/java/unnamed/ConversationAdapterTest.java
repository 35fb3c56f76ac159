/*
 * Drives the conversation list adapters over conversations saved through Conversation.save. The
 * first test checks a single group row's name and unread text, and that the row is its own next
 * unread position. The second puts two groups under labels 1 and 2 in the label table and opens
 * the label adapter on label 1. It checks that only that label's conversation shows and that the
 * listener hears of unread under label 2. Choosing label 0 then lists both.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ConversationAdapterTest {
    /** LaunchApiImpl (the launch module) is not built yet: its answers the engine reads, as it gives them. */
    @Before
    public void launchModule() {
        // The proxy answers the system-time topic method with a fixed topic string, any
        // boolean-returning method with false and every other method with null, so code reading
        // ILaunch during these tests gets exactly these values.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }

    @Test
    public void aStoredConversationShowsAsARowWithItsUnreadCount() {
        WwConversation.Conversation info = new WwConversation.Conversation();
        // Local and remote id are the same number, so the assertions below need not tell them
        // apart.
        info.id = info.remoteId = 7201L;
        info.type = Conversation.TYPE_GROUP;
        info.name = "Design review";
        info.unreadCount = 3;
        info.lastMessageTime = 1000;
        Conversation.save(info);

        // The adapter is filled by refreshItems; the row is then built with no recycled view and
        // no parent, which is enough to read its name and unread TextViews.
        ConversationAdapter adapter = new ConversationAdapter(RuntimeEnvironment.getApplication(), null);
        adapter.refreshItems();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, null);
        assertEquals("Design review", ((TextView) row.findViewById(R.id.msg_conversation_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.msg_conversation_unread)).getText().toString());
        // With the only row unread, searching for the next unread from position 0 finds position 0
        // itself.
        assertEquals(0, adapter.getNextUnreadPosition(0));
    }

    @Test
    public void aLabelShowsOnlyItsConversationsAndBadgesAnotherLabelWithUnread() {
        long[] ids = {7301L, 7302L};
        for (long id : ids) {
            WwConversation.Conversation info = new WwConversation.Conversation();
            info.id = info.remoteId = id;
            info.type = Conversation.TYPE_GROUP;
            // Only 7302 has an unread message, so it alone can cause a badge.
            info.unreadCount = id == 7302L ? 1 : 0;
            Conversation.save(info);
        }
        stubs.engine.EngineStore.get().put(com.tencent.wework.msg.controller.ConversationLabelAdapter.TABLE_GROUP_LABEL, 7301L, 1);
        stubs.engine.EngineStore.get().put(com.tencent.wework.msg.controller.ConversationLabelAdapter.TABLE_GROUP_LABEL, 7302L, 2);
        // Holds the last index passed to onTabBadgeChanged; the starting -1 would show the
        // listener was never called.
        final int[] badge = {-1};
        com.tencent.wework.msg.controller.ConversationLabelAdapter adapter = new com.tencent.wework.msg.controller.ConversationLabelAdapter(
                RuntimeEnvironment.getApplication(), null, 1, new com.tencent.wework.msg.controller.ConversationLabelAdapter.LabelStateListener() {
                    public void onTopBarRedirect(int index) { }
                    public void onLabelChecked(int index) { }
                    public void onTabBadgeChanged(int index) { badge[0] = index; }
                });
        adapter.refreshItems();
        // On label 1 only 7301 shows, and 7302, with one unread under label 2, makes the badge go
        // to index 2.
        assertEquals(1, adapter.getDisplayCount());
        assertEquals(7301L, adapter.getItem(0).getRemoteId());
        assertEquals(2, badge[0]);
        // Checking label 0 and refreshing lists both conversations; their order is not asserted,
        // hence the contains check.
        adapter.setCheckedLabel(0);
        adapter.refreshItems();
        java.util.List<Long> all = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) all.add(adapter.getItem(i).getRemoteId());
        assertEquals(true, all.contains(7301L) && all.contains(7302L));
    }
}
