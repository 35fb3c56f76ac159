/*
 * Turns a share request's parameters (a Bundle whose "text" and "attachments" entries hold JSON)
 * into an ordered list of JsShareToExternalMoments_Msg objects and reports them through a
 * MsgListCallback. handleTextAndAttachments2 checks the request synchronously, adds the text
 * message and collects image URLs and media ids. startSend then runs a background chain:
 * downloadHttpImages, then getCdnInfoByMediaId, then downloadCdnMedia, then handleAttachments.
 * handleAttachments walks the attachments again, matches each one to its downloaded file by URL or
 * media id, and appends image, video or link messages. The same errMsgList and msgList are passed
 * down the whole chain and mutated at each step, and result code 0 means messages were built while
 * 1 means the request was rejected.
 */
package com.tencent.wework.common.web.jsapi

import android.graphics.BitmapFactory
import android.graphics.Point
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import com.tencent.wework.common.imgcache.ImageCache
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.LinkMessageProto
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.ui.tools.InputTextLengthFilter
import com.tencent.weworklocal.foundation.logic.ConversationService
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AccountManager3
import unnamed.ByteStringUtil
import unnamed.FileDownloadManager
import unnamed.FileHasher
import unnamed.FileHelper
import unnamed.FileTransferEngine
import unnamed.ImageCompressor
import unnamed.MediaStoreHelper
import unnamed.StringUtil2
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.WwLog
import java.io.File

class JsShareToExternalMomentsUtil {

    /**
     * Pairs a source key (an image URL or a media id) with the local file it was downloaded to. An
     * empty localPath marks a failed or skipped download. localPath is var because
     * addCompressedImage replaces it with the compressed copy's path. Equality and hashing use
     * both fields.
     */
    class ImageAndMediaInfo(val imageUrlOrMediaId: String, var localPath: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ImageAndMediaInfo) return false

            if (imageUrlOrMediaId != other.imageUrlOrMediaId) return false
            if (localPath != other.localPath) return false

            return true
        }

        override fun hashCode(): Int {
            return imageUrlOrMediaId.hashCode() * 31 + localPath.hashCode()
        }

        override fun toString(): String {
            return "ImageAndMediaInfo(imageUrlOrMediaId=$imageUrlOrMediaId, localPath=$localPath)"
        }
    }

    /**
     * Carries one ImageAndMediaInfo per requested media id, in download completion order rather
     * than request order.
     */
    interface MediaInfoListCallback {
        fun onResult(mediainfoList: List<ImageAndMediaInfo>)
    }

    /**
     * errorCode is the conversation service's result code, or 1 after a parse exception; cdnInfos
     * is already reordered to follow mediaIds; mediaIds is passed through so the receiver can pair
     * entries with ids.
     */
    interface CdnInfoCallback {
        fun onResult(errorCode: Int, cdnInfos: List<WwConversation.CDNDataInfoList>, mediaIds: List<String>)
    }

    /**
     * errorCode 0 can still arrive with entries in errMsgList, because handleAttachments records
     * per-image failures and carries on.
     */
    interface MsgListCallback {
        fun onResult(errorCode: Int, errMsgList: List<String>, msgList: List<JsShareToExternalMoments_Msg>)
    }

    interface ImageListCallback {
        fun onResult(imageInfoList: List<ImageAndMediaInfo>)
    }

    /**
     * Reports 0 with the downloaded path, or 1 with an empty path.
     */
    interface LocalPathCallback {
        fun onResult(errorCode: Int, localPath: String)
    }

    companion object {

        /**
         * Send limits are computed once, on first use, by the init functions; a default Kotlin
         * lazy is synchronized, so concurrent first reads from the download callbacks still run
         * each initializer once.
         */
        private val maxSendImageResolution: Lazy<Long> = lazy(maxSendImageResolutionInit)

        private val maxSendImageSize: Lazy<Long> = lazy(maxSendImageSizeInit)

        private val maxSendVideoSize: Lazy<Long> = lazy(maxSendVideoSizeInit)

        private val maxSendVideoResolution: Lazy<Long> = lazy(maxSendVideoResolutionInit)

        /**
         * Builds the target path as the temp image cache dir, then the login user id, "/", the
         * disk hash of the source path with the current millis appended, "." and the source
         * extension. For "/x/a.jpg" this gives ".../<userId>/<hash>.jpg". The timestamp makes
         * compressing the same source twice produce two different files.
         */
        fun buildCompressedImagePath(path: String?): String {
            val extension = FileUtil.getFileExtension(path)
            return FileUtil.Paths.TEMP_IMAGE_CACHE_PATH + AccountManager3.getInstance().getLoginUserId()
                    .toString() + "/" + StringUtil.nullToEmpty(ImageCache.hashKeyForDisk(path + System.currentTimeMillis())) + "." + extension
        }

        /**
         * Handles the raw GetCDNInfoByMediaId reply. i is the result code, and only 0 and 1 count
         * as success. Every outcome is delivered through ThreadUtil.postDelayed with 5 ms instead
         * of inline, so the CdnInfoCallback chain does not run inside the service's own callback.
         */
        private fun onCdnInfoByMediaIdResult(mediaIds: List<String>, callback: CdnInfoCallback, i: Int, j: Long, k: Long, s: String?, bs: Array<ByteArray>?) {
            if (i != 0 && i != 1) {
                WwLog.logDebug("JsShareToExternalMoments", "getCdnInfoByMediaId call error", i)
                ThreadUtil.postDelayed(Runnable { invokeErrorCallback(callback, i, mediaIds) }, 5L)
            } else {
                try {
                    val retCdnInfos = ArrayList<WwConversation.CDNDataInfoList>()
                    // Each blob is parsed on its own, so one unparsable entry drops only itself;
                    // the list can end up shorter than mediaIds, which downloadCdnMedia later
                    // treats as a size mismatch.
                    bs?.forEach {
                        try {
                            retCdnInfos.add(WwConversation.CDNDataInfoList.parseFrom(it))
                        } catch (e: Exception) {
                        }
                    }
                    val sortedRet = sortCdnInfos(retCdnInfos, mediaIds)
                    WwLog.logDebug("JsShareToExternalMoments", "getCdnInfoByMediaId call success", i, "ret size", retCdnInfos.size)
                    ThreadUtil.postDelayed(Runnable { invokeSortedCallback(callback, i, sortedRet, mediaIds) }, 5L)
                } catch (e: Exception) {
                    WwLog.logWarnDev("JsShareToExternalMoments", "getCdnInfoByMediaId call error", e)
                    ThreadUtil.postDelayed(Runnable { invokeEmptyCallback(callback, mediaIds) }, 5L)
                }
            }
        }

        /**
         * Second pass over the attachments, run after all downloads finish. Reaching here means
         * handleTextAndAttachments2 already parsed the same "attachments" string, so the JSONArray
         * constructor succeeds. Messages are appended after any text message, in attachment order.
         * A rejected link stops the loop and reports 1 with whatever was already added. Otherwise
         * the result is 0, even if image failures were recorded in errMsgList.
         */
        fun handleAttachments(paramsData: Bundle?,
                              imageInfoList: List<ImageAndMediaInfo>, mediainfoList: List<ImageAndMediaInfo>,
                              errMsgList: MutableList<String>, msgList: MutableList<JsShareToExternalMoments_Msg>,
                              callback: MsgListCallback) {
            val optJSONArray = JSONArray(paramsData?.getString("attachments"))
            // Every attachment is turned into a message; the per-type limits were checked
            // earlier.
            for (i in 0 until optJSONArray.length()) {
                val optJSONObject = optJSONArray.getJSONObject(i)
                when (optJSONObject.optString("msgtype")) {
                    "image" -> {
                        WwLog.logInfo("JsShareToExternalMoments", "type is image")
                        // optString returns "" for a missing key, so an absent field falls through
                        // to the next branch. mediaid wins over imgUrl, matching the order used
                        // when ids and URLs were collected.
                        val mediaId = optJSONObject.optJSONObject("image")?.optString("mediaid") ?: ""
                        val imgUrl = optJSONObject.optJSONObject("image")?.optString("imgUrl") ?: ""
                        if (mediaId.isNotEmpty()) {
                            //是通过mediaId下载下来的文件
                            val mediaInfo = mediainfoList.firstOrNull { it.imageUrlOrMediaId == mediaId
                            }
                            // The lookup yields null when the attachment was never downloaded;
                            // addCompressedImage then fails its isImageFile check and only logs,
                            // so that image is dropped without an error entry.
                            addCompressedImage(mediaInfo, errMsgList, msgList)
                        } else if (imgUrl.isNotEmpty()) {
                            //是通过imgUrl下载下来的文件
                            val imgInfo = imageInfoList.firstOrNull { it.imageUrlOrMediaId == imgUrl
                            }
                            addCompressedImage(imgInfo, errMsgList, msgList)
                        } else {
                            ToastUtil.logWarn("mediaId或者imgUrl为空")
                        }
                    }
                    "video" -> {
                        WwLog.logInfo("JsShareToExternalMoments", "type is video")
                        val mediaId = optJSONObject.optJSONObject("video")?.optString("mediaid") ?: ""
                        // An empty mediaid is skipped, and a missing download result gives null,
                        // which addVideoWithCut ignores.
                        val mediaInfo = mediainfoList.firstOrNull { it.imageUrlOrMediaId == mediaId
                        }
                        if (mediaId.isNotEmpty()) {
                            addVideoWithCut(mediaInfo, errMsgList, msgList)
                        }
                    }
                    "link" -> {
                        WwLog.logInfo("JsShareToExternalMoments", "type is link")
                        val linkJson = optJSONObject.optJSONObject("link")
                        val linkUrl = linkJson?.optString("url")
                        // linkUrl comes from optString and is "" rather than null when absent, so
                        // only a missing "link" object makes addLinkToMsgList reject here.
                        if (!addLinkToMsgList(linkJson, linkUrl, errMsgList, msgList)) {
                            callback.onResult(1, errMsgList, msgList)
                            return
                        }
                    }
                }
            }
            callback.onResult(0, errMsgList, msgList)
        }

        /**
         * Reads only the image header (inJustDecodeBounds), so no pixel memory is allocated.
         * BitmapFactory leaves outWidth at -1 when it cannot decode the file. A width of 0 is
         * rejected too, so a missing, empty or non-image path returns false.
         */
        private fun isImageFile(filePath: String?): Boolean {
            return try {
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(filePath, options)
                if (options.outWidth == 0 || options.outWidth == -1) {
                    WwLog.logInfo("JsShareToExternalMoments", "isImageFile false", options.outWidth, filePath)
                    false
                } else {
                    true
                }
            } catch (e: java.lang.Exception) {
                WwLog.logAssert("JsShareToExternalMoments", "isImageFile exception", e.message)
                false
            }
        }

        /**
         * Reorders the infos to follow mediaIds: for each id in turn, the first info whose mediaid
         * bytes decode to an equal string is taken. Ids with no match are left out. Example: ids
         * [a, b, c] and infos [c, a] give [a, c]. Because this is shorter than the ids,
         * downloadCdnMedia skips all downloads.
         */
        private fun sortCdnInfos(cdnInfos: List<WwConversation.CDNDataInfoList>?,
                         mediaIds: List<String>): List<WwConversation.CDNDataInfoList> {
            if (cdnInfos.isNullOrEmpty()) {
                return arrayListOf<WwConversation.CDNDataInfoList>()
            }
            val ret = arrayListOf<WwConversation.CDNDataInfoList>()
            for (i in mediaIds.indices) {
                for (j in cdnInfos.indices) {
                    if (StringUtil.equals2(mediaIds[i], ByteStringUtil.utf8String(cdnInfos[j]?.mediaid))) {
                        ret.add(cdnInfos[j])
                        break
                    }
                }
            }
            WwLog.logDebug("JsShareToExternalMoments", "sortCDNInfos success!", ret.size)
            return ret
        }

        /**
         * Builds a type 2 message. Width and height are read from the file header at localPath,
         * which by now may be the compressed copy.
         */
        fun addImageToMsgList(imgInfo: ImageAndMediaInfo?, msgList: MutableList<JsShareToExternalMoments_Msg>) {
            //创建图片消息
            val imageMessage: WwRichmessage.FileMessage = WwRichmessage.FileMessage()
            imageMessage.path = imgInfo?.localPath?.let { StringUtil2.toBytes(it) }
            val pt = ImageUtils.getBitmapSizeFromFile(imgInfo?.localPath)
            imageMessage.width = pt.x
            imageMessage.height = pt.y
            val msg = JsShareToExternalMoments_Msg()
            msg.setType(2)
            msg.setContent(imageMessage)

            msgList.add(msg)
            WwLog.logInfo("JsShareToExternalMoments", "addImageToMsgList,localpath=", imgInfo?.localPath, imageMessage.width, imageMessage.height)
        }

        /**
         * Returns false to make handleAttachments abort. Title is limited to 64 and description to
         * 512, as counted by InputTextLengthFilter.getTextLength. If that counting throws, the
         * exception is swallowed and the message is built without the check. Missing title, desc
         * or imgUrl become empty strings through optString. A valid link becomes a type 4 message.
         */
        fun addLinkToMsgList(linkJson: JSONObject?, linkUrl: String?,
                             errMsgList: MutableList<String>,
                             msgList: MutableList<JsShareToExternalMoments_Msg>): Boolean {
            if (linkJson == null || linkUrl == null) {
                ToastUtil.logWarn("错误，必须填url字段")
                return false
            }
            //创建链接消息
            val linkMessage = LinkMessageProto.LinkMessage()
            val title = linkJson.optString("title")
            val desc = linkJson.optString("desc")

            try {
                if (InputTextLengthFilter.getTextLength(title) > 64) {
                    WwLog.logInfo("JsShareToExternalMoments", "title length", InputTextLengthFilter.getTextLength(title))
                    errMsgList.add("invalid text size")
                    return false
                }
                if (InputTextLengthFilter.getTextLength(desc) > 512) {
                    errMsgList.add("invalid text size")
                    return false
                }
            } catch (e: Exception) {
            }

            linkMessage.title = StringUtil2.toBytes(title)
            linkMessage.description = StringUtil2.toBytes(desc)
            linkMessage.imageUrl = StringUtil2.toBytes(linkJson.optString("imgUrl"))
            linkMessage.linkUrl = StringUtil2.toBytes(linkUrl)
            val msg = JsShareToExternalMoments_Msg()
            msg.setType(4)
            msg.setContent(linkMessage)
            msgList.add(msg)
            WwLog.logInfo("JsShareToExternalMoments", "addLinkToMsgList", title, desc, linkMessage.imageUrl, linkMessage.linkUrl)
            return true
        }

        /**
         * Builds a type 3 message. The preview image path comes from FileHelper, using the hash of
         * the media id and the video path. isNeedToCut is stored on the message and is not acted
         * on here.
         */
        fun addVideoToMsgList(mediaInfo: ImageAndMediaInfo, msgList: MutableList<JsShareToExternalMoments_Msg>, isNeedToCut: Boolean) {
            val videoMessage = WwRichmessage.VideoMessage()
            videoMessage.localVideoPath = StringUtil2.toBytes(mediaInfo.localPath)
            val extension = FileHasher.hash(mediaInfo.imageUrlOrMediaId)
            videoMessage.localPreviewImagePath = StringUtil2.toBytes(FileHelper.getVideoPreviewPath(extension, mediaInfo.localPath))
            val msg = JsShareToExternalMoments_Msg()
            msg.setType(3)
            msg.setNeedToCut(isNeedToCut)
            msg.setContent(videoMessage)
            msgList.add(msg)
            WwLog.logInfo("JsShareToExternalMoments", "addVideoToMsgList", videoMessage.localVideoPath)
        }

        /**
         * An image has three outcomes: it is rejected (not a decodable image, only logged),
         * compressed, or added as is. Compression is triggered when the file is larger than
         * getMaxImageSize() or its width times height exceeds getMaxImageResolution(); for
         * example, a 4000x3000 image counts as 12,000,000 pixels.
         */
        private fun addCompressedImage(imageInfo: ImageAndMediaInfo?,
                               errMsgList: MutableList<String>,
                               msgList: MutableList<JsShareToExternalMoments_Msg>) {
            val pt = ImageUtils.getBitmapSizeFromFile(imageInfo?.localPath)
            if (!isImageFile(imageInfo?.localPath)) {
                WwLog.logInfo("JsShareToExternalMoments", "invalid imgUrl or media id")
            } else if (FileUtil.getFileLength(imageInfo?.localPath) > getMaxImageSize() || pt.x * pt.y > getMaxImageResolution()) {
                WwLog.logInfo("JsShareToExternalMoments", "compress image")
                val desPath = buildCompressedImagePath(imageInfo?.localPath)
                //1.压缩图片
                val startTime = System.currentTimeMillis()
                // Compression targets a 1440x1080 bound and writes to a fresh path from
                // buildCompressedImagePath, leaving the source file in place.
                ImageCompressor.getInstance().compressImage(imageInfo?.localPath, desPath, Point(1440, 1080))
                val endTime = System.currentTimeMillis()
                WwLog.logWarnDev("JsShareToExternalMoments", "compress time=" + (endTime - startTime) + "ms")
                //2.检查压缩后的图片大小是否还是太大
                if (FileUtil.getFileLength(desPath) <= 0L || FileUtil.getFileLength(desPath) >= getMaxImageSize()) {
                    ToastUtil.logWarn("图片压缩失败")
                    WwLog.logInfo("JsShareToExternalMoments", "compress image fail")
                    errMsgList.add("invalid attachments size")
                } else {
                    WwLog.logInfo("JsShareToExternalMoments", "compress image success, desPath=$desPath")
                    // Mutates the shared ImageAndMediaInfo, so anything holding it afterwards sees
                    // the compressed path.
                    imageInfo?.localPath = desPath
                    addImageToMsgList(imageInfo, msgList)
                }
            } else {
                addImageToMsgList(imageInfo, msgList)
            }
        }

        /**
         * Flags a video for cutting when it is longer than 30,000 ms (30 s) or its file exceeds
         * getMaxVideoSize(); a 45,000 ms clip is flagged. getVideoDuration returns 0 for
         * unreadable files, so those are flagged only by size.
         */
        private fun addVideoWithCut(mediaInfo: ImageAndMediaInfo?,
                            errMsgList: MutableList<String>,
                            msgList: MutableList<JsShareToExternalMoments_Msg>) {
            if (mediaInfo == null) {
                return
            }
            if (getVideoDuration(mediaInfo.localPath) > 30000L || FileUtil.getFileLength(mediaInfo.localPath) > getMaxVideoSize()) {
                WwLog.logDebug("JsShareToExternalMoments", "video need to cut!", getVideoDuration(mediaInfo.localPath), 30000L)
                addVideoToMsgList(mediaInfo, msgList, true)
            } else {
                addVideoToMsgList(mediaInfo, msgList, false)
            }
        }

        /**
         * Downloads one file per CDN info and reports when every media id has an entry. If the
         * list is empty or its size differs from mediaIds, nothing is downloaded: each id gets an
         * empty path and the callback fires immediately, on the calling thread. Otherwise entries
         * are appended from transfer notifications in completion order. The callback fires when
         * the count reaches mediaIds.size; handleAttachments looks entries up by id, so the order
         * does not matter.
         */
        private fun downloadCdnMedia(cdnInfos: List<WwConversation.CDNDataInfoList>?,
                             mediaIds: List<String>, callback: MediaInfoListCallback) {

            val startTimeStamp = System.currentTimeMillis()
            val mediaInfoList: MutableList<ImageAndMediaInfo> = mutableListOf()

            if (cdnInfos.isNullOrEmpty() || cdnInfos.size != mediaIds.size) {
                WwLog.logInfo("JsShareToExternalMoments", "cdnInfos msg", cdnInfos?.size, mediaIds.size)
                mediaIds.forEach { mediaId ->
                    mediaInfoList.add(ImageAndMediaInfo(mediaId, ""))
                }
                callback.onResult(mediaInfoList)
            } else {

                cdnInfos.forEachIndexed { index, it ->
                    if (it != null) {
                        val fileUrl = it.info.bigurl
                        val fileSize = it.info.bigsize
                        val aesKey = it.info.aeskey
                        val md5sum = it.info.imagemd5
                        val type = ByteStringUtil.utf8String(it.info.fileType)
                        // The transfer engine gets file type 5 for infos marked "video" and 1 for
                        // everything else.
                        val fileType = if (type == "video") 5 else 1

                        //这里参数需要传入mediaID来计算localpath
                        val mediaId = mediaIds.get(index)
                        // The local name comes from the media id plus the current millis, falling
                        // back to the millis alone if the name helper returns empty. It is then
                        // hashed to get the download path, so repeated shares of the same id do
                        // not collide.
                        val filePrefix = "" + mediaId + System.currentTimeMillis()
                        val fileNameWithoutExt = FileUtil.getFileNameWithoutExt(filePrefix)
                        val fileName = if (TextUtils.isEmpty(fileNameWithoutExt)) {
                            "" + System.currentTimeMillis()
                        } else {
                            fileNameWithoutExt
                        }
                        var extension = FileHasher.hash(fileName)
                        val filePath = FileDownloadManager.getInstance().getDownloadFilePath(extension)

                        // The URL and md5 are converted from bytes to strings only when present; a
                        // null stays null for the engine.
                        FileTransferEngine.getInstance().startFileDownloadChecked(if (fileUrl != null) StringUtil2.fromBytes(fileUrl) else null, fileType, fileSize, filePath, aesKey,
                                null, null, null, null, if (md5sum != null) StringUtil2.fromBytes(md5sum) else null, object : FileHelper.HQFileTransferCallbackWithFileHelper() {
                            override fun onUnifiedFileTransferNotify(rttInfo: FileHelper.IHQRichMediaTransferInBroadCast.RttInfo?, notifyInfo: FileHelper.IHQRichMediaTransferInBroadCast.NotifyData?) {
                                if (rttInfo == null || notifyInfo == null) {
                                    return
                                }
                                // Only notifications whose msgId matches their rttInfo are
                                // counted. State 3 is treated as success and state 4 as failure;
                                // other states are progress and are ignored, so each transfer adds
                                // exactly one entry.
                                if (notifyInfo.msgId == rttInfo.msgId && rttInfo.state == 3) {
                                    //下载成功
                                    mediaInfoList.add(ImageAndMediaInfo(mediaIds[index], File(filePath).getAbsolutePath()))
                                    WwLog.logInfo("JsShareToExternalMoments",
                                            "downloadCDNMedia,download success", "msgId=" + mediaIds[index], "localpath=" + File(filePath).getAbsolutePath())
                                    if (mediaInfoList.size == mediaIds.size) {
                                        val endTimeStamp = System.currentTimeMillis()
                                        WwLog.logWarnDev("JsShareToExternalMoments", "downloadCDNMedia,download success all,timeCost=" + (endTimeStamp - startTimeStamp) + "ms")
                                        callback.onResult(mediaInfoList)
                                    }
                                } else if (notifyInfo.msgId == rttInfo.msgId && rttInfo.state == 4) {
                                    //下载失败
                                    mediaInfoList.add(ImageAndMediaInfo(mediaIds[index], ""))
                                    WwLog.logInfo("JsShareToExternalMoments",
                                            "handleTextAndAttachments2,download fail", "msgId=" + mediaIds[index])
                                    if (mediaInfoList.size == mediaIds.size) {
                                        val endTimeStamp = System.currentTimeMillis()
                                        WwLog.logWarnDev("JsShareToExternalMoments", "downloadCDNMedia,finished all,timeCost=" + (endTimeStamp - startTimeStamp) + "ms")
                                        callback.onResult(mediaInfoList)
                                    }
                                }
                            }
                        })
                    } else {
                        // A null info counts toward the total immediately with an empty path, so
                        // the remaining downloads can still complete the count.
                        mediaInfoList.add(ImageAndMediaInfo(mediaIds.get(index), ""))
                        WwLog.logInfo("JsShareToExternalMoments", "cdnInfos[i] is null", index)
                    }
                }
            }
        }

        /**
         * Downloads one URL into MediaStoreHelper's download directory. On state 3 it reports the
         * path given in the notification; on state 4 it reports code 1 with "".
         */
        private fun downloadImage(imageUrl: String, callback: LocalPathCallback) {
            FileTransferEngine.getInstance().downloadUrlToFile(imageUrl, MediaStoreHelper.getDownloadDir(), object : FileHelper.HQFileTransferCallbackWithFileHelper() {
                override fun onUnifiedFileTransferNotify(rttInfo: FileHelper.IHQRichMediaTransferInBroadCast.RttInfo?, notifyInfo: FileHelper.IHQRichMediaTransferInBroadCast.NotifyData?) {
                    if (rttInfo == null || notifyInfo == null) {
                        return
                    }
                    if (notifyInfo.msgId == rttInfo.msgId && rttInfo.state == 3) {
                        //下载成功
                        WwLog.logInfo("JsShareToExternalMoments", "imageDownload success", "url=" + imageUrl + ",localpath=" + notifyInfo.localPath)
                        callback.onResult(0, notifyInfo.localPath)
                    } else if (notifyInfo.msgId == rttInfo.msgId && rttInfo.state == 4) {
                        //下载失败
                        WwLog.logInfo("JsShareToExternalMoments", "imageDownload fail")
                        callback.onResult(1, "")
                    }

                }
            })
        }

        /**
         * Starts all URL downloads at once and collects results in completion order. A failed
         * download is kept with an empty path, so the count still reaches imageUrlList.size and
         * the callback fires once. An empty list is answered immediately with an empty result.
         */
        private fun downloadHttpImages(imageUrlList: List<String>, callback: ImageListCallback) {
            WwLog.logInfo("JsShareToExternalMoments", "downloadHttpImages", imageUrlList)
            if (imageUrlList.isEmpty()) {
                callback.onResult(ArrayList<ImageAndMediaInfo>())
            }
            val imageInfoList = mutableListOf<ImageAndMediaInfo>()
            System.currentTimeMillis()
            for (i in imageUrlList.indices) {
                downloadImage(imageUrlList[i], object : LocalPathCallback {
                    override fun onResult(errorCode: Int, localPath: String) {
                        WwLog.logWarnDev("JsShareToExternalMoments", "downloadHttpImages,downloadImage,i=" + i)
                        imageInfoList.add(ImageAndMediaInfo(imageUrlList[i], if (errorCode != 0) "" else localPath))
                        if (imageInfoList.size == imageUrlList.size) {
                            callback.onResult(imageInfoList)
                            WwLog.logWarnDev("JsShareToExternalMoments", "downloadHttpImages,finished all")
                        }
                    }
                })
            }
        }

        /**
         * With no media ids, this answers 0 and an empty list without calling the service;
         * downloadCdnMedia then sees empty input and reports an empty result.
         */
        private fun getCdnInfoByMediaId(mediaIds: List<String>, callback: CdnInfoCallback) {
            if (mediaIds.isEmpty()) {
                WwLog.logInfo("JsShareToExternalMoments", "getCndInfoByMediaId empty", mediaIds)
                callback.onResult(0, ArrayList(), mediaIds)
                return
            }
            val conversationService = ConversationService.getService()
            val array = mediaIds.toTypedArray<String>()
            conversationService.GetCDNInfoByMediaId(array) { i, j, k, s, bs ->
                onCdnInfoByMediaIdResult(mediaIds, callback, i, j, k, s, bs)
            }
        }

        /**
         * Returns the duration in milliseconds. Any failure (bad path, missing metadata or
         * non-numeric value) leaves it at 0. The retriever is released in finally in every case.
         */
        private fun getVideoDuration(filePath: String): Int {
            var duration = 0
            val media = MediaMetadataRetriever()
            try {
                media.setDataSource(filePath)
                var duration8 = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                duration = duration8!!.toInt()
            } catch (e: Exception) {
                WwLog.logAssert("JsShareToExternalMoments", "retrieve video information failed. ", filePath)
            } finally {
                media.release()
            }
            return duration
        }

        /**
         * Entry point. "attachments" and "text" that are missing or unparsable are silently
         * treated as absent. If both are absent, or the attachments array is empty and there is no
         * text, the callback gets 1 with "missing arguments".
         */
        fun handleTextAndAttachments2(paramsData: Bundle?, callback: MsgListCallback) {
            WwLog.logInfo("JsShareToExternalMoments", "handleTextAndAttachments() run...")
            val errMsgList = mutableListOf<String>()
            val msgList = mutableListOf<JsShareToExternalMoments_Msg>()
            var optJSONArray: JSONArray? = null
            var optJSONObject: JSONObject? = null

            try {
                optJSONArray = JSONArray(paramsData?.getString("attachments"))
            } catch (e: Exception) {
            }
            try {
                optJSONObject = JSONObject(paramsData?.getString("text"))
            } catch (e: Exception) {
            }
            if (optJSONObject == null && (optJSONArray == null || optJSONArray.length() == 0)) {
                errMsgList.add("missing arguments")
                ToastUtil.showCenterToast("发表内容不可为空")
                callback.onResult(1, errMsgList, msgList)
                return
            }
            if (optJSONObject != null) {
                val text = optJSONObject.optString("content")
                // The limit is 2000 UTF-16 chars by String.length, not the weighted count used for
                // link titles. The text becomes the first message (type 1), ahead of all
                // attachments.
                if (text.length > 2000) {
                    errMsgList.add("invalid text size")
                    callback.onResult(1, errMsgList, msgList)
                    return
                }
                val msg = JsShareToExternalMoments_Msg()
                msg.setContent(text)
                msg.setType(1)
                msgList.add(msg)
            }
            if (optJSONArray != null) {
                val imageUrlList = mutableListOf<String>()
                val mediaIdList = mutableListOf<String>()
                var videoCount = 0
                var linkCount = 0
                var imageCount = 0
                //先检查一遍
                for (i in 0 until optJSONArray.length()) {
                    val optJSONObject2 = optJSONArray.optJSONObject(i)
                    val msgtype = optJSONObject2?.optString("msgtype")
                    when (msgtype) {
                        "video" -> {
                            videoCount += 1
                        }
                        "image" -> {
                            imageCount += 1
                        }
                        "link" -> {
                            linkCount += 1
                        }
                        else -> {
                            errMsgList.add("invalid attachments msgtype")
                            callback.onResult(1, errMsgList, msgList)
                            return
                        }
                    }
                }
                // Allowed at most: one video, one link and nine images. A link cannot be combined
                // with images or a video, while images and a video may be combined. Example: 3
                // images plus 1 video pass; 1 link plus 1 image fails with "invalid attachments
                // msgtype".
                if (videoCount >= 2) {
                    errMsgList.add("invalid attachments size")
                    callback.onResult(1, errMsgList, msgList)
                    return
                }
                if (linkCount >= 2) {
                    errMsgList.add("invalid attachments size")
                    callback.onResult(1, errMsgList, msgList)
                    return
                }
                if (imageCount > 9) {
                    errMsgList.add("invalid attachments size")
                    callback.onResult(1, errMsgList, msgList)
                    return
                }
                if (imageCount > 0 && linkCount > 0 || linkCount > 0 && imageCount > 0 || linkCount > 0 && videoCount > 0) {
                    errMsgList.add("invalid attachments msgtype")
                    callback.onResult(1, errMsgList, msgList)
                    return
                }
                // Collecting pass: records which media ids and URLs must be downloaded. The
                // "mediaid_null" and "imgUrl_null" fallbacks tell an absent key apart from a key
                // present with an empty value.
                for (i in 0 until optJSONArray.length()) {
                    val optJSONObject2 = optJSONArray.optJSONObject(i)
                    val msgtype = optJSONObject2?.optString("msgtype")
                    if (optJSONObject2 == null || msgtype == null || msgtype.length == 0) {
                        continue
                    }
                    when (msgtype) {
                        "image" -> {
                            val mediaId = optJSONObject2.optJSONObject("image")?.optString("mediaid", "mediaid_null")
                            val imgUrl = optJSONObject2.optJSONObject("image")?.optString("imgUrl", "imgUrl_null")
                            // Both keys absent rejects the request. A non-empty mediaid is used
                            // before imgUrl. A URL is queued only if WwUtil.isMatchingPatternC
                            // accepts it; otherwise it is not downloaded, and handleAttachments
                            // finds no entry and drops the image. Keys present but empty only add
                            // "invalid msg" and continue.
                            if (mediaId == "mediaid_null" && imgUrl == "imgUrl_null") {
                                errMsgList.add("invalid msg")
                                callback.onResult(1, errMsgList, msgList)
                                return
                            } else if (!StringUtil.isEmpty(mediaId) && mediaId != "mediaid_null") {
                                mediaIdList.add(mediaId!!)
                            } else if (!StringUtil.isEmpty(imgUrl) && imgUrl != "imgUrl_null") {
                                if (WwUtil.isMatchingPatternC(imgUrl)) {
                                    imageUrlList.add(imgUrl!!)
                                }
                            } else {
                                errMsgList.add("invalid msg")
                            }
                        }

                        "video" -> {
                            val mediaId = optJSONObject2.optJSONObject("video")?.optString("mediaid", "mediaid_null")
                            // An absent mediaid rejects the request, while an empty one is skipped
                            // here and again in handleAttachments.
                            if (mediaId == "mediaid_null") {
                                errMsgList.add("invalid msg")
                                callback.onResult(1, errMsgList, msgList)
                                return
                            } else if (!StringUtil.isEmpty(mediaId)) {
                                mediaIdList.add(mediaId!!)
                            }
                        }

                        "link" -> {
                            val linkJson = optJSONObject2.optJSONObject("link")
                            if (linkJson == null) {
                                errMsgList.add("invalid msg")
                                callback.onResult(1, errMsgList, msgList)
                                return
                            } else {
                                val linkUrl = linkJson.optString("url")
                                // A link must have an object and a non-empty url; title and desc
                                // limits are checked later in addLinkToMsgList.
                                if (linkUrl == null || linkUrl.length == 0) {
                                    errMsgList.add("invalid msg")
                                    callback.onResult(1, errMsgList, msgList)
                                    return
                                }
                            }
                        }
                    }
                }
                // Downloads run off the caller's thread, and the callback arrives later from the
                // download chain. errMsgList and msgList are handed over and still mutated there,
                // so the caller must not reuse them until the callback fires.
                ThreadUtil.execute(Runnable { startSend(imageUrlList, mediaIdList, paramsData, errMsgList, msgList, callback) })
            } else {
                callback.onResult(0, errMsgList, msgList)
            }
        }

        /**
         * Chains the steps: HTTP images first, then, posted through ThreadUtil, the CDN lookup for
         * media ids, then the CDN downloads, and finally handleAttachments with both result lists.
         */
        private fun startSend(imageUrlList: List<String>,
                      mediaIdList: List<String>,
                      paramsData: Bundle?,
                      errMsgList: MutableList<String>,
                      msgList: MutableList<JsShareToExternalMoments_Msg>,
                      callback: MsgListCallback) {
            downloadHttpImages(imageUrlList, object : ImageListCallback {
                override fun onResult(imageInfoList: List<ImageAndMediaInfo>) {
                    ThreadUtil.post(Runnable {
                        val firstStartTimeStamp = System.currentTimeMillis()
                        getCdnInfoByMediaId(mediaIdList, object : CdnInfoCallback {
                            override fun onResult(errorCode: Int, cdnInfos: List<WwConversation.CDNDataInfoList>, mediaIds: List<String>) {
                                val endTimeStamp = System.currentTimeMillis()
                                WwLog.logWarnDev("JsShareToExternalMoments", "getCndInfoByMediaIds=" + (endTimeStamp - firstStartTimeStamp) + "ms")
                                // A service error other than 0 or 1 is passed through
                                // downloadCdnMedia with an empty list. Every media id then gets an
                                // empty path, and handleAttachments still runs, so text and URL
                                // images are still built.
                                if (errorCode != 0 && errorCode != 1) {
                                    downloadCdnMedia(ArrayList<WwConversation.CDNDataInfoList>(), mediaIds, object : MediaInfoListCallback {
                                        override fun onResult(mediainfoList: List<ImageAndMediaInfo>) {
                                            handleAttachments(paramsData, imageInfoList, mediainfoList, errMsgList, msgList, callback)
                                        }
                                    })
                                    WwLog.logInfo("JsShareToExternalMoments", "getCndInfoByMediaIds errror", errorCode)
                                } else {
                                    downloadCdnMedia(cdnInfos, mediaIds, object : MediaInfoListCallback {
                                        override fun onResult(mediainfoList: List<ImageAndMediaInfo>) {
                                            handleAttachments(paramsData, imageInfoList, mediainfoList, errMsgList, msgList, callback)
                                        }
                                    })
                                }
                            }
                        })
                    })
                }
            })
        }

        /**
         * Passes the service's own error code through with an empty info list.
         */
        private fun invokeErrorCallback(callback: CdnInfoCallback, errorCode: Int, mediaIds: List<String>) {
            val ret = ArrayList<WwConversation.CDNDataInfoList>()
            callback.onResult(errorCode, ret, mediaIds)
        }

        /**
         * Used after a parse exception; reports 1 with an empty list, so downloads are skipped.
         */
        private fun invokeEmptyCallback(callback: CdnInfoCallback, mediaIds: List<String>) {
            val emptyList = ArrayList<WwConversation.CDNDataInfoList>()
            callback.onResult(1, emptyList, mediaIds)
        }

        /**
         * Passes the service code (0 or 1) and the reordered infos through unchanged.
         */
        private fun invokeSortedCallback(callback: CdnInfoCallback, errorCode: Int, sortedRet: List<WwConversation.CDNDataInfoList>, mediaIds: List<String>) {
            callback.onResult(errorCode, sortedRet, mediaIds)
        }

        // <editor-fold defaultstate="collapsed" desc="Config">

        private fun getMaxImageResolution() = maxSendImageResolution.value

        /**
         * A byte limit compared against FileUtil.getFileLength, both before and after compression.
         */
        fun getMaxImageSize() = maxSendImageSize.value

        private fun getMaxVideoSize() = maxSendVideoSize.value

        // </editor-fold>

    }

}
