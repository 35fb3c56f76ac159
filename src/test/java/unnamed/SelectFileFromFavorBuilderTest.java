/*
 * Drives the customer service group-send composer through its add menu to the favourites picker
 * three times and checks what gets attached. Each pick opens the menu and taps its last item. It
 * follows the BridgeActivity the host starts to the MyFavoriteActivity the bridge starts, sets the
 * picked favourite on ChatBriefHelper and returns the result to the bridge. Each favourite's file
 * is written to its download path first, so the attach step finds it on disk.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.pb.collectionfile.controller.MyFavoriteActivity;
import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.customerservice.views.AttachmentAdapter;
import com.tencent.wework.customerservice.views.CustomerServiceCreateGroupSendMsgView2;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.model.MessageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;

/** The group-send composer's favourites row: the favourites open, and the file picked there is uploaded and attached. */
@RunWith(RobolectricTestRunner.class)
public class SelectFileFromFavorBuilderTest {
    @Test
    public void theFavouriteFilesPickedAreAttached() throws Exception {
        // The composer works as a signed-in account, so one is signed in first.
        TestAccounts.signIn(820L, 2001L);
        SuperActivity host = Robolectric.buildActivity(SuperActivity.class).setup().get();
        CustomerServiceCreateGroupSendMsgView2 composer = new CustomerServiceCreateGroupSendMsgView2(host);
        composer.init(host, true, true, () -> { });

        pick(host, composer, favourite("f-88", "budget.xlsx"), Activity.RESULT_OK);
        pick(host, composer, favourite("f-89", "plan.docx"), Activity.RESULT_OK);
        // the favourites closed without a pick: nothing more is attached
        pick(host, composer, favourite("f-90", "draft.txt"), Activity.RESULT_CANCELED);

        // Only the two RESULT_OK picks are attached, in the order picked.
        assertEquals(2, composer.getMultiAttachList().size());
        assertEquals("budget.xlsx", ((AttachmentAdapter.MsgFileItem) composer.getMultiAttachList().get(0)).fileName);
        assertEquals("plan.docx", ((AttachmentAdapter.MsgFileItem) composer.getMultiAttachList().get(1)).fileName);
    }

    /**
     * Builds a file message item with the given id and name, and writes a five-byte file where
     * FileDownloadManager keeps its download, matching size 5.
     */
    private static MessageItem favourite(String fileId, String name) throws Exception {
        WwRichmessage.FileMessage content = new WwRichmessage.FileMessage();
        content.fileName = name.getBytes();
        content.size = 5;
        MessageItem item = MessageItem.buildTemp(8, content);
        item.setFileId(fileId);
        File kept = new File(FileDownloadManager.getInstance().getDownloadFilePath(fileId, name, true));
        // The download folder may not exist yet in the test sandbox.
        kept.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(kept)) {
            out.write("terms");
        }
        return item;
    }

    /**
     * One round trip from the add menu through the bridge to the favourites and back with the
     * given result code.
     */
    private static void pick(SuperActivity host, CustomerServiceCreateGroupSendMsgView2 composer, MessageItem picked, int result) {
        composer.addClickListener.onAddClick();
        CustomListDialog menu = (CustomListDialog) ShadowDialog.getLatestDialog();
        // The favourites entry is the last item of the add menu.
        shadowOf(menu.getListView()).performItemClick(menu.getListView().getAdapter().getCount() - 1);
        idle();
        Intent bridgeIntent = shadowOf(host).getNextStartedActivity();
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        Intent favourites = shadowOf(bridge).getNextStartedActivity();
        assertEquals(MyFavoriteActivity.class.getName(), favourites.getComponent().getClassName());
        // The picked favourite is set before the result returns, since the result itself carries
        // no data.
        ChatBriefHelper.getInstance().setSelectedMessageEntity(new MessageCollectionItem(0, picked, null));
        shadowOf(bridge).receiveResult(favourites, result, null);
        idle();
    }

    /**
     * Idles the main looper up to twenty times with 20 ms sleeps, so work done on other threads
     * can post back; an interrupt ends the wait early.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
