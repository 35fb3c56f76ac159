package com.tencent.wework.common.encript.UnifiedCrypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.CipherStreams;

/**
 * The unified file format shared by all clients: a 4-byte magic ("WWUC") and a 16-byte IV, then the
 * content under the file cipher (CipherStreams' key and mode). Its length is the content's plus the
 * header.
 */
public final class UnifiedCrypto {

    public static final byte[] MAGIC = "WWUC".getBytes(StandardCharsets.US_ASCII);
    public static final int HEADER_LENGTH = 4 + CipherStreams.IV_LENGTH;

    private UnifiedCrypto() {
    }

    public static boolean isUnifiedFormat(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] magic = new byte[MAGIC.length];
            return in.read(magic) == MAGIC.length && Arrays.equals(magic, MAGIC);
        } catch (IOException e) {
            return false;
        }
    }

    public static long calcEncryptedLength(long decryptedLength) {
        return decryptedLength + HEADER_LENGTH;
    }

    /** The encrypted length of the file's content: its header checked, else the computed one. */
    public static long getEncryptedLength(String path, long decryptedLength) {
        if (isUnifiedFormat(path)) {
            return calcEncryptedLength(decryptedLength);
        }
        return decryptedLength;
    }

    public static boolean encryptFile(File src, File dest) {
        byte[] iv = new byte[CipherStreams.IV_LENGTH];
        CipherStreams.random.nextBytes(iv);
        dest.getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream fileOut = new FileOutputStream(dest)) {
            fileOut.write(MAGIC);
            fileOut.write(iv);
            OutputStream out = new javax.crypto.CipherOutputStream(fileOut,
                    CipherStreams.cipher(javax.crypto.Cipher.ENCRYPT_MODE, iv));
            copy(in, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** False when the source isn't in the unified format or can't be read. */
    public static boolean decryptFile(File src, File dest) {
        if (!isUnifiedFormat(src.getAbsolutePath())) {
            return false;
        }
        dest.getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream fileIn = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] magic = new byte[MAGIC.length];
            byte[] iv = new byte[CipherStreams.IV_LENGTH];
            new java.io.DataInputStream(fileIn).readFully(magic);
            new java.io.DataInputStream(fileIn).readFully(iv);
            copy(new javax.crypto.CipherInputStream(fileIn, CipherStreams.cipher(javax.crypto.Cipher.DECRYPT_MODE, iv)), out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
