package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.List;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetMassSendListCallback {
    void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList);
}
