/*
 * Drives the group-send composer's attach menu into the cloud disk picker and back. The test turns
 * on the cloud-file setting, creates a Legal folder holding contract.pdf through the disk service,
 * and opens the composer's single-attach menu on a host screen. The first menu item must start the
 * disk picker. The test builds the picker from that intent, taps the folder and then the file by
 * their row text, and replays RESULT_OK to the host. The composer must then hold one cloud
 * attachment named contract.pdf.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.clouddisk.controller.CloudDiskFragmentActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.customerservice.views.AttachmentAdapter;
import com.tencent.wework.customerservice.views.CustomerServiceCreateGroupSendMsgView2;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.CloudDiskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

import stubs.engine.EngineStore;

/** The group-send composer's cloud-file row: the disk's picker opens, and the file opened there is attached. */
@RunWith(RobolectricTestRunner.class)
public class CloudDiskPickStepTest {
    @Test
    public void theFileOpenedInThePickerIsAttached() throws Exception {
        TestAccounts.signIn(820L, 2001L);
        EngineStore.get().putSetting("switch.selectFileFromCloudDisk", "true");
        // the disk's files are not offered while the device encrypts its messages
        EngineStore.get().putSetting("encrypt.local", "false");
        CloudDiskService.getService().createCloudDiskFolder(null, "Legal", 0, null);
        idle();
        // Reads the folder back from the store by name; get(0) assumes the create above produced a
        // row named Legal.
        CloudEntry legal = EngineStore.get().<CloudEntry>select(CloudDiskService.TABLE, (CloudEntry e) -> e.name.equals("Legal")).get(0);
        SuperActivity host = Robolectric.buildActivity(SuperActivity.class).setup().get();
        // The upload source is a real five-byte file in the host's cache folder.
        File contract = new File(host.getCacheDir(), "contract.pdf");
        try (FileWriter out = new FileWriter(contract)) {
            out.write("terms");
        }
        CloudDiskService.getService().uploadFileToFolder(legal, contract.getPath(), null);
        idle();

        CustomerServiceCreateGroupSendMsgView2 composer = new CustomerServiceCreateGroupSendMsgView2(host);
        composer.init(host, true, true, () -> { });
        composer.showSingleAttachMenu(host, new ItemLongClickListener() { }, null);
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        // The test treats item 0 of the attach menu as the cloud-file entry; the next assertion
        // checks that it started the disk picker.
        shadowOf(menu.getListView()).performItemClick(0);
        idle();

        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(CloudDiskFragmentActivity.class.getName(), pick.getComponent().getClassName());
        CloudDiskFragmentActivity picker = Robolectric.buildActivity(CloudDiskFragmentActivity.class, pick).setup().get();
        idle();
        click(picker, "Legal");
        click(picker, "contract.pdf");
        // Opening the file finishes the picker, so the choice is made before the host sees the
        // result.
        assertTrue(picker.isFinishing());

        // The replayed result carries no intent, so the attachment can't come from result extras.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, composer.getMultiAttachList().size());
        AttachmentAdapter.CloudFileItem attached = (AttachmentAdapter.CloudFileItem) composer.getMultiAttachList().get(0);
        assertEquals("contract.pdf", attached.fileName);
    }

    private static void click(CloudDiskFragmentActivity picker, String text) {
        // Searches whatever fragment currently fills the container, so the lookup after tapping
        // Legal searches the screen that tap led to.
        View shown = picker.getSupportFragmentManager().findFragmentById(ViewIds4.fragment_container).getView();
        row(shown, text).performClick();
        idle();
    }

    /**
     * Returns the parent of the first TextView whose text equals text, taking that parent as the
     * clickable row; returns null when none matches, so click then throws.
     */
    private static View row(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Five idle passes let work that posts more work run; the number of passes is fixed, so the
     * loop doesn't wait for the queue to empty.
     */
    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
