package com.tencent.wework.common.encript;

/** The app's file encryption as the media screens use it. */
public final class FileCipher {
    private FileCipher() {
    }

    /** A plain copy of the encrypted file (cached under key), or the path itself when it is not encrypted. */
    public static String decrypt(String key, String encryptedPath) {
        return WwFileCrypto.decryptToCache(key, encryptedPath);
    }
}
