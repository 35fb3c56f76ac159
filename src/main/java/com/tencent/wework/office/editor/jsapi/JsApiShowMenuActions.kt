package com.tencent.wework.office.editor.jsapi

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.weworklocal.foundation.logic.QyDiskService
import com.tencent.weworklocal.foundation.logic.TcntDocService2
import org.json.JSONObject
import unnamed.JsBridgeHost
import unnamed.WebViewBridge

/**
 * The document screen's JS API showDocItemMenu: the menu of the disk document the page names (params' fileId, else
 * the last part of the page's address) opens over the screen, and the page hears the answer under its callback name.
 */
class JsApiShowMenuActions(val hostActivity: SuperActivity, private val host: JsBridgeHost) {

    fun respond(callbackName: String, code: Int, msg: String = "") {
        host.callbackToWeb(callbackName, code, msg, null)
    }

    fun invoke(params: String, callbackName: String) {
        val bridge = WebViewBridge(host, hostActivity.intent?.flags?.and(android.content.Intent.FLAG_ACTIVITY_NEW_TASK) != 0)
        val fileId = runCatching { JSONObject(params).optString("fileId") }.getOrDefault("")
            .ifEmpty { bridge.getPageInfo().url.substringBefore('?').substringAfterLast('/') }
        val docItem = QyDiskService.getService().GetFileByIdFromCache(fileId)?.let { TcntDocService2.getService().GetDocItemFromFileItem(it) }
        DocItemSelectedHandler(params, bridge, this, callbackName).invoke(docItem)
    }
}
