package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetEnterpriseCustomerListPagerCallback {
    void onResult(int errorCode, long[][] keys, byte[][] data, int nextStart);
}
