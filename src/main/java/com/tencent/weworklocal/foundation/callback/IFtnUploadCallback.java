package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IFtnUploadCallback {
    void onResult(int errorCode, String fileId, byte[] bArr, String md5);
}
