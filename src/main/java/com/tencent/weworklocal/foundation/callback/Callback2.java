package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.User;

/** Engine callback: answers a request to the engine with the result. */
public interface Callback2<T> {
    void onResult(User[] users, Boolean hasNetErr);
    boolean call(Boolean a, String b);
}
