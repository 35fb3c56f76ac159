/*
 * Loads local PNG files through the ImageWorker returned by HashService.getInstance(). In these
 * tests, loadImage returns null on a first load and delivers the drawable to the callback later;
 * when the image is already in memory, it returns the drawable directly. Results are polled for up
 * to about 60 s, idling the main looper so posted callbacks run. The tests check the first load,
 * the memory hit on a second load, and that forceRefresh rereads a file rewritten at the same
 * path.
 */
package com.tencent.wework.common.imgcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.HashService;

@RunWith(RobolectricTestRunner.class)
public class ImageWorkerTest {

    @Test
    public void aLocalImageLoadsIntoTheViewThenComesFromMemory() throws Exception {
        File file = new File(WwUtil.appContext.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final ImageView view = new ImageView(WwUtil.appContext);
        ImageWorker worker = HashService.getInstance();

        // The first load of this file misses the memory cache, so null comes back and the drawable
        // arrives through the callback.
        BitmapDrawable now = worker.loadImage(file.getPath(), "", 0L, "", "", null, null, null, null,
                (key, mode, drawable) -> view.setImageDrawable(drawable), false, true, false, worker.getExecutor());
        assertNull(now);
        // 6000 tries of 10 ms give about 60 s before giving up.
        for (int i = 0; i < 6000 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        assertNotNull(shown);
        assertEquals(30, shown.getBitmap().getWidth());
        // the second load is answered from the memory cache at once
        assertSame(shown, worker.loadImage(file.getPath(), "", 0L, "", "", null, null, null, null,
                null, false, true, false, worker.getExecutor()));
    }

    @Test
    public void aForcedRefreshLoadsTheImageAgain() throws Exception {
        File file = new File(WwUtil.appContext.getCacheDir(), "avatar.png");
        writePicture(file, 30);
        ImageWorker worker = HashService.getInstance();
        // Loads the 30-pixel-wide picture first, so an entry for this path exists before the file
        // is rewritten.
        assertEquals(30, load(worker, file, false).getBitmap().getWidth());

        // Same path with new content, so only a fresh read can report width 50.
        writePicture(file, 50);
        assertEquals(50, load(worker, file, true).getBitmap().getWidth());
    }

    private static void writePicture(File file, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static BitmapDrawable load(ImageWorker worker, File file, boolean forceRefresh) throws Exception {
        // A one-element array lets the lambda store its result, because captured locals must be
        // effectively final.
        final BitmapDrawable[] loaded = new BitmapDrawable[1];
        BitmapDrawable now = worker.loadImage(file.getPath(), "", 0L, "", "", null, null, null, null,
                (key, mode, drawable) -> loaded[0] = drawable, false, true, forceRefresh, worker.getExecutor());
        // Stops as soon as either the direct return or the callback has produced a drawable.
        for (int i = 0; i < 6000 && now == null && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return now != null ? now : loaded[0];
    }
}
