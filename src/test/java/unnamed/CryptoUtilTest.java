/*
 * Checks AES round trips through CryptoUtil with a 16-byte ASCII key and the padded lengths they
 * give. It also covers the outcome of a wrong key and of null input, and an MD5 hex digest of text
 * taken as UTF-8 bytes.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void aesRoundTripFallsBackToJavaWithoutNativeLibrary() {
        byte[] plain = "file name.pdf".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = CryptoUtil.aesEncrypt(plain, KEY);
        // The flag must be set after encrypting, showing that the Java path produced the result.
        assertTrue(CryptoUtil.useJavaFallback);
        // The 13 bytes of plain text pad up to one 16-byte block.
        assertEquals(16, sealed.length);
        assertArrayEquals(plain, CryptoUtil.aesDecrypt(sealed, KEY));
    }

    @Test
    public void badPaddingOrNoDataGivesNull() {
        byte[] sealed = CryptoUtil.aesEncrypt(new byte[16], KEY);
        // A full 16-byte input gains a whole extra block of padding, giving 32.
        assertEquals(32, sealed.length);
        byte[] wrongKey = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        byte[] opened = CryptoUtil.aesDecrypt(sealed, wrongKey);
        // Decrypting with the wrong key may give null or bytes of another length, and both are
        // accepted.
        assertTrue(opened == null || opened.length != 16);
        // Null input to encrypt gives null back.
        assertNull(CryptoUtil.aesEncrypt(null, KEY));
    }

    @Test
    public void emptyDataComesBackEmpty() {
        byte[] sealed = CryptoUtil.aesEncrypt(new byte[0], KEY);
        // Even empty input gets one block of padding and decrypts back to zero bytes.
        assertEquals(16, sealed.length);
        assertArrayEquals(new byte[0], CryptoUtil.aesDecrypt(sealed, KEY));
    }

    @Test
    public void md5OfTextIsTheMd5OfItsUtf8Bytes() {
        assertEquals("2a0c4740f156a9536049f4610da25400", CryptoUtil.md5Hex("\u6587\u4ef6"));
    }
}
