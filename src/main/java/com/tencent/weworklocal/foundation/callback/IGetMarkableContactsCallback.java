package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.User;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetMarkableContactsCallback {
    void onResult(int ret, User[] userIds, long[] timeArray);
}
