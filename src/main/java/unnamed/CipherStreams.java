package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encrypted file format (the "SM" setting): a header of 4 magic bytes ("WWSM") and a 16-byte IV,
 * then the content under a block cipher in counter mode with the device's file key. The old format
 * has a 32-byte header (magic, IV, 12 reserved bytes). The JDK has no SM4, so AES stands in for it.
 */
public final class CipherStreams {

    public static final byte[] MAGIC = "WWSM".getBytes(StandardCharsets.US_ASCII);
    public static final int IV_LENGTH = 16;
    public static final int OLD_HEADER_LENGTH = 32;
    public static final SecureRandom random = new SecureRandom();

    private CipherStreams() {
    }

    public static int headerLength() {
        return MAGIC.length + IV_LENGTH;
    }

    /** The device's file key: SHA-256 of the package name and the device id, first 16 bytes. */
    public static byte[] fileKey() {
        try {
            String seed = (WwUtil.appContext == null ? "" : WwUtil.appContext.getPackageName()) + "/"
                    + WwUtil.getAndroidId() + "/file";
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)), 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Cipher cipher(int mode, byte[] iv) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(mode, new SecretKeySpec(fileKey(), "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Writes the header with a fresh IV and encrypts what follows. */
    public static OutputStream wrapOutput(OutputStream out, byte[] buffer) throws IOException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        out.write(MAGIC);
        out.write(iv);
        return new CipherOutputStream(out, cipher(Cipher.ENCRYPT_MODE, iv));
    }

    /** Reads the header and decrypts what follows; a stream without the header is refused. */
    public static InputStream wrapInput(InputStream in) throws IOException {
        return readHeaderAndWrap(in, 0);
    }

    /** The same for files of the old format, whose header has 12 more reserved bytes. */
    public static InputStream wrapOld32SMInput(InputStream in) throws IOException {
        return readHeaderAndWrap(in, OLD_HEADER_LENGTH - headerLength());
    }

    public static InputStream readHeaderAndWrap(InputStream in, int reserved) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] magic = new byte[MAGIC.length];
        byte[] iv = new byte[IV_LENGTH];
        data.readFully(magic);
        if (!Arrays.equals(magic, MAGIC)) {
            throw new IOException("not an encrypted file");
        }
        data.readFully(iv);
        data.skipBytes(reserved);
        return new CipherInputStream(in, cipher(Cipher.DECRYPT_MODE, iv));
    }
}
