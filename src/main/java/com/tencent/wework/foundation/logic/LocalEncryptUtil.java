package com.tencent.wework.foundation.logic;

import com.tencent.wework.common.encript.WwFileCrypto;

import java.io.File;
import java.io.IOException;

/** Local files kept encrypted: the encrypted copy sits beside the plain path with the suffix "_enc". */
public final class LocalEncryptUtil {
    public static final String SUFFIX = "_enc";

    private LocalEncryptUtil() {
    }

    /** Encrypts the file into its "_enc" copy and removes the plain one; answers the copy's path. */
    public static String encryptLocalFile(String path) throws IOException {
        String encrypted = path + SUFFIX;
        if (!WwFileCrypto.encryptFilePath(path, encrypted)) {
            throw new IOException("encryptLocalFile failed: " + path);
        }
        new File(path).delete();
        return encrypted;
    }

    /** The path a kept file can be read from: its encrypted copy when there is one, else the path. */
    public static String getValidLocalEncryptPath(String path) {
        String encrypted = path + SUFFIX;
        return new File(encrypted).exists() ? encrypted : path;
    }
}
