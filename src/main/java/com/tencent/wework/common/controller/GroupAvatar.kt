/*
 * Builds one composite group avatar bitmap from a list of member image urls. The constructor first
 * looks for a cached result, keyed by the group's urls, or by remoteId when most urls are empty.
 * loadBitmaps asks the image caches for each url: images served at once count down pendingCount,
 * and the rest arrive through onCallBack, which replaces the matching entry in urlBitmapPairs or
 * counts a failure. checkAllLoaded decides when loading is over and hands the collected bitmaps,
 * through saveToMemory or saveToDisk, to renderAndSave. renderAndSave lays them out in an
 * off-screen MultiPhotoImageView2, draws that view into a bitmap and posts it to the
 * GroupAvatarCallback.
 */
package com.tencent.wework.common.controller

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.tencent.wework.common.imgcache.ImageResizer
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.MultiPhotoImageView2
import com.tencent.wework.common.views.PhotoImageView
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.DimenRes
import unnamed.FileCacheManager2
import unnamed.GroupAvatarCache
import unnamed.GroupAvatarCallback
import unnamed.ImageBean
import unnamed.ImageLoadCallback3
import unnamed.PhotoLoader
import unnamed.ThreadUtil
import unnamed.ViewUtil

/**
 *创建群头像图片时需要的处理类
 */
class GroupAvatar
    /**
     * avatarSize is the pixel edge used to measure, lay out and draw the composed view. useOri
     * switches both the image source used in loadBitmaps and the drawing path in buildTempBitmap.
     * defaultBitmapId replaces GroupAvatarCache.DEFAULT_BITMAP_ID only when it is greater than
     * zero.
     */
    constructor(
        val remoteId: Long,
        val urls: List<String>,
        private var avatarSize: Int = 0,
        private var singleCenterMode: Boolean = false,
        private var useOri: Boolean = false,
        private var backgroundColor: Int = 0,
        private var defaultBitmapId: Int = 0,
        private var callback: GroupAvatarCallback? = null
    ) : ImageLoadCallback3 {
        private val logTag: String = "GroupAvatar"
        // Derived from remoteId and urls by buildCacheKey in init, and used both for the memory
        // lookup and for eviction.
        var cacheKey: String = ""
            private set

        //下载后的图片词组
        protected val urlBitmapPairs: MutableList<Pair<String, ImageBean>> =
            ArrayList<Pair<String, ImageBean>>()
        // Records the dark-mode state at construction. Each later check compares it with the
        // current state, so after a mode switch every loaded bitmap counts as unusable:
        // saveToMemory substitutes defaults and the disk path is never taken.
        var snapshotFlag: Boolean = false
            private set
        // finished makes checkAllLoaded act at most once, and started makes loadBitmaps run its
        // loop at most once; reset clears neither.
        protected var finished: Boolean = false
        protected var started: Boolean = false

        //空url数量超过一半时为true
        protected var mostlyEmptyUrls: Boolean = false
        // pendingCount counts urls still waiting for a real bitmap and failCount counts callbacks
        // that brought none. When the two are equal while pendingCount is still positive, every
        // outstanding request has failed.
        protected var failCount: Int = 0 //加载失败的次数
        protected var pendingCount: Int = 0 //等待加载的个数
        protected var cachedBitmapRef: SoftReference<Bitmap?>? = null //软引用
        // Set in init only when a live, non-recycled bitmap is found under the chosen key;
        // otherwise it stays null.
        var cachedBitmap: Bitmap? = null
        var photoView: MultiPhotoImageView2? = null
            private set

        // Counting runs only for more than one url. Example: with 3 urls of which 2 are empty, 2 >
        // 3/2 = 1 sets mostlyEmptyUrls; with 4 urls and 2 empty, 2 > 2 is false.
        init {
            this.snapshotFlag = WwUtil.isDarkMode()

            //统计空url的数量
            if (this.urls.size > 1) {
                var empty = 0
                for (i in this.urls.indices) {
                    if (TextUtils.isEmpty(this.urls[i])) {
                        ++empty
                    }
                }
                if (empty>this.urls.size/2) {
                    this.mostlyEmptyUrls = true
                }
            }

            this.cacheKey = buildCacheKey(remoteId,urls)

            // Provisional value; loadBitmaps sets it again before it starts decrementing.
            this.pendingCount = this.urls.size


            // A mostly-empty group is looked up by the plain remoteId string, the same second key
            // that evictCache removes.
            val key = if (mostlyEmptyUrls) {
                "$remoteId"
            } else {
                cacheKey
            }
            //软引用获取
            this.cachedBitmapRef = SoftReference<Bitmap?>(PhotoLoader.getInstance().getBitmap(key))
            val bitmap = this.cachedBitmapRef?.get()
            // A recycled bitmap, or one whose dark-mode state differs, is ignored, so cachedBitmap
            // stays null.
            if (bitmap != null && !bitmap.isRecycled && snapshotFlag == WwUtil.isDarkMode()) {
                this.cachedBitmap = bitmap
            }
        }


        // Requests every url in order and appends one pair per url, so pair indexes line up with
        // url indexes. loadImage decrements pendingCount for each image it can serve right away,
        // and the final checkAllLoaded finishes at once when nothing is left waiting.
        fun loadBitmaps() {
            if (this.started) {
                return
            }

            this.started = true
            // Must be reset before the loop because loadImage decrements it for each cache hit or
            // empty url.
            this.pendingCount = this.urls.size

            var i = 0
            val urlsSize = this.urls.size
            while (i < urlsSize) {
                val imageUrl = if (this.urls.get(i) != null) urls.get(i) else ""
                val defaultRes = if (this.defaultBitmapId > 0) {
                    this.defaultBitmapId
                } else {
                    GroupAvatarCache.DEFAULT_BITMAP_ID
                }

                // With useOri the request goes to FileCacheManager2.getUserSrcImage as a big
                // photo; otherwise it goes to PhotoLoader.getPhotoDrawable.
                val imageBean = if (useOri) {
                    loadImage(imageUrl, defaultRes, true, false, true, null)
                } else {
                    loadImage(imageUrl, defaultRes, false,true,  false, null)
                }

                // The pair keeps the original url, not the empty-string substitute, because
                // onCallBack matches callback keys against it.
                val pair: Pair<String, ImageBean> = Pair<String, ImageBean>(
                    this.urls.get(i ), imageBean
                )
                this.urlBitmapPairs.add(pair)
                ++i
            }
            checkAllLoaded()
        }


        // Runs after loadBitmaps and after each callback, and does nothing once finished is set.
        protected fun checkAllLoaded() {
            if (this.finished) {
                return
            }
            if (this.pendingCount > 0) {
                // Example: 3 urls, 1 served from cache, so pendingCount is 2; one callback fails
                // (failCount 1) and 2 − 1 is not zero, so it waits; when the second also fails, 2
                // − 2 = 0 and defaults are rendered.
                if (this.pendingCount - this.failCount == 0) {
                    saveToMemory()
                    this.finished = true
                }
            } else {

                // Reached only when pendingCount is 0. Any pair whose bitmap is missing, unloaded
                // or recycled, or a dark-mode change, forces the memory path, which fills those
                // slots with defaults.
                var hasDefaultBitmap = false
                run {
                    var i = 0
                    val urlBitmapPairsSize = this.urlBitmapPairs.size
                    while (i < urlBitmapPairsSize) {
                        if (this.urlBitmapPairs[i] == null || this.urlBitmapPairs[i].second == null || !this.urlBitmapPairs[i].second.isLoaded() || this.urlBitmapPairs[i].second
                                .getBitmap() == null || this.urlBitmapPairs[i].second.getBitmap()!!
                                .isRecycled() || this.snapshotFlag != WwUtil.isDarkMode()
                        ) {
                            hasDefaultBitmap = true
                            break
                        }
                        ++i
                    }
                }


                // Set before saving, so a callback arriving during rendering cannot start a second
                // save.
                this.finished = true

                if (hasDefaultBitmap) {
                    saveToMemory()
                } else {
                    saveToDisk()
                }
            }
        }

        // Creates the off-screen view lazily on the application context. It is sized from the
        // dimension resource, but renderAndSave later measures it at avatarSize.
        protected fun ensureView() {
            if (this.photoView == null) {
                this.photoView = MultiPhotoImageView2(WwUtil.appContext, null)
                photoView?.let {
                    val avatarSizePx = WwUtil.getDimensionPixelSize3(DimenRes.groupAvatarSize);
                    ViewUtil.setSize(it,avatarSizePx,avatarSizePx)
                }
            }
        }

        // Copies the rendering flags from the given avatar onto this instance's view; the default
        // avatar resource is set only when defaultBitmapId is greater than zero.
        private fun applyConfig(group: GroupAvatar) {
            ensureView()
            photoView?.let {
                it.setUseOri(group.useOri);
                it.setIsSingleCenterMode(group.singleCenterMode);
                if (group.defaultBitmapId > 0) {
                    it.setDefaultAvataRes(group.defaultBitmapId);
                }
            }
        }

        // Drops bitmaps, pairs and the view so they can be reclaimed. started and finished are
        // left set, so a later loadBitmaps call returns at once.
        fun reset() {
            this.cachedBitmapRef = null
            this.cachedBitmap = null
            this.urlBitmapPairs.clear()
            this.photoView = null
        }

        // Removes both keys that init may have read from: the url-based cacheKey and the remoteId
        // string.
        fun evictCache() {
            PhotoLoader.getInstance().remove(cacheKey)
            PhotoLoader.getInstance().remove(remoteId.toString())
        }

        // Any key that StringUtil.isEmpty rejects becomes an empty string.
        fun buildCacheKey(remoteId: Long, urls: List<String>): String {
            return PhotoLoader.getGroupAvatarKey(remoteId, urls).let {
                if (StringUtil.isEmpty(it)) "" else it
            }
        }

        // Renders only when every pair holds a live, loaded bitmap for the current dark-mode
        // state; otherwise the count check below stops it.
        private fun saveToDisk() {
            val bitmaps: MutableList<Bitmap> = ArrayList<Bitmap>()
            for (pair in urlBitmapPairs) {
                val imgBean = pair.second
                if (imgBean.isLoaded() && imgBean.getBitmap() != null
                    && !imgBean.getBitmap()!!.isRecycled() && snapshotFlag == WwUtil.isDarkMode()
                ) {
                    bitmaps.add(imgBean.getBitmap()!!)
                }
            }
            // Example: with 4 urls where one pair is unusable, 3 != 4, so nothing is rendered.
            // Both save paths pass false as isSaveDisk.
            if (bitmaps.size != urls.size) {
                AppLogger.devLog(logTag, "bitmap size ", bitmaps, "urls size", urls.size)
                return
            }
            AppLogger.devLog(logTag, "savePhotoToDiskCache")
            renderAndSave(this, bitmaps, false)
        }

        // Unlike saveToDisk, this fills each unusable slot with a default bitmap, so the list
        // length equals the number of pairs.
        private fun saveToMemory() {
            val bitmaps: MutableList<Bitmap> = ArrayList<Bitmap>()
            for (pair in urlBitmapPairs) {
                val imgBean = pair.second
                if (imgBean.isLoaded() && imgBean.getBitmap() != null
                    && !imgBean.getBitmap()!!.isRecycled() && snapshotFlag == WwUtil.isDarkMode()
                ) {
                    bitmaps.add(imgBean.getBitmap()!!)
                    continue
                }
                val defaultRes = if (this.defaultBitmapId > 0) {
                    this.defaultBitmapId
                } else {
                    GroupAvatarCache.DEFAULT_BITMAP_ID
                }
                bitmaps.add(ImageResizer.getBitmap(defaultRes))
                AppLogger.devLog(
                    logTag,
                    "savePhotoToMemoryCache",
                    "defaultBitmap",
                    pair.first,
                    imgBean.getUrl(),
                    imgBean.isLoaded(),
                    imgBean.isDefault()
                )
            }
            // The lengths differ only when urlBitmapPairs and urls differ in size, for example
            // when loadBitmaps never filled the pairs.
            if (bitmaps.size != urls.size) {
                AppLogger.devLog(logTag, "bitmap size ", bitmaps, "urls size", urls.size)
                return
            }
            AppLogger.devLog(logTag, "savePhotoToMemoryCache")
            renderAndSave(this, bitmaps, false)
        }


        // Returns a bean describing the url's current state. A cache hit or an empty url counts as
        // resolved and decrements pendingCount; a miss leaves the count unchanged, marks the bean
        // as default and unloaded, and relies on a later onCallBack with this object as listener.
        protected fun loadImage(
            imageUrl: String?, defaultRes: Int, isBigPhoto: Boolean,
            isPhotoLoader: Boolean, isUserSrcUrl: Boolean, md5: ByteArray?
        ): ImageBean {
            val imgBean = ImageBean()
            imgBean.setUrl(imageUrl)

            //默认创建false
            imgBean.setLoaded(false)
            imgBean.setDefault(false)


            // An empty url needs no request; it resolves at once to the default picture.
            if (imageUrl != null && imageUrl.length > 0) {
                val bmpDraw = if (isPhotoLoader) {
                    PhotoLoader.getInstance()
                        .getPhotoDrawable(imageUrl, isBigPhoto, false, false, md5, this)
                } else if (isUserSrcUrl) {
                    FileCacheManager2.getInstance()
                        .getUserSrcImage(imageUrl, md5, this)
                } else {
                    FileCacheManager2.getInstance()
                        .getImage(
                            imageUrl, if (isBigPhoto) 3 else 1,
                            md5, this
                        )
                }

                /*
                 * 如果bmpDraw为null, 表示当前url没有缓存, 需要等待onCallBack回调
                 */
                if (null == bmpDraw) {
                    // The bean is marked default and unloaded, so checkAllLoaded and the save
                    // methods treat the slot as unusable until a callback replaces it.
                    imgBean.setLoaded(false)
                    imgBean.setDefault(true)

                    // Resource urls are decoded directly so that a placeholder is visible while
                    // waiting. The bean still stays unloaded, and pendingCount is not decremented.
                    if (imageUrl.startsWith("android.resource://")) {
                        val imgPattern = Regex("/+")
                        //分开后为{android.resource:}{package}{type}{name}
                        val segments = imgPattern.split(imageUrl)
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        if (4 == segments.size) {
                            try {
                                val drawable = BitmapFactory.decodeResource(
                                    WwUtil.appContext.resources,
                                    WwUtil.appContext.resources
                                        .getIdentifier(segments[3], segments[2], segments[1])
                                )
                                imgBean.setBitmap(drawable)
                            } catch (ex: Exception) {
                                AppLogger.logInfo(logTag,ex)
                            }
                        } else {
                            imgBean.setBitmap(ImageResizer.getBitmap(defaultRes))
                        }
                    } else if (defaultRes > 0) {
                        // For big photos no placeholder bitmap is set on a miss.
                        if (!isBigPhoto) {
                            imgBean.setBitmap(ImageResizer.getBitmap(defaultRes))
                        }
                    } else {
                        imgBean.setBitmap(ImageResizer.getBitmap(PhotoImageView.defaultContactRes))
                    }

                    return imgBean
                }


                //pendingCount-- 等待的减少
                --pendingCount
                // A cache hit is final: it is marked loaded and not default.
                imgBean.setBitmap(bmpDraw.bitmap)

                imgBean.setLoaded(true)
                imgBean.setDefault(false)
            } else {
                //pendingCount-- 等待的减少
                --pendingCount

                // An empty url is counted as loaded but default, so checkAllLoaded sends the group
                // down the memory path with a default bitmap.
                imgBean.setLoaded(true)
                imgBean.setDefault(true)

                // A defaultRes of -1 selects the contact default picture instead.
                if (defaultRes == -1) {
                    imgBean.setBitmap(ImageResizer.getBitmap(PhotoImageView.defaultContactRes))
                } else {
                    imgBean.setBitmap(ImageResizer.getBitmap(defaultRes))
                }
            }

            return imgBean;
        }

        // Receives asynchronous results for requests started by loadImage. The key is treated as
        // the requested url. A success replaces the first matching pair and decrements
        // pendingCount; a null drawable, or a key matching no pair, increments failCount. Either
        // way checkAllLoaded is re-run.
        override fun onCallBack(key: Any?, errorCode: Int, bitmapDrawable: BitmapDrawable?) {
            val imgCacheUrlTemp = key as String
            if (errorCode != 0) {
                AppLogger.logDebug(
                    logTag,
                    "onCallBack url=", errorCode,
                    remoteId, WwUtil.urlEncode(imgCacheUrlTemp), ", bmp null?=",
                    bitmapDrawable == null
                )
            }
            var size = urlBitmapPairs.size
            var downloadSuccess = false
            for (i in 0 until size) {
                // Only the first matching pair is updated, because of the break below, even when
                // the same url appears twice.
                if (urlMatches(imgCacheUrlTemp, urlBitmapPairs[i].first)) {
                    if (bitmapDrawable != null) {
                        val imgBean = ImageBean()
                        imgBean.setUrl(imgCacheUrlTemp)

                        imgBean.setLoaded(true)
                        imgBean.setDefault(false)
                        imgBean.setBitmap(bitmapDrawable.bitmap)

                        // The new pair stores the callback's key rather than the original url.
                        urlBitmapPairs[i] = Pair<String, ImageBean>(imgCacheUrlTemp, imgBean)

                        //pendingCount-- 等待的减少
                        --pendingCount

                        downloadSuccess = true
                    }
                    break
                }
            }

            if (!downloadSuccess) {
                ++failCount
            }

            checkAllLoaded()
        }

        //判断回调的url与视图中的url是否匹配
        private fun urlMatches(imgCacheUrlTemp: String?, viewUrlTemp: String?): Boolean {
            // The callback key is stripped of a trailing slash and passed through
            // ImageResizer.formatUrl, while the stored url is only stripped. The match is a
            // substring test, so the stored url may contain extra text around the key. A null on
            // either side gives false.
            val imgCacheUrl = run {
                val imgCacheUrlTemp = imgCacheUrlTemp ?: return false
                val url = ImageResizer.formatUrl(stripTrailingSlash(imgCacheUrlTemp))
                url
            }
            val viewUrl = run {
                val viewUrlTemp = viewUrlTemp ?: return false
                val url = stripTrailingSlash(viewUrlTemp)
                url
            }
            return viewUrl.contains(imgCacheUrl)
        }

        // Removes only one trailing slash: "a//" becomes "a/".
        private fun stripTrailingSlash(url: String): String {
            if (url.endsWith("/")) {
                return url.substring(0, url.length - 1)
            }
            return url
        }


        // Delivers the result through ThreadUtil.post rather than calling the callback directly.
        private fun postCallback(bitmap: Bitmap?, list: MutableList<Bitmap>) {
            ThreadUtil.post(Runnable { notifyCallback(this, bitmap) });
        }

        companion object {
            /**
             * Exceptions thrown by the callback are caught and logged, so they do not propagate
             * into the posting thread.
             */
            private fun notifyCallback(avatar: GroupAvatar, bitmap: Bitmap?) {
                try {
                    val callback = avatar.callback
                    if (callback != null) {
                        callback.onAvatarLoaded(avatar.remoteId, avatar.urls, bitmap)
                    }
                } catch (ex: Exception) {
                    AppLogger.logInfo(avatar.logTag,ex)
                }
            }
        }

        // Stops when GroupAvatarCache no longer holds this avatar. Otherwise it configures the
        // view, feeds it the bitmaps, forces an exact measure and layout at avatarSize, then draws
        // it into a bitmap on the main dispatcher and posts the result.
        fun renderAndSave(avatar: GroupAvatar, bitmaps: MutableList<Bitmap>, isSaveDisk: Boolean) {
            if (!GroupAvatarCache.containsAvatar(this)) {
                AppLogger.devLog(logTag, "saveOneGroupAvatarBitmap", "after remove option")
                return
            }

            // The view exists only after this call, because applyConfig calls ensureView.
            applyConfig(avatar)

            photoView?.let {
                // Drops the previous drawing cache so getDrawingCache in buildTempBitmap reflects
                // the new bitmaps.
                it.destroyDrawingCache()
                it.setPhotoBitmapForGroup(
                    avatar.urls,
                    bitmaps,
                    avatar.singleCenterMode, avatar.avatarSize
                )
                // A view that is never attached to a window has no size until it is measured and
                // laid out; without these calls the drawing would have zero size.
                it.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        avatar.avatarSize,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        avatar.avatarSize,
                        View.MeasureSpec.EXACTLY
                    )
                )
                it.layout(0, 0, avatar.avatarSize, avatar.avatarSize)

            }

            // The view is drawn on the main dispatcher, and the callback is posted only after the
            // bitmap exists.
            GlobalScope.launch(Dispatchers.Main) {
                val desBitmap = async(context = Dispatchers.Main) {
                    //这里使用主线程来加载
                    buildTempBitmap(avatar, isSaveDisk)
                }.await()

                avatar.postCallback(desBitmap, bitmaps)
            }

        }

        //将视图绘制成位图
        private fun GroupAvatar.buildTempBitmap(
            avatar: GroupAvatar, isSaveDisk: Boolean
        ): Bitmap? {
            // Yields null when there is no view, and also when the drawing cache is null on the
            // copy path.
            val result: Bitmap? =
            if (null == photoView) {
                null
            } else {
                val cacheBitmap = photoView?.getDrawingCache()
                // With useOri, or when the cache is narrower than avatarSize (for example 96 <
                // 120), the view is redrawn at full avatarSize instead of reusing the cache.
                if (avatar.useOri
                    || cacheBitmap != null && cacheBitmap.getWidth() < avatar.avatarSize
                ) {
                    var bitmapTemp: Bitmap? = null
                    try {
                        // RGB_565 has no alpha channel, so transparent areas of the view are not
                        // kept. An exception while drawing is logged, and whatever bitmapTemp
                        // holds is returned.
                        bitmapTemp = Bitmap.createBitmap(
                            avatar.avatarSize,
                            avatar.avatarSize,
                            Bitmap.Config.RGB_565
                        )
                        val canvas = Canvas(bitmapTemp)
                        photoView?.draw(canvas)
                    } catch (ex: Exception) {
                        AppLogger.logInfo(logTag,ex)
                    }
                    bitmapTemp
                } else {
                    if (null == cacheBitmap) {
                        null
                    }else {
                        // Creates a bitmap covering the whole drawing cache at its own width and
                        // height.
                        Bitmap.createBitmap(cacheBitmap, 0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight())
                    }

                }
            }

            return result
        }

}
