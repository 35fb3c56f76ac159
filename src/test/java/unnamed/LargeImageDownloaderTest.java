/*
 * Uploads a 64 by 48 PNG through FileTransferEngine to get a file id and an md5. It then asks a
 * LargeImageDownloader to fetch the picture by that id, and checks that the callback gets the
 * decoded drawable keyed by the id. An id that was never uploaded still calls back once, with no
 * drawable. Loaded and Uploaded record what their callbacks receive, and settle gives background
 * and main-thread work time to finish before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LargeImageDownloaderTest {
    /**
     * Counts callbacks and keeps the last key and drawable, so a test can check it was called
     * exactly once and with what.
     */
    private static final class Loaded implements ImageLoadCallback {
        int calls;
        Object key;
        BitmapDrawable drawable;

        @Override
        public void onCallBack(Object key, int mode, BitmapDrawable drawable) {
            calls++;
            this.key = key;
            this.drawable = drawable;
        }
    }

    /**
     * Keeps only the file id and md5 text from the finished upload. Progress is ignored.
     */
    private static final class Uploaded implements FileTransferEngine.UploadCallback {
        String fileId;
        String md5;

        @Override
        public void onProgressChanged(int current, int total) {
        }

        @Override
        public void onUploadCompleted(int code, String id, byte[] aesKey, String fileMd5) {
            fileId = id;
            md5 = fileMd5;
        }
    }

    /**
     * Runs five rounds of UI tasks, including delayed ones, and main-looper work, each followed by
     * a 100 ms pause, so work done off the main thread can post its result. An interrupt ends the
     * wait early.
     */
    private static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void aLargePictureDownloadsByItsFileIdIntoTheCacheAndShowsAndAnUnknownOneGivesNone() throws Exception {
        File source = new File(WwUtil.appContext.getCacheDir(), "large.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uploaded uploaded = new Uploaded();
        FileTransferEngine.getInstance().uploadFileWithForce("task", 2, source.getPath(), "", false, uploaded);
        shadowOf(Looper.getMainLooper()).idle();
        // The md5 comes back as hex text. Each pair of characters is parsed base 16 into one byte,
        // so "0a1f" would give the bytes 10 and 31.
        byte[] md5 = new byte[uploaded.md5.length() / 2];
        for (int i = 0; i < md5.length; i++) {
            md5[i] = (byte) Integer.parseInt(uploaded.md5.substring(2 * i, 2 * i + 2), 16);
        }

        LargeImageDownloader downloader = new LargeImageDownloader(LargeImageDownloader.createCacheConfig());
        Loaded loaded = new Loaded();
        // Nothing is returned at once; the picture arrives later through the callback. The size
        // passed is the source file's length.
        assertNull(downloader.fetchFileImage(uploaded.fileId, null, null, null, null, source.length(), md5, loaded));
        settle();
        assertEquals(1, loaded.calls);
        assertEquals(uploaded.fileId, loaded.key);
        assertNotNull(loaded.drawable);
        // A width of 64 shows that the downloaded picture is the uploaded one, decoded at full
        // width.
        assertEquals(64, loaded.drawable.getBitmap().getWidth());

        Loaded unknown = new Loaded();
        // An unknown 32-character hex id, with size 10 and no md5, still gets one callback, with a
        // null drawable.
        downloader.fetchFileImage("0123456789abcdef0123456789abcdef", null, null, null, null, 10, null, unknown);
        settle();
        assertEquals(1, unknown.calls);
        assertNull(unknown.drawable);
    }
}
