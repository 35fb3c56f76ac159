package com.tencent.tdocsdk.core

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.api.OfflineFeatureMethodChannel
import unnamed.LogTagProvider

/**
 * Tells the app (through the method channel it set) what the containers and offline packages do: a container
 * made, ready, switched, removed; an offline config that changed; a package to bring up to date.
 */
object OfflineFeatureChannel {
    val instance: OfflineFeatureChannel
        get() = this

    @Volatile
    private var channel: OfflineFeatureMethodChannel? = null

    fun setMethodChannel(methodChannel: OfflineFeatureMethodChannel?) {
        channel = methodChannel
    }

    private fun send(method: String, args: Map<String, Any?>) {
        val ch = channel ?: return
        ch.invokeMethod(method, args, { code, message, _ ->
            OfflineSDK.logger.w("tdoc_${LogTagProvider.tagOf(this)}", "$method failed: $code $message")
        }, null)
    }

    fun onContainerInit(url: String) = send("onContainerInit", mapOf("url" to url))

    fun onContainerReady(url: String, args: Map<String, *>?) = send("onContainerReady", mapOf("url" to url, "args" to args))

    fun onSwitchContentSuccess(url: String, args: Map<String, *>?) = send("onSwitchContentSuccess", mapOf("url" to url, "args" to args))

    fun onContainerRemoved() = send("onContainerRemoved", emptyMap())

    fun onContainerDestroyed() = send("onContainerDestroyed", emptyMap())

    /** A page's call to the app (its JSON), and a page's notice to it. */
    fun callClient(json: String) = send("callClient", mapOf("data" to json))

    fun notifyNative(json: String) = send("notifyNative", mapOf("data" to json))

    fun onConfigUpdated(section: String, configs: Map<String, String>) = send("onConfigUpdated", mapOf("section" to section, "configs" to configs))

    /** Asks the app to bring the offline package up to date; the answer comes to the callbacks. */
    fun updatePackage(bid: String, version: String, onError: ((String?, String?, Any?) -> Unit)?, onSuccess: ((Any?) -> Unit)?) {
        val ch = channel
        if (ch == null) {
            onError?.invoke("-1", "no offline feature channel", null)
            return
        }
        ch.invokeMethod("updatePackage", mapOf("bid" to bid, "version" to version), onError, onSuccess)
    }
}
