package com.tencent.wework.launch.core

import com.tencent.xweb.WebViewExtensionListener

/** The app's extension hook for the XWeb core; it adds nothing to the core's defaults. */
class XWebExtensionListener : WebViewExtensionListener()
