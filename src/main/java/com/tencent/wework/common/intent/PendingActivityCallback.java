package com.tencent.wework.common.intent;

/** A callback that a screen answers later, with a code and the answer's bytes. */
public interface PendingActivityCallback {
    void onCallback(int code, byte[] data);

    PendingListener getInvalidListener();

    void setInvalidListener(PendingListener listener);
}
