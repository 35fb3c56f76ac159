/*
 * Tests WwFileCrypto with the useSmCrypto setting both on and off. roundTrip writes a small text
 * file, encrypts it, checks the encrypted size, decrypts it and returns what came out. The other
 * tests cover a source file not in the encrypted format, a plain copy, and how buffer sizes are
 * rounded.
 */
package com.tencent.wework.common.encript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.common.utils.WwUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WwFileCryptoTest {

    private byte[] roundTrip(boolean sm) throws Exception {
        // The setting is shared state, so each test sets it before calling the crypto code.
        WwUtil.settings.set("useSmCrypto", sm);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File plain = new File(dir, "plain.txt");
        File enc = new File(dir, "enc.bin");
        File dec = new File(dir, "dec.txt");
        Files.write(plain.toPath(), "hello file".getBytes(StandardCharsets.UTF_8));
        assertTrue(WwFileCrypto.encryptFileBlocking(plain.getPath(), enc.getPath()));
        // The output is the 10 plain bytes of "hello file" plus 20 extra bytes with SM crypto or 4
        // without, giving 30 or 14.
        assertEquals(10 + (sm ? 20 : 4), enc.length());
        assertTrue(WwFileCrypto.decryptFile(enc, dec, false));
        return Files.readAllBytes(dec.toPath());
    }

    @Test
    public void filesComeBackAsTheyWentInWithEitherCipher() throws Exception {
        assertArrayEquals("hello file".getBytes(StandardCharsets.UTF_8), roundTrip(false));
        assertArrayEquals("hello file".getBytes(StandardCharsets.UTF_8), roundTrip(true));
    }

    @Test
    public void aFileNotInTheEncryptedFormatFailsAndIsSetAside() throws Exception {
        WwUtil.settings.set("useSmCrypto", true);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "junk.bin");
        Files.write(src.toPath(), "no header".getBytes(StandardCharsets.UTF_8));
        // The bytes lack the encrypted format, so decryption reports failure.
        assertFalse(WwFileCrypto.decryptFile(src, new File(dir, "out.txt"), false));
        // After the failure, the source is gone from its path and a .bak sibling holds it.
        assertFalse(src.exists());
        assertTrue(new File(src.getPath() + ".bak").exists());
    }

    @Test
    public void aPlainCopyWithSmCryptoOnKeepsTheSource() throws Exception {
        WwUtil.settings.set("useSmCrypto", true);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "plain_copy_src.txt");
        File dest = new File(dir, "plain_copy_dest.txt");
        Files.write(src.toPath(), "plain text".getBytes(StandardCharsets.UTF_8));
        assertTrue(WwFileCrypto.copyPlainFilePath(src.getPath(), dest.getPath()));
        // A copy, not a move: the source must still exist afterwards.
        assertTrue(src.exists());
        assertArrayEquals("plain text".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(dest.toPath()));
    }

    @Test
    public void bufferSizesRoundUpToAPowerOfTwoWithinTheCap() {
        // 0 maps to 0, and 4096 is already a power of two. 199 rounds up to 256. 20,000,000 is
        // above the 8 MiB cap, so it is clamped to 8388608.
        assertEquals(0, WwFileCrypto.calcBufferSize(0));
        assertEquals(4096, WwFileCrypto.calcBufferSize(4096));
        assertEquals(256, WwFileCrypto.calcBufferSize(199));
        assertEquals(8 * 1024 * 1024, WwFileCrypto.calcBufferSize(20_000_000));
    }
}
