/*
 * Covers two jobs of the drawer manager singleton: a per-account recent-id list and a record of
 * open drawer tasks. Ids are recorded only for the task id set in setup, and only a page that is
 * still open keeps its task registered.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.drawer.controller.DrawerBottom2;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DrawerManagerTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
        // Task 7 is the one recordId accepts below; any other task id is ignored.
        DrawerManager.INSTANCE.setTaskId(7);
    }

    @Test
    public void recentIdsAreNewestFirstWithoutRepeatsAndAtMostFifteen() {
        DrawerManager.INSTANCE.recordId(11, 7);
        DrawerManager.INSTANCE.recordId(12, 7);
        DrawerManager.INSTANCE.recordId(11, 7);
        // Recording 11 again moves it to the front rather than adding a copy, giving 11 then 12,
        // joined by "&".
        assertEquals("11&12", MeetingSettings.getRecentIds(1001));
        // Adds 16 new ids, 100 to 115, so the list of 18 distinct ids must be cut to the 15
        // newest, with 115 first.
        for (long id = 100; id < 116; id++) {
            DrawerManager.INSTANCE.recordId(id, 7);
        }
        String[] ids = MeetingSettings.getRecentIds(1001).split("&");
        assertEquals(15, ids.length);
        assertEquals("115", ids[0]);
    }

    @Test
    public void anotherTaskRecordsNothing() {
        // Task 8 differs from the set task 7, so the list stays empty.
        DrawerManager.INSTANCE.recordId(5, 8);
        assertEquals("", MeetingSettings.getRecentIds(1001));
    }

    @Test
    public void aDrawerPageHoldsItsSlotWhileOpen() {
        ActivityController<DrawerBottom2> controller = Robolectric.buildActivity(DrawerBottom2.class).setup();
        int taskId = controller.get().getTaskId();
        assertTrue(DrawerManager.INSTANCE.hasTask(taskId));
        // Destroying the page releases its task id.
        controller.destroy();
        assertFalse(DrawerManager.INSTANCE.hasTask(taskId));
    }
}
