/*
 * Renders document HTML into PNG snapshots with an offscreen WebView and manages those images on
 * disk, one folder per document type. generateSnapShot builds an HTMLSnapshotTask, which sizes the
 * WebView on the main thread, loads the HTML, and serves every subresource from a per-doc-type
 * disk cache or the network. When loading reaches 100% the task waits one second, re-measures, and
 * hands off to saveSnapShot, whose worker thread waits while the UI thread draws, rejects images
 * whose bytes are all equal, and writes "<secretId>_<w>_<h>.png". Task status goes 0 → 1 → 2, and
 * any -1 failure triggers finish, which reports metrics once and destroys the WebView.
 * getSnapshot, hasSnapshot and deleteSnapshots read the same folder layout, and lookups run on the
 * same worker thread, posted ahead of queued saves.
 */
package com.tencent.tdocsdk.snapshot

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.debug.WebDebugActivityForXWeb
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.FileUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.process.WebProcessDebugActivityForXWeb
import com.tencent.xweb.WebChromeClient
import com.tencent.xweb.WebResourceRequest
import com.tencent.xweb.WebResourceResponse
import com.tencent.xweb.WebView
import com.tencent.xweb.WebViewClient
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.FutureTask
import kotlin.math.ceil
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.DiskCache
import unnamed.DocUrlInfo
import unnamed.FeatureSwitch
import unnamed.HeaderConverter
import unnamed.HttpClientProvider
import unnamed.LogTagProvider
import unnamed.OfflineResponseFactory
import unnamed.SnapshotTaskBase
import unnamed.SurfaceReleaser
import unnamed.TdocSnapshotProvider

object WebSnapShotManagerForXWeb {
    /**
     * Assigned by callers; releaseSurfaceAndFail calls release on it when it is set and skips the
     * call when it is null.
     */
    var surfaceReleaser:SurfaceReleaser? = null
    /**
     * Set only by the debug display path in HTMLSnapshotTask's init, when the secretId matches,
     * and cleared by finish.
     */
    var currentTask: HTMLSnapshotTask? = null
    /**
     * Keyed "docType_secretId", for example "sheet_abc", and holds the provider whose findSnapshot
     * returned a non-null result.
     */
    val pendingSnapshots = ConcurrentHashMap<String, SnapshotTaskBase<*>> ();
    /**
     * A null width or height becomes the "(\d*)" wildcard: for secretId "abc", width 1080 and
     * height null the pattern is abc_1080_(\d*), which matches "abc_1080_1920" but not
     * "abc_720_1920". Regex.matches needs the whole name, extension excluded, to match. An
     * unparseable url throws IllegalStateException.
     */
    fun deleteSnapshots(url: String, width: Int?, height: Int?) {
        val docInfo = DomainManager.parseUrl(url) ?: throw IllegalStateException("cannot parse url $url")
        val secretId = docInfo.secretId
        val regex = Regex("$secretId" + "_${width ?: "(\\d*)"}_${height ?: "(\\d*)"}")
        OfflineSDK.logger.d(TAG, "deleting snapshots of name matching $regex")
        // listFiles gives null when the folder is missing; the empty array then leads to zero
        // deletions and a logged count of 0.
        val snapshotFiles = File(snapshotsDir + docInfo.docType + File.separator).listFiles() ?: emptyArray()

        val targetFiles = snapshotFiles.filter {
            regex.matches(it.nameWithoutExtension)
        }

        targetFiles.forEach {
            // The return value of delete is ignored, so the final count is the number of matched
            // files, not confirmed deletions.
            it.delete()
            OfflineSDK.logger.d(TAG, "deleteSnapshot ${it.name}")
        }

        OfflineSDK.logger.d(TAG, "deleted ${targetFiles.size} snapshots")
    }

    /**
     * The callback gets "" in three cases: the non-production gate is off, the URL can't be
     * parsed, or findSnapshot finds nothing. Early returns call back on the caller's thread; a
     * lookup calls back on the snapshot worker thread.
     */
    fun getSnapshot(
        url: String,
        width: Double,
        height: Double,
        metricParams: MutableMap<String, Any>,
        callback: (String) -> Unit
    ) {
        // Production builds always go on; non-production builds go on only when the
        // show_native_quick_look switch is on.
        if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("show_native_quick_look")) {
            callback("")
            return
        }
        val docUrlInfo = DomainManager.parseUrl(url)
        if (docUrlInfo == null) {
            metricParams["error"] = "invalidUrl"
            OfflineSDK.logger.e(TAG, "getSnapshot for invalid url:" + url)
            callback("")
            return
        }

        val snapShotProvider = TdocSnapshotProvider()

        // Posting at the front of the queue lets a lookup run before any saveSnapShotToFile work
        // already queued on the same single thread.
        snapShotWorker.postAtFrontOfQueue {
            generateSnapshot(snapShotProvider, docUrlInfo, width, height, metricParams, callback)
        }
    }

    private fun generateSnapshot(
        snapShotProvider: TdocSnapshotProvider,
        docUrlInfo: DocUrlInfo,
        width: Double,
        height: Double,
        metricParams: MutableMap<String, Any>,
        callback: (String) -> Unit
    ) {
        // toPixelSize turns dp into pixels by density with ceil; with density 2.75, a width of
        // 360.0 gives 990.
        val result = snapShotProvider.findSnapshot(docUrlInfo, width.toPixelSize(height), metricParams)
        if (result != null) {
            // Only a found snapshot records its provider; a miss leaves pendingSnapshots
            // unchanged.
            pendingSnapshots[docUrlInfo.docType + "_" + docUrlInfo.secretId] = snapShotProvider
        }
        callback(result ?: "")
    }

    /**
     * Uses the same gate and URL check as getSnapshot. Every path ends in callback(-1); only a
     * valid URL with the gate open releases the surface and records
     * surfaceTextureGenerationFailed.
     */
    fun releaseSurfaceAndFail(
        url: String,
        width: Double,
        height: Double,
        metricParams: MutableMap<String, Any>,
        callback: (Long) -> Unit
    ) {
        if (!OfflineSDK.isProduction && !FeatureSwitch.isEnabled("show_native_quick_look")) {
            callback(-1)
            return
        }
        val docUrlInfo = DomainManager.parseUrl(url)
        if (docUrlInfo == null) {
            metricParams["error"] = "invalidUrl"
            OfflineSDK.logger.e(TAG, "getSnapshot for invalid url:" + url)
            callback(-1)
            return
        }

       surfaceReleaser?.release();
        metricParams["error"] = "surfaceTextureGenerationFailed"
        OfflineSDK.logger.e(TAG, "getSnapshot surfaceTextureGenerationFailed")
        callback(-1)
    }

    /**
     * A docType in this set stops generateSnapShot and makes hasSnapshot return false.
     */
    val disableSnapshot: Set<String> by lazy {
        HashSet<String>()
    }

    /**
     * Layout under storageDir: web/snapshots/<docType>/ holds PNGs, and web/resource/<docType>
     * holds the resource caches.
     */
    private val webDir: String = OfflineResourceStorageManager.storageDir + File.separator + "web"
    val snapshotsDir = webDir + File.separator + "snapshots" + File.separator
    /**
     * Its density scales dp to pixels in generateSnapShot and toPixelSize.
     */
    val displayMetrics = DisplayMetrics()

    /**
     * Opens the doc, sheet and slide caches up front, each with appVersionCode as version, one
     * value per entry and a 50 MiB (52,428,800 byte) limit. Other doc types are opened on first
     * request with the same settings.
     */
    private class CacheProvider {
        val cacheByDocType = mutableMapOf<String, DiskCache>(
            "doc" to DiskCache.open(
                File(HTMLSnapshotTask.resourceDir + "doc"),
                OfflineSDK.appVersionCode,
                1,
                50 * 1024 * 1024L
            ),
            "sheet" to DiskCache.open(
                File(HTMLSnapshotTask.resourceDir + "sheet"),
                OfflineSDK.appVersionCode,
                1,
                50 * 1024 * 1024L
            ),
            "slide" to DiskCache.open(
                File(HTMLSnapshotTask.resourceDir + "slide"),
                OfflineSDK.appVersionCode,
                1,
                50 * 1024 * 1024L
            ),
        );

        // The lock makes the lookup and insert one step, so tasks built at the same time for a new
        // docType share one cache. An empty docType opens resourceDir itself.
        @Synchronized
        fun getOrOpenCache(docType: String) = cacheByDocType[docType]
            ?: DiskCache.open(
                File(HTMLSnapshotTask.resourceDir + docType),
                OfflineSDK.appVersionCode,
                1,
                50 * 1024 * 1024L
            ).also {
                cacheByDocType[docType] = it
            }
    }

    /**
     * Width and height arrive in dp and become pixels as ceil(ceil(w) * density); width 375 at
     * density 3.0 gives 1125. An unknown doc type returns silently, and any type other than "html"
     * only logs.
     */
    fun generateSnapShot(url: String, width: Int, height: Int, snapShot: String, type: String) {
        val docType = DomainManager.getDocType(url) ?: return
        if (docType in disableSnapshot) {
            OfflineSDK.logger.d(TAG, "handleGenerateSnapShot disabled for docType $docType, url:" + url + ", width:" + width + ", height:" + height + " type:" + type)
            return
        }
        OfflineSDK.logger.d(TAG, "handleGenerateSnapShot url:" + url + ", width:" + width + ", height:" + height + " type:" + type)

        if (type == "html") {
            HTMLSnapshotTask(
                url,
                ceil(ceil(width.toDouble()) * displayMetrics.density).toInt(),
                ceil(ceil(height.toDouble()) * displayMetrics.density).toInt(),
                snapShot
            ).execute()
        }
    }

    /**
     * A single HandlerThread, started on first access, runs lookups and PNG saves one at a time.
     */
    val snapShotWorker: Handler by lazy {
        HandlerThread("generateSnapshot")
            .also { it.start() }
            .let { Handler(it.looper) }
    }

    /**
     * Each instance renders one HTML string once; the constructor already creates and configures
     * its WebView.
     */
    class HTMLSnapshotTask(val url: String, val width: Int, val height: Int, val snapShot: String) {
        /**
         * EXACTLY specs force the WebView to the requested pixel size whatever the content
         * measures.
         */
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        /**
         * docInfo may be null; then the metric docType is "" and the resource cache is the one for
         * "".
         */
        private val docInfo = DomainManager.parseUrl(url)
        private val metricParams = mutableMapOf(
            "snapshotType" to "html",
            "docType" to (docInfo?.docType ?: ""),
            "docUrl" to url,
        )

        val webView = WebView(OfflineSDK.applicationContext);

        /**
         * The !! throws during construction if no cache is returned.
         */
        private val resourceCache = companion.getOrOpenCache(docInfo?.docType ?: "")!!

        /**
         * Besides the values listed, -1 means failure. It is set only through updateStatus, which
         * then calls finish. Writes come from resource-loading callbacks, the snapshot worker and
         * the main thread.
         */
        @Volatile
        var status = 0 // 状态为 0：assets未加载；1：assets加载但未创建快照；2：快照生成完成
            private set
        /**
         * Stays -1 until execute; finish reports uptime minus this as the duration.
         */
        private var startTime = -1L
        private var error = ""

        private val TAG: String
            get() = "tdoc_" + LogTagProvider.getTag(this)

        init {
            webView.settings.displayZoomControls = false
            webView.settings.builtInZoomControls = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.javaScriptEnabled = true
            webView.settings.loadsImagesAutomatically = true
            webView.webChromeClient = ProgressChromeClient()
            webView.webViewClient = ResourceInterceptClient()

            // In debug builds with show_native_quick_look_html on, a task whose secretId matches
            // the configured URL becomes currentTask and opens a debug activity; finish then
            // leaves it alive.
            if (!OfflineSDK.isProduction && FeatureSwitch.isEnabled("show_native_quick_look_html")) {
                val targetSecretId = DomainManager.getSecretId(FeatureSwitch.getString("show_native_quick_look_html_url"))
                val secretId = docInfo?.secretId
                if (secretId != null && secretId == targetSecretId) {
                    currentTask = this
                    // Processes whose name ends in ":web" get the web-process variant of the debug
                    // activity.
                    val cls = if (OfflineSDK.processName.endsWith(":web")) {
                        WebProcessDebugActivityForXWeb::class.java
                    } else {
                        WebDebugActivityForXWeb::class.java
                    }
                    Intent(OfflineSDK.applicationContext, cls)
                        .also {
                            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                            // from the application context, not from an activity.
                            it.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            it.putExtra(
                                "start_mode",
                                "web_snapshot_display"
                            )
                        }
                        .also {
                            OfflineSDK.applicationContext.startActivity(it)
                        }
                }
            }
        }

        private inner class ProgressChromeClient : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The status == 0 check lets only the first 100% event schedule a save; the move
                // to status 1 blocks repeats.
                if (newProgress == 100 && status == 0) {
                    updateStatus(1)
                    // The save starts 1000 ms after loading completes, on the main handler.
                    ThreadManager.mainHandler.postDelayed({
                        measureAndSave(view, this@HTMLSnapshotTask)
                    }, 1000)
                }
            }

            /**
             * Measures and lays out again right before saving, so the measuredWidth and
             * measuredHeight that saveSnapShotToFile reads match the task's specs.
             */
            private fun measureAndSave(webView: WebView, task: HTMLSnapshotTask) {
                webView.measure(
                    task.widthSpec,
                    task.heightSpec
                )
                webView.layout(
                    0,
                    0,
                    webView.measuredWidth,
                    webView.measuredHeight
                )
                saveSnapShot(task.docInfo?.docType, task.docInfo?.secretId, task)
            }
        }

        /**
         * All three overloads go through loadResource; a null result lets the WebView load the
         * resource its default way.
         */
        private inner class ResourceInterceptClient : WebViewClient() {
            override fun shouldInterceptRequest(
                view: WebView,
                url: String
            ): WebResourceResponse? {
                val response = loadResource(url, null)
                if (response == null) {
                    val newResponse = super.shouldInterceptRequest(view, url)
                    return newResponse
                }
                return response
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val response = loadResource(request.url.toString(), request.requestHeaders)
                if (response == null) {
                    val newResponse = super.shouldInterceptRequest(view, request)
                    return newResponse
                }
                return response
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest,
                extras: Bundle
            ): WebResourceResponse? {
                val response = loadResource(request.url.toString(), request.requestHeaders)

                if (response == null) {
                    val newResponse = super.shouldInterceptRequest(view, request, extras)
                    return newResponse
                }
                return response
            }
        }

        /**
         * Layout runs before loading so the page renders in the target viewport from the start.
         * The HTML gets url as its base, so relative resources resolve against the document URL
         * and pass through the intercept client.
         */
        fun execute() {
            startTime = SystemClock.uptimeMillis()
            ThreadManager.runOnMainThread {
                webView.measure(
                    widthSpec,
                    heightSpec
                )
                webView.layout(
                    0,
                    0,
                    webView.measuredWidth,
                    webView.measuredHeight
                )
                webView.loadDataWithBaseURL(url, snapShot, "text/html; charset=utf-8", "UTF-8", null)
            }
        }

        fun finish() {
            // This runs only in production or when the debug display switch is off. In debug
            // display mode nothing is reported or destroyed, currentTask stays set, and only the
            // log line runs.
            if (OfflineSDK.isProduction || !FeatureSwitch.isEnabled("show_native_quick_look_html")) {
                if (status == 2) {
                    return
                }
                // Success means status was still 1: a save that reaches finish normally reports
                // true, while a failure reaches here through updateStatus(-1) and reports false.
                val success = (status == 1)
                updateStatus(2) // 确保重复调用不执行
                currentTask = null
                metricParams["error"] = error
                WebStatisticsCollector.report(
                    "tdoc_sdk_offline_generate_snapshot",
                    metricParams,
                    success,
                    SystemClock.uptimeMillis() - startTime
                )
                ThreadManager.runOnMainThread {
                    // Clearing both clients before loading about:blank stops later callbacks from
                    // reaching this task during teardown.
                    webView.webViewClient = null
                    webView.webChromeClient = null
                    webView.loadUrl("about:blank")
                    webView.stopLoading()
                    webView.destroy()
                }
            }
            OfflineSDK.logger.d(TAG, "HTMLSnapShotTask finish for url:" + url + " status:" + status)
        }

        fun setError(s:String){
            error = s
        }

        /**
         * Once status is 2 it no longer changes. finish is called only on a move into -1: going
         * from 1 to -1 calls it, but -1 to -1 does not.
         */
        fun updateStatus(status: Int) {
            if (this.status == 2) {
                // 已经在finish不接受新的状态变更
                return
            }
            val isFailedThisTime = (this.status != status && status == -1)

            this.status = status

            if (isFailedThisTime) {
                OfflineSDK.logger.e(TAG, "snapshot generation failed, close task")
                finish() // 只有失败的时候才会进来
            }
        }

        /**
         * Anything but HTTP 200 throws, and the catch below marks the whole task failed and
         * returns null. Caching is skipped only when the whole Cache-Control value, ignoring case,
         * is "no-store" or "no-cache", so "no-cache, max-age=0" is still cached.
         */
        private fun fetchFromRemote(
            url: String,
            cache: DiskCache,
            key: String?,
            headers: Map<String, String>?
        ): WebResourceResponse? {
            OfflineSDK.logger.d(TAG, "getFileFromRemote: $url")
            return try {
                val req = Request.Builder()
                    .url(url)
                    .also {
                        if (headers != null) {
                            it.headers(HeaderConverter.toHeaders(headers))
                        }
                    }
                    .build()
                httpClient.newCall(req).execute().use { response ->
                    if (response.code() != 200) {
                        throw IllegalStateException("download file from $url failed with code ${response.code()}")
                    }
                    // With no body, use returns null, so the WebView loads the resource itself and
                    // the status is left alone.
                    response.body()?.use { body ->
                        val contentStream = body.byteStream()
                        val cacheControl = response.headers().get("Cache-Control")
                        val noCache =
                            cacheControl?.lowercase()?.run { this == "no-store" || this == "no-cache" }
                                ?: false
                        val data = contentStream
                        val mime = body.contentType().toString()
                        val responseHeaders = HeaderConverter.toMap(response.headers())

                        return@use if (noCache) {
                            OfflineSDK.logger.d(TAG, "no-cache present in header, won't cache")
                            OfflineResponseFactory.createResponse(
                                data.readBytes().inputStream(),
                                mime,
                                responseHeaders
                            )
                        } else {
                            if (key == null) {
                                OfflineSDK.logger.e(
                                    TAG,
                                    "generate cache key failed for $url, do not save to cache"
                                )
                                return@use OfflineResponseFactory.createResponse(
                                    data.readBytes().inputStream(),
                                    mime,
                                    responseHeaders
                                )
                            }

                            // The network stream can be read only once, so the body is written
                            // into entry 0, committed and flushed, then read back from disk for
                            // the WebView. available() only sizes the buffer, and 0 falls back to
                            // 8192 bytes.
                            fun saveInCache(): WebResourceResponse? {
                                cache.edit(key).run {
                                    val fileStream = newOutputStream(0)
                                    val length = contentStream.available()
                                    val byteBufferSize = if (length > 0) length else 8192
                                    // A failed copy aborts the edit, so the partial entry is
                                    // dropped and the key can be edited again.
                                    runCatching {
                                        fileStream.buffered(byteBufferSize).use {
                                            contentStream.copyTo(it)
                                        }
                                    }.onFailure { abort() }.getOrThrow()
                                    contentStream.close()

                                    commit()
                                    cache.flush()
                                    OfflineSDK.logger.d(TAG, "cache saved for $url with key $key")
                                }
                                return cache.get(key).run {
                                    val fileStream = getInputStream(0).buffered()
                                    OfflineResponseFactory.createResponse(
                                        fileStream,
                                        mime,
                                        responseHeaders
                                    )
                                }
                            }

                            saveInCache()
                        }
                    }
                }
            } catch (e: Throwable) {
                runCatching {
                    OfflineSDK.logger.printErrStackTrace(
                        TAG,
                        e,
                        "download snapshot resource failed for $url"
                    )
                }
                // Even though null lets the WebView try the resource itself, one failed download
                // fails the whole snapshot task.
                updateStatus(-1) // 资源下载失败
                error = "failedDownloadResource"
                null
            }
        }

        /**
         * Tries four sources in order: the dev offline package (non-production with
         * apply_dev_offline on), a pass-through for data:text/html, the disk cache, then the
         * network.
         */
        private fun loadResource(
            url: String,
            headers: Map<String, String>?
        ): WebResourceResponse? {
            if (!OfflineSDK.isProduction && FeatureSwitch.isEnabled("apply_dev_offline")) {
                val dir = OfflineResourceStorageManager.devPackageDir
                val mockPath = dir + OfflineResponseFactory.getRelativePath(url)
                val mockResponse = OfflineResponseFactory.fromFile(mockPath)
                if (mockResponse != null) {
                    OfflineSDK.logger.d(TAG, "used offline dev package")
                    return mockResponse
                }
            }

            // Returning null hands inline HTML data URLs back to the WebView.
            if (url.startsWith("data:text/html")) {
                OfflineSDK.logger.d(TAG, "html content, do not handle")
                return null
            }

            // The key is the MD5 of the full URL, so URLs that differ only in their query get
            // separate entries, and request headers play no part.
            val cacheKey: String = FileUtils.getHash(url, "MD5")

            try {
                val inputStream = resourceCache.get(cacheKey)?.run {
                    this.getInputStream(0)?.buffered() // 写在try里
                }

                if (inputStream != null) {
                    // Entries store only the body bytes, so the MIME type of a cache hit is
                    // inferred from the URL. A null response falls through to a fresh download.
                    val mimeType = OfflineResponseFactory.getMimeType(url)
                    val response = OfflineResponseFactory.createResponse(inputStream, mimeType)
                    if (response != null) {
                        return response
                    }
                }

                return fetchFromRemote(url, resourceCache, cacheKey, headers)
            } catch (e: Throwable) {
                runCatching {
                    OfflineSDK.logger.printErrStackTrace(
                        TAG,
                        e,
                        "load resource for snapshot failed"
                    )
                }
                updateStatus(-1)
                error = "failedLoadResource"
                return null
            }
        }

        /**
         * All tasks share one HTTP client and one CacheProvider.
         */
        companion object {
            val resourceDir = webDir + File.separator + "resource" + File.separator
            private val httpClient: OkHttpClient = HttpClientProvider
                .newBuilder()
                .build()

            private val companion = CacheProvider()
        }
    }

    /**
     * 判断截图是否不是纯色
     */
    fun isValidImage(bitmap: Bitmap): Boolean {
        // Compares every byte of the raw pixel buffer with the first byte and returns true at the
        // first difference. It returns false only when all bytes are equal, and the elapsed time
        // is logged either way.
        val st = SystemClock.uptimeMillis()
        // copyPixelsToBuffer needs room for byteCount bytes, so the buffer is allocated at exactly
        // that size.
        val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(byteBuffer)
        val array = byteBuffer.array()
        var pixel:Byte? = null;
        for (p in array) {
            if (pixel == null) {
                pixel = p
            }
            if (pixel != p) {
                OfflineSDK.logger.d(TAG, "valid image, pixel is different first: ${pixel} current: ${p.toInt()} cost: ${SystemClock.uptimeMillis() - st}")
                return true
            }
        }
        OfflineSDK.logger.e(TAG, "invalid image, all pure color cost: ${SystemClock.uptimeMillis() - st}")
        return false
    }

    /**
     * A blank type or secretId returns before anything is queued or drawn.
     */
    fun saveSnapShot(type: String?, secretId: String?, task: HTMLSnapshotTask) {
        OfflineSDK.logger.d(TAG, "saveSnapShot secretId:" + secretId + " and type:" + type)
        if (type.isNullOrBlank() || secretId.isNullOrBlank()) {
            return
        }
        // startAt is taken before posting, so the logged cost includes time spent waiting in the
        // worker queue.
        val startAt = SystemClock.uptimeMillis()
        snapShotWorker.post {
            saveSnapShotToFile(task, type, secretId, startAt)
        }
    }


    /**
     * 将WebView绘制为png保存到快照目录
     */
    private fun saveSnapShotToFile(task: HTMLSnapshotTask, fileType: String, secretId: String, startAt: Long) {
        // The bitmap takes the WebView's current measured size; measureAndSave set it just before
        // this task was posted.
        try {
            val webView = task.webView
            OfflineSDK.logger.d(TAG, "saveSnapShot size width:" + webView.measuredWidth + " height:" + webView.measuredHeight)
            val bitmap = Bitmap.createBitmap(webView.measuredWidth, webView.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
            // The WebView is drawn on the UI thread while this worker waits for it.
            val drawTask = FutureTask { webView.draw(canvas) }
            ThreadManager.uiHandler().post(drawTask)
            // get blocks the worker until the draw finishes, and an exception inside draw comes
            // back here wrapped in ExecutionException.
            drawTask.get()

            // On this path updateStatus(-1) is what finishes the task.
            if (!isValidImage(bitmap)) {
                task.updateStatus(-1)
                task.setError("pureColor")
                return
            }

            val snapshotDir = File(snapshotsDir + fileType + File.separator)
            if (!snapshotDir.exists()) {
                snapshotDir.mkdirs()
            }
            // Example: secretId "abc" at 1080x1920 under doc gives
            // snapshots/doc/abc_1080_1920.png, the name pattern that deleteSnapshots and
            // hasSnapshot match.
            val imgFile = File(snapshotDir, "${secretId}_${webView.measuredWidth}_${webView.measuredHeight}.png")

            // PNG is lossless, so Android ignores the quality value 50 here.
            FileOutputStream(imgFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos)
                fos.flush()
            }
            bitmap.recycle()
        } catch (t: Throwable) {
            task.updateStatus(-1)
            task.setError(t.javaClass.name)
            runCatching {
                OfflineSDK.logger.printErrStackTrace(TAG, t, "failed to save snapshot")
            }
            return
        }
        OfflineSDK.logger.d(TAG, "done saving snapshot, cost:" + (SystemClock.uptimeMillis() - startAt))
        // A save that got this far finds status 1, so finish reports success.
        task.finish()
    }

    /**
     * Any file whose name starts with secretID counts, whatever its size; a missing folder returns
     * false.
     */
    fun hasSnapshot(type: String, secretID: String): Boolean {
        if (type in disableSnapshot) {
            return false
        }

        val snapshotFileName = File(snapshotsDir + type + File.separator).let { dir ->
            if (dir.exists()) {
                dir.list()?.firstOrNull {
                    it.startsWith(secretID)
                }
            } else {
                null
            }
        }

        return snapshotFileName != null
    }

    /**
     * Rounds each side up after scaling: at density 2.0, 360.5 x 640.0 becomes 721 x 1280.
     */
    fun Double.toPixelSize(height: Double): Size {
        val d = displayMetrics
        val pxWidth = ceil(d.density * this).toInt()
        val pxHeight = ceil(d.density * height).toInt()
        return Size(pxWidth, pxHeight)
    }

    private val TAG: String
        get() = "tdoc_" + LogTagProvider.getTag(this)
}
