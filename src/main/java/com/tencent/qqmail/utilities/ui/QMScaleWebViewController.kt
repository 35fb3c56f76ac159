package com.tencent.qqmail.utilities.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * The reader's content area: in native mode the mail shows in plain views and the attachment list goes first in the
 * container (below them, above what the reader keeps there: Save all); otherwise the mail's web view holds it.
 */
class QMScaleWebViewController(private val container: ViewGroup, private val webView: WebView? = null) {

    private var attachView: View? = null

    fun isNativeMode(): Boolean = webView == null

    fun getWebView(): WebView? = webView

    /** Puts the attachment list (null: none) in its place, instead of the one shown before. */
    fun setAttachView(view: View?) {
        if (attachView === view) return
        attachView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        attachView = view
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            (webView ?: container).addView(view, 0)
        }
    }
}
