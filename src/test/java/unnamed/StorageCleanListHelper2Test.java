/*
 * Runs the storage clean scan over one saved mail attachment and expects one clean item in the
 * settings conversation. The mail is stored in the engine, and a 1 KiB file is written at the
 * attachment's save path. The file path cache is marked ready, and the test waits for the scan's
 * callback before counting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.setting.controller.SettingStorageHelper2;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.Mail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.engine.EngineStore;

/** The storage scan lists what can be cleaned, the saved mail attachments among it. */
@RunWith(RobolectricTestRunner.class)
public class StorageCleanListHelper2Test {

    @Test
    public void aScanListsTheSavedMailAttachments() throws Exception {
        TestAccounts.signIn(1001, 2001);
        WwMail.MailAttachment attachment = new WwMail.MailAttachment();
        // The attachment and the mail share the id 7 under which the mail is stored in the mail
        // table.
        attachment.localId = 7;
        attachment.name = "report.pdf".getBytes(StandardCharsets.UTF_8);
        WwMail.Mail mail = new WwMail.Mail();
        mail.attachList = new WwMail.MailAttachment[] {attachment};
        EngineStore.get().put(Mail.TABLE, 7, mail);
        // The file is written at the path the mail service reports for this attachment, 1024 zero
        // bytes, so the scan finds a real file there.
        Files.write(Paths.get(MailService.getService().GetMailAttachmentSavePath(attachment)), new byte[1024]);
        // The file path cache is flagged ready, so the scan does not wait on building it.
        SettingStorageHelper2.INSTANCE.getFilePathCacheReady().set(true);

        StorageCleanListHelper2 scan = new StorageCleanListHelper2();
        // The progress and size listeners do nothing here; the test only waits for the registered
        // callback.
        scan.setProgressListener(percent -> { });
        scan.setSizeListener((size, first) -> { });
        AtomicBoolean done = new AtomicBoolean();
        scan.registerCallback((code, type, subType, data, extra) -> done.set(true));
        scan.initData();
        // The wait is at most 200 × 50 ms = 10 seconds, draining the main looper each round so
        // posted results arrive.
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, scan.getCleanItems(StorageCleanListHelper2.getSettingConversationId()).size());
    }
}
