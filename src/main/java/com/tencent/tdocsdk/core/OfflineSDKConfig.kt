/*
 * Groups the init settings into five holders, each a plain mutable class with defaults that the
 * caller fills field by field. AppMeta describes the host app, SupportedConfig lists the document
 * types and packages, and FeatureConfig holds the boolean switches and the optional hooks. The X5
 * and XWeb factory holders mirror each other: each one makes web views from a Context, containers
 * and action protocols from a string key, and extra config strings from an ExtraConfigType. Every
 * factory is nullable, and each one may return null.
 */
package com.tencent.tdocsdk.core

import android.content.Context
import com.tencent.tdocsdk.config.ExtraConfigType
import unnamed.ContainerActionProtocol
import unnamed.WebContainer

/** What the app tells the documents SDK at init: who it is, what it supports, its switches and its web-view makers. */
class OfflineSDKConfig {
    /**
     * The holders are created eagerly and never replaced, because they are vals, so callers change
     * their fields in place.
     */
    val appMeta = AppMeta()
    val supportedConfig = SupportedConfig()
    val featureConfig = FeatureConfig()
    val factoryProvider = FactoryProvider()
    val factoryProviderForXWeb = FactoryProviderForXWeb()

    class AppMeta {
        var channelName = ""
        var isProduction = true
        var isCovTest = false
        var processName = ""
        var appVersionName = ""
        // Stays at -1 until the caller sets a version code.
        var appVersionCode = -1
        var appID = ""
        var isPad = false
        var baseResourcePath = ""
        var deviceInfo: Map<String, String>? = null
    }

    class SupportedConfig {
        /** Offline package name -> the document type it renders. */
        @set:JvmName("assignOfflineConfigToDocumentTypeMap")
        var offlineConfigToDocumentTypeMap: Map<String, String> = emptyMap()
        var supportFirstLoadTypes: List<String> = emptyList()

        /**
         * The property's JVM setter is renamed to assignOfflineConfigToDocumentTypeMap, which lets
         * this explicit method keep the setOfflineConfigToDocumentTypeMap signature without a
         * clash. Both write the same field.
         */
        fun setOfflineConfigToDocumentTypeMap(map: Map<String, String>) {
            offlineConfigToDocumentTypeMap = map
        }
    }

    class FeatureConfig {
        var turnOnDebugToast = false
        var enableOfflineResourceMemoryCache = false
        var enableOfflineStorage = false
        var disableConfig = false
        var disableX5 = false
        var enableXWeb = false
        var preInitXWeb = false
        var preInitX5 = false
        var preInitWebviewCount = 0
        var unzipOfflinePackage = true
        var isAllowUseOfflinePackage = true
        /**
         * Hook fields are null when they are not provided. parseDocTypeFromUrl maps a URL to a
         * document type or to null.
         */
        var executeAfterRemoveAllCookies: (() -> Unit)? = null
        var updateCookie = true
        var parseDocTypeFromUrl: ((String) -> String?)? = null
        var enableOfflineBidUseCreateDefault = false
        var ignoreDverDocTypeList: List<String> = emptyList()
        var enableNativeLog = false
    }

    class FactoryProvider {
        /**
         * The X5 factories build com.tencent.smtt.sdk.WebView instances, and their XWeb
         * counterparts below build com.tencent.xweb.WebView.
         */
        var baseWebViewFactory: ((Context) -> com.tencent.smtt.sdk.WebView)? = null
        var containerActionProtocolRegistry: ((String) -> ContainerActionProtocol<*>?)? = null
        var containerFactory: ((String) -> WebContainer<*>?)? = null
        var backgroundServiceWebViewFactory: ((Context) -> com.tencent.smtt.sdk.WebView)? = null
        var extraConfigFactory: ((ExtraConfigType) -> String?)? = null
    }

    class FactoryProviderForXWeb {
        var baseWebViewFactoryForXWeb: ((Context) -> com.tencent.xweb.WebView)? = null
        var backgroundServiceWebViewFactoryForXWeb: ((Context) -> com.tencent.xweb.WebView)? = null
        var containerFactoryForXWeb: ((String) -> WebContainer<*>?)? = null
        var containerActionProtocolRegistryForXWeb: ((String) -> ContainerActionProtocol<*>?)? = null
        var extraConfigFactory: ((ExtraConfigType) -> String?)? = null
    }
}
