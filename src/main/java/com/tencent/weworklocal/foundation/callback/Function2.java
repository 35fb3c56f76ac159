package com.tencent.weworklocal.foundation.callback;

/** A function of two arguments (the forward dialog's target filter: users and conversations to a verdict). */
public interface Function2<A, B, R> {
    R apply(A a, B b);
}
