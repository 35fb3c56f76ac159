package com.tencent.wework.office.editor.jsapi

import org.json.JSONObject
import unnamed.WebViewBridge

/** Tells the page that a menu action run on the native side ended (its id and what it changed, such as the new name). */
class MenuActionResultCallback(private val bridge: WebViewBridge) : (Int, Map<String, Any>) -> Unit {
    override fun invoke(action: Int, data: Map<String, Any>) {
        bridge.sendEvent("onMenuActionFinished", JSONObject(data).put("action", action))
    }
}
