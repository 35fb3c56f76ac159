package com.tencent.wework.office.webview

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.smtt.sdk.WebView
import com.tencent.wework.office.sdk.TicketHelper

/** The document pages' X5 web view: scripts and storage on, the documents' user agent. */
@SuppressLint("SetJavaScriptEnabled")
class OfficeNativeWebView(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        TicketHelper.applyUserAgent(this)
    }
}
