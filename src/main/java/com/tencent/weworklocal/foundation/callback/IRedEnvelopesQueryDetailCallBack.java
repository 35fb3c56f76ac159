package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.RedEnvelopesQueryDetailResult;

/** Engine callback: answers a request to the engine with the result. */
public interface IRedEnvelopesQueryDetailCallBack {
    void onResult(boolean bool, int resultCode, RedEnvelopesQueryDetailResult result);
}
