package com.tencent.wework.foundation.callback;

/** Engine callback: whether the overseas service contract changed since the user agreed, and its notice. */
public interface ICheckNationContractUpdateCallback {
    void onResult(int errorCode, boolean needUpdate, String message);
}
