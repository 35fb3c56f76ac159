package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.RedEnvelopesGenResult;

/** Engine callback: answers a request to the engine with the result. */
public interface IRedEnvelopesGenCallback {
    void onResult(boolean success, int retCode, RedEnvelopesGenResult redEnvelopesGenResult);
}
