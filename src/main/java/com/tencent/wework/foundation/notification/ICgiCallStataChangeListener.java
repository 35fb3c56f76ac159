package com.tencent.wework.foundation.notification;

/** Told when the engine's calls to the server change state. */
public interface ICgiCallStataChangeListener {
}
