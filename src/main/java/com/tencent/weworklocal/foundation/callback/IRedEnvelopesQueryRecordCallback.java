package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryRecordResult;

/** Engine callback: answers a request to the engine with the result. */
public interface IRedEnvelopesQueryRecordCallback {
    void onResult(boolean result, int error, RedEnvelopesQueryRecordResult queryRecordResult);
}
