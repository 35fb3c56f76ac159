/*
 * Checks where FileCache stores content for a URL key. The plain save writes the bytes to a file
 * named after hashKey of the URL with a ".0" suffix, at the path getCacheFilePath gives. The
 * encrypted save of the same key writes a copy at that path plus "_enc" and removes the plain
 * file. That copy decrypts back to the original bytes with WwFileCrypto.
 */
package com.tencent.wework.common.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.encript.WwFileCrypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    private final byte[] content = "a picture's bytes".getBytes(StandardCharsets.UTF_8);

    @Test
    public void contentIsKeptUnderTheHashedKeyPlainOrEncrypted() throws Exception {
        FileCache cache = new FileCache(new FileCache.CacheParams("filecache_test"));

        String plainPath = cache.saveToFileCache(false, "http://img/1", content, false);
        String key = FileCache.hashKey("http://img/1");
        assertEquals(cache.getCacheFilePath(key), plainPath);
        assertTrue(plainPath.endsWith("/" + key + ".0"));
        assertArrayEquals(content, Files.readAllBytes(new File(plainPath).toPath()));

        // Encrypted: the copy beside the plain path is what is kept, and the plain file is gone.
        String encPath = cache.saveToFileCache(true, "http://img/1", content, true);
        assertEquals(plainPath + "_enc", encPath);
        assertFalse(new File(plainPath).exists());
        assertEquals(encPath, cache.getEncryptedPath(key));
        File back = new File(encPath + ".plain");
        // decryptFile writes the plain bytes to a separate file and reports success; that file is
        // then compared with the saved content.
        assertTrue(WwFileCrypto.decryptFile(new File(encPath), back, false));
        assertArrayEquals(content, Files.readAllBytes(back.toPath()));
    }
}
