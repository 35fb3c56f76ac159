// Stand-in for the WeChat SDK's native AES helper (com.tencent.mm.encrypt.HandleEncrypt). Its
// native library is not here, so each call fails as an unloaded native method would, and
// callers take their Java fallback.
package com.tencent.mm.encrypt;

public final class HandleEncrypt {

    private HandleEncrypt() {
    }

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        throw new UnsatisfiedLinkError("HandleEncrypt native library is not loaded");
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        throw new UnsatisfiedLinkError("HandleEncrypt native library is not loaded");
    }
}
