/*
 * Checks that topic listeners added through the singleton helper and the event center receive
 * events published for their topic through the event bus or the helper. Old-mode listeners get the
 * arguments unpacked, while new-mode listeners get a TpfEvent object. After one listener is
 * unregistered, a message sent from a worker thread reaches the remaining listener only once the
 * main looper runs. The second test checks that the dispatcher unpacks an event into the
 * five-argument callback of a default listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventCenterTest {
    private static final String[] TOPICS = {"topic_a"};

    @Test
    public void deliversToRegisteredListenersUntilUnregistered() throws Exception {
        final List<String> got = new ArrayList<>();
        // The old-mode lambda records topic, code, a1 and obj but not a2, so the expected "old
        // topic_a 3 4 x" means code 3, a1 4 and obj "x".
        MessageDelegate old = (topic, code, a1, a2, obj) -> got.add("old " + topic + " " + code + " " + a1 + " " + obj);
        MessageDelegate neu = new MessageDelegate() {
            @Override
            public void onTPFEvent(String topic, int code, int a1, int a2, Object obj) {
                got.add("unpacked " + code);
            }

            @Override
            public void onTPFEvent(TpfEvent event) {
                got.add("new " + event.topic + " " + event.arg2);
            }

            // Returning true routes delivery to the TpfEvent overload; no "unpacked" entry is
            // expected, so the five-argument overload is not called for this listener.
            @Override
            public boolean useNewMode() {
                return true;
            }
        };
        WwUtil.getSingletonHelper().register(old, TOPICS);
        WwUtil.getEventCenter().subscribe(neu, "topic_a");
        WwUtil.getEventBus().publish("topic_a", 3, 4, 5, "x");
        // No listener is on topic_b, so the list must stay at the two entries asserted next.
        WwUtil.getSingletonHelper().postEvent("topic_b", 1, 0, 0, null);
        assertEquals(List.of("old topic_a 3 4 x", "new topic_a 5"), got);

        WwUtil.getSingletonHelper().unregister(TOPICS, old);
        // The message is sent from another thread, and after join the size is still 2, so delivery
        // is posted to the main looper rather than run on the sender.
        Thread t = new Thread(() -> WwUtil.getSingletonHelper().sendMessage("topic_a", 7, 0, 9, null));
        t.start();
        t.join();
        assertEquals(2, got.size());
        // Running the looper delivers the posted message; only the new-mode listener remains, and
        // it records a2, which is 9.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("new topic_a 9", got.get(2));
        assertEquals(3, got.size());
    }

    @Test
    public void dispatcherUnpacksEvents() {
        final List<Object> got = new ArrayList<>();
        MessageDelegate l = (topic, code, a1, a2, obj) -> got.add(topic + code + a1 + a2 + obj);
        l.onTPFEvent(new TpfEvent("t", 1, 2, 3, "o"));
        // The list still holds one entry afterwards, so a null event adds nothing.
        TpfEventDispatcher.dispatch(l, null);
        assertEquals(List.of("t123o"), got);
        // The lambda keeps the default useNewMode, which is false here, so it took the unpacked
        // path above.
        assertTrue(!l.useNewMode());
    }
}
