/*
 * Tests ImageCache's disk path and the DiskLruCache beneath it. The first test stores PNG bytes
 * under a key and checks that the stored file differs from those bytes. It then clears memory so
 * that later reads must come from disk, and reads the image back. The second test opens a
 * DiskLruCache with a 10-byte limit and writes past it to see eviction, then reopens the cache.
 */
package com.tencent.wework.common.imgcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private static byte[] png(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void anImageKeptOnDiskIsStoredEncryptedAndReadBack() throws Exception {
        ImageCache cache = new ImageCache(new ImageCache.ImageCacheParams("test_images"));
        // Sets up the disk side before the add below writes to it.
        cache.initDiskCache();
        byte[] bytes = png(24, 16);

        // Returns the path of the file written for this key; the test needs that path to inspect
        // the raw bytes.
        String path = cache.addBitmapToCache("http://img.example/a/0", bytes, true, 0);
        assertNotNull(path);
        // what is on disk is not the image as given
        assertFalse(java.util.Arrays.equals(bytes, Files.readAllBytes(new File(path).toPath())));

        // Empties the memory layer so the next lookup has to decode from disk.
        cache.clearMemoryCache();
        Bitmap back = cache.getBitmapFromDiskCache(true, "http://img.example/a/0");
        assertNotNull(back);
        assertEquals(24, back.getWidth());
        // reading leaves the entry in place for the next reader
        assertTrue(new File(path).isFile());
        assertNotNull(cache.getBitmapFromDiskCache(true, "http://img.example/a/0"));
        // A key that was never added gives null.
        assertNull(cache.getBitmapFromDiskCache(true, "http://img.example/other/0"));
    }

    @Test
    public void theDiskCacheDropsTheLeastRecentlyUsedEntryWhenFull() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "lru" + System.nanoTime());
        // The limit is 10 bytes with one value per entry. Three 4-byte entries total 12, so adding
        // c goes over the limit and evicts a, the least recently used, which leaves 8 bytes.
        DiskLruCache lru = DiskLruCache.open(dir, 1, 1, 10);
        for (String key : new String[]{"a", "b", "c"}) {
            DiskLruCache.Editor editor = lru.edit(key);
            editor.newOutputStream(0).write(new byte[4]);
            editor.commit();
        }
        assertNull(lru.get("a"));
        assertNotNull(lru.get("b"));
        assertNotNull(lru.get("c"));
        assertEquals(8, lru.size());
        // reopening finds the entries on disk
        lru.close();
        // The journal written before close lets a fresh open rebuild the same 8-byte total.
        assertEquals(8, DiskLruCache.open(dir, 1, 1, 10).size());
    }
}
