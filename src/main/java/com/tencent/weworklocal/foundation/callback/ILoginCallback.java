package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with the result. */
public interface ILoginCallback {
    void onLogin(int serverCode, int bindCode, int loginType);
}
