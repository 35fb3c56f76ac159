package com.tencent.wework.common.web

/** The web page's menu, under the name the document pages use. */
typealias JsMenuBuilder = WebViewMenuBuilder
