/*
 * Forwards calls from the meeting SDK to MeetingOpenApiService and sends each outcome back into
 * TMSDK's pre-meeting, in-meeting or WeWork service. Each override builds a request if one is
 * needed, calls the service and attaches done and fail handlers. Those handlers are private
 * functions in the companion object, and the class keeps no state of its own. Some calls read a
 * value synchronously and answer at once, some send a request and ignore its result, and the rest
 * answer later through a handler. The meeting-document flow chains two suspending service calls on
 * the main dispatcher before it returns a redirect URL, a document code and cookies.
 */
package com.tencent.wework.tencent_meeting

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.CookieInfo
import com.tencent.wemeet.tmsdk.data.UrlContent
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.gylogin.proto.GyLoginProto
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import com.tencent.wework.tencent_meeting.api.SdkInfoCallbackManager
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.GetShareContentReq
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.GetShareContentRsp
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.MeetingSelectShareDocReq
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.MeetingSelectShareDocRsp
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectUserReq
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SendMsgToConvReq
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.ShareMeetingReq
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.URLContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger
import unnamed.MeetingEngine
import unnamed.MeetingIdFormatter
import com.tencent.wework.common.utils.NumberUtil
import unnamed.StringUtil2
import unnamed.WeWorkBusinessCallback

/**
 * Implements WeWorkBusinessCallback and declares no fields, so every instance behaves the same and
 * all of them use the companion's handlers.
 */
class TMWeWorkBusinessCallbacks : WeWorkBusinessCallback {
    /**
     * Result handlers for the overrides below. Each done handler forwards its value to a TMSDK
     * service. Fail handlers either report a fallback value, forward the error text, or only log.
     */
    companion object {
        private const val TAG = "TMWeWorkBusinessCallback"

        /**
         * 微信用户列表回调处理
         */
        private fun onTmApproximateMatchWxUserList(data: String) {
            Logger.logDebug(TAG, "getTmApproximateMatchWxUserList = $data")
            // The matched list is passed on as the raw string without parsing. A failed request is
            // only logged, so the SDK gets no reply in that case.
            TMSDK.getInMeetingService().onApproximateMatchWxUserListResult(data)
        }

        private fun onTmApproximateMatchWxUserListFail(e: CgiError) {
            Logger.logAssert(TAG, "getTmApproximateMatchWxUserList : $e")
        }

        /**
         * 获取会议详情返回
         */
        private fun onMeetingDetailRsp(data: ByteArray?) {
            try {
                // Null and empty payloads are reported as failure before parsing. The SDK
                // therefore gets one result per response: false here, false if parsing or opening
                // throws, and true only after openMeetingDetail returns.
                if (data == null || data.isEmpty()) {
                    Logger.logDebug(TAG, "jumpToMeetingDetail", "rsp is null")
                    TMSDK.getPreMeetingService().onJumpToMeetingDetailResult(false)
                    return
                }

                val rsp = TencentMeetingProtocol.GetWWMeetingInfoRsp.parseFrom(data)
                // maBuff from the parsed response is passed on unchanged to open the detail page.
                MeetingOpenApiService.openMeetingDetail(rsp.maBuff)
                TMSDK.getPreMeetingService().onJumpToMeetingDetailResult(true)
            } catch (e: Exception) {
                Logger.logAssert(TAG, "jumpToMeetingDetail", e)
                TMSDK.getPreMeetingService().onJumpToMeetingDetailResult(false)
            }
        }

        private fun onMeetingDetailError(e: CgiError) {
            Logger.logDebug(TAG, "jumpToMeetingDetail", "cgi error!")
            TMSDK.getPreMeetingService().onJumpToMeetingDetailResult(false)
        }

        /**
         * 选择微信用户返回
         */
        private fun onSelectUserSuccess(data: String) {
            Logger.logDebug(TAG, "onSelectUser = $data")
            TMSDK.getInMeetingService().onSelectUserResult(data)
        }

        private fun onSelectUserFail(e: CgiError) {
            Logger.logAssert(TAG, "onSelectUser : $e")
        }

        /**
         * 选择拨号微信用户返回
         */
        private fun onSelectUserInDialSuccess(data: String) {
            Logger.logDebug(TAG, "onSelectUserInDial = $data")
            // Dial selection reports through the same onSelectUserResult as plain selection, so
            // the callback alone does not show which path produced the data.
            TMSDK.getInMeetingService().onSelectUserResult(data)
        }

        private fun onSelectUserInDialFail(e: CgiError) {
            Logger.logAssert(TAG, "onSelectUserInDial : $e")
        }

        //设置会议配置项
        private fun onSetMeetingConfigValueBool(data: Boolean) {
            Logger.logDebug(TAG, "setMeetingConfigValueBool success: $data")
            TMSDK.getPreMeetingService().onSetMeetingConfigValueBoolResult(data)
        }

        private fun onSetMeetingConfigValueBoolFail(e: CgiError) {
            Logger.logAssert(TAG, "setMeetingConfigValueBool fail, e:$e")
            // A failure is reported as false, exactly like a successful call whose value is false.
            TMSDK.getPreMeetingService().onSetMeetingConfigValueBoolResult(false)
        }

        //会议拉起拦截
        private fun forwardJoinLimitAlert(data: Bundle) {
            // Replies under command number 104, the same number handleWeWorkCmd routes to
            // showMeetingAlert, and passes the service's Bundle on unchanged.
            TMSDK.getWeWorkService().onWeWorkCmdResult(104, data)
        }

        private fun onMeetingJoinLimitCheckFail(e: CgiError) {
            Logger.logDebug(
                TAG,
                "MeetingJoinLimitCheck",
                e.errcode,
                e.errmsg
            )
            // On failure an empty Bundle is sent under 104, so the caller still gets a reply, with
            // no keys set.
            TMSDK.getWeWorkService().onWeWorkCmdResult(104, Bundle())
        }

        /**
         * 拍照回调处理
         */
        private fun onTakePhotoPathDone(data: String) {
            Logger.logDebug(TAG, "takePhoto Done", data)
            // Result of requestTakePhoto: the photo path goes to the in-meeting service.
            TMSDK.getInMeetingService().onTakePhotoResult(data)
        }

        private fun onTakePhotoRequestFail(e: CgiError) {
            Logger.logDebug(TAG, "takePhoto Fail", e)
        }

        private fun onTakePhotoDone(data: String) {
            Logger.logDebug(TAG, "takePhoto Done", data)
            // Result of command 102: the path is put in a Bundle under the key "path" and returned
            // as command 102 through the WeWork service.
            TMSDK.getWeWorkService().onWeWorkCmdResult(102, Bundle().apply {
                putString("path", data)
            })
        }

        /**
         * Neither photo route reports a failure to the SDK; both fail handlers only log.
         */
        private fun onTakePhotoFailed(e: CgiError) {
            Logger.logDebug(TAG, "takePhoto Fail", e)
        }


        private fun onFetchMeetingAppointList(data: Boolean) {
            Logger.logDebug(TAG, "fetchMeetingAppointList", data)
            TMSDK.getPreMeetingService().onFetchMeetingAppointListResult(data)
        }

        private fun onGetMeetingConfigValueBool(data: Boolean) {
            Logger.logDebug(TAG, "getMeetingConfigValueBool success: $data")
            TMSDK.getPreMeetingService().onGetMeetingConfigValueBoolResult(data)
        }

        private fun onGetMeetingConfigValueBoolFail(e: CgiError) {
            Logger.logAssert(TAG, "getMeetingConfigValueBool fail, e:$e")
            // Works like the set handler: a failure is reported as false.
            TMSDK.getPreMeetingService().onGetMeetingConfigValueBoolResult(false)
        }

        //获取会议通知提醒配置
        private fun onGetMeetingNotifyConfig(data: String) {
            Logger.logDebug(TAG, "getMeetingNotifyConfig success: $data")
            TMSDK.getPreMeetingService().onGetMeetingNotifyConfigResult(data)
        }

        private fun onGetMeetingNotifyConfigFail(e: CgiError) {
            Logger.logAssert(TAG, "getMeetingNotifyConfig fail, e:$e")
            // A failure is reported as an empty string in place of the config data.
            TMSDK.getPreMeetingService().onGetMeetingNotifyConfigResult("")
        }

        //获取会议头像
        private fun onGetMeetingProfileIcon(data: String) {
            // Success is forwarded before logging. A failure is only logged, so the SDK gets no
            // answer.
            TMSDK.getPreMeetingService().onGetMeetingProfileIconResult(data)
            Logger.logDebug(TAG, "getMeetingProfileIcon success: $data")
        }

        private fun onGetMeetingProfileIconFail(e: CgiError) {
            Logger.logDebug(
                TAG,
                "getMeetingProfileIcon fail"
            )
        }

        /**
         * 分享微信群二维码响应处理
         */
        private fun onShareContentRsp(data: ByteArray) {
            // Parses the protobuf response, then passes on qrcode, url and a UrlContent built from
            // title, description and thumbnail. A null thumbUrl becomes an empty byte array.
            val rsp = GetShareContentRsp.parseFrom(data)
            TMSDK.getPreMeetingService().onGetMeetingQrCodeResult(
                rsp.qrcode,
                rsp.url,
                UrlContent(
                    rsp.title,
                    rsp.descript,
                    rsp.thumbUrl?.toByteArray() ?: ByteArray(0)
                )
            )
        }

        private fun onMeetingQrCodeFail(e: CgiError) {
            Logger.logDebug(TAG, "getMeetingQrCode fail : $e")
        }

        private fun onJsCallNativeResult(data: String) {
            TMSDK.getInMeetingService().onMeetingJsCallNativeSuccess(data)
        }

        private fun onJsCallNativeError(error: String) {
            TMSDK.getInMeetingService().onMeetingJsCallNativeFail(error)
        }

        private fun onIsEnableShareDoc(data: Boolean) {
            // The first argument tells whether the call succeeded and the second carries the
            // value. A failure sends false for both, whatever value the fail callback supplied.
            TMSDK.getInMeetingService().onEnableShareDocResult(true, data)
        }

        private fun onIsEnableShareDocFail(e: Boolean) {
            TMSDK.getInMeetingService().onEnableShareDocResult(false, false)
        }

        private fun onJumpToShareDoc(data: Pair<*, *>) {
            TMSDK.getInMeetingService().onJumpToShareDocResult(data)
        }

        private fun onSelectShareDocRsp(rsp: MeetingSelectShareDocRsp) {
            // The response fields are forwarded as they are, including the response's own succ
            // flag, so a completed request can still report failure.
            TMSDK.getInMeetingService().onSelectShareDocResult(
                rsp.succ, rsp.errorMsg, rsp.docUrlPrefix, rsp.docCode
            )
        }

        private fun onSelectShareDocFail(e: CgiError) {
            // A CGI failure uses the same callback with succ set to false, the error message, and
            // an empty URL prefix and doc code.
            TMSDK.getInMeetingService().onSelectShareDocResult(false, e.errmsg, "", "")
        }
    }

    override fun fetchMeetingAppointList() {
        // Only success is handled; no fail handler is attached here, so a failed fetch produces no
        // callback.
        MeetingOpenApiService.fetchMeetingAppointList()
            .done {
                onFetchMeetingAppointList(it)
            }
    }

    override fun jumpToShareDoc(meetingId: Long) {
        Logger.logDebug(TAG, "jumpToShareDoc meetingId", meetingId)
        // The done value is forwarded as an untyped Pair, and no fail handler is attached.
        MeetingOpenApiService.jumpToShareDoc(meetingId).done {
            onJumpToShareDoc(it)
        }
    }

    override fun startNewTencentMeetingHome() {
        Logger.logDebug(TAG, "startNewTencentMeetingHome")
        MeetingOpenApiService.startNewTencentMeetingHome()
    }

    override fun requestTakePhoto() {
        // 拍照回调TSDK
        MeetingOpenApiService.takePhoto()
            .done {
                onTakePhotoPathDone(it)
            }
            .fail {
                onTakePhotoRequestFail(it)
            }
    }

    override fun reportMeetingScene(iLogId: Int, meetingId: Long, scene: Long) {
        MeetingOpenApiService.reportMeetingScene(iLogId, meetingId, scene)
    }

    override fun createConversation(context: Context?, openIds: Array<String>?, title: String?, meetingId: Long) {
        MeetingOpenApiService.createConversation(context, openIds, title, meetingId)
    }

    override fun handleMeetingParams(params: String) {
        MeetingOpenApiService.handleMeetingParams(params)
    }

    override fun handleMeetingEvent() {
        MeetingOpenApiService.handleMeetingEvent()
    }

    override fun selectUserInDial(
        selectedIds: Array<String>,
        disabledIds: Array<String>,
        maxSelected: Int,
        selectScene: Int,
        meetingId: Long
    ) {
        // Unlike selectUser, this request also sets disabledUsers and selectScene.
        val req = SelectUserReq().apply {
            selectedUsers = selectedIds
            disabledUsers = disabledIds
            this.maxSelected = maxSelected
            this.selectScene = selectScene
            this.meetingId = meetingId
        }
        Logger.logDebug(TAG, "onSelectUserInDial request")
        // Success and failure go to the dial-specific handlers, which differ from the plain ones
        // only in their log text.
        MeetingOpenApiService.selectUserInDial(req).done {
            onSelectUserInDialSuccess(it)
        }.fail {
            onSelectUserInDialFail(it)
        }
    }

    override fun selectUser(meetingId: Long, maxSelectCount: Int, openIds: Array<String>) {
        // disabledUsers and selectScene keep the request's default values.
        val req = SelectUserReq().apply {
            this.meetingId = meetingId
            this.maxSelected = maxSelectCount
            this.selectedUsers = openIds
        }
        Logger.logDebug(TAG, "onSelectUser request")
        MeetingOpenApiService.selectUser(req)
            .done {
                onSelectUserSuccess(it)
            }.fail {
                onSelectUserFail(it)
            }
    }

    override fun setMeetingConfigValueBool(key: String, value: Boolean) {
        // The SDK receives the service's done value, not the value that was requested.
        MeetingOpenApiService.setMeetingConfigValueBool(key, value)
            .done {
                onSetMeetingConfigValueBool(it)
            }.fail {
                onSetMeetingConfigValueBoolFail(it)
            }
    }

    override fun handleMeetingEntry() {
        MeetingOpenApiService.handleMeetingEntry()
    }

    override fun getMeetingConfigValueBool(key: String) {
        MeetingOpenApiService.getMeetingConfigValueBool(key)
            .done {
                onGetMeetingConfigValueBool(it)
            }.fail {
                onGetMeetingConfigValueBoolFail(it)
            }
    }

    override fun syncMeetingState() {
        // Reads the state synchronously and pushes it to the SDK within the same call.
        TMSDK.getPreMeetingService().onMeetingStateResult(MeetingOpenApiService.getMeetingState())
    }

    override fun queryConnectState(isShowTips: Boolean) {
        // Unlike queryConnectStateInMeeting, this returns the state at once without asking the
        // meeting engine.
        MeetingOpenApiService.getConnectState(isShowTips).let {
            TMSDK.getPreMeetingService().onConnectStateResult(it)
        }
    }

    override fun queryConnectStateInMeeting(isShowTips: Boolean, meetingCode: String) {
        val connectState = MeetingOpenApiService.getConnectState(isShowTips)
        // Only when the state equals 2 and the engine reports an active meeting is the answer
        // handed to TmSdkInfoCallback, which receives the meeting code and the state. In every
        // other case the SDK gets the raw state immediately.
        if (connectState == 2 && MeetingEngine.getInstance().IsInMeeting()) {
            MeetingEngine.getInstance().getTmSdkInfo(TmSdkInfoCallback(meetingCode, connectState))
        }else{
            TMSDK.getPreMeetingService().onConnectStateResult(connectState)
        }
    }

    override fun addCommonRecordPbWithStrId(iLogId: Int, itemName: String, iVal: Long, strId: String) {
        MeetingOpenApiService.addCommonRecordPbWithStrId(iLogId, itemName, iVal, strId)
    }

    override fun addCommonRecordPbByVid(iLogId: Int, itemName: String, iVal: Int) {
        MeetingOpenApiService.addCommonRecordPbByVid(iLogId, itemName, iVal)
    }

    override fun onGetSDKInfo(info: Bundle) {
        Logger.logDebug(TAG, "onGetSDKInfo call back !!")
        // Forwards the info with 0 as the first argument. If no callback is registered, the safe
        // call drops the info.
        SdkInfoCallbackManager.getCallback()?.onSdkInfo(0, info)
    }

    override fun handleMeetingJsCallNative(params: String) {
        Logger.logDebug(TAG, "handleMeetingJsCallNative params", params)
        // The fail value here is handed to onJsCallNativeError as a String, so the error reaches
        // the SDK as text rather than as a CgiError.
        MeetingOpenApiService.handleMeetingJsCallNative(params)
            .done {
                onJsCallNativeResult(it)
            }.fail {
                onJsCallNativeError(it)
            }
    }

    override fun isEnableShareDoc() {
        Logger.logDebug(TAG, "isEnableShareDoc")
        MeetingOpenApiService.isEnableShareDoc().done {
            onIsEnableShareDoc(it)
        }.fail {
            onIsEnableShareDocFail(it)
        }
    }

    override fun startSelectDocForMeetingShare(meetingId: Long, subMeetingId: String) {
        Logger.logDebug(TAG, "startSelectDocForMeetingShare", meetingId, subMeetingId)
        MeetingOpenApiService.selectShareDoc(
            MeetingSelectShareDocReq().apply {
                tmMeetingid = meetingId
                tmSubMeetingId = subMeetingId
            }
        ).done {
            onSelectShareDocRsp(it)
        }.fail {
            onSelectShareDocFail(it)
        }
    }

    override fun getTmApproximateMatchWxUserList(meetingId: Long) {
        MeetingOpenApiService.getTmApproximateMatchWxUserList(meetingId)
            .done {
                onTmApproximateMatchWxUserList(it)
            }.fail {
                onTmApproximateMatchWxUserListFail(it)
            }
    }

    override fun getCurrentDockerId() {
        // A synchronous lookup: the docker id goes straight back to the SDK without any request.
        val dockerId = MeetingOpenApiService.getCurrentDockerId()
        Logger.logDebug(TAG, "getCurrentDockerId", dockerId)
        TMSDK.getPreMeetingService().onGetCurrentDockerIdResult(dockerId)
    }

    override fun jumpToMeetingDetail(meetingId: Long) {
        // Only the meeting id is set. The response is handled by onMeetingDetailRsp or
        // onMeetingDetailError, and each reports a boolean result.
        val req = TencentMeetingProtocol.GetWWMeetingInfoReq().apply {
            tmmeetingid = meetingId
        }

        MeetingOpenApiService.getWWMeetingInfo(req).done {
            onMeetingDetailRsp(it)
        }.fail {
            onMeetingDetailError(it)
        }
    }

    override fun openMeetingByOpenId(openId: String, meetingId: Long) {
        MeetingOpenApiService.openMeetingByOpenId(openId, meetingId)
    }

    override fun startJsWebActivity(url: String) {
        Logger.logDebug(TAG, "startJsWebActivity url = ", url)
        MeetingOpenApiService.startJsWebActivity(url)
    }

    override fun handleWeWorkCmd(cmd: Int, bundle: Bundle) {
        Logger.logDebug(TAG, "onCallWeWork", cmd)
        // Any command other than 101, 102 or 104 matches no branch and is only logged.
        when (cmd) {
            101 -> handleOpenIdMeeting(bundle)
            102 -> takePhoto(bundle)
            104 -> showMeetingAlert(bundle)
        }
    }

    private fun showMeetingAlert(data: Bundle?) {
        if (data != null) {
            // Missing keys fall back to 0 or an empty string, and the values are passed on without
            // checks.
            val meetingId = data.getLong("meeting_id", 0)
            val meetingCode = data.getString("meeting_code", "")
            val source = data.getString("type", "")
            val sourceMeetingId = data.getString("code", "")
            val remainTimeSeconds = data.getLong("remainTimeSeconds", 0)
            Logger.logDebug(
                TAG,
                "showWeworkMeetingAlert",
                meetingId,
                meetingCode,
                "type",
                source,
                "code",
                sourceMeetingId,
                "remainTimeSeconds",
                remainTimeSeconds
            )
            // remainTimeSeconds is read as a Long and narrowed with toInt: 3600 stays 3600, but
            // 2147483648 would wrap to -2147483648.
            MeetingOpenApiService.checkMeetingJoinLimit(
                meetingId,
                meetingCode,
                source,
                sourceMeetingId,
                remainTimeSeconds.toInt()
            ).done {
                forwardJoinLimitAlert(it)
            }?.fail {
                onMeetingJoinLimitCheckFail(it)
            }
        }
    }

    override fun getMeetingDocOfflineSdkLoginConfig() {
        // Combines three synchronous reads into one SDK result; nothing here waits on a request.
        val pair = MeetingOpenApiService.getOfflineSdkLoginPair()
        val contentId = MeetingOpenApiService.getOfflineSdkLoginFlag()
        val dockerId = MeetingOpenApiService.getCurrentDockerId()
        Logger.logDebug(
            TAG, "getMeetingDocOfflineSdkLoginConfig",
            pair.first, pair.second, contentId, dockerId
        )
        // The argument order swaps the pair. The second element, converted with toLong, goes
        // first, and the first element, cast to String, goes second. The cast throws
        // ClassCastException if that element is not a String.
        TMSDK.getPreMeetingService().onGetMeetingDocOfflineSdkLoginConfigResult(
            pair.second.toLong(), pair.first as String,
            contentId,
            dockerId
        )
    }

    override fun sendMsgToConv(
        sendMsgType: Int,
        contentType: Int,
        title: String,
        content: String,
        desc: String,
        thumb: ByteArray
    ) {
        // The service's result for this request is not observed.
        MeetingOpenApiService.sendMsgToConv(SendMsgToConvReq().apply {
            this.sendMsgTpye = sendMsgType
            this.contenType = contentType
            // The content field gets the StringUtil2-encoded text, while urlContent.url below
            // keeps the raw content.
            this.content = StringUtil2.encode(content)
            this.urlContent = URLContent().apply {
                this.url = content
                this.title = title
                this.description = desc
                this.thumbImage = thumb
            }
        })
    }

    private fun handleOpenIdMeeting(data: Bundle?) {
        if (data != null) {
            // Missing keys give an empty openId and meeting id 0, which are passed on without
            // checks.
            val openId = data.getString("open_id", "")
            val meetingId = data.getLong("meeting_id", 0)
            MeetingOpenApiService.openMeetingByOpenId(openId, meetingId)
        }
    }

    private fun takePhoto(data: Bundle?) {
        // The Bundle argument is not read. The photo is requested the same way as in
        // requestTakePhoto, but the answer goes out as command 102.
        MeetingOpenApiService.takePhoto()
            .done {
                onTakePhotoDone(it)
            }
            .fail {
                onTakePhotoFailed(it)
            }
    }

    override fun shareMeetingToWx(
        meetingId: Long,
        meetingCode: String,
        meetingUrl: String,
        fromMeetingInfo: Int,
        meetingSubject: String
    ) {
        MeetingOpenApiService.shareMeeting(ShareMeetingReq().apply {
            // The numeric id goes through MeetingIdFormatter before it is stored in the request.
            this.meetingId = MeetingIdFormatter.format(meetingId)
            this.meetingCode = meetingCode
            this.meetingUrl = meetingUrl
            this.fromMeetingInfo = fromMeetingInfo
            meetingTheme = meetingSubject
        })
    }

    override fun getMeetingProfileIcon() {
        MeetingOpenApiService.getMeetingProfileIcon()
            .done {
                onGetMeetingProfileIcon(it)
            }
            .fail {
                onGetMeetingProfileIconFail(it)
            }
    }

    override fun openMeetingUrl(meetingId: Long, meetingUrl: String) {
        MeetingOpenApiService.openMeetingUrl(
            meetingId,
            meetingUrl,
            false,
            0
        )
    }

    override fun getMeetingQrCode(url: String, meetingId: Long, sceneType: Int) {
        val req = GetShareContentReq().apply {
            this.url = url
            this.meetingId = meetingId
            scenceType = sceneType
        }
        Logger.logDebug(TAG, "getMeetingQrCode request")
        // This only builds and sends the request; the QR code, url and share content arrive
        // through onShareContentRsp.
        MeetingOpenApiService.getShareContent(req).done {
            onShareContentRsp(it)
        }.fail {
            onMeetingQrCodeFail(it)
        }
    }

    private suspend fun loginForMeetingDoc(qrcode: String): GyLoginProto.LoginRsp {
        // Wraps the callback-style login in a suspending call. The coroutine resumes with the
        // LoginRsp on done, or the fail value is thrown where the call is awaited.
        return suspendCoroutine { continuation ->
            var uri: Uri? = null
            try {
                uri = Uri.parse(qrcode)
            } catch (e: Exception) {
                Logger.logAssert(TAG, "parse uri error $uri Exception:${e.message}")
            }
            // Each query parameter falls back to an empty string when the URI or the parameter is
            // missing. For example, a link ending in ?code=c1&meeting_id=123&openid=o1&doc_code=d1
            // gives meetingId "123", which is parsed to 123 below.
            val uriCode: String = uri?.getQueryParameter("code") ?: ""
            val meetingId: String = uri?.getQueryParameter("meeting_id") ?: ""
            val openId: String = uri?.getQueryParameter("openid") ?: ""
            val docCode: String = uri?.getQueryParameter("doc_code") ?: ""
            // the login code is a credential and is kept out of the log
            Logger.logDebug(
                TAG,
                "GetMeetingDocLoginInfo",
                openId,
                meetingId,
                docCode
            )
            val req = GyLoginProto.LoginReq().apply {
                this.meetingId = NumberUtil.parseLong(meetingId)
                this.docCode = docCode
                this.openid = openId
                // The code goes into the request as the bytes of the string, not as text.
                this.code = uriCode.toByteArray()
            }
            MeetingOpenApiService.loginMeetingDoc(req)
                .done {
                    continuation.resume(it)
                }
                .fail {
                    continuation.resumeWithException(it)
                }
        }
    }

    private suspend fun fetchMeetingDocCode(contractId: String): String {
        // Uses the same suspension pattern as loginForMeetingDoc and returns the document code
        // string.
        return suspendCoroutine { continuation ->
            MeetingOpenApiService.getMeetingDocCode(contractId).done {
                continuation.resume(it)
            }.fail {
                continuation.resumeWithException(it)
            }
        }
    }

    override fun getMeetingNotifyConfig() {
        MeetingOpenApiService.getMeetingNotifyConfig().done { data ->
            onGetMeetingNotifyConfig(data)
        }.fail { e ->
            onGetMeetingNotifyConfigFail(e)
        }
    }

    override fun getMeetingDocRedirectUrlAndCookieInfo(url: String) {
        // Runs on the main dispatcher in GlobalScope, so the work is not tied to any lifecycle and
        // this call returns before the result is ready.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val responseBody = loginForMeetingDoc(url)

                // The login has to finish first, because its docId is the input for the code
                // lookup.
                val docCode = fetchMeetingDocCode(responseBody.docId)

                val cookies = arrayListOf<CookieInfo>()
                // A null cookie list gives an empty list. Each entry is copied field by field into
                // a CookieInfo.
                responseBody.cookies?.forEach {
                    val cookie =
                        CookieInfo(it.key, it.value, it.expires, it.domain, it.path)
                    cookies.add(cookie)
                }

                Logger.logDebug(
                    TAG, "MeetingDocRedirectUrlAndCookieInfo",
                    docCode, responseBody.redirectUrl, cookies.size
                )
                TMSDK.getInMeetingService().onMeetingDocRedirectUrlAndCookieInfo(responseBody.redirectUrl, docCode, cookies)
            } catch (e: Exception) {
                // An Exception thrown by either step, including a fail value rethrown by the
                // suspension, ends up here. It is logged and no result reaches the SDK.
                Logger.logAssert(TAG, "getMeetingDocRedirectUrlAndCookieInfo", e)
            }
        }
    }
}
