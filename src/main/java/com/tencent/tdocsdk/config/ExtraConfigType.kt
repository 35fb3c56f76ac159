package com.tencent.tdocsdk.config

/** The preload configs the app may give besides the cloud config. */
enum class ExtraConfigType {
    DOC3_WEBVIEW_PRELOAD_CONFIG,
    FORMS_WEBVIEW_PRELOAD_CONFIG,
}
