package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetEnterpriseCustomerListCallback {
    void onResult(int errorCode, long[][] keys, byte[][] data);
}
