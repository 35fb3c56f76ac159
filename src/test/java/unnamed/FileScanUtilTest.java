/*
 * Signs in, saves a peer and creates a single chat with that peer. It checks that each reset of
 * the scan page list advances the session key's two-digit suffix, then saves a bitmap as a JPEG.
 * Sending that page together with a path that was never written is expected to add exactly one
 * file message to the chat.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class FileScanUtilTest {
    @Test
    public void scannedPagesSavedAsPicturesAreSentIntoTheChatAsFiles() {
        // The store is cleared first so the chat's message count starts from nothing.
        EngineStore.get().clear();
        TestAccounts.signIn(1001, 2001);
        WwUser.User peer = new WwUser.User();
        peer.remoteId = 1002;
        User.save(peer);
        Conversation conv = ConversationManager.get().createConversationNow(new User[]{User.find(1002)}, "");

        FileScanUtil.resetPageList();
        String first = FileScanUtil.sessionKey;
        // Two resets in a row: the first key ends in "01", and the second keeps the same prefix
        // and ends in "02".
        FileScanUtil.resetPageList();
        assertTrue(first.endsWith("01"));
        assertEquals(first.substring(0, first.length() - 2) + "02", FileScanUtil.sessionKey);

        // External storage is reported as mounted before the page is saved and sent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // A 40 × 60 bitmap is written as a JPEG into the cache folder, named by the current
        // session key; the returned path must point at a non-empty file.
        String page = FileScanUtil.saveBitmapAsJpeg(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888),
                dir.getPath(), FileScanUtil.sessionKey);
        assertTrue(new File(page).length() > 0);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(page);
        // gone.jpg is never written, and only one message results, so a missing path is skipped.
        paths.add(new File(dir, "gone.jpg").getPath());
        FileScanUtil.sendScannedFiles(conv.getInfo().id, new Intent().putStringArrayListExtra("intent_result_data_key", paths));
        shadowOf(Looper.getMainLooper()).idle();

        List<WwMessage.Message> sent = ConversationService.messagesOf(conv.getInfo().id);
        assertEquals(1, sent.size());
        // 8 is the file message content type, so the picture goes in as a file.
        assertEquals(8, sent.get(0).contentType);
    }
}
