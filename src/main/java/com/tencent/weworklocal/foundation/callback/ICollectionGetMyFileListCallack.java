package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ICollectionGetMyFileListCallack {
    void onResult(int resultCode, int flag, long position, byte[] data);
}
