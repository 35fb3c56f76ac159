package com.tencent.wework.launch.api

/** Where the web-view core stands: its initialisation, then its update. */
enum class WebViewCoreStatus {
    NOT_INIT,
    INITING,
    INIT_SUCCESS,
    INIT_FAILED,
    NOT_UPDATE,
    UPDATING,
    UPDATE_SUCCESS,
    UPDATE_FAILED
}
