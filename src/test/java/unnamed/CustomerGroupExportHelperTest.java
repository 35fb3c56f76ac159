/*
 * Exports mass messages through CustomerGroupExportHelper and checks the CSV it writes. Three
 * messages go into the engine store, two created by 1001 and one by 1002, and the export is asked
 * for member 1001 only. The main looper is idled so the work completes. The test then reads the
 * latest dialog's mode and the file whose path the export table holds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.notice.controller.NoticeExportDialog;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.engine.EngineStore;

/** Exporting the mass messages of the members asked for: the dialog runs until the engine's file is written. */
@RunWith(RobolectricTestRunner.class)
public class CustomerGroupExportHelperTest {

    /**
     * Stores one mass message under its id with a single UTF-8 content entry and the creator that
     * the export filters on.
     */
    private static void massMessage(long id, long creator, String text) {
        WwCustomer.GroupSendData content = new WwCustomer.GroupSendData();
        content.content = text.getBytes(StandardCharsets.UTF_8);
        WwCustomer.GroupMsgListData msg = new WwCustomer.GroupMsgListData();
        msg.id = id;
        msg.creator = creator;
        msg.contentlist = new WwCustomer.GroupSendData[] {content};
        EngineStore.get().put(CustomerServiceToolService.TABLE_MASS_MSG, id, msg);
    }

    @Test
    public void theExportWritesTheMembersMessagesAndTheDialogShowsItDone() throws Exception {
        TestAccounts.signIn(1001, 2001);
        massMessage(71, 1001, "Spring sale");
        massMessage(72, 1001, "New arrivals");
        massMessage(73, 1002, "Someone else's");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WwCustomer.KFMemInfo range = new WwCustomer.KFMemInfo();
        range.vids = new long[] {1001};
        // Only vid 1001 is in the member range, so message 73 from 1002 must be left out of the
        // file.
        CustomerGroupExportHelper.Companion.startExport(activity, "Last 7 days", 8, 0L, range, new WwCustomer.TimeFilter(), 0L, null);
        shadowOf(Looper.getMainLooper()).idle();

        NoticeExportDialog dialog = (NoticeExportDialog) ShadowDialog.getLatestDialog();
        // Mode 1 is the value the test expects once the file is written.
        assertEquals(1, dialog.getMode());
        // The first path in the export table is read as the written file.
        String path = EngineStore.get().<String>list(CustomerServiceToolService.TABLE_EXPORT).get(0);
        String csv = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        assertTrue(csv.contains("Spring sale") && csv.contains("New arrivals"));
        assertTrue(!csv.contains("Someone else's"));
    }
}
