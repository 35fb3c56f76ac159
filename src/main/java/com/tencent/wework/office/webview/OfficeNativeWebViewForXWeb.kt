package com.tencent.wework.office.webview

import android.annotation.SuppressLint
import android.content.Context
import com.tencent.xweb.WebView
import com.tencent.wework.office.sdk.TicketHelper

/** The document pages' XWeb web view: scripts and storage on, the documents' user agent. */
@SuppressLint("SetJavaScriptEnabled")
class OfficeNativeWebViewForXWeb(context: Context) : WebView(context) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        TicketHelper.applyUserAgentXWeb(this)
    }
}
