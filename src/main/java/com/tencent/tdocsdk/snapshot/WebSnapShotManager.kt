/*
 * Generates, stores, looks up and deletes PNG snapshots of documents rendered from HTML in an
 * offscreen WebView. handleGenerateSnapShot builds an HTMLSnapshotTask, which loads the HTML on
 * the UI thread and serves page resources from a per-doc-type disk cache or the network. When
 * loading first reaches 100 percent, the task waits 1000 ms, then saveSnapShot passes it to the
 * single snapShotWorker thread, which draws the WebView on the UI thread, rejects single-colour
 * images and writes snapshotDir/docType/secretId_width_height.png. Lookups through getSnapshot run
 * on snapShotWorker too, ahead of queued saves. Each task moves from status 0 to 1 or -1 and ends
 * at 2, where finish reports statistics and destroys its WebView.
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
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.debug.WebDebugActivity
import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import com.tencent.tdocsdk.stats.WebStatisticsCollector
import com.tencent.tdocsdk.utils.FileUtils
import com.tencent.tdocsdk.utils.ThreadManager
import com.tencent.tdocsdk.web.DomainManager
import com.tencent.tdocsdk.web.process.WebProcessDebugActivity
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.FutureTask
import kotlin.math.ceil
import okhttp3.Request
import unnamed.DiskCache
import unnamed.DocUrlInfo
import unnamed.FeatureSwitch
import unnamed.HeaderConverter
import unnamed.HttpClientProvider
import unnamed.LogTagProvider
import unnamed.SnapshotTaskBase
import unnamed.SurfaceReleaser
import unnamed.TdocSnapshotProvider
import unnamed.WebResponseFactory

object WebSnapShotManager {

    /**
     * Its density turns dp sizes into pixel sizes in toPixelSize and handleGenerateSnapShot, so
     * both depend on this object having been filled with real display values.
     */
    val displayMetrics = DisplayMetrics()

    /**
     * Set only on the non-production debug path in HTMLSnapshotTask's WebView setup, and cleared
     * when a task reaches finish with status below 2.
     */
    var currentTask: HTMLSnapshotTask? = null

    /**
     * Keyed as "docType_secretId" and written only when a lookup returns a non-null snapshot, so a
     * miss leaves any earlier entry in place.
     */
    private val snapshotsByKey = ConcurrentHashMap<String, SnapshotTaskBase<*>>()

    val webDir = "${OfflineResourceStorageManager.getStorageRoot()}${File.separator}web"
    /**
     * Ends with a separator, so a doc type can be appended directly to form the per-type folder
     * that saveSnapshotFile, deleteSnapshots and hasSnapshot all use.
     */
    val snapshotDir = "${webDir}${File.separator}snapshots${File.separator}"

    /**
     * Parsed once, on first use, from a space-separated switch value; a null value or any
     * exception gives an empty set, so every doc type stays enabled.
     */
    val disableSnapshot: Set<String> by lazy {
        runCatching {
            FeatureSwitch.getString("disable_doc_type")?.split(" ")?.toSet() ?: emptySet()
        }.onFailure {
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.e(logCat, "disableSnapshot exception: ${it.message}")
        }.getOrDefault(emptySet())
    }

    /**
     * One background looper thread, started on first use, so lookups and file saves never run at
     * the same time.
     */
    val snapShotWorker: Handler by lazy {
        val handlerThread = HandlerThread("tdoc_snap_shot_worker")
        handlerThread.start()
        Handler(handlerThread.looper)
    }

    var textureTask: SurfaceReleaser? = null

    /**
     * Runs on snapShotWorker, so callback is invoked on that thread. Sizes are converted to pixels
     * before the lookup, and a miss is passed on as an empty string.
     */
    private fun runSnapshotCallback(
        provider: TdocSnapshotProvider,
        docUrlInfo: DocUrlInfo,
        width: Double,
        height: Double,
        metrics: MutableMap<String, Any>,
        callback: (String) -> Unit
    ) {
        val dataUri = provider.findSnapshot(docUrlInfo, toPixelSize(width, height), metrics)
        if (dataUri != null) {
            snapshotsByKey["${docUrlInfo.docType}_${docUrlInfo.secretId}"] = provider
        }
        callback(dataUri ?: "")
    }

    /**
     * Runs on snapShotWorker after the page has loaded; start is the uptime recorded by
     * saveSnapShot and only feeds the cost log.
     */
    private fun saveSnapshotFile(
        task: HTMLSnapshotTask,
        docType: String,
        secretId: String,
        start: Long
    ) {
        runCatching {
            val webView = task.webView
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "saveSnapShot size width:${webView.measuredWidth} height:${webView.measuredHeight}")
            // The bitmap size comes from the WebView's last measure, which SnapshotChromeClient
            // repeats with exact pixel specs just before the save is queued.
            val bitmap = Bitmap.createBitmap(webView.measuredWidth, webView.measuredHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            canvas.drawBitmap(bitmap, 0F, bitmap.height.toFloat(), paint)
            // The WebView is drawn on the UI thread while this worker waits for it.
            val drawTask = FutureTask { webView.draw(canvas) }
            ThreadManager.uiHandler().post(drawTask)
            // Blocks the worker until the UI thread has drawn; an exception thrown by draw comes
            // back from get and is handled by the onFailure branch below.
            drawTask.get()
            // runCatching is inline, so this return leaves saveSnapshotFile itself and skips the
            // final finish. setStatus(-1) has already finished the task as a failure.
            if (!hasVisibleContent(bitmap)) {
                task.error = "pureColor"
                task.setStatus(-1)
                return
            }
            val snapshotFile = File("$snapshotDir$docType${File.separator}")
            if (!snapshotFile.exists()) {
                snapshotFile.mkdirs()
            }
            // For example, secretId "abc" measured at 1080 by 2340 gives abc_1080_2340.png, the
            // name pattern that deleteSnapshots matches.
            val shotFile = File(snapshotFile, "${secretId}_${webView.measuredWidth}_${webView.measuredHeight}.png")
            FileOutputStream(shotFile).use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, it)
                it.flush()
            }
            bitmap.recycle()
        }.onFailure {
            // The exception class name becomes the "error" metric reported by finish, which
            // setStatus(-1) triggers.
            task.error = it.javaClass.name
            task.setStatus(-1)
            // Logging is wrapped again so a failing logger cannot throw out of the failure
            // handler.
            runCatching {
                OfflineSDK.logger.printErrStackTrace("tdoc_${LogTagProvider.tagOf(this)}", it, "failed to save snapshot")
            }
            return
        }
        val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
        OfflineSDK.logger.d(logCat, "done saving snapshot, cost:${SystemClock.uptimeMillis() - start}")
        // Status is still 1 here unless something else changed it, so finish reports success.
        task.finish()
    }

    /**
     * Rounds up after scaling, e.g. 360.5 by 640 dp at density 2.75 gives 991.375 and 1760, which
     * becomes 992 by 1760 pixels.
     */
    fun toPixelSize(width: Double, height: Double): Size {
        val pixelWidth = ceil(width * displayMetrics.density).toInt()
        val pixelHeight = ceil(height * displayMetrics.density).toInt()
        return Size(pixelWidth, pixelHeight)
    }

    /**
     * Throws IllegalStateException for a URL that DomainManager cannot parse. A null width or
     * height matches any digits in that position.
     */
    fun deleteSnapshots(url: String, width: Int?, height: Int?) {
        val docUrlInfo = checkNotNull(DomainManager.parseDocUrl(url)) {
            "cannot parse url $url"
        }
        // With secretId "abc", width 1080 and no height, the pattern is abc_1080_(\d*), which
        // matches abc_1080_2340 but not abc_720_2340.
        val nameRegex = "${docUrlInfo.secretId}_${width ?: "(\\d*)"}_${height ?: "(\\d*)"}".toRegex()
        OfflineSDK.logger.d("tdoc_${LogTagProvider.tagOf(this)}", "deleting snapshots of name matching $nameRegex")
        // listFiles returns null when the folder is missing, and orEmpty turns that into a no-op.
        val deleteFiles = File("${snapshotDir}${docUrlInfo.docType}${File.separator}").listFiles().orEmpty()
            .filter {
                it.nameWithoutExtension.matches(nameRegex)
            }
        deleteFiles.forEach {
            it.delete()
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "deleteSnapshot ${it.name}")
        }
        val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
        OfflineSDK.logger.d(logCat, "deleted ${deleteFiles.size} snapshots")
    }

    /**
     * Outside production the lookup runs only when the show_native_quick_look switch is on. In
     * every other outcome callback receives a string, empty when nothing was found.
     */
    fun getSnapshot(url: String, width: Double, height: Double, metrics: MutableMap<String, Any>,
                    callback: (String) -> Unit) {
        if (!OfflineSDK.isProduction) {
            if (!FeatureSwitch.isEnabled("show_native_quick_look")) {
                callback("")
                return
            }
        }
        val docUrlInfo = DomainManager.parseDocUrl(url)
        if (docUrlInfo == null) {
            metrics["error"] = "invalidUrl"
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.e(logCat, "getSnapshot for invalid url:$url")
            callback("")
        } else {
            val provider = TdocSnapshotProvider()
            // Posted to the front of the queue, so a lookup runs before saves that are already
            // waiting on snapShotWorker.
            snapShotWorker.postAtFrontOfQueue {
                runSnapshotCallback(provider, docUrlInfo, width, height, metrics, callback)
            }
        }
    }

    /**
     * Uses the same gate and URL check as getSnapshot, with -1L as the callback value for no
     * texture.
     */
    fun getSnapshotWithTexture(url: String, width: Double, height: Double,
                               metrics: MutableMap<String, Any>, callback: (Long) -> Unit) {
        if (!OfflineSDK.isProduction) {
            if (!FeatureSwitch.isEnabled("show_native_quick_look")) {
                callback(-1L)
                return
            }
        }
        val docUrlInfo = DomainManager.parseDocUrl(url)
        if (docUrlInfo == null) {
            metrics["error"] = "invalidUrl"
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.e(logCat, "getSnapshot for invalid url:$url")
            callback(-1L)
        } else {
            // Any earlier texture holder is released before the result is reported.
            textureTask?.release()
            metrics["error"] = "surfaceTextureGenerationFailed"
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.e(logCat, "getSnapshot surfaceTextureGenerationFailed")
            callback(-1L)
        }
    }

    /**
     * width and height arrive in dp and are scaled to pixels before the task is built; URLs
     * without a doc type, and disabled doc types, are ignored.
     */
    fun handleGenerateSnapShot(url: String, width: Int, height: Int, snapShot: String, type: String) {
        val docType = DomainManager.getDocType(url) ?: return
        if (docType in disableSnapshot) {
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "handleGenerateSnapShot disabled for docType $docType, url:$url, width:$width, height:$height type:$type")
        } else {
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "handleGenerateSnapShot url:$url, width:$width, height:$height type:$type")
            // Only the "html" type starts a task; any other type is logged and dropped.
            when (type) {
                "html" -> {
                    // The inner ceil has no effect on an Int; e.g. 360 dp at density 2.75 gives
                    // 990 pixels.
                    val adjustedWidth = ceil(ceil(width.toDouble()) * displayMetrics.density).toInt()
                    val adjustedHeight = ceil(ceil(height.toDouble()) * displayMetrics.density).toInt()
                    HTMLSnapshotTask(url, adjustedWidth, adjustedHeight, snapShot).execute()
                }
            }
        }
    }

    /**
     * Reports a disabled doc type as having no snapshot, even when files for it exist on disk.
     */
    fun hasSnapshot(type: String, secretID: String): Boolean {
        if (type in disableSnapshot) {
            return false
        }
        val file = File("${snapshotDir}${type}${File.separator}")
        var exactMatchBlobName: String? = null
        if (file.exists()) {
            val list = file.list()
            // Any file whose name starts with secretID counts, whatever its size suffix.
            // return@forEach only skips to the next name, so the result depends only on whether
            // some name matched.
            list?.forEach { name ->
                if (name.startsWith(secretID)) {
                    exactMatchBlobName = name
                    return@forEach
                }
            }
        }
        return exactMatchBlobName != null
    }

    /**
     * Blank type or secretId returns without queueing anything, so that task's status stays
     * unchanged.
     */
    fun saveSnapShot(type: String?, secretId: String?, task: HTMLSnapshotTask) {
        val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
        OfflineSDK.logger.d(logCat, "saveSnapShot secretId:$secretId and type:$type")
        if (type.isNullOrBlank() ||
            secretId.isNullOrBlank()) {
            return
        }
        val start = SystemClock.uptimeMillis()
        // start is taken on the calling thread, so the logged cost includes time spent waiting in
        // the worker queue.
        snapShotWorker.post { saveSnapshotFile(task, type, secretId, start) }
    }

    // A bitmap whose bytes are all the same is treated as a blank render.
    private fun hasVisibleContent(bitmap: Bitmap): Boolean {
        val start = SystemClock.uptimeMillis()
        // Copies the whole pixel buffer, 4 bytes per pixel for ARGB_8888, so a 1080 by 2340 bitmap
        // needs about 10 MB of extra memory.
        val allPixels = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(allPixels)
        val byteArray = allPixels.array()
        var pixel: Byte? = null
        // Compares single bytes, not whole pixels: an opaque white image (every byte 0xFF) or a
        // fully transparent one (every byte 0) returns false. The loop stops at the first
        // differing byte.
        byteArray.forEach {
            if (pixel == null) {
                pixel = it
            }
            if (pixel != it) {
                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                OfflineSDK.logger.d(logCat, "valid image, pixel is different first: $pixel current: $it cost: ${SystemClock.uptimeMillis() - start}")
                return true
            }
        }
        val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
        OfflineSDK.logger.e(logCat, "invalid image, all pure color cost: ${SystemClock.uptimeMillis() - start}")
        return false
    }

    /**
     * width and height are already in pixels. One task drives one WebView from load to capture to
     * teardown, and status decides whether finish reports success.
     */
    class HTMLSnapshotTask(
        val url: String,
        private val width: Int,
        private val height: Int,
        private val snapShot: String
    ) {

        /**
         * Exact specs make the offscreen WebView take precisely the requested pixel size, with no
         * parent layout to size it.
         */
        private val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        private val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        /**
         * Null when the URL cannot be parsed, which gives an empty docType and skips the save in
         * saveSnapShot.
         */
        private val domainInfo: DocUrlInfo? = DomainManager.parseDocUrl(url)
        private var startTime = -1L
        /**
         * Sent by finish, which also adds the "error" entry.
         */
        private val metrics = mutableMapOf(
            "snapshotType" to "html",
            "docType" to (domainInfo?.docType ?: ""),
            "docUrl" to url
        )

        /**
         * Built when the task is constructed, with JavaScript and image loading on and both
         * clients bound to this task.
         */
        val webView = WebView(OfflineSDK.applicationContext).apply {
            val webSettings: WebSettings = settings
            webSettings.run {
                setDisplayZoomControls(false)
                setBuiltInZoomControls(true)
                setLoadWithOverviewMode(true)
                setUseWideViewPort(true)

                setJavaScriptEnabled(true)
                setLoadsImagesAutomatically(true)
            }
            webChromeClient = SnapshotChromeClient()
            webViewClient = SnapshotWebViewClient()

            // Outside production, and only for the document whose secretId matches the configured
            // URL, the task is exposed through currentTask and a debug activity is opened to
            // display it.
            if (!OfflineSDK.isProduction) {
                if (FeatureSwitch.isEnabled("show_native_quick_look_html")) {
                    val snapshotUrl = DomainManager.getSecretId(
                        FeatureSwitch.getString("show_native_quick_look_html_url")
                    )
                    if (domainInfo?.secretId?.equals(snapshotUrl) == true) {
                        currentTask = this@HTMLSnapshotTask
                        // A process name ending in ":web" selects the activity meant for that
                        // process.
                        val debugActivity = if (OfflineSDK.processName.endsWith(":web")) {
                            WebProcessDebugActivity::class.java
                        } else {
                            WebDebugActivity::class.java
                        }
                        val intent = Intent(OfflineSDK.applicationContext, debugActivity)
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context rather than from an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        intent.putExtra("start_mode", "web_snapshot_display")
                        OfflineSDK.applicationContext.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Chosen by doc type, so tasks for the same type share one disk cache.
         */
        private val resourceCache = getCache(domainInfo?.docType ?: "")

        /**
         * Written from the UI thread, the worker thread and the WebView's resource-loading
         * threads, so each reader sees the latest value. Only setStatus and finish change it.
         */
        @Volatile
        var status = 0    // 0: init 1: load_end 2: finished -1: error
            private set

        /**
         * Must be set before setStatus(-1), because that call runs finish, which copies error into
         * the metrics.
         */
        var error = ""

        /**
         * Must run after construction; startTime is the base of the duration that finish reports.
         */
        fun execute() {
            startTime = SystemClock.uptimeMillis()
            ThreadManager.runOnUiThread {
                webView.measure(widthSpec, heightSpec)
                webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
                // Using url as the base URL lets relative resources resolve against the document's
                // address, so they reach SnapshotWebViewClient.
                webView.loadDataWithBaseURL(url, snapShot, "text/html; charset=utf-8", "UTF-8", null)
            }
        }

        /**
         * Called on success by saveSnapshotFile and on failure by setStatus(-1); the status check
         * makes repeated calls no-ops.
         */
        fun finish() {
            // In debug mode finish returns before status becomes 2, so the WebView stays alive for
            // the debug display and nothing is reported.
            if (!OfflineSDK.isProduction) {
                if (FeatureSwitch.isEnabled("show_native_quick_look_html")) {
                    val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                    OfflineSDK.logger.d(logCat, "HTMLSnapShotTask finish for url:$url status:$status")
                    return
                }
            }
            if (status == 2) {
                return
            }
            // Success needs status 1, meaning loading ended and no error followed; 0 or -1 reports
            // failure.
            val isSuccess = status == 1
            status = 2
            currentTask = null
            metrics["error"] = error
            WebStatisticsCollector.report(
                "tdoc_sdk_offline_generate_snapshot", metrics, isSuccess,
                SystemClock.uptimeMillis() - startTime
            )
            // finish can run on the worker or a resource thread, so teardown is posted to the UI
            // thread. Clients are detached first so no callbacks reach the finished task.
            ThreadManager.runOnUiThread {
                webView.webViewClient = null
                webView.webChromeClient = null
                webView.loadUrl("about:blank")
                webView.stopLoading()
                webView.destroy()
            }
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "HTMLSnapShotTask finish for url:$url status:$status")
        }

        /**
         * All three overloads go through loadResource; a null result lets the WebView fetch the
         * resource itself.
         */
        inner class SnapshotWebViewClient : WebViewClient() {

            override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
                return loadResource(url) ?: super.shouldInterceptRequest(view, url)
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                return loadResource(request.url.toString(), request.requestHeaders)
                    ?: super.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest, extras: Bundle?): WebResourceResponse? {
                return loadResource(request.url.toString(), request.requestHeaders)
                    ?: super.shouldInterceptRequest(view, request, extras)
            }
        }

        /**
         * Lookup order: the dev package (non-production only), then the disk cache, then the
         * network. Any exception marks the task failed and returns null.
         */
        private fun loadResource(
            url: String,
            headers: Map<String, String>? = null
        ): WebResourceResponse? {
            if (!OfflineSDK.isProduction) {
                if (FeatureSwitch.isEnabled("apply_dev_offline")) {
                    val fileName = WebResponseFactory.urlToFilePath(url)
                    val offlineResponse = WebResponseFactory.fromFile("${OfflineResourceStorageManager.getDevPackageDir()}${fileName}")
                    offlineResponse?.let {
                        val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                        OfflineSDK.logger.d(logCat, "used offline dev package")
                        return it
                    }
                }
            }
            // Inline HTML documents are not cached or downloaded here.
            if (url.startsWith("data:text/html")) {
                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                OfflineSDK.logger.d(logCat, "html content, do not handle")
                return null
            }
            // The MD5 of the full URL is the cache key, so URLs that differ only in query strings
            // are stored separately.
            val urlMD5 = FileUtils.digest(url, "MD5")
            return runCatching {
                val cacheSnapshot = resourceCache.get(urlMD5)
                // Stream index 0 holds the body. The inner return leaves loadResource directly; a
                // null response from createResponse falls through to a fresh download.
                cacheSnapshot?.getInputStream(0)?.buffered()?.let { inputStream ->
                    val contentType = WebResponseFactory.mimeTypeOf(url)
                    WebResponseFactory.createResponse(inputStream, contentType)?.let {
                        return it
                    }
                }
                // downloadResource handles its own failures and returns null, so this catch mainly
                // covers cache read errors.
                downloadResource(url, resourceCache, urlMD5, headers)
            }.onFailure {
                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                runCatching {
                    OfflineSDK.logger.printErrStackTrace(logCat, it, "load resource for snapshot failed")
                }
                error = "failedLoadResource"
                setStatus(-1)
            }.getOrNull()
        }

        /**
         * Only status 200 counts as success. The body is fully consumed before response.use closes
         * the response, so the returned response never reads from the closed network stream.
         */
        fun downloadResource(
            url: String,
            cache: DiskCache,
            fileID: String?,
            headers: Map<String, String>?
        ): WebResourceResponse? {
            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
            OfflineSDK.logger.d(logCat, "getFileFromRemote: $url")
            return runCatching {
                val requestBuilder = Request.Builder()
                    .url(url)
                if (headers != null) {
                    // Headers from the WebView request are forwarded on the outgoing call.
                    requestBuilder.headers(HeaderConverter.toHeaders(headers))
                }
                val response = httpClient.newCall(requestBuilder.build()).execute()
                response.use {
                    // Any other code, including 304, is thrown, logged below and turned into
                    // failedDownloadResource.
                    if (response.code() != 200) {
                        throw IllegalStateException("download file from $url failed with code ${response.code()}")
                    }
                    response.body()?.use { responseBody ->
                        val webInputStream = responseBody.byteStream()

                        // Only a header exactly equal to "no-store" or "no-cache" after
                        // lowercasing skips the cache; "no-cache, max-age=0" is still cached.
                        val cacheControl = response.headers()["Cache-Control"]?.run { lowercase(Locale.getDefault()) }
                        val needCache = !(cacheControl == "no-store" || cacheControl == "no-cache")
                        val webContentType = responseBody.contentType().toString()
                        val headerMap = HeaderConverter.toMap(response.headers())

                        if (needCache) {
                            if (fileID == null) {
                                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                                OfflineSDK.logger.e(logCat, "generate cache key failed for $url, do not save to cache")
                                // Without a key the body is read into memory so it outlives the
                                // closed response.
                                WebResponseFactory.createResponse(webInputStream.readBytes().inputStream(), webContentType, headerMap)
                            } else {
                                val cacheEditor = cache.edit(fileID)
                                val cacheSink = cacheEditor.newOutputStream(0)
                                // available() is only an estimate; 0 or less falls back to an 8
                                // KiB buffer.
                                val bufferSize = webInputStream.available().takeIf { it > 0 } ?: (8 * 1024)
                                val cacheStream = cacheSink.buffered(bufferSize)
                                // The network stream is fully copied and committed to the cache,
                                // then the response is rebuilt from the cache entry, because the
                                // network stream is consumed by the copy.
                                // A failed copy aborts the edit, so the partial entry is dropped
                                // and the key can be edited again.
                                runCatching {
                                    webInputStream.use { inputStream ->
                                        cacheStream.use { cacheOutputStream ->
                                            inputStream.copyTo(cacheOutputStream)
                                        }
                                    }
                                }.onFailure { cacheEditor.abort() }.getOrThrow()
                                cacheEditor.commit()
                                cache.flush()
                                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                                OfflineSDK.logger.d(logCat, "cache saved for $url with key $fileID")
                                // Reopening the committed entry assumes cache.get finds it right
                                // after commit and flush.
                                val cachedInputStream = cache.get(fileID).getInputStream(0).buffered()
                                WebResponseFactory.createResponse(cachedInputStream, webContentType, headerMap)
                            }
                        } else {
                            val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                            OfflineSDK.logger.d(logCat, "no-cache present in header, won't cache")
                            // Same in-memory copy as the no-key case, for responses the server
                            // forbids caching.
                            WebResponseFactory.createResponse(webInputStream.readBytes().inputStream(), webContentType, headerMap)
                        }
                    }
                }
            }.onFailure {
                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                runCatching {
                    OfflineSDK.logger.printErrStackTrace(logCat, it, "download snapshot resource failed for $url")
                }
                // Marks the whole task failed, so one missing resource ends the snapshot.
                error = "failedDownloadResource"
                setStatus(-1)
            }.getOrNull()
        }

        /**
         * Once status is 2, later calls are ignored. A change to -1 runs finish once, e.g. 1 then
         * -1 reports failure and leaves status at 2.
         */
        fun setStatus(newValue: Int) {
            if (status == 2) {
                return
            }
            val changed = status != newValue
            status = newValue
            if (changed && newValue == -1) {
                val logCat = "tdoc_${LogTagProvider.tagOf(this)}"
                OfflineSDK.logger.e(logCat, "snapshot generation failed, close task")
                finish()
            }
        }

        /**
         * Starts the capture when loading completes.
         */
        inner class SnapshotChromeClient : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress can reach 100 more than once; the status 0 check lets only the first
                // one start a capture, and never after an error.
                if (newProgress == 100 && status == 0) {
                    setStatus(1)
                    // The capture runs 1000 ms later on the UI thread, with the WebView
                    // re-measured at the same exact size before saveSnapShot queues the file
                    // write.
                    ThreadManager.uiHandler().postDelayed({
                        view.measure(widthSpec, heightSpec)
                        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                        saveSnapShot(domainInfo?.docType, domainInfo?.secretId, this@HTMLSnapshotTask)
                    }, 1000)
                }
            }
        }

        /**
         * Shared by all tasks: the resource caches and one HTTP client.
         */
        companion object {
            val resourceDir = "${webDir}${File.separator}resource${File.separator}"
            /**
             * Opened when the companion is first used, with 50 * 1024 * 1024 = 52,428,800 bytes
             * per type, one value per entry, and the app version code as the cache version.
             */
            private val resourceCaches = mutableMapOf<String, DiskCache>(
                "doc" to DiskCache.open(File("${resourceDir}doc"), OfflineSDK.appVersionCode, 1, 50 * 1024 * 1024L),
                "sheet" to DiskCache.open(File("${resourceDir}sheet"), OfflineSDK.appVersionCode, 1, 50 * 1024 * 1024L),
                "slide" to DiskCache.open(File("${resourceDir}slide"), OfflineSDK.appVersionCode, 1, 50 * 1024 * 1024L),
            )

            private val httpClient = HttpClientProvider.newBuilder().build()

            /**
             * Synchronized so concurrent tasks of a new type open one cache for it, which is then
             * reused with the same limits as the built-in types.
             */
            @Synchronized
            private fun getCache(type: String): DiskCache {
                return resourceCaches[type]
                    ?: DiskCache.open(File(resourceDir + type), OfflineSDK.appVersionCode, 1, 50 * 1024 * 1024L).also {
                        resourceCaches[type] = it
                    }
            }
        }
    }

}
