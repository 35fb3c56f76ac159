/*
 * Bridges the web view's embedded-widget hooks to a registry of native elements. defineElements
 * registers every registry name with the engine extension, and the engine's factory callback runs
 * createElement, which builds and records an element. loadElement requests find a recorded element
 * by id; if none exists yet, the request waits in pendingElements and is replayed on the main
 * thread once addElement records an element with that id. The needsCheck flag is re-armed by
 * defineElements and onWebAppExit, so checkX5State queries the engine service once per page.
 */
package com.tencent.wemeet.components.webview.embedded

import android.content.Context
import android.graphics.Color
import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClientFactory
import com.tencent.smtt.sdk.WebView
import com.tencent.wemeet.components.webview.embedded.elements.SystemEmptyWebElement
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime
import com.tencent.wemeet.sdk.util.PackageUtil
import com.tencent.wemeet.sdk.util.ProcessUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.getDp
import com.tencent.wemeet.uikit.widget.alert.WMAlertDialog
import com.tencent.wemeet.uikit.widget.popup.WMSnackBar
import unnamed.ElementRegistry
import unnamed.ElementWidgetAdapter
import unnamed.EmbeddedElement
import unnamed.QueryParams
import unnamed.Strings

class X5EmbeddedElements(var webView: WebView) {
    enum class LoadElementResultCode {
        SUCCESS,
        PENDING,
        FAILURE
    }

    /**
     * Holds the parameters of a load request that arrived before its element existed, so they can
     * be replayed later.
     */
    class PendingElement(val params: Map<String, Any>)

    /**
     * Only the not-ready failure path sets errorMsg; SUCCESS and PENDING leave it empty.
     */
    class LoadResult(val code: LoadElementResultCode, val errorMsg: String = "")

    /**
     * Guarded by this object's lock and searched by id in loadElement.
     */
    private val elements = mutableListOf<EmbeddedElement>()

    /**
     * Keyed by element id. A later request for the same id replaces the earlier one, and an entry
     * is removed when its element is added.
     */
    private val pendingElements = hashMapOf<String, PendingElement>()

    /**
     * When true, the next checkX5State call queries the engine and sets this back to false.
     */
    private var needsCheck = true

    /**
     * Synchronized so recording an element and draining its pending request cannot interleave with
     * loadElement's lookup-then-park.
     */
    @Synchronized
    fun addElement(element: EmbeddedElement) {
        elements.add(element)
        scheduleLoadPendingElementIfNeededLocked(element)
    }

    fun checkX5State() {
        if (!needsCheck) {
            return
        }
        // The flag is cleared before the queries, so they do not run again even if a later step
        // throws.
        needsCheck = false

        val service = ModuleRuntime.app.getService(12)
        service.call(12, null)

        // ask whether the X5 core requires an app reboot
        val rebootResult = Variant.ofMap().variant
        service.call(11, null, rebootResult)
        val needReboot = rebootResult.asMap()["need_reboot"].asBoolean()
        logInfo("x5 need reboot:$needReboot")
        if (needReboot) {
            showX5NeedRebootDialog()
        }

        // Unsubscribing first stops repeated checks from stacking listeners that would each show
        // the dialog.
        service.unsubscribe(2)
        service.subscribe(2) {
            logInfo("x5 need reboot")
            showX5NeedRebootDialog()
        }

        // ask whether the X5 core is still downloading
        val downloadingResult = Variant.ofMap().variant
        service.call(8, null, downloadingResult)
        val isDownloading = downloadingResult.asMap()["is_downloading"].asBoolean()
        logInfo("x5 downloading:$isDownloading")
        if (isDownloading) {
            WMSnackBar.Builder(webView.context)
                .setMessage(webView.context.getString(Strings.x5UpdatingContent))
                .build()
                .show(3000L, getDp(54))
        }
    }

    /**
     * The registry is searched by the lowercase name, but the factory receives the original name.
     * Null attrs become an empty map, and when no factory matches the method returns null and
     * records nothing.
     */
    fun createElement(name: String, attrs: Map<String, String>?): EmbeddedElement? {
        val factory = ElementRegistry.findFactory(name.lowercase())
        val element = factory?.create(name, QueryParams.of(attrs ?: emptyMap()))
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] CreateElement: name = $name, attrs = $attrs, element = $element", null, "unknown_file", "unknown_method", 0)
        if (element != null) {
            addElement(element)
        }
        return element
    }

    fun destroyElement(nativePtr: Long) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "nativePtr = $nativePtr", null, "unknown_file", "unknown_method", 0)
        // An element with no backing object is created only to free the native object at
        // nativePtr.
        SystemEmptyWebElement(null).destroyEmbedded(nativePtr)
    }

    fun enableEmbeddedWidget() {
        // turns on embedded widget support in the TBS public settings
        val kMttCoreEmbeddedWidgetEnableKey = "MTT_CORE_EMBEDDED_WIDGET_ENABLE"
        AppGlobals.application.getSharedPreferences("tbs_public_settings", Context.MODE_PRIVATE).edit().run {
            putInt(kMttCoreEmbeddedWidgetEnableKey, 1)
            apply()
        }
    }

    /**
     * Drops the reboot listener and re-arms needsCheck so the next page runs the checks again.
     */
    fun onWebAppExit() {
        logInfo("web app exit")
        ModuleRuntime.app.getService(12).unsubscribe(2)
        needsCheck = true
    }

    @Synchronized
    fun loadElement(params: Map<String, Any>): LoadResult {
        // 每个新网页打开的时候检查一次x5状态
        checkX5State()

        if (webView.x5WebViewExtension == null) {
            // web engine not ready: destroy the native element and report failure
            destroyElement(params["element"] as Long)
            return LoadResult(LoadElementResultCode.FAILURE, "web engine not ready")
        }
        // params must hold "id" as a String, and "element" as a Long on the failure path; any
        // other type throws ClassCastException.
        val elementId = params["id"] as String
        // Only TmEmbeddedElement instances can match, and if several share an id the first one
        // added is used.
        val element = elements.find { it is TmEmbeddedElement && it.id == elementId }
        if (element == null) {
            pendingElements[elementId] = PendingElement(params)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] add pending element: id = $elementId, elements = $elements", null, "unknown_file", "unknown_method", 0)
            return LoadResult(LoadElementResultCode.PENDING)
        }
        element.load(params)
        return LoadResult(LoadElementResultCode.SUCCESS)
    }

    fun defineElements() {
        val extension = webView.x5WebViewExtension
        if (extension == null) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[wee] null x5WebViewExtension", null, "unknown_file", "unknown_method", 0)
            return
        }

        // Setting the flag here makes the first loadElement run checkX5State.
        needsCheck = true
        enableEmbeddedWidget()

        val names = ElementRegistry.names()
        // Each widget the engine instantiates goes through createElement, so it is recorded and
        // may drain a waiting load. Names the registry cannot build give null.
        val result = extension.registerEmbeddedWidget(names.toTypedArray(), IEmbeddedWidgetClientFactory { name, attrs, _ ->
            createElement(name, attrs)?.let { ElementWidgetAdapter.adapt(it) }
        })
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] DefineElements: names = $names, result = $result", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Callers must hold this object's lock, as addElement does, because pendingElements is read
     * and changed here.
     */
    fun scheduleLoadPendingElementIfNeededLocked(element: EmbeddedElement) {
        if (element !is TmEmbeddedElement) {
            return
        }

        val elementId = element.id
        val pending = pendingElements.remove(elementId) ?: return
        // The load is posted rather than run inline, so element.load runs on the main thread after
        // the lock is released.
        AppGlobals.runOnMainThread(LoadPendingElementTask(element, pending, elementId))
    }

    private class LoadPendingElementTask(
        private val element: TmEmbeddedElement,
        private val pending: PendingElement,
        private val elementId: String
    ) : Runnable {
        override fun run() {
            element.load(pending.params)
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[wee] load pending element: id = ${elementId}, elements = ${element}", null, "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The main action restarts the app process, while the second action's handler is empty.
     */
    fun showX5NeedRebootDialog() {
        WMAlertDialog.Builder(webView.context)
            .setContent(webView.context.getString(Strings.x5UpdatedRebootContent, PackageUtil.getAppName(AppGlobals.application)))
            .setMainAction(webView.context.getString(Strings.x5UpdatedRebootNowBtn)) {
                logInfo("reboot now")
                ProcessUtil.rebootApp(webView.context)
            }
            .setSecondAction(webView.context.getString(Strings.x5UpdatedRebootLaterBtn), Color.BLACK) { }
            .build()
            .show()
    }

    companion object
}
