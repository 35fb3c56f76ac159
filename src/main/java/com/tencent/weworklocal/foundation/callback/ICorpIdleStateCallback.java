package com.tencent.weworklocal.foundation.callback;

/** Engine callback: the corp's idle state after a change (1 idle, 0 active). */
public interface ICorpIdleStateCallback {
    void onResult(int state);
}
