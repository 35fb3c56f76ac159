/*
 * Turns meeting links, meeting-code taps, shared-document meeting requests and device attend
 * reports into dialogs, meeting entry, detail pages and status callbacks. Link flows run from
 * checkJumpToMeetingDetail through enable and mini-meeting checks and a login check into
 * handleMeetingUrlLink. From there an invite-code or schedule lookup ends in onInviteInfoReceived
 * or onScheduleDetailReceived. Document requests pass through
 * doCheckMeetingShareKeyAndFetchMeetingDetail, which takes a done-callback built by a per-action
 * factory. Switch prompts register a one-shot open-api result callback and then leave the current
 * meeting. Attend status is resolved into an internal code, then notifyMeetingStatus maps it to a
 * public status and text.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.parseLong
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.dialog.CustomInputDialog
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.statistics.SS
import com.tencent.wework.tencent_meeting.api.TencentMeetingParam
import com.tencent.weworklocal.foundation.logic.CalendarService
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.Message
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jdeferred.Promise
import unnamed.AccountManager3
import unnamed.ApplicationHolder
import unnamed.AttendeeKey
import unnamed.Base64Util
import unnamed.ByteStringUtil
import unnamed.ConfigManager2
import unnamed.Deferred2
import unnamed.DialogHelper2
import unnamed.DialogItem
import unnamed.EnterMeetingParam
import unnamed.JoinMeetingParam
import unnamed.Logger3
import unnamed.MeetingDetailParam
import unnamed.MeetingDoneCallback
import unnamed.MeetingError
import unnamed.MeetingHomeLauncher
import unnamed.MeetingIdFormatter
import unnamed.MeetingPermission
import unnamed.MeetingResultCallback
import unnamed.MeetingStatusCallback
import unnamed.SaasLoginManager
import unnamed.StringRes8
import unnamed.ThreadUtil
import unnamed.ToastUtil
import unnamed.TencentMeetingHolder
import unnamed.WwLog

object TencentMeetingHelper {

    /**
     * Picks the switch-prompt body by scene: 1 and 2 share one text, 3 to 6 and 8 to 10 share
     * another, and any other value, 7 and 0 included, gets the default.
     */
    private fun getDialogContent(type: Long): String {
        return when (type) {
            1L, 2L -> {
                WwUtil.getString(StringRes8.switch_confirm_content1)
            }
            3L, 4L, 5L, 6L, 8L, 9L, 10L -> {
                WwUtil.getString(StringRes8.switch_confirm_content2)
            }
            else -> {
                WwUtil.getString(StringRes8.switch_confirm_content)
            }
        }
    }

    /**
     * Uses the same scene groups as getDialogContent, so a title and its body always come from the
     * same group.
     */
    private fun getDialogDefaultTitle(type: Long): String {
        return when (type) {
            1L, 2L -> {
                WwUtil.getString(StringRes8.switch_confirm_title1)
            }
            3L, 4L, 5L, 6L, 8L, 9L, 10L -> {
                WwUtil.getString(StringRes8.switch_confirm_title2)
            }
            else -> {
                WwUtil.getString(StringRes8.switch_confirm_title)
            }
        }
    }

    /**
     * Scenes 1 to 4 get the enter-confirm button text and every other scene gets the generic
     * switch label.
     */
    private fun getDialogConfirmText(type: Long): String {
        return when (type) {
            1L, 2L, 3L -> {
                WwUtil.getString(StringRes8.enter_confirm_btn1)
            }
            4L -> {
                WwUtil.getString(StringRes8.enter_confirm_btn1)
            }
            else -> {
                WwUtil.getString(StringRes8.common_switch)
            }
        }
    }

    /**
     * Groups differ from the switch prompts: 1 to 3 share one text, 4 has its own, and everything
     * else falls back to the default.
     */
    private fun getDialogBodyText(type: Long): String {
        return when (type) {
            1L, 2L, 3L -> {
                WwUtil.getString(StringRes8.enter_confirm_content1)
            }
            4L -> {
                WwUtil.getString(StringRes8.enter_confirm_content2)
            }
            else -> {
                WwUtil.getString(StringRes8.enter_confirm_content)
            }
        }
    }

    /**
     * Uses the same grouping as getDialogBodyText, so header and body stay paired for a given
     * scene.
     */
    private fun getDialogHeaderText(type: Long): String {
        return when (type) {
            1L, 2L, 3L -> {
                WwUtil.getString(StringRes8.enter_confirm_title1)
            }
            4L -> {
                WwUtil.getString(StringRes8.enter_confirm_title2)
            }
            else -> {
                WwUtil.getString(StringRes8.enter_confirm_title)
            }
        }
    }

    /**
     * Sends a modify request for a meeting and reports back through the optional lambdas and
     * callback; if the plugin service is null, nothing is sent and no callback fires.
     */
    private fun modifyMeeting(meetingId: String, tmMeetingId: String, meetingUrl: String,
             shareKey: String, docId: String, scene: Int, password: String = "",
             onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null,
             callback: MeetingResultCallback? = null) {
        var req = TencentMeetingProtocol.ModifyTxhyMeetingReq()
        req.cmd = 10
        // meetingId arrives as a string and is converted with parseLong before it goes on the
        // request.
        req.meetingid = parseLong(meetingId)
        req.subMeetingId = tmMeetingId
        req.shareKey = shareKey
        req.creatorSource = scene
        req.meetingUrl = meetingUrl
        req.docId = docId
        // An empty password leaves the field at its request default instead of sending an empty
        // value.
        if (password.length > 0) {
            req.password = password
        }
        var service = MeetingPluginService.getService()
        var modifyPromise = service?.ModifyMeetingWithCmd(req)
        val TAG = "TencentMeetingHelper"
        modifyPromise?.done { _ ->
            WwLog.logDebug(TAG, "ModifyMeetingWithCmd success")
            onSuccess?.invoke()
        }?.fail { e ->
            WwLog.logAssert(TAG, "ModifyMeetingWithCmd errorCode", e.errcode, e.errmsg)
            // On failure the server error code is copied into a MeetingError for the callback
            // first, and only then is onError invoked.
            callback?.let { cb ->
                var meetingError = MeetingError()
                meetingError.code = e.errcode.toLong()
                cb.onResult(meetingError)
            }
            onError?.invoke()
        }
    }

    fun isAlwaysRecognizeMeetingUrl(url: String?): Boolean {
        val url = url ?: return false
        val alwaysRecognizeUrlList = ConfigManager2.get().getSaasConfigOption("alway_recognized_meeting_url_list")
        // A missing or blank option means no url is recognized.
        if (alwaysRecognizeUrlList.isNullOrBlank()) return false
        val urlArray = alwaysRecognizeUrlList.split(";")
        return urlArray.any { urlString ->
            url.contains(urlString, true)
        }
    }

    /**
     * Returns true only when the message carries a meeting-card extension whose showType is 3; a
     * null message, null info or null extra content gives false, and so does any exception while
     * reading the extension.
     */
    fun isAlwaysRecognizeMeetingMessage(message: Message?): Boolean {
        try {
            val message = message?.info ?: return false
            val extra = message.extraContent
            val extraContent = extra ?: return false
            val meetingInfo = extraContent.getExtension(WwMessage.meetingCardMsg)
            if ((meetingInfo != null) && (meetingInfo.showType == 3)) {
                return true
            }

        }catch (e: Exception) {
            WwLog.logDebug("TencentMeetingHelper", "isAlwaysRecognizeMeetingMessage", e)
        }
        return false
    }

    /**
     * Resolves with whether the SDK reports the user in the given meeting, matched by code or by
     * id; every failure path resolves false, so the promise never rejects.
     */
    fun hasJoinedMeeting(meetingCode: String?, meetingId: Long?): Promise<Boolean, Exception, Void> {
        val deferred = Deferred2<Boolean, Exception, Void>()
        val TAG = "TencentMeetingHelper"
        TencentMeetingPluginApi.fetchTmSdkInfo().done { bundle ->
            try {
                var code = bundle.getString("meeting_code", "")
                var mid = bundle.getString("meeting_id", "0")
                var info_mid = parseLong(mid)
                // A blank SDK code never matches, and an SDK id of 0 never matches. For example,
                // code "" with id "123" and meetingId 123 gives true.
                var hasJoin = (code.isNotBlank() && code == meetingCode) ||
                (info_mid != 0L && meetingId != null && info_mid == meetingId)
                // The isResolved guard keeps a late resolve from hitting an already settled
                // deferred.
                if (!deferred.isResolved) {
                    deferred.resolve(hasJoin)
                }
            }catch (e: Exception) {
                WwLog.logAssert(TAG, "hasJoinedMeeting error", e)
                deferred.resolve(false)
            }
        }?.fail { e ->
            WwLog.logAssert(TAG, "getTMInfoAsync error", e)
            deferred.resolve(false)
        }
        return deferred
    }

    /**
     * Delegates the guide decision to the plugin service with the message's meeting-card
     * extension; a null message, null info, null extra content, a missing service or an exception
     * all give false.
     */
    fun isShowEnterMeetingGuide(message: Message?): Boolean {
        try {
            val message = message?.info ?: return false
            val extra = message.extraContent
            val extraContent = extra ?: return false
            val meetingInfo = extraContent.getExtension(WwMessage.meetingCardMsg)
            val service = MeetingPluginService.getService()
            return service?.ShowEnterMeetingGuideWithExtraMeetingMsg(meetingInfo) ?: false
        }catch (e: Exception) {
            WwLog.logDebug("TencentMeetingHelper", "isShowEnterMeetingGuideWithExtraMeetingMsg", e)
        }
        return false
    }

    /**
     * Same matching as isAlwaysRecognizeMeetingUrl, but it reads a different config option.
     */
    fun isTxhyRecognizeUrl(url: String?): Boolean {
        val url = url ?: return false
        val txhyUrlList = ConfigManager2.get().getSaasConfigOption("open_txhy_meeting_recognize_urllist_v2")
        if (txhyUrlList.isNullOrBlank()) return false
        val urlArray = txhyUrlList.split(";")
        return urlArray.any { urlString ->
            url.contains(urlString, true)
        }
    }

    /**
     * Returns true at once when meetings are enabled. Otherwise it schedules the disabled-tip
     * dialog 300 ms later and returns false without waiting for it. Any throwable also yields
     * false.
     */
    fun checkMeetingEnableAndNotice() : Boolean{
        return try {
            if (TencentMeetingHelper.isMeetingEnabled()) {
                val t = "checkMeetingEnableAndNotice"
                WwLog.logInfo("TencentMeetingHelper", "$t done true")
                return true
            }
            ThreadUtil.postDelayed({
                try {
                    var text = WwUtil.getString(StringRes8.meeting_disabled_tip)
                    val buttonRes = StringRes8.confirm
                    // The dialog uses the application context from ApplicationHolder, not an
                    // activity, and a failure while showing it is only logged.
                    DialogHelper2.showCommonDialogNoCancelOutside(ApplicationHolder.getContext(), null, text, WwUtil.getString(buttonRes), null, null)
                } catch (t: Throwable) {
                    WwLog.logAssert("TencentMeetingHelper", "checkMeetingEnableAndNotice showCommonDialogNoCancelOutside failed, t:", t)
                }
            }, 300L)
            val t = "checkMeetingEnableAndNotice"
            WwLog.logAssert("TencentMeetingHelper", "$t done false")
            false
        } catch (t: Throwable) {
            WwLog.logAssert("TencentMeetingHelper", "checkMeetingEnableAndNotice failed, t:", t)
            false
        }
    }

    /**
     * Returns true whenever the url is a Work Weixin meeting link, meaning the link is consumed
     * even when a check stops the flow, and returns false for any other url so the caller can
     * handle it.
     */
    fun checkJumpToMeetingDetail(url: String) : Boolean {
        Logger3.debug("TencentMeetingHelper", "checkJumpToMeetingDetail url: $url")
        // The click counter is reported for always-recognized urls whether or not the link is then
        // handled here.
        if (isAlwaysRecognizeMeetingUrl(url)) {
            SS.reportCounter(79506198, "nmeeting_wwlink_click_im", 1)
        }
        if (isWorkWeixinMeetingUrl(url)) {
            // Order matters: the disabled tip wins over the mini-meeting notice, and the login
            // check runs only when neither applies.
            if (!checkMeetingEnableAndNotice()) {
                return true
            }
            if (showMiniMeetingNoticeIfEnabled()) {
                return true
            }
            // handleMeetingUrlLink runs only after the login check reports code 0; any other code
            // drops the link silently.
            SaasLoginManager.get().checkSaasLoginWithSence(WwUtil.appContext, 200) { code, _, _, _ ->
                if (code == 0) {
                    handleMeetingUrlLink(url)
                }
            }
            return true
        }
        return false
    }

    // Meeting links on the Work WeChat web app domain
    fun isWorkWeixinMeetingUrl(url: String) : Boolean {
        return StringUtil.startsWith(url, "https://work.weixin.qq.com/webapp/tm", false) ||
        StringUtil.startsWith(url, "https://work.weixin.qq.com/webapp/ts", false) ||
        StringUtil.startsWith(url, "https://work.weixin.qq.com/localwebapp/ts", false)
    }

    /**
     * Returns true when the mini-meeting notice was queued, which callers treat as the flow being
     * consumed.
     */
    fun showMiniMeetingNoticeIfEnabled(): Boolean {
        if (ConfigManager2.get().miniMeetingEnable()) {
            ThreadUtil.post {
                // Falls back to the application context when no activity is on top.
                var uiContext: Context? = WwUtil.getTopActivity()
                if (uiContext == null) {
                    uiContext = WwUtil.appContext
                }
                DialogHelper2.showCommonDialogNoCancelOutside(
                    uiContext, null,
                    WwUtil.getString(StringRes8.mini_meeting_tip),
                    WwUtil.getString(StringRes8.confirm), null, null
                )
            }
            return true
        }
        return false
    }

    fun isMeetingEnabled(): Boolean {
        return ConfigManager2.get().meetingEnabled()
    }

    /**
     * Clears the registered open-api callback first, so one registration delivers at most one
     * result; onDone fires only for resultCode 0.
     */
    private fun onMeetingApiResult(onResult: MeetingDoneCallback?, sdkCode: Int, resultCode: Int, message: String?, uiScene: String?) {
        MeetingOpenApiService.setResultCallback(null)
        if (resultCode == 0) {
            onResult?.onDone()
        }
    }

    // Leaves the current meeting and calls back once the open api reports success
    private fun setMeetingOpenCallback(callback: MeetingDoneCallback?) {
        // The callback is registered before leaveMeeting, so a result reported during the leave
        // already finds it.
        MeetingOpenApiService.setResultCallback { sdkCode, resultCode, message, uiScene ->
            onMeetingApiResult(callback, sdkCode, resultCode, message, uiScene)
        }
        TencentMeetingPluginApi.leaveMeeting(false)
    }

    /**
     * Builds the join done-callback: a record enters that meeting by its code and id, and a null
     * record reports error code 1 with the parameter-error text.
     */
    private fun joinMeetingForTencentDocCallback(context: Context, param: JoinMeetingParam?, callback: MeetingResultCallback?) : (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit {
        val join: (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit = { meetingData ->
            if (meetingData != null) {
                MeetingHomeLauncher.get().enterMeeting(context, meetingData.meetingCode, meetingData.meetingid)
            } else {
                callback?.let { cb ->
                    val meetingError = MeetingError()
                    meetingError.code = 1L
                    meetingError.message = WwUtil.getString(StringRes8.meeting_param_error)
                    cb.onResult(meetingError)
                }
            }
        }
        return join
    }

    /**
     * With needFirstCheckShareKey set, the share key is checked first on the main dispatcher and
     * the detail fetch runs only if the check says it is valid; without it the fetch runs
     * directly.
     */
    fun doCheckMeetingShareKeyAndFetchMeetingDetail(
        docId: String, meetingCode: String, meetingId: Long, shareKey: String,
        needFirstCheckShareKey: Boolean, callback: MeetingResultCallback?, needCheckDisable: Boolean = true, doneCallback: (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit) {
        val TAG = "TencentMeetingHelper"
        WwLog.logDebug(TAG, "doCheckMeetingShareKeyAndFetchMeetingDetail",
            docId, meetingCode, MeetingIdFormatter.format(meetingId), shareKey)
        if (needFirstCheckShareKey) {
            GlobalScope.launch(Dispatchers.Main) {
                val meetingShareKeyRequest = CalendarCgi.CheckMeetingShareKeyReq()
                meetingShareKeyRequest.docId = docId
                meetingShareKeyRequest.meetingId = meetingId
                meetingShareKeyRequest.shareKey = shareKey
                // A failed check passes its error code to the caller's callback as a MeetingError.
                val isValid = checkMeetingShareKeySuspend(meetingShareKeyRequest) { errorCode ->
                    callback?.let { cb ->
                        val meetingError = MeetingError()
                        meetingError.code = errorCode.toLong()
                        cb.onResult(meetingError)
                    }
                }
                if (isValid) {
                    fetchMeetingDetail(meetingId, meetingCode, docId, shareKey, callback, doneCallback, needCheckDisable)
                }
            }
        } else {
            fetchMeetingDetail(meetingId, meetingCode, docId, shareKey, callback, doneCallback, needCheckDisable)
        }
    }

    /**
     * Runs on the main dispatcher. When needCheckDisable is set and meetings are off, it reports
     * error code 1 with the disabled tip and never reaches doneCallback; otherwise it hands
     * control to doneCallback.
     */
    private fun fetchMeetingDetail(meetingId: Long, meetingCode: String, docId: String, shareKey: String,
                                    callback: MeetingResultCallback?, doneCallback: (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit, needCheckDisable: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            if (needCheckDisable && !isMeetingEnabled()) {
                callback?.let {
                    val error = MeetingError()
                    error.code = 1L
                    error.message = WwUtil.getString(StringRes8.meeting_disabled_tip)
                    it.onResult(error)
                }
                return@launch
            }
            doneCallback.invoke(null)
        }
    }

    /**
     * Unlike the join variant, a null record here is ignored without reporting an error.
     */
    private fun enterMeetingForTencentDocCallback(context: Context) : (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit {
        val enter: (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit = { meetingData ->
            if (meetingData != null) {
                MeetingHomeLauncher.get().enterMeeting(context, meetingData.meetingCode, meetingData.meetingid)
            }
        }
        return enter
    }

    private suspend fun checkMeetingShareKeySuspend(checkRequest: CalendarCgi.CheckMeetingShareKeyReq, onError: (Int) -> Unit) : Boolean {
        return suspendCoroutine { }
    }

    /**
     * Enter is the only document flow here that asks for the share-key check first; a null param
     * reports error code 1 instead.
     */
    fun enterMeetingForTencentDoc(context: Context, param: EnterMeetingParam?, callback: MeetingResultCallback?) {
        if (param == null) {
            callback?.let { cb ->
                val meetingError = MeetingError()
                meetingError.code = 1L
                meetingError.message = WwUtil.getString(StringRes8.meeting_param_error)
                cb.onResult(meetingError)
            }
        } else {
            val docId = param.docId
            val meetingCode = param.meetingCode
            val meetingId = param.meetingId
            val shareKey = param.shareKey
            doCheckMeetingShareKeyAndFetchMeetingDetail(docId, meetingCode, meetingId, shareKey,
                true, callback, doneCallback = enterMeetingForTencentDocCallback(context))
        }
    }

    /**
     * Reports through the callback the device's attend status for a meeting, decoded from a Base64
     * AttendInstance.
     */
    fun getDeviceWxworkMeetingStatus(instanceBase64: String?, meetingCode: String?, meetingId: Long?, callback: MeetingStatusCallback?) {
        val instance = instanceBase64 ?: ""
        // A null or empty instance string reports status 0 with empty text, the same as a decode
        // or parse failure in the catch below.
        if (instance.isEmpty()) {
            callback?.onStatus(0, "")
            return
        }
        try {
            val meetingAttendInstance = TencentMeetingProtocol.AttendInstance.parseFrom(Base64Util.decode(instance))
            val deferred = resolveMeetingAttendStatus(meetingAttendInstance, meetingCode, meetingId)
            deferred.done { status ->
                notifyMeetingStatus(callback, status)
            }
        } catch (e: Exception) {
            WwLog.logAssert("TencentMeetingHelper", "getDeviceWxworkMeetingStatus error", e)
            callback?.onStatus(0, "")
        }
    }

    /**
     * Returns (joined, uninvited) counts for a record; a null record gives (0, 0) and a null
     * invite list starts from an empty set.
     */
    fun getAttendeeCounts(record: TencentMeetingProtocol.TmMeetingRecordItem?) : Pair<Int, Int> {
        if (record == null) return Pair(0, 0)
        val invitedSet = record.inviteList?.map {
            AttendeeKey(it.vid, it)
        }?.toMutableSet() ?: mutableSetOf()
        val historyJoinedList = record.inprogressListHis?.map {
            AttendeeKey(it.vid, it)
        }
        // History entries flagged fromTm are merged into the invited set, so people present in the
        // meeting are counted even when they were never invited.
        val currentMeetingList = record.inprogressListHis?.filter {
                it.fromTm
            }?.map { AttendeeKey(it.vid, it) }
        if (currentMeetingList != null) {
            invitedSet.addAll(currentMeetingList)
        }
        var joinedCount = 0
        var uninvitedCount = 0
        // Each key in the merged set counts as joined when historyJoinedList holds an equal key,
        // and otherwise as uninvited, so the two counts always add up to the set size.
        for (item in invitedSet) {
            when {
                historyJoinedList?.contains(item) == true -> {
                    joinedCount++
                }
                else -> {
                    uninvitedCount++
                }
            }
        }
        return Pair<Int, Int>(joinedCount, uninvitedCount)
    }

    // Resolves the attend status code of the current user's device (0 when nothing applies)
    fun resolveMeetingAttendStatus(instance: TencentMeetingProtocol.AttendInstance?, meetingCode: String?, meetingId: Long?) : Promise<Int, Void, Void> {
        val deferred = Deferred2<Int, Void, Void>()
        val TAG = "TencentMeetingHelper"
        WwLog.logDebug(TAG, "instance", instance)

        // Internal codes produced: 0 means nothing applies, 1 joined, 2 busy, 3 for instance 1 or
        // 2, and 4 for instance 6. A null instance, one not on a meeting, or one reported by
        // another user's vid all give 0.
        when {
            instance == null -> {
                deferred.resolve(0)
            }

            !instance.onMeeting -> {
                deferred.resolve(0)
            }

            // The reporter must match either the account vid or the SaaS vid of the current user.
            instance.reporterVid != AccountManager3.get().getVid() && instance.reporterVid != AccountManager3.get().getSaasVid() -> {
                deferred.resolve(0)
            }

            // Only instance 3 resolves asynchronously, after the SDK join check; every other
            // branch resolves before the method returns.
            instance.instance == 3 -> {
                hasJoinedMeeting(meetingCode, meetingId).done {
                    hasJoin ->
                    resolveAttendStatus(deferred, instance, hasJoin)
                }
            }

            instance.instance == 4 -> {
                deferred.resolve(2)
            }

            instance.instance == 1 || instance.instance == 2 -> {
                deferred.resolve(3)
            }
            instance.instance == 6 -> {
                deferred.resolve(4)
            }
            else -> {
                deferred.resolve(0)
            }
        }
        return deferred
    }

    /**
     * Completes the instance-3 case: joined gives 1, a report from this device's IMEI gives 0, and
     * a report from any other device gives 2.
     */
    private fun resolveAttendStatus(
        deferred: Deferred2<Int, Void, Void>,
        instance: TencentMeetingProtocol.AttendInstance,
        hasJoin: Boolean
    ) {
        if (!deferred.isResolved()) {
            if (hasJoin) {
                deferred.resolve(1)
            }
            else if (ByteStringUtil.getString(instance.deviceid) == WwUtil.getImei()) {
                deferred.resolve(0)
            }
            else {
                deferred.resolve(2)
            }
        }
    }

    /**
     * Maps internal codes to the public status. Codes 2, 3 and 4 all report status 2 with
     * different texts, and code 1 reports 1. For example, instance 1 resolves to 3 and is reported
     * as (2, in-progress text). Any other code or null reports (0, "").
     */
    private fun notifyMeetingStatus(callback: MeetingStatusCallback?, status: Int?) {
        when (status) {
            2 -> {
                callback?.onStatus(2, WwUtil.getString(StringRes8.attend_status_busy))
            }
            1 -> {
                callback?.onStatus(1, WwUtil.getString(StringRes8.attend_status_joined))
            }
            3 -> {
                callback?.onStatus(2, WwUtil.getString(StringRes8.attend_status_in_progress))
            }
            4 -> {
                callback?.onStatus(2, WwUtil.getString(StringRes8.attend_status_other))
            }
            else -> {
                callback?.onStatus(0, "")
            }
        }
    }

    /**
     * A null param reports error code 1; otherwise it skips the share-key check and joins through
     * the join done-callback.
     */
    fun joinMeetingForTencentDoc(context: Context, param: JoinMeetingParam?, callback: MeetingResultCallback?) {
        if (param == null) {
            callback?.let { cb ->
                val meetingError = MeetingError()
                meetingError.code = 1L
                meetingError.message = WwUtil.getString(StringRes8.meeting_param_error)
                cb.onResult(meetingError)
            }
        } else {
            val docId = param.docId
            val meetingCode = param.meetingCode
            val meetingId = param.meetingId
            val shareKey = param.shareKey
            val needFirstCheckShareKey = false
             doCheckMeetingShareKeyAndFetchMeetingDetail(docId, meetingCode, meetingId, shareKey,
                needFirstCheckShareKey, callback, doneCallback = joinMeetingForTencentDocCallback(context, param, callback))
        }
    }

    /**
     * A fetched record opens the detail page with source type 1 and query scene 11; a null record
     * reports error code 1 with the parameter-error text.
     */
    private fun startMeetingDetailForTencentDocCallback(callback: MeetingResultCallback?, param: MeetingDetailParam?) : (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit {
        val onMeetingFetched: (TencentMeetingProtocol.TmMeetingRecordItem?) -> Unit = { meetingData ->
            if (meetingData != null) {
                val meetingInfoDetailActivityParam = MeetingInfoDetailActivity_Param()
                meetingInfoDetailActivityParam.meetingId = meetingData.meetingid
                meetingInfoDetailActivityParam.sourceType = 1
                meetingInfoDetailActivityParam.queryScene = 11
                MeetingHomeLauncher.get().startMeetingDetailActivity(meetingInfoDetailActivityParam)
            } else {
                callback?.let { cb ->
                    val meetingError = MeetingError()
                    meetingError.code = 1L
                    meetingError.message = WwUtil.getString(StringRes8.meeting_param_error)
                    cb.onResult(meetingError)
                }
            }
        }
        return onMeetingFetched
    }

    fun startMeetingDetailActivityForTencentDoc(param: MeetingDetailParam?, callback: MeetingResultCallback?) {
        WwLog.logDebug("TencentMeetingHelper", "startMeetingDetailActivityForTencentDoc")
        if (param == null) {
            callback?.let { cb ->
                val meetingError = MeetingError()
                meetingError.code = 1L
                meetingError.message = WwUtil.getString(StringRes8.meeting_param_error)
                cb.onResult(meetingError)
            }
        } else {
            val docId = param.docId
            val meetingCode = param.meetingCode
            val meetingId = param.meetingId
            val shareKey = param.shareKey
            val needFirstCheckShareKey = false
            doCheckMeetingShareKeyAndFetchMeetingDetail(docId, meetingCode, meetingId, shareKey,
                needFirstCheckShareKey, callback, doneCallback = startMeetingDetailForTencentDocCallback(callback, param))
        }
    }


    /**
     * Reads the meeting code from the last path segment and the autojoin flag from the query. For
     * example, ".../webapp/tm/abc?autojoin=1" gives code "abc" and flag "1". An empty code does
     * nothing.
     */
    fun handleMeetingUrlLink(url: String) {
        val uri = Uri.parse(url)
        val code = uri.lastPathSegment
        var autoJoinStr = uri.getQueryParameter("autojoin")

        if (!StringUtil.isEmpty(code)) {
            if (url.startsWith("https://work.weixin.qq.com/webapp/tm")) {
                // A missing plugin service or calendar service ends the flow silently.
                val meetingPluginService = MeetingPluginService.getService() ?: return
                val req = TencentMeetingProtocol.GetInviteInfoReq()
                req.inviteType = 14
                req.inviteCode = ByteStringUtil.getBytes(code)
                meetingPluginService.GetMeetingIdByInviteCode(req).done {
                    onInviteInfoReceived(autoJoinStr, meetingPluginService, it)
                }.fail {
                    onInviteCodeError(it)
                }
            } else if (url.startsWith("https://work.weixin.qq.com/webapp/ts") || url.startsWith("https://work.weixin.qq.com/localwebapp/ts")) {
                val calendarService = CalendarService.getService() ?: return
                val request = CalendarCgi.GetAndJoinScheduleReq()
                request.shareCode = ByteStringUtil.getBytes(code)
                calendarService.getAndJoinSchedule(request, { result, errMsg, response ->
                    onScheduleDetailReceived(url, result, errMsg, response)
                }, true)
            }
        }
    }

    /**
     * Opens the code action sheet only when the url has a "code" query parameter; a null url or a
     * missing parameter does nothing, and a parse exception is only logged.
     */
    fun showActionSheetByTencentMeetingCode(url: String?, title: String?) {
        val TAG = "TencentMeetingHelper"
        WwLog.logDebug(TAG, "showActionSheetByTencentMeetingCode url", url, "title", title)
        if (url == null) return
        try {
            val code = Uri.parse(url).getQueryParameter("code")
            if (code != null) {
                showTencentMeetingCodeActionSheet(code, title)
            }
        } catch (e: Exception) {
          WwLog.logWarnDev(TAG, "showActionSheetByTencentMeetingCode error", e.message)
        }
    }

    /**
     * Returns false when a switch prompt was shown, in which case the callback fires only after
     * the user confirms and leaving the meeting succeeds. Otherwise it calls the callback at once
     * and returns true.
     */
    fun checkMeetingCanProceed(context: Context, meetingParam: TencentMeetingParam?, isCreateMeeting: Boolean, callback: MeetingDoneCallback?) : Boolean {
        // A null meetingParam counts as not ignoring the dialog, because null is not equal to
        // true.
        if (TencentMeetingPluginApi.isInMeeting() && meetingParam?.ignoreShowDialog != true) {
            val meeting = TencentMeetingHolder.get()
            meeting?.getTmSdkInfo {
                // Creating a meeting uses scene 1 and anything else uses scene 3; both pick text
                // from the switch-prompt groups.
                val dialogScene = if (isCreateMeeting) 1L else 3L
                DialogHelper2.showCommonDialogNoCancelOutside(
                    context, getDialogDefaultTitle(dialogScene),
                    getDialogContent(dialogScene), WwUtil.getString(StringRes8.common_switch),
                    WwUtil.getString(StringRes8.cancel)
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        setMeetingOpenCallback(callback)
                    }
                }
            }
            return false
        }
        callback?.onDone()
        return true
    }

    /**
     * Same prompt-then-leave pattern as checkMeetingCanProceed, but texts come from the
     * enter-confirm groups and nothing is returned.
     */
    fun showEnterVoipConfirmDialog(context: Context, serverGroupId: String?, scene: Long?, ignoreShowDialog: Boolean?, callback: MeetingDoneCallback?) {
        WwLog.logDebug("TencentMeetingHelper", "showEnterVoipConfirmDialog")
        // The prompt appears only when ignoreShowDialog is exactly false; null goes to the else
        // branch and calls onDone at once.
        if (TencentMeetingPluginApi.isInMeeting() && ignoreShowDialog == false) {
            var meetingService = TencentMeetingHolder.get()
            meetingService?.getTmSdkInfo {
                // A null scene becomes 0, which lands in every text getter's default branch; scene
                // 4, for example, gives header title2, body content2 and the enter button.
                val dialogScene = scene ?: 0L
                DialogHelper2.showCommonDialogNoCancelOutside(
                    context, getDialogHeaderText(dialogScene),
                    getDialogBodyText(dialogScene), getDialogConfirmText(dialogScene),
                    WwUtil.getString(StringRes8.cancel)
                ) { _, which ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        setMeetingOpenCallback(callback)
                    }
                }
            }
        }
        else {
            callback?.onDone()
        }
    }

    fun createPasswordInputDialog(context: Context, validPasswordCallback:(String, Dialog) -> Unit, needBase64: Boolean): Dialog {
        // Holds the dialog so the confirm lambda, created before the dialog exists, can read its
        // input; it is assigned right after creation.
        var dialog: CustomInputDialog? = null
        val text = WwUtil.getString(StringRes8.input_password_title)
        val inputDialog = DialogHelper2.showCustomInputDialog(
            context, text, null,
            WwUtil.getString(StringRes8.confirm),
            WwUtil.getString(StringRes8.cancel),
            WwUtil.getString(StringRes8.input_password_hint),
            "", 18
        ) {
            val currentDialog = dialog
            val enterPassword = currentDialog?.inputEditText?.text?.toString() ?: ""
            // An empty entry never reaches validPasswordCallback.
            if (currentDialog != null && enterPassword.isNotEmpty()) {
                val password = if (needBase64) {
                    // With needBase64 the UTF-8 bytes are encoded without line breaks, so "abc"
                    // becomes "YWJj".
                    Base64.encodeToString(enterPassword.toByteArray(), Base64.NO_WRAP)
                } else {
                    enterPassword
                }
                validPasswordCallback(password, currentDialog)
            }
        }
        dialog = inputDialog
        // Masks the typed characters.
        inputDialog.inputEditText?.transformationMethod = PasswordTransformationMethod.getInstance()
        return inputDialog
    }

    /**
     * An autojoin value of "1" plus a meeting code enters the meeting directly and returns early,
     * which skips the detail page and the share report. Otherwise, a known meeting id opens the
     * detail page with the access url, which is empty when absent.
     */
    private fun onInviteInfoReceived(aotuJoinStr: String?, pluginService: MeetingPluginService, response: TencentMeetingProtocol.GetInviteInfoRsp?) {
        val meetingId: Long? = response?.inviteInfo?.tmmeetingInviteInfo?.meetingid
        val meetingCode: ByteArray? = response?.inviteInfo?.tmmeetingInviteInfo?.meetingCode
        val authUrl: String = response?.inviteInfo?.tmmeetingInviteInfo?.accessUrl?.let {
            toUtf8String(it)
        } ?: ""
        if ((meetingCode != null) && StringUtil.isEqual(aotuJoinStr, "1")) {
            MeetingHomeLauncher.get().enterMeeting(WwUtil.appContext, toUtf8String(meetingCode), 0L)
            SS.reportCounter(79506198, "nmeeting_synclink_enter_suc", 1)
            return
        }
        if (meetingId != null) {
            val meetingInfoDetailActivityParam = MeetingInfoDetailActivity_Param()
            meetingInfoDetailActivityParam.meetingId = meetingId
            meetingInfoDetailActivityParam.fromWhere = 0
            meetingInfoDetailActivityParam.scheduleId = ""
            meetingInfoDetailActivityParam.sourceType = 0
            meetingInfoDetailActivityParam.authMeetingUrl = authUrl
            meetingInfoDetailActivityParam.queryScene = 10
            MeetingHomeLauncher.get().startMeetingDetailActivity(meetingInfoDetailActivityParam)
        }
        // Runs whether or not a detail page was opened.
        val reportReq = TencentMeetingProtocol.ReportTxhyShareInfoReq()
        reportReq.code = toUtf8String(response?.inviteCode)
        pluginService.ReportTxhyShareInfo(reportReq)
    }

    private fun onScheduleDetailReceived(meetingUrlLink: String, result: Int, errMsg: String?, response: CalendarCgi.GetAndJoinScheduleRsp?) {
        // A missing detail or meeting id falls back to 0, which means no meeting is attached.
        val meetingId: Long = response?.detail?.sourceInfo?.txmeeting?.meetingid ?: 0L

        // Web schedule links without a meeting show the no-meeting toast whatever the result code.
        // A result of 0 with a nonzero id opens the detail page. Anything else, including local
        // links without a meeting, shows the load-failed toast.
        if ((meetingUrlLink.startsWith("https://work.weixin.qq.com/webapp/ts")) &&
            (meetingId == 0L)) {
            ToastUtil.showCenterToast(WwUtil.getString(StringRes8.schedule_no_meeting_tip))
        }
        else if ((result == 0) && (meetingId != 0L)) {
            val param = MeetingInfoDetailActivity_Param()
            param.meetingId = meetingId
            param.fromWhere = 0
            param.scheduleId = ""
            param.sourceType = 0
            MeetingHomeLauncher.get().startMeetingDetailActivity(param)
        }
        else {
            ToastUtil.showCenterToast(WwUtil.getString(StringRes8.schedule_load_failed))
        }
    }

    private fun onInviteCodeError(it: CgiError) {
        Logger3.error("TencentMeetingHelper", "GetMeetingIdByInviteCode failed", it.errcode, it.errmsg)
    }

    /**
     * A null url gives false.
     */
    fun isTencentMeetingDmUrl(url: String?): Boolean {
        return url?.startsWith("https://meeting.tencent.com/dm/") ?: false
    }

    fun isMeetCodeScheme(url: String?): Boolean {
        return url?.startsWith("wwmeetcode://") ?: false
    }

    // Shows an action sheet to enter the meeting or copy its code
    fun showTencentMeetingCodeActionSheet(meetingCode: String, title: String?) {
        WwLog.logDebug("TencentMeetingHelper", "showTencentMeetingCodeActionSheet meetingCode", meetingCode, "title", title)
        // Dashes are stripped before entering, so "123-456-789" becomes "123456789".
        val code = meetingCode.replace("-", "")
        var items = ArrayList<DialogItem>()
        val item = DialogItem(WwUtil.getString(StringRes8.enter_meeting), StringRes8.enter_meeting)
        items.add(item)
        val copyItem = DialogItem(WwUtil.getString(StringRes8.copy_meeting_code), StringRes8.copy_meeting_code)
        items.add(copyItem)
        var topActivity: Context? = WwUtil.getTopActivity()
        if (topActivity == null) {
            topActivity = WwUtil.appContext
        }
        // The title is shown on the sheet, and an empty string is used when the title is null.
        DialogHelper2.showActionSheetWithTitle(topActivity, items, 1, false, title ?: "", 1){ selected ->
            onEnterMeetingAction(code, title, selected)
        }

        SS.eventReporter.report("nmeeting_num_click")
    }

    fun showTencentMeetingCodeActionSheetWithWebinar(meetingCode: String, itemData: TencentMeetingProtocol.TmMeetingRecordItem?) {
        WwLog.logDebug("TencentMeetingHelper", "showTencentMeetingCodeActionSheetWithWebinar meetingCode", meetingCode)
        val code = meetingCode.replace("-", "")
        var items = ArrayList<DialogItem>()
        // Webinars get no enter item, so their sheet offers only copying the code.
        if (!MeetingPermission.isWebinar(itemData)) {
            val item = DialogItem(WwUtil.getString(StringRes8.enter_meeting), StringRes8.enter_meeting)
            items.add(item)
        }
        val copyItem = DialogItem(WwUtil.getString(StringRes8.copy_meeting_code), StringRes8.copy_meeting_code)
        items.add(copyItem)
        var topActivity: Context? = WwUtil.getTopActivity()
        if (topActivity == null) {
            topActivity = WwUtil.appContext
        }

        DialogHelper2.showActionSheet(topActivity, items, 1, false) { selected ->  onWebinarActionClick(code, selected)}
    }

    /**
     * A null selection, for example a dismissed sheet, does nothing.
     */
    private fun onEnterMeetingAction(meetingCode: String, title: String?, item: DialogItem?) {
        if (item == null) return
        when(item.id) {
            StringRes8.enter_meeting -> {
                if(checkMeetingEnableAndNotice()) {
                    MeetingHomeLauncher.get().enterMeeting(WwUtil.getTopActivity() ?: WwUtil.appContext, meetingCode, 0L, 8L)
                }
                // The enter-click event is reported even when meetings are disabled and entry was
                // refused.
                SS.eventReporter.reportWithValue("nmeeting_num_enterroom_click", 0L, meetingCode)
            }
            StringRes8.copy_meeting_code -> {
                WwUtil.copyToClipboard("tencent_meeting_code", title)
                SS.eventReporter.report("nmeeting_num_copy")
            }
        }
    }

    private fun onWebinarActionClick(meetingCode: String, item: DialogItem?) {
        if (item == null) return
        when (item.id) {
            StringRes8.enter_meeting -> {
                if(checkMeetingEnableAndNotice()) {
                    // The ring event is dispatched before entering, and only when meetings are
                    // enabled.
                    WwUtil.getSingletonHelper().dispatchEvent("EVENT_TOPIC_TENCENT_MEETING_RING", 1003, 0, 0, null)
                    MeetingHomeLauncher.get().enterMeeting(WwUtil.getTopActivity() ?: WwUtil.appContext,
                        meetingCode, 0L)
                }
            }
            StringRes8.copy_meeting_code -> {
                // Copies the dash-stripped code.
                WwUtil.copyToClipboard("tencent_meeting_code", meetingCode)
                SS.eventReporter.report("nmeeting_num_copy")
            }
        }
    }

    /**
     * The same groups as getDialogDefaultTitle, but the fallback is the generic switch label.
     * checkMeetingCanProceed uses the generic switch label as its positive button text instead.
     */
    private fun getDialogTitle(scene: Long): String {
        return when (scene) {
            1L, 2L -> WwUtil.getString(StringRes8.switch_confirm_title1)
            3L, 4L, 5L, 6L, 8L, 9L, 10L -> WwUtil.getString(StringRes8.switch_confirm_title2)
            else -> WwUtil.getString(StringRes8.common_switch)
        }
    }

    /** A tap on a meeting's number copies it (as the meeting is shown: its formatted number). */
    fun onMeetingCodeClick(meetingCode: String, record: TencentMeetingProtocol.TmMeetingRecordItem?) {
        // An empty code copies nothing and shows no toast.
        if (meetingCode.isEmpty()) return
        WwUtil.copyToClipboard("meeting_code", MeetingPermission.formatMeetingCode(meetingCode))
        ToastUtil.showToastResourceWithDuration(StringRes8.copySuccessTip, 1)
    }
}
