/*
 * Tests PushHelper's sequence bookkeeping and push registration. The static tokens and the Xiaomi
 * registration id are reset before each test so one test's state does not reach the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.utils.WwUtil;
import com.xiaomi.mipushdemo.XiaomiReceiver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Before
    public void setUp() {
        // WwUtil needs the Robolectric application before PushHelper is used.
        WwUtil.init(RuntimeEnvironment.getApplication());
        PushHelper.registerToken = "";
        PushHelper.honorToken = "";
        XiaomiReceiver.mRegId = "";
    }

    @Test
    public void pushesAtOrBelowTheHighestHandledSequenceAreStale() {
        assertFalse(PushHelper.hasPushSeq(5));
        // Saving 5 makes 5 and every lower number count as handled, while 6 does not.
        PushHelper.savePushSeq(5);
        assertTrue(PushHelper.hasPushSeq(5));
        assertTrue(PushHelper.hasPushSeq(3));
        assertFalse(PushHelper.hasPushSeq(6));
        // Saving the lower number 2 leaves the high mark at 5, so 4 still counts as handled.
        PushHelper.savePushSeq(2);
        assertTrue(PushHelper.hasPushSeq(4));
    }

    @Test
    public void registeringOnAPhoneWithoutMakerPushLeavesNoToken() {
        PushHelper.registerPush();
        // Robolectric offers no Honor push service, so registration leaves the Honor token empty.
        assertFalse(HonorPushManager.INSTANCE.isSupported());
        assertEquals("", PushHelper.honorToken);
        assertFalse(PushHelper.isPushSupported());
        // A Xiaomi registration id alone makes isPushSupported true; unregisterPush then takes it
        // back to false.
        XiaomiReceiver.mRegId = "mi-123";
        assertTrue(PushHelper.isPushSupported());
        PushHelper.unregisterPush();
        assertFalse(PushHelper.isPushSupported());
    }
}
