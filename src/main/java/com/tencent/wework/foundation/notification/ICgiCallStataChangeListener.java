package com.tencent.wework.foundation.notification;

/** Hears the state of the engine's server calls (client handle, state, error code). */
public interface ICgiCallStataChangeListener {
    void onCgiCallStateChange(long client, int state, int errCode);
}
