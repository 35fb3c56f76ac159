package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetWelcomeMessageV2ListCallback {
    void onResult(int errorCode, java.util.List<com.tencent.wework.foundation.model.pb.WwCustomer.GroupWelcomeMsgData> list, String nextCursor, boolean hasMore);
}
