/*
 * Wraps file messages into a forwarded chat record and opens it in the favourites multi-item
 * detail screen as that screen's temp message. It reads each file row's name and size text, then
 * taps the docx row. The tap is expected to start a file download preview carrying that file's id
 * and size.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.launch.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat record holding files: each file's row shows its name and size, and a tap opens the file's preview. */
@RunWith(RobolectricTestRunner.class)
public class FileMessageViewHolderTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(1001, 2001);
    }

    /**
     * Builds a forwarded message of content type 8 carrying the FileMessage as an extension. The
     * id "fid-" plus the name lets the preview's extras be traced back to the tapped row.
     */
    private static ForwardMessageProto.ForwardMessage file(String name, long size) {
        WwRichmessage.FileMessage file = new WwRichmessage.FileMessage();
        file.fileName = name.getBytes();
        file.size = size;
        file.fileId = ("fid-" + name).getBytes();
        ForwardMessageProto.ForwardMessage message = new ForwardMessageProto.ForwardMessage();
        message.contenttype = 8;
        message.uin = 600L;
        message.time = 1700000000;
        message.setExtension(ForwardMessageProto.fILEMESSAGE, file);
        return message;
    }

    /** Opens the record the way a record inside a record is opened: as the temp message of the detail screen. */
    private static ListView openRecord(ForwardMessageProto.ForwardMessage... messages) {
        ForwardMessageProto.ForwardMessages record = new ForwardMessageProto.ForwardMessages();
        record.messages = messages;
        // The serialized record becomes the helper's temp message item for conversation 8402 with
        // type 4; the screen opened next reads it from there.
        MessageHelper.getInstance().setTempMessageItem(MessageHelper.getInstance().buildTemp(8402L, 4, MessageNano.toByteArray(record)));
        MK.service(ICollectionFile.class).start_MyFavoriteItemMultiDetailActivity(WwUtil.appContext, 0L, 0L, 0L, 8);
        // Under Robolectric the start only records the intent, so the test takes it and builds the
        // activity from it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.tencent.pb.collectionfile.controller.MyFavoriteItemMultiDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.list_view);
    }

    @Test
    public void aRecordsFilesShowNameAndSizeAndOpenTheirPreview() {
        ListView list = openRecord(file("report.pdf", 2048), file("plan.docx", 3 * 1024 * 1024));

        StringBuilder shown = new StringBuilder();
        View planRow = null;
        // The loop skips header and footer views, so only the record's file rows are read, in
        // adapter order.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.file_name)).getText().toString();
            shown.append(name).append(' ').append(((TextView) row.findViewById(R.id.file_size)).getText()).append('|');
            if (name.equals("plan.docx")) {
                planRow = row;
            }
        }
        // 2048 bytes shows as "2K", and 3 × 1024 × 1024 = 3145728 bytes shows as "3M", so sizes
        // are divided by 1024 per step.
        assertEquals("report.pdf 2K|plan.docx 3M|", shown.toString());

        assertNotNull(planRow);
        ((FileMessageViewHolder) planRow.getTag()).rootView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview is started from the screen's activity, which is the list's context.
        Intent preview = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertNotNull(preview);
        assertTrue(preview.getComponent().getClassName(), preview.getComponent().getClassName().endsWith("FileDownloadPreviewActivity"));
        assertEquals("fid-plan.docx", preview.getStringExtra("extra_key_file_id"));
        assertEquals(3 * 1024 * 1024, preview.getLongExtra("extra_key_file_size", 0));
    }
}
