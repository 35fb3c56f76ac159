/*
 * Tests RapidReplyCache against the customer service tool service. Groups created through
 * OpRapidReplyGroup are fetched and only the personal ones are cached, and saving a reply order
 * posts an event. Each test starts from an empty engine store, account vid 5 and cleared caches.
 * The main looper is idled after each fetch or save so posted results arrive before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class RapidReplyCacheTest {
    @Before
    public void setUp() {
        EngineStore.get().clear();
        EngineStore.get().putSetting("account.vid", "5");
        RapidReplyCache.clearCaches();
    }

    /**
     * Creates one reply group of the given type through the service, so a later fetch returns it.
     */
    private void group(String name, int type) {
        WwCustomer.RapidReplyGroupInfo info = new WwCustomer.RapidReplyGroupInfo();
        info.replyGroupname = name.getBytes(StandardCharsets.UTF_8);
        info.replyType = type;
        WwCustomer.OpRapidReplyGroupReq req = new WwCustomer.OpRapidReplyGroupReq();
        req.opType = CustomerServiceToolService.OP_CREATE;
        req.info = new WwCustomer.RapidReplyGroupInfo[]{info};
        CustomerServiceToolService.getService().OpRapidReplyGroup(req, null);
    }

    @Test
    public void personalFetchCachesOnlyOwnGroupsButAnswersAll() {
        group("Corp", CustomerServiceToolService.REPLY_TYPE_CORP);
        group("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        // A one-element array lets the lambda record the count; -1 left there means the callback
        // never ran.
        int[] count = {-1};
        RapidReplyCache.fetchGroups(true, (code, msg, list) -> count[0] = list.groupList.length);
        shadowOf(Looper.getMainLooper()).idle();
        // The callback gets both groups, corp and personal, though only the personal one is
        // cached.
        assertEquals(2, count[0]);
        assertEquals(1, RapidReplyCache.getPersonalGroups().size());
        assertEquals("Mine", ByteStringUtil.bytesToString(RapidReplyCache.getPersonalGroups().get(0).replyGroupname));
        // A non-admin's corp replies belong to the service group they own; personal ones to themselves.
        assertEquals(3, RapidReplyCache.resolveReplyType(1));
        assertEquals(1, RapidReplyCache.resolveReplyType(0));
        assertEquals(5L, RapidReplyCache.getFetchLimit(0, false));
    }

    @Test
    public void twoFetchesInFlightCacheTheOwnGroupsOnce() {
        group("Mine", CustomerServiceToolService.REPLY_TYPE_PERSONAL);
        // Both fetches start before the looper runs, so two are in flight at once; the cache must
        // still hold one group, not two.
        RapidReplyCache.fetchGroups(true, null);
        RapidReplyCache.fetchGroups(true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RapidReplyCache.getPersonalGroups().size());
    }

    @Test
    public void savedOrderPostsTheDefaultGroup() {
        Object[] posted = new Object[1];
        // Keeps the object of event code 101, the one setReplyOrder posts on the "quick_reply"
        // topic.
        MessageDelegate listener = (topic, code, a1, a2, obj) -> {
            if (code == 101) posted[0] = obj;
        };
        WwUtil.getEventCenter().register(listener, new String[]{"quick_reply"});
        WwCustomer.RapidReplyGroupInfo def = new WwCustomer.RapidReplyGroupInfo();
        WwCustomer.SetRapidReplyOrderReq req = new WwCustomer.SetRapidReplyOrderReq();
        // An empty order list, serialized, is enough for the request.
        req.orderBuffer = WwCustomer.RapidReplyGroupOderList.toByteArray(new WwCustomer.RapidReplyGroupOderList());
        RapidReplyCache.setReplyOrder(req, def, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The posted object is the very default group instance passed to setReplyOrder.
        assertSame(def, posted[0]);
        // Unregistering keeps this listener from hearing events in later tests.
        WwUtil.getEventCenter().unregister(listener, new String[]{"quick_reply"});
    }
}
