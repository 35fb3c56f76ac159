package com.tencent.wework.office.flutter

import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * The Flutter screen of an online document: the disk page's channels, and the document's web view that its page
 * embeds. The page hears of a change to a document through the web view.
 */
class TencentOfficeFlutterActivity : QyDiskFlutterActivity() {

    /** Tells the document's page that a document (its id) changed. */
    fun notifyDocChanged(docId: String) {
        currentWebView()?.execJsEventCallback("docChanged", JSONObject().put("docId", docId))
    }

    companion object {
        private var flutterWebView: WeakReference<TencentOfficeFlutterWebView>? = null

        /** The document web view the page made last (one a time). */
        fun setFlutterWebView(view: TencentOfficeFlutterWebView) {
            flutterWebView = WeakReference(view)
        }

        fun clearFlutterWebView() {
            flutterWebView = null
        }

        fun currentWebView(): TencentOfficeFlutterWebView? = flutterWebView?.get()
    }
}
