package com.tencent.wework.multitalk.model;

/** A call as its audio side sees it: its session id and when its room started (the server's, and this phone's). */
public interface MultiTalkSession {
    long getSessionId();

    long getRoomTimestamp();

    long getFallbackTimestamp();
}
