/*
 * Shows a document web page inside a top bar with one back button. initData reads the URL and a
 * cache flag from the intent and picks a setup. If the office SDK is offline-ready and XWeb is the
 * default, the web view comes from an SDK container. If only XWeb is the default, a native XWeb
 * view is built here and loads the URL. Otherwise a decorator supplies the web view. callbackToWeb
 * sends results back to the page through whichever view exists, and onDestroy tears down by the
 * same SDK-readiness flag used at setup.
 */
package com.tencent.wework.office.common

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.smtt.sdk.WebView
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.office.editor.decorator.OfficeWebViewDecorator
import com.tencent.wework.office.editor.outline.OfficeEditorHost
import com.tencent.wework.office.editor.topbar.TopBarButtonPosition
import com.tencent.wework.office.editor.topbar.TopBarButtonState
import com.tencent.wework.office.sdk.TenOfficeSDKManager
import com.tencent.wework.office.sdk.TicketHelper
import com.tencent.wework.office.view.OfficeTopBarView
import com.tencent.wework.office.webview.OfficeNativeWebView
import com.tencent.wework.office.webview.OfficeNativeWebViewForXWeb
import com.tencent.wework.wedoc.R
import org.json.JSONObject
import unnamed.XWebViewConfigurator
import unnamed.OfficeDocInfo
import unnamed.OfficeJsApiHandler
import unnamed.DocChooserState
import unnamed.JsBridge
import unnamed.IntentCallback
import unnamed.OfficeWebViewClient
import unnamed.JsBridgeForXWeb
import unnamed.OfficeWebViewContainer
import unnamed.TopBarButtonConfig
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.Logger3
import unnamed.OfficeWebViewClientForXWeb
import unnamed.OfficeWebViewContainerForXWeb

/**
 * 承载文档网页的页面，通过文档 SDK 容器或原生 WebView 加载
 */
class OfficeCommonActivity : OfficeEditorHost(), OfficeTopBarView.ButtonClickListener {

    companion object {
        private const val KEY_URL = "key_url"
        /**
         * createIntent never sets this extra, so for intents built here needClearTFCache stays
         * false.
         */
        private const val KEY_NEED_CLEAR_TF_CACHE = "need_clear_cache"
        private const val TAG = "OfficeCommonActivity"

        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, OfficeCommonActivity::class.java)
            intent.putExtra(KEY_URL, url)
            return intent
        }

        /**
         * The callback gets an intent carrying the URL returned by
         * TicketHelper.updateCookieAndUrl, not the URL passed in.
         */
        fun getOfficeCommonActivityIntentWithCookie(context: Context, url: String, result: IntentCallback) {
            TicketHelper.updateCookieAndUrl(url) { ticketUrl ->
                result.onResult(createIntent(context, ticketUrl))
            }
        }

        /** The screen's intent over the signed address, handed to the callback. */
        fun startWithCookie(context: Context, url: String, callback: unnamed.OfficeIntentCallback) {
            // The intent is passed as the third argument, after true and an empty string.
            getOfficeCommonActivityIntentWithCookie(context, url) { callback.onResult(true, "", it) }
        }
    }

    private var webViewForXWeb: OfficeNativeWebViewForXWeb? = null
    private var webView: OfficeNativeWebView? = null
    /**
     * Holds isOfflineReady as read in initData, so onDestroy releases along the same path setup
     * took even if readiness changes later.
     */
    private var canCallSdk = false
    private var officeWebViewWrapper: OfficeWebViewContainer? = null
    private var officeWebViewWrapperForXWeb: OfficeWebViewContainerForXWeb? = null

    /**
     * Set in bindView; if it is still null when initData runs, the XWeb views are not added to the
     * layout.
     */
    private var webViewContainer: FrameLayout? = null
    /**
     * Set only by decorateWebView; when present, getCurrentWebView returns its web view ahead of
     * every other source.
     */
    private var webViewDecorator: OfficeWebViewDecorator? = null
    private var needClearTFCache = false

    /**
     * Assigned in initData (empty when the extra is missing); getUrl before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var url: String

    override fun getUrl(): String = url

    /**
     * Only the back button id set in bindView is handled; any other id is ignored.
     */
    override fun onTopBarButtonClicked(view: View, id: String) {
        when (id) {
            "top_bar_local_back" -> {
                finish()
            }
        }
    }

    /**
     * For example, callbackName "onSave", code 0, msg "ok" and null data run window.onSave(...)
     * with a JSON object holding code 0, msg "ok" and an empty data object.
     */
    override fun callbackToWeb(callbackName: String, code: Int, msg: String, data: JSONObject?) {
        val jsonData = JSONObject().apply {
            put("code", code)
            put("msg", msg)
            put("data", data ?: JSONObject())
        }
        val js = "window.${callbackName}(${jsonData})"
        Logger3.logDebug(TAG, "callbackToWeb", js)

        // evaluateJavascript returns Unit, so the XWeb view is used only when getCurrentWebView
        // returns null.
        getCurrentWebView()?.evaluateJavascript(js, null) ?: webViewForXWeb?.evaluateJavascript(js, null)
    }

    /**
     * Order: the decorator's view, then by a fresh isOfflineReady check the SDK container's
     * instance or webView. webViewForXWeb is never returned here.
     */
    fun getCurrentWebView(): WebView? {
        webViewDecorator?.let { return it.getWebView() }
        var currentWebView: WebView? = null
        if (TenOfficeSDKManager.isOfflineReady()) {
            currentWebView = officeWebViewWrapper?.getWebViewInstance()
        } else {
            currentWebView = webView
        }
        return currentWebView
    }

    /**
     * The layout is set directly, so null is returned instead of an inflated view.
     */
    override fun initLayout(inflater: LayoutInflater?): View? {
        setContentView(R.layout.activity_tencent_office_common)
        return null
    }

    override fun bindView() {
        webViewContainer = findViewById(R.id.office_webview_container)
        // Registering this activity as listener routes the back button's id to
        // onTopBarButtonClicked.
        findViewById<OfficeTopBarView>(R.id.top_bar_view).apply {
            val button = TopBarButtonConfig("top_bar_local_back", "",
                    TopBarButtonPosition.Left,
                    TopBarButtonState.Show,
                    R.drawable.top_bar_back_normal)
            setButton(button)
            setButtonClickListener(this@OfficeCommonActivity)
        }
    }

    override fun initData(context: Context?, attrs: AttributeSet?) {
        needClearTFCache = intent.getBooleanExtra(KEY_NEED_CLEAR_TF_CACHE, false)
        url = intent.getStringExtra(KEY_URL) ?: ""
        val sdkManager = TenOfficeSDKManager
        canCallSdk = sdkManager.isOfflineReady()
        Logger3.logDebug(TAG, "can call sdk: $canCallSdk")
        val isDefaultXWeb = ITencentOffice.Companion.get().isDefaultXWeb()
        if (canCallSdk) {
            if (isDefaultXWeb) {
                // The URL goes to the SDK here. No loadUrl follows in this branch.
                val officeWebViewWrapperForXWeb = sdkManager.attachOfficeWebViewForXWeb(url)
                this.officeWebViewWrapperForXWeb = officeWebViewWrapperForXWeb as? OfficeWebViewContainerForXWeb
                // The JS handler is set only if the cast above succeeded. The client and attach
                // calls below use the returned object directly.
                this.officeWebViewWrapperForXWeb?.setJsApiHandler(OfficeJsApiHandler(this))
                officeWebViewWrapperForXWeb.setWebViewClient(OfficeWebViewClientForXWeb())
                // The attached view fills the container, is configured, and is stored only if it
                // is an OfficeNativeWebViewForXWeb.
                officeWebViewWrapperForXWeb.attachWebView {
                    run {
                        val params = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT)
                        webViewContainer?.addView(it, params)
                        XWebViewConfigurator.instance.configure(it)
                        webViewForXWeb = it as? OfficeNativeWebViewForXWeb
                    }
                }
            } else {
                // Both non-XWeb branches use the decorator, whatever the SDK readiness.
                decorateWebView()
            }
        } else {
            if (isDefaultXWeb) {
                val webView = OfficeNativeWebViewForXWeb(this)
                webView.setWebViewClient(OfficeWebViewClientForXWeb())
                val bridge = JsBridgeForXWeb(webView)
                bridge.setHandler(OfficeJsApiHandler(this))
                // The bridge is added under this name before loadUrl so the page can reach
                // OfficeJsApiHandler from its first load.
                webView.addJavascriptInterface(bridge, "TenOfficeJSBridgeAndroid")
                val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                webViewContainer?.addView(webView, params)
                XWebViewConfigurator.instance.configure(webView)
                webView.loadUrl(url)
                webViewForXWeb = webView
            } else {
                decorateWebView()
            }
        }

    }

    /** The document's web view (the SDK's container, else a native one) is kept by its decorator. */
    private fun decorateWebView() {
        // The document state is set before the decorator is added.
        setState(OfficeDocInfo(url))
        webViewDecorator = OfficeWebViewDecorator().also { addDecorator(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the containers are released and detached here; null containers pass through the
        // safe calls.
        if (canCallSdk) {
            officeWebViewWrapper?.release()
            officeWebViewWrapperForXWeb?.release()
            TenOfficeSDKManager.detachOfficeWebView(officeWebViewWrapper)
            TenOfficeSDKManager.detachOfficeWebViewForXWeb(officeWebViewWrapperForXWeb)
        } else {
            // Only the views are destroyed in this branch.
            webViewForXWeb?.destroy()
            webView?.destroy()
        }

        if (needClearTFCache) {
            (DocChooserState.instance).run {
                clearCache()
                reset()
            }
        }
    }

    override fun onTPFEvent(event: TpfEvent?) {
        // Events go to the shared dispatcher with this activity as context.
        TpfEventDispatcher.dispatch(this, event)
    }

}
