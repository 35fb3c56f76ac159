package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IFetchPersonalSendableCustomerCountCallback {
    void onResult(int errorCode, com.tencent.wework.foundation.model.pb.WwCustomer.QueryCustomerCanGroupSendRsp rsp);
}
