package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.List;

/** Engine callback: answers a request to the engine with the result. */
public interface IFetchMessageListByTypeCallback {
    void onResult(int errorCode, List<WwCustomer.GroupMsgListData> data, boolean finish);
}
