package com.tencent.tdocsdk.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.utils.ThreadManager
import org.json.JSONObject
import unnamed.WebContainer

/** The debug screens' helpers: a document opened in a container, the SDK's status. */
object DebugUtils {
    /** The address in a container (a preloaded one when one can take it); its web view goes to onReady. */
    fun openDebugUrl(activity: Activity, url: String, onReady: (com.tencent.smtt.sdk.WebView) -> Unit) {
        val container = OfflineSDK.coreAPI.switchContent<WebContainer<*>>(url, null, null, null) ?: return
        (container.getWebViewInstance() as? com.tencent.smtt.sdk.WebView)?.let(onReady)
    }

    fun loadDebugUrl(activity: Activity, url: String, onReady: (com.tencent.xweb.WebView) -> Unit) {
        val container = OfflineSDK.coreAPI.switchContent<WebContainer<*>>(url, null, null, null) ?: return
        (container.getWebViewInstance() as? com.tencent.xweb.WebView)?.let(onReady)
    }

    /** A dialog with the SDK's runtime status (background page, containers, offline packages, memory). */
    fun showOfflineStatusDialog(context: Context) {
        OfflineSDK.getOfflineRuntimeStatus { status ->
            ThreadManager.runOnUiThread {
                AlertDialog.Builder(context).setTitle("Offline SDK").setMessage(JSONObject(status).toString(2))
                    .setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }.show()
            }
        }
    }
}
