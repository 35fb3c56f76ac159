package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetBehaviorDataDetail2Callback {
    void onResult(int errorCode, com.tencent.wework.foundation.model.pb.WwCustomer.BehaviorDataVidItemList list, int pageIndex, int pageSize);
}
