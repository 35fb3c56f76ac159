package com.tencent.weworklocal.foundation.callback;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** Engine callback: answers a request to the engine with the result. */
public interface ICommonLinkMessageCallback {
    void onResult(int result, LinkMessageProto.LinkMessage message);
}
