package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetEnterpriseCustomerListAndSearachHintCallback {
    void onResult(int errorCode, long[][] keys, byte[][] data, byte[] searchHintData);
}
