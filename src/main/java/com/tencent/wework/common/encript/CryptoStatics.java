package com.tencent.wework.common.encript;

import com.tencent.wework.common.encript.UnifiedCrypto.UnifiedCrypto;

import java.io.File;

/** Values of the file crypto reports. */
public final class CryptoStatics {
    public static final int FILE_CRYPTO = 1;
    public static final int ACTION_ENCRYPT = 1;
    public static final int ACTION_DECRYPT = 2;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    public static final int CIPHER_DEFAULT = 0;
    public static final int CIPHER_SM = 1;

    /** The format of an encrypted file. */
    public enum FileType {
        PLAIN, SM, UNIFIED
    }

    private CryptoStatics() {
    }

    /** The format the file at the path is in: the unified one when its header says so, else the one the setting selects. */
    public static FileType fileTypeOf(String path, boolean useSm) {
        if (path != null && new File(path).isFile() && UnifiedCrypto.isUnifiedFormat(path)) {
            return FileType.UNIFIED;
        }
        return useSm ? FileType.SM : FileType.PLAIN;
    }
}
