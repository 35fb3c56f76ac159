package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface IGetUserByIdCallback2 {
    void onResult(int i, String s, com.tencent.weworklocal.foundation.model.User[] users);
}
