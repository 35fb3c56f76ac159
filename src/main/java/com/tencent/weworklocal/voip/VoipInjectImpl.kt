/*
 * Implements the VoIP SDK's host hooks by handing each call to an app service. Login checks go
 * through SaasLoginManager with a scene picked for each entry point. Voice playback first works
 * out a readable file path and then passes it to VoicePlayManager. Vid conversion, member checks,
 * image loading, quality reporting and descriptor or audio modes each go to their own helper. The
 * class keeps no state; the one cache it touches, the weak drawable map in loadPhoto, belongs to
 * the caller, and many results come back through callbacks the SDK supplies.
 */
package com.tencent.weworklocal.voip

import CRTX_WWK.OsslogReport
import com.tencent.wework.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.widget.ImageView
import com.tencent.wework.common.encript.WwFileCrypto
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.callback.CommonResultCallBack
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwPvmerge
import com.tencent.wework.foundation.observer.IPVMergeServiceObserver
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.statistics.SS
import com.tencent.wework.foundation.logic.PvMergeService
import com.tencent.weworklocal.foundation.model.User
import com.tencent.weworklocal.foundation.utils.CloudServiceUtil
import com.tencent.weworklocal.foundation.utils.VidConverter
import com.tencent.weworklocal.voip.utils.ShareDocHelper
import java.lang.ref.WeakReference
import kotlin.concurrent.timer
import unnamed.AbstractVoipSdkApi
import unnamed.AudioStateManager
import unnamed.ByteStringUtil
import unnamed.CallTypeProvider
import unnamed.ChatMessageData
import unnamed.ConversationItem2
import unnamed.ConversationManager
import unnamed.FileCacheManager
import unnamed.FileDownloadManager
import unnamed.FileTransferEngine
import unnamed.ImageFileId
import unnamed.ImageMessageData
import unnamed.MemberListValidator
import unnamed.MultiFlagUtil
import unnamed.PicCallback
import unnamed.PlayerListener
import unnamed.SaasLoginManager
import unnamed.TempKeepFd
import unnamed.ToastUtil
import unnamed.Toggles
import unnamed.UserAbstract
import unnamed.VoiceMsgInfo
import unnamed.VoicePlayManager
import unnamed.VoipLogger
import unnamed.VoipSessionFactory
import unnamed.WwLog

/**
 * Has no fields, so every override works only from its arguments and the singletons it calls, with
 * no required setup order.
 */
internal class VoipInjectImpl : AbstractVoipSdkApi {

    /**
     * Maps the accept action to a login scene, reports success only when errorCode is 0, and
     * passes isMeetingType back unchanged next to that result; the other three callback values are
     * ignored.
     */
    override fun checkSaasLoginForAccept(context: Context, isMeetingType: Boolean, isLocalInterior: Boolean, callback: (Boolean, Boolean) -> Unit) {
        val sence = SaasLoginManager.get().getSenceForAcceptVoipOrMeeting(isMeetingType, isLocalInterior)
        SaasLoginManager.get().checkSaasLoginWithSence(context, sence) { errorCode, _, _, _ ->
            callback(errorCode == 0, isMeetingType)
        }
    }


    /**
     * Same pattern as the accept check but with the click-add scene; only a zero error code counts
     * as logged in.
     */
    override fun checkSaasLoginForClickAdd(context: Context, isMeetingType: Boolean, isLocalInterior: Boolean, callback: (Boolean) -> Unit) {
        val sence = SaasLoginManager.get().getSenceForClickAddVoipOrMeeting(isMeetingType, isLocalInterior)
        SaasLoginManager.get().checkSaasLoginWithSence(context, sence) { errorCode, _, _, _ ->
            callback(errorCode == 0)
        }
    }

    /**
     * Uses the in-meeting scene; success again means errorCode == 0.
     */
    override fun checkSaasLoginForMeeting(context: Context, isLocalInterior: Boolean, callback: (Boolean) -> Unit) {
        val sence = SaasLoginManager.get().getSenceForSaasLoginInMeeting(isLocalInterior)
        SaasLoginManager.get().checkSaasLoginWithSence(context, sence) { errorCode, _, _, _ ->
            callback(errorCode == 0)
        }
    }

    /**
     * Finds a playable path in one of three ways and returns false whenever none is found, without
     * trying playback; fileId is passed as all three id arguments of the state lookup and both id
     * arguments of the path and download calls.
     */
    override fun playVoiceMessage(info: VoiceMsgInfo, filePath: String, speakerOn: Boolean, listener: PlayerListener): Boolean {
        var decryptFileToDir = ""
        var state = 0

        // Both conditions are needed: an encrypted path alone is not enough if filePath is missing
        // on disk, and in that case the download route below is taken instead.
        if (!info.encryptedPath.isNullOrEmpty() && FileUtil.isFileExist(filePath)) {
            decryptFileToDir = WwFileCrypto.decryptFileToDir("voicemsg", info.fileId, filePath)
        } else {
            // Local file keys use the legacy download call and legacy content-type mapping; other
            // keys use the encrypting download and read the path with the extra true flag.
            if (FileTransferEngine.isLocalFileKey(info.fileId)) {
                state = FileDownloadManager.get().getFileState(
                    info.fileId,
                    info.fileId,
                    info.fileId,
                    info.fileSize,
                    info.fileKey.toByteArray()
                )
                // 257：文件已可直接读取
                if (state == 257) {
                    decryptFileToDir = FileDownloadManager.get().getDownloadFilePath(info.fileId, info.fileId)
                } else {
                    // Any state other than 257 shows the error toast, even when a download starts
                    // next, and this call still returns false because decryptFileToDir stays
                    // empty.
                    ToastUtil.showToastResourceWithDuration(R.string.voip_file_state_error, android.widget.Toast.LENGTH_SHORT)
                    // 258 时不重新下载
                    if (state != 258 && !info.fileId.isNullOrEmpty()) {
                        FileDownloadManager.get().downloadFile(
                            info.fileId,
                            info.fileId,
                            FileTransferEngine.contentTypeToFileTypeLegacy(info.contentType),
                            info.fileSize,
                            info.fileKey.toByteArray(),
                            info.fileMd5,
                            info.encryptType,
                            info.sourceUrl, "", StringUtil.toUtf8Bytes(info.extraInfo), null
                        )
                    }
                }
            } else {
                state = FileDownloadManager.get().getFileState(
                    info.fileId,
                    info.fileId,
                    info.fileId,
                    info.fileSize,
                    info.fileKey.toByteArray()
                )
                // 257：文件已可直接读取
                if (state == 257) {
                    decryptFileToDir = FileDownloadManager.get().getDownloadFilePath(info.fileId, info.fileId, true)
                } else {
                    ToastUtil.showToastResourceWithDuration(R.string.voip_file_state_error, android.widget.Toast.LENGTH_SHORT)
                    // 258 时不重新下载
                    if (state != 258 && !info.fileId.isNullOrEmpty()) {
                        FileDownloadManager.get().downloadAndEncriptFile(
                            info.fileId,
                            info.fileId,
                            FileTransferEngine.contentTypeToFileType(info.contentType),
                            info.fileSize,
                            info.fileKey.toByteArray(),
                            info.fileMd5,
                            info.encryptType,
                            info.sourceUrl, null
                        )
                    }
                }
            }
        }

        var success = false
        if (decryptFileToDir.isNotEmpty()) {
            // Only a non-empty path reaches the player, and the player's return value becomes the
            // result.
            success = VoicePlayManager.get().startPlay(decryptFileToDir, speakerOn, listener)
        } else {
            success = false
            // Logs fileId, state and whether filePath exists; state stays 0 when the decrypt
            // branch ran but gave back an empty path.
            WwLog.logDebug("VoipInjectImpl", "VoiceMsgEngine startPlay", " filePath: ", filePath, " isFileExist: ", FileUtil.isFileExist(filePath), " state: ", state.toString(), info.fileId)
        }

        return success;
    }

    /**
     * A vid of 0 comes back as 0. Conversations with more than one member keep the original vid,
     * while an unknown conversation counts as zero members and is converted.
     */
    override fun getLocalVid(originVid: Long): Long {
        if (originVid == 0L) {
            return 0L
        }
        val item = ConversationManager.get().getConversationItemByRemoteId(originVid)
        // 群组不转换
        if ((item?.memberCount ?: 0) > 1) return originVid
        // The conversion is started with a null callback and the result is read straight from the
        // cache, so the value returned is whatever the cache holds at that moment.
        VidConverter.convertVidToLocal(originVid, null)
        return VidConverter.getCacheLocalVid(originVid)
    }

    /**
     * Image messages with a url load through the cache manager by file id. Everything else loads
     * by path keyed by data.key, and an empty key shows the placeholder resource.
     */
    override fun loadPhoto(
        data: ChatMessageData,
        photoView: ImageView,
        weakCache: MutableMap<String, WeakReference<BitmapDrawable>>
    ) {
        val url = data.key
        val placeResId = data.iconRes
        if (data is ImageMessageData && !TextUtils.isEmpty(data.url)) {
            // The id is built from url, file type, thumbSize, the md5 as UTF-8 bytes and source 0.
            val imageFileId = ImageFileId.Builder()
                .setUrl(data.url)
                .setFileType(data.fileType)
                .setSize(data.thumbSize)
                .setMd5(data.md5.toByteArray(Charsets.UTF_8))
                .setSource(0)
                .build()
            FileCacheManager.get().loadImage(photoView.context, imageFileId, placeResId, photoView, null)
        } else {
            if (TextUtils.isEmpty(url)) {
                photoView.setImageResource(placeResId)
            } else {
                // The weak cache is filled only by the by-path loader's callback below. A cleared
                // reference or a recycled bitmap counts as a miss and triggers a reload.
                var drawableRef = weakCache[url]
                // A hit needs the reference to be present and its bitmap not recycled; the bitmap
                // is checked again before use.
                if (drawableRef != null && drawableRef.get()?.bitmap?.isRecycled == false) {
                    val drawable: BitmapDrawable = drawableRef.get()!!
                    val bitmap = drawable.bitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        photoView.setImageDrawable(drawable)
                    }
                } else {
                    // On a miss the loader gets photoView directly, so the callback only stores
                    // the bitmap in weakCache for later calls and does not set the view itself.
                    FileCacheManager.get().loadImageByPath(
                        photoView.context,
                        url,
                        placeResId,
                        false,
                        photoView,
                        object : PicCallback {
                            override fun setImage(bitmap: Bitmap) {
                                val bpdrawable = BitmapDrawable(bitmap)
                                weakCache[url] = WeakReference(bpdrawable)
                            }
                        })
                }
            }
        }
    }

    /**
     * Passes the converted vid on exactly as received and caches nothing here.
     */
    override fun convertToSaasVid(originVid: Long, callback: (Long) -> Unit) {
        VidConverter.convertVidToSaas(originVid) { vid ->
            callback(vid)
        }
    }

    override fun isPvMergeMembersValid(members: WwPvmerge.PVMergeMemberList): Boolean {
        return MemberListValidator.isPvMergeMembersValid(members)
    }

    override fun isUserListValid(members: List<User>): Boolean {
        return MemberListValidator.isUserListValid(members)
    }

    /**
     * Fixed at false, so this implementation never reports the feature as disabled.
     */
    override fun isFeatureDisabled(): Boolean {
        return false
    }

    override fun shareDocument(msgItem: IMsgItem, callback: (String) -> Unit) {
        // The share result string is forwarded unchanged.
        ShareDocHelper.share(msgItem) { result ->
            callback(result)
        }
    }

    override fun getAppName(): String {
        return WwUtil.getStringRes(R.string.app_name_launcher)
    }

    override fun getVoipPrefix(): String {
        // Decided each time it is called, from the current call type: a wx call type gives
        // "wx_voip", and anything else gives "ww_voip".
        return if (CallTypeProvider.isWxCallType()) {
            "wx_voip"
        } else {
            "ww_voip"
        }
    }

    override fun addPvMergeObserver(observer: IPVMergeServiceObserver) {
        // Returns Unit; the observer is added to the instance returned by
        // PvMergeService.getInstance().
        return PvMergeService.getInstance().addPvMergeServiceObserver(observer)
    }

    override fun isOpenNetworklog(): Boolean {
        return Toggles.isOpenVoipNnetworkLog.isOn
    }

    /**
     * Fixed at true, so VoIP is always reported as enabled from here.
     */
    override fun isVoipEnabled(): Boolean {
        return true
    }

    override fun isCloudServiceOpen(): Boolean {
        return CloudServiceUtil.isCouldServiceOpen()
    }

    override fun createVoipSession(
        ua: UserAbstract,
        displayName: String,
        vid: Long,
        callback: CommonResultCallBack?
    ): String {
        return VoipSessionFactory.create(ua, displayName, vid, callback)
    }

    override fun isMeetingMembersValid(members: Array<VoipConference.MeetingMember>): Boolean {
        return MemberListValidator.isMeetingMembersValid(members)
    }

    /**
     * Returns defaultConv untouched when it already carries a meeting bar item. Returns null when
     * convId has no conversation. Otherwise it returns the info from the meeting-bar cache lookup,
     * which may also be null.
     */
    override fun getMeetingBarConversation(convId: Long, defaultConv: WwConversation.Conversation?): WwConversation.Conversation? {
        val meetingBarItem: WwConversation.MeetingBarItem? = defaultConv?.keyExtras?.meetingBarItem
        if (meetingBarItem != null) {
            return defaultConv
        }

        val conversationItem = ConversationManager.get().getConversationItemByRemoteId(convId) ?: return null
        if (conversationItem.isHidden()) {   //隐藏的群直接返回原会话
            return defaultConv
        }
        val conversationItemByRemoteIdUseMeetingBarCache: ConversationItem2? = ConversationManager.get()
            .getConversationItemByRemoteIdUseMeetingBarCache(convId)
        return conversationItemByRemoteIdUseMeetingBarCache?.getConversation()?.getInfo()
    }


    /**
     * true releases the kept file descriptors through release2, and false keeps them.
     */
    override fun setReleaseMode(release: Boolean) {
        if (release) {
            TempKeepFd.release2()
        } else {
            TempKeepFd.keepFileDescriptors()
        }
    }

    /**
     * Fills the report with item name, type, device model and manufacturer as byte strings, sends
     * it as an oss log, and then counts one separate event with the same item name and type.
     */
    override fun reportVoipQuality(itemName: String, type: String) {
        val onlineQualityReport = OsslogReport.OssLogReq_Local_Android_Voip_Quality_Report()

        onlineQualityReport.itemname = ByteStringUtil.toByteString(itemName)
        onlineQualityReport.type = ByteStringUtil.toByteString(type)
        onlineQualityReport.model = ByteStringUtil.toByteString(WwUtil.getDeviceModel())
        onlineQualityReport.manufactory = ByteStringUtil.toByteString(WwUtil.getManufacturer())

        SS.reportOsslog(80003006, onlineQualityReport)

        SS.reportEvent(79506494, itemName, 1, type)

    }

    /**
     * Audio is enabled exactly when TempKeepFd.isEnabled() is true at the time of the call.
     */
    override fun refreshAudioState() {
        if (TempKeepFd.isEnabled()) {
            AudioStateManager.getInstance().setAudioEnabled(true)
        } else {
            AudioStateManager.getInstance().setAudioEnabled(false)
        }
    }

    override fun endCallWithTips(voipState: Int) {
        // States 0 and 18 do nothing at all.
        if (voipState != 0 && voipState != 18) {
            VoipLogger.logInfo("VoipInjectImpl", "endCallWithTips", voipState)
            // Starts a non-daemon timer named voipShowTipsDialog with no initial delay and a 200
            // ms period; the action cancels the timer, so it runs once.
            timer("voipShowTipsDialog", false, 0L, 200L) {
                cancel()
            }
        }
    }

    override fun setMultiFlag(key: String, isMulti: Boolean?) {
        // isMulti may be null and is passed to MultiFlagUtil unchanged.
        MultiFlagUtil.set(key, isMulti)

    }

    companion object

}
