package com.tencent.wework.common.intent;

/** Told when a pending callback can no longer be answered (its screen is gone). */
public interface PendingListener {
    void onInvalid();
}
