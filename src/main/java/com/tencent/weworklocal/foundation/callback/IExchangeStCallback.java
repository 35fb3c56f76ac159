package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.WwLoginKeys;

/** Engine callback: answers a request to the engine with the result. */
public interface IExchangeStCallback {
    void onResult(int errorCode, WwLoginKeys.LoginKeys loginKeys, Common.UserInfo userInfo);
}
