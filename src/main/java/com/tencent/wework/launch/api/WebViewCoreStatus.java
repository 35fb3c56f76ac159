package com.tencent.wework.launch.api;

/** Where a web-view core stands: its initialisation and its update. */
public enum WebViewCoreStatus {
    NOT_INIT,
    INITING,
    INIT_SUCCESS,
    INIT_FAILED,
    NOT_UPDATE,
    UPDATING,
    UPDATE_SUCCESS,
    UPDATE_FAILED
}
