/*
 * Binds one attachment cell in a list, with a thumbnail, a name and a size, and opens a preview
 * when the cell is tapped. Thumbnails are requested from FileCacheManager2 with imageLoadCallback.
 * Results that come back later pass through onImageLoaded, which uses currentUrl to ignore images
 * meant for an earlier bind of this reused holder and keeps them in the shared weak drawableCache.
 * A tap on an image gathers the image attachments the activity can query, then opens a local
 * preview or a remote pager depending on whether currentUrl starts with http. A tap on any other
 * file opens a file preview.
 */
package com.tencent.wework.enterprise.notification.common.cells

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.wework.common.model.ImageEncryptPack
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil

import java.lang.ref.WeakReference

import unnamed.CellViewHolder
import unnamed.FileCacheManager2
import unnamed.FileDownloadManager
import unnamed.ImageDataItem
import unnamed.ImageItem
import unnamed.ImageLoadCallback3
import unnamed.ImageQueryBuilder
import unnamed.MessageHelper
import unnamed.StringChecks
import unnamed.ViewIds2

class ListPhotoViewHolder(itemView: View) : CellViewHolder(itemView) {

    /**
     * URL of the last bindPhoto call, set in its finally block even when loading throws; used both
     * to drop stale load results and to choose the preview path.
     */
    var currentUrl : String? = null

    val photoView: ImageView by lazy {
        itemView.findViewById<ImageView>(ViewIds2.list_photo_image)
    }

    val nameView: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds2.list_photo_name)
    }

    val sizeView: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds2.list_photo_size)
    }

    val imageLoadCallback = ImageLoadCallback3 { url, resId, drawable -> onImageLoaded(url, resId, drawable) }



    /**
     * Runs when a deferred load finishes; a null url or drawable is ignored, and so is a url that
     * no longer equals currentUrl because the holder was bound again.
     */
    fun onImageLoaded(url: Any?, resId: Int, drawable: BitmapDrawable?) {
        if (url == null || drawable == null) {
            return
        }
        if (url != currentUrl) {
            return
        }
        // Kept only as a weak reference, so the bitmap can still be collected; bindPhoto checks
        // for that before reusing it.
        drawableCache[currentUrl!!] = WeakReference(drawable)
        photoView.setImageDrawable(drawable)
        updateFileSize(currentUrl, drawable)
    }

    /**
     * Shows the loader's immediate result if there is one, else a live cached drawable for this
     * url, else the resId placeholder; a null or empty url goes straight to the placeholder.
     */
    fun bindPhoto(url: String?, resId: Int) {
        try {
            if (!StringChecks.isEmptyString(url)) {
                var drawable: BitmapDrawable? = null
                val macroUrl = url!!
                if (macroUrl.lowercase().startsWith("http")) {
                    drawable = FileCacheManager2.getInstance().loadUrlImage(url, 3, null, imageLoadCallback)
                } else {
                    drawable = FileCacheManager2.getInstance().loadLocalImage(url, "64*64", imageLoadCallback)
                }
                if (drawable != null) {
                    photoView.setImageDrawable(drawable)
                    return
                }
                // Reached when the loader had nothing ready; a later result can still arrive
                // through imageLoadCallback.
                val drawableRef = drawableCache[url]
                if (drawableRef != null && drawableRef.get() != null) {
                    val oldDrawable = drawableRef.get()!!
                    // A recycled bitmap is not drawn; in either case the method returns here
                    // without setting the placeholder.
                    if (oldDrawable.getBitmap() != null && !oldDrawable.bitmap.isRecycled()) {
                        photoView.setImageDrawable(oldDrawable)
                    }
                    return
                }
            }
            photoView.setImageResource(resId)
        } finally {
            currentUrl = url
        }
    }

    fun updateFileSize(url: String?, drawable: BitmapDrawable?) {
        try {
            // Only runs when the size text is already non-empty, and bindData leaves it empty when
            // the size is 0 or less.
            if (!StringChecks.hasText(sizeView.text)) {
                return
            }

            var possiblePaths = FileCacheManager2.getInstance().getFilePaths(url,false, 3,2,0,4,1)

            var targetFilePath: String? = null
            // The first candidate path that exists on disk is taken, and its length in bytes is
            // shown through formatSizeWithUnit.
            for (path in possiblePaths) {
                if (FileUtil.fileExists(path)) {
                    targetFilePath = path
                    break
                }
            }

            // Any exception in this block is swallowed and leaves the size text unchanged.
            val sizeInByte = FileUtil.getFileLength(targetFilePath)
            sizeView.text = FileUtil.formatSizeWithUnit(sizeInByte.toDouble())
        } catch (ex: Exception) {
        }

    }

    companion object {
        /**
         * Shared by every holder and keyed by url; the code here never removes an entry, and only
         * the referents may be cleared by the collector.
         */
        var drawableCache: MutableMap<String, WeakReference<BitmapDrawable>> = HashMap()
    }

    fun bindData(data : AttachInfo) {

        bindPhoto(data.url(), data.iconRes())

        nameView.text = data.name()

        // A size of 0 or less clears the text, which also keeps updateFileSize from filling it in
        // later.
        val fileSize = data.size()
        if (fileSize > 0) {
            sizeView.text = FileUtil.formatSizeWithUnit(fileSize.toDouble())
        } else {
            sizeView.text = ("")
        }

        itemView.setOnClickListener { view ->

            val activity = view.context as Activity

            // The cell's context must be an Activity for the cast above; images go to the image
            // viewer, and other files go to the file download preview.
            if (data.isImage()) {
                openImagePreview(activity, data)
            } else {
                FileDownloadManager.getInstance().openPreview_FileDownloadPreviewActivity(
                    activity, data.fileInfo(),
                    0, false, false, true, 0
                )
            }
        }
    }

    fun openImagePreview(activity: Activity, data: AttachInfo) {

        // Collects every image item the activity can query and keeps those with a non-empty url;
        // the tapped attachment's position in that list, found with equals, becomes the start
        // index, and 0 is used if it isn't found.
        var allImages = ImageQueryBuilder.Builder().from(activity)?.ofType(ImageItem::class.java)?.query()
        val allImageAttaches = mutableListOf<AttachInfo>()
        for (item in allImages!!) {
            val imageItem = item
            if (!StringChecks.isEmptyString(imageItem.url())) {
                allImageAttaches.add(imageItem)
            }
        }



        var initIndex = allImageAttaches.indexOf(data)
        if (initIndex < 0) {
            initIndex = 0
        }


        try {
            // The path is chosen by this cell's thumbnail url, not by each item; with an empty
            // currentUrl nothing opens, and any error during the launch is swallowed.
            if (!StringChecks.isEmptyString(currentUrl)) {
                var macroUrl = currentUrl!!
                if (macroUrl.lowercase().startsWith("http")) {
                    showRemoteImagePager(activity, data, initIndex, allImageAttaches)
                } else {
                    showLocalImagePreview(activity, data, initIndex, allImageAttaches)
                }
            }
        } catch (e: Throwable) {
        }
    }

    fun showLocalImagePreview(activity: Activity, data : AttachInfo, showIndex : Int, items : MutableList<AttachInfo>) {

        var messages = mutableListOf<ImageDataItem>()


        for (item in items) {

            // Only image items get an entry; if none do, the tapped file alone is opened in the
            // file preview instead.
            if (item.isImage()) {
                messages.add(MessageHelper.getInstance().initMessageItemShowImageData(item.fileInfo(), 0xd, 0x4))
            }
        }

        if (messages.isEmpty()) {
            FileDownloadManager.getInstance().startActivityForResult_FileDownloadPreviewActivity(
                activity, 0, 0xd, data.fileInfo(), false, false,
                false, "", 0L, true
            )
            return
        }
        // The list is handed to MessageHelper before the intent is built from the tapped file, and
        // the intent carries showIndex as the starting position.
        MessageHelper.getInstance().updateImageDataList(messages)

        val intent = MessageHelper.getInstance().obtainIntentByImageMsgId(data.fileInfo(), 0xd)
        if (intent != null) {
            intent.putExtra("popupAnimation", false)
            intent.putExtra("animate_type", 0x1)
            intent.putExtra("launch_action_type", 0x4)
            intent.putExtra("extra_nav_to_edit", false)
            intent.putExtra("file_contenttype", data.fileInfo().getContentType())
            intent.putExtra("has_top_bar", false)
            intent.putExtra("image_url_array_init_index", showIndex)
            WwUtil.startActivitySimple(activity, intent)
        }
    }

    fun showRemoteImagePager(activity: Activity, data : AttachInfo, showIndex : Int, items : MutableList<AttachInfo>) {
        // urlArray and imagePacks are built from items in the same order, so index i in both
        // refers to the same attachment and lines up with showIndex.
        var urlArray = items.map {
            it.url()
        }.toTypedArray()

        var imagePacks = items.map {
            var item = it
            // Each pack copies the file's id, encrypted size and key fields from its file info,
            // then autoComplete() is called on it.
            ImageEncryptPack().apply {
                mKey = item.fileInfo().fileId
                mFileEncryptSize = item.fileInfo().fileEncryptSize
                mAeskey = item.fileInfo().getmAesKey()
                mEncryptKey = item.fileInfo().fileEncryptKey
                mRandomKey = item.fileInfo().fileRandomKey
                mSessionId = item.fileInfo().fileSessionId
                autoComplete()
            }
        }.toTypedArray()

        // An empty item list opens no pager.
        if (urlArray.isNullOrEmpty()) {
            return
        }

        MessageHelper.getInstance().startCommonImagePagerActivity(
            activity, 0, urlArray,
            imagePacks, showIndex, false, true, true
        )
    }

}
