package com.tencent.weworklocal.foundation.callback;

/** Engine callback: answers a request to the engine with two results. */
public interface Callback2<A, B> {
    void onResult(A a, B b);
}
