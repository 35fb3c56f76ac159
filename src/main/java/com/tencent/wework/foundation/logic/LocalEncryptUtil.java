package com.tencent.wework.foundation.logic;

import com.tencent.wework.common.encript.WwFileCrypto;

import java.io.File;

/** Local files kept encrypted: the encrypted copy sits beside the plain path with the suffix "_enc". */
public final class LocalEncryptUtil {
    public static final String SUFFIX = "_enc";

    private LocalEncryptUtil() {
    }

    /** Encrypts the file into its "_enc" copy and removes the plain one; answers the copy's path, null when it can't (the plain file stays). */
    public static String encryptLocalFile(String path) {
        String encrypted = path + SUFFIX;
        if (!WwFileCrypto.encryptFilePath(path, encrypted)) {
            return null;
        }
        new File(path).delete();
        return encrypted;
    }

    /** The path a kept file can be read from: its encrypted copy when there is one, else the path. */
    public static String getValidLocalEncryptPath(String path) {
        String encrypted = path + SUFFIX;
        return new File(encrypted).exists() ? encrypted : path;
    }

    /** A kept file as plain: its encrypted copy decrypted into the temp folder; a plain file is its own path. */
    public static String decryptLocalFileToTempPath(String path) {
        if (path == null || !path.endsWith(SUFFIX)) {
            return path;
        }
        String plainName = new File(path).getName();
        String temp = com.tencent.wework.common.utils.FileUtil.getTempFilePath(plainName.substring(0, plainName.length() - SUFFIX.length()));
        new File(temp).getParentFile().mkdirs();
        return WwFileCrypto.decryptFile(path, temp) ? temp : "";
    }
}
