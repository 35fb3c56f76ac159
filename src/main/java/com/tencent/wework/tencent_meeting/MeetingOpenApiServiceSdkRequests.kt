package com.tencent.wework.tencent_meeting

import android.content.Context
import android.os.Bundle
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.NetworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.web.JsWebActivity
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.gylogin.proto.GyLoginProto
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil
import com.tencent.wework.meeting.tencent_meeting.util.MeetingOpenApiService
import com.tencent.wework.meeting.tencent_meeting.util.meetingJoinLimitCheck
import com.tencent.wework.meeting.tencent_meeting.util.runSelectDocForMeetingShare
import com.tencent.wework.meeting.tencent_meeting.util.sendMsgToConversation
import com.tencent.wework.meeting.tencent_meeting.util.startContactProfileActivity
import com.tencent.wework.meeting.tencent_meeting.util.takePhotoIntent
import com.tencent.wework.msg.controller.MessageListActivity
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol as SdkProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jdeferred.Promise
import org.jdeferred.impl.DeferredObject
import org.json.JSONArray
import org.json.JSONObject
import unnamed.Deferred2
import unnamed.DeferredResult
import unnamed.MeetingState
import unnamed.WwLog

// The app's side (MeetingOpenApiService) of the meeting SDK's requests that TMWeWorkBusinessCallbacks hands to the app, and the reports of TMAccount.

private const val TAG = "MeetingOpenApiService"

private val plugin: MeetingPluginService
    get() = MeetingPluginService.getService()

/** Runs block on the main thread; its result resolves the promise, a throw rejects it with fail's error. */
private fun <D, F> launchRequest(fail: (Throwable) -> F, block: suspend () -> D): Promise<D, F, Void?> {
    val defer = DeferredObject<D, F, Void?>()
    GlobalScope.launch(Dispatchers.Main) {
        try {
            defer.resolve(block())
        } catch (e: Throwable) {
            WwLog.logWarn(TAG, "request failed", e)
            defer.reject(fail(e))
        }
    }
    return defer.promise()
}

private fun cgiError(e: Throwable): CgiError = CgiError.makeExcept(-1, e.message)

private fun <D> Promise<D, CgiError, *>.map(): Promise<D, CgiError, Void?> {
    val defer = DeferredObject<D, CgiError, Void?>()
    done { defer.resolve(it) }.fail { defer.reject(it) }
    return defer.promise()
}

private fun serverCall(name: String, arg: Any): Promise<String, CgiError, Void?> =
    plugin.MeetingServerCall(name, arg.toString()).map()

/** Which screen the user looks at in the meeting, as the account keeps it (0: the default). */
fun MeetingOpenApiService.getLookAt(): Int = plugin.GetMeetingConfig("lookat", "0").toInt()

fun MeetingOpenApiService.reportKvStat(logId: Int, key: String, value: Int) = plugin.AddMeetingStat(logId, key, value.toLong(), "")

fun MeetingOpenApiService.reportKvStatWithString(logId: Int, key: String, code: Int, desc: String) =
    plugin.AddMeetingStat(logId, key, code.toLong(), desc)

fun MeetingOpenApiService.addCommonRecordPbWithStrId(logId: Int, item: String, value: Long, strId: String) =
    plugin.AddMeetingStat(logId, item, value, strId)

fun MeetingOpenApiService.addCommonRecordPbByVid(logId: Int, item: String, value: Int) =
    plugin.AddMeetingStat(logId, item, value.toLong(), "")

fun MeetingOpenApiService.reportMeetingScene(logId: Int, meetingId: Long, scene: Long) =
    plugin.AddMeetingStat(logId, "scene", scene, meetingId.toString())

/** Opens the meeting's detail at the address the server's meeting info carries. */
fun MeetingOpenApiService.openMeetingDetail(maBuff: ByteArray) {
    if (!MeetingDetailUtil.openSchema(String(maBuff, Charsets.UTF_8))) throw IllegalStateException("no meeting detail")
}

/** The meeting's info for its detail, as the meeting server gives it. */
fun MeetingOpenApiService.getWWMeetingInfo(req: TencentMeetingProtocol.GetWWMeetingInfoReq): Promise<ByteArray?, CgiError, Void?> =
    launchRequest(::cgiError) {
        val rsp = TencentMeetingProtocol.GetWWMeetingInfoRsp()
        rsp.maBuff = kotlin.coroutines.suspendCoroutine<String> { c ->
            serverCall("meetinginfo", req.tmmeetingid).done { c.resumeWith(Result.success(it)) }
                .fail { c.resumeWith(Result.failure(IllegalStateException(it.errmsg))) }
        }.toByteArray()
        com.google.protobuf.nano.MessageNano.toByteArray(rsp)
    }

/** Whether the account's appointed meetings were fetched: true while the account is signed in. */
fun MeetingOpenApiService.fetchMeetingAppointList(): Promise<Boolean, CgiError, Void?> =
    launchRequest(::cgiError) { checkCloudServiceLogin() == 0 }

/** The meeting and the document it shares now (its share code; empty when none is shared). */
fun MeetingOpenApiService.jumpToShareDoc(meetingId: Long): Promise<Pair<*, *>, CgiError, Void?> =
    launchRequest(::cgiError) { Pair(meetingId, plugin.GetMeetingConfig("sharedoc.$meetingId", "")) }

/** The app's own meeting home (the list that `IMeeting.startNewTencentMeetingHomeFragment` opens). */
fun MeetingOpenApiService.startNewTencentMeetingHome() {
    com.tencent.wework.meeting.tencent_meeting.controller.MeetingHomeListFragment.startNewHome(WwUtil.appContext)
}

fun MeetingOpenApiService.handleMeetingEntry() = startNewTencentMeetingHome()

/** Keeps the parameters the SDK hands over for the meeting it opens next. */
fun MeetingOpenApiService.handleMeetingParams(params: String) = plugin.SetMeetingConfig("params", params)

/** The SDK's meeting event: the meeting it ran is over, the kept parameters go. */
fun MeetingOpenApiService.handleMeetingEvent() = plugin.SetMeetingConfig("params", "")

/** Takes a photo on the screen on top; resolves with the photo's path. */
fun MeetingOpenApiService.takePhoto(): Promise<String, CgiError, Void> {
    val defer = Deferred2<String, CgiError, Void>()
    val activity = WwUtil.getTopActivity() as? SuperActivity
    if (activity == null) {
        defer.reject(CgiError.makeExcept(-1, "no screen to take a photo from"))
    } else {
        GlobalScope.launch(Dispatchers.Main) { takePhotoIntent(activity, defer) }
    }
    return defer.promise()
}

/** Makes a conversation with the members the open ids name and opens it. */
fun MeetingOpenApiService.createConversation(context: Context?, openIds: Array<String>?, title: String?, meetingId: Long) {
    val users = resolveSelectedUsers(openIds, meetingId).first.mapNotNull { User.find(it) }
    MessageListActivity.createConversation(users.toTypedArray(), null, 0, null, null)
}

private fun selectUsersJson(req: SdkProtocol.SelectUserReq): Promise<String, CgiError, Void?> = launchRequest(::cgiError) {
    val rsp = MeetingOpenApiService.selectUsers(req, MeetingOpenApiService.resolveSelectedUsers(req.selectedUsers, req.meetingId).first)
    JSONObject().put("meeting_id", rsp.meetingId).put("selected_users", JSONArray(rsp.selectedUsers)).put("ticket", rsp.ticket).toString()
}

fun MeetingOpenApiService.selectUser(req: SdkProtocol.SelectUserReq) = selectUsersJson(req)

fun MeetingOpenApiService.selectUserInDial(req: SdkProtocol.SelectUserReq) = selectUsersJson(req)

fun MeetingOpenApiService.setMeetingConfigValueBool(key: String, value: Boolean): Promise<Boolean, CgiError, Void?> =
    launchRequest(::cgiError) { plugin.SetMeetingConfig(key, value.toString()); true }

fun MeetingOpenApiService.getMeetingConfigValueBool(key: String): Promise<Boolean, CgiError, Void?> =
    launchRequest(::cgiError) { plugin.GetMeetingConfig(key, "false").toBoolean() }

/** 2 in a meeting, 1 joining one, 0 neither. */
fun MeetingOpenApiService.getMeetingState(): Int = when {
    MeetingState.isInMeeting -> 2
    MeetingState.isJoiningMeeting -> 1
    else -> 0
}

/** 2 connected, 0 not. */
fun MeetingOpenApiService.getConnectState(isShowTips: Boolean): Int {
    val connected = NetworkUtil.isNetworkConnected()
    if (!connected && isShowTips) WwLog.logWarn(TAG, "getConnectState: no network")
    return if (connected) 2 else 0
}

/** A call the meeting's page makes to the app: the meeting server's answer to its method, or the reason it failed. */
fun MeetingOpenApiService.handleMeetingJsCallNative(params: String): Promise<String, String, Void?> {
    val defer = DeferredObject<String, String, Void?>()
    val method = runCatching { JSONObject(params).optString("method") }.getOrDefault("")
    serverCall("jscall", method).done { defer.resolve(it) }.fail { defer.reject(it.errmsg) }
    return defer.promise()
}

/** Whether the account's corp lets documents be shared into meetings. */
fun MeetingOpenApiService.isEnableShareDoc(): Promise<Boolean, Boolean, Void?> {
    val defer = DeferredObject<Boolean, Boolean, Void?>()
    defer.resolve(plugin.GetMeetingConfig("sharedoc.enabled", "true").toBoolean())
    return defer.promise()
}

/** The document picked to share into the meeting: the pick runs over a bridge screen and answers its share code for the meeting. */
fun MeetingOpenApiService.selectShareDoc(req: SdkProtocol.MeetingSelectShareDocReq): Promise<SdkProtocol.MeetingSelectShareDocRsp, CgiError, Void> {
    val defer = Deferred2<SdkProtocol.MeetingSelectShareDocRsp, CgiError, Void>()
    BridgeActivity.launch(WwUtil.appContext, object : BridgeActivity.Callback() {
        override fun onCreate(activity: BridgeActivity) {
            GlobalScope.launch(Dispatchers.Main) { runSelectDocForMeetingShare(req, activity, defer) }
        }
    })
    return defer.promise()
}

fun MeetingOpenApiService.getTmApproximateMatchWxUserList(meetingId: Long) = serverCall("wxusers", meetingId)

fun MeetingOpenApiService.getCurrentDockerId(): String = plugin.GetMeetingConfig("dockerid", "")

fun MeetingOpenApiService.getOfflineSdkLoginPair(): Pair<String, Long> =
    Pair(plugin.GetMeetingConfig("offline.key", ""), plugin.GetMeetingConfig("offline.uin", "0").toLong())

fun MeetingOpenApiService.getOfflineSdkLoginFlag(): String = plugin.GetMeetingConfig("offline.flag", "")

/** Opens the profile of the member the open id names. */
fun MeetingOpenApiService.openMeetingByOpenId(openId: String, meetingId: Long) {
    val defer = DeferredResult<Any?, CgiError, Void?>()
    GlobalScope.launch(Dispatchers.Main) { startContactProfileActivity(openId, meetingId, defer) }
}

fun MeetingOpenApiService.startJsWebActivity(url: String) = JsWebActivity.startWebActivity(WwUtil.appContext, "", url)

fun MeetingOpenApiService.openMeetingUrl(meetingId: Long, meetingUrl: String, fromMail: Boolean, scene: Int) {
    WwLog.logDebug(TAG, "openMeetingUrl", meetingId, fromMail, scene)
    if (!MeetingDetailUtil.openSchema(meetingUrl)) startJsWebActivity(meetingUrl)
}

/** Whether the meeting may be joined, with what the SDK hands back (the meeting and the reason against it). */
fun MeetingOpenApiService.checkMeetingJoinLimit(
    meetingId: Long, meetingCode: String, source: String, sourceMeetingId: String, remainTimeSeconds: Int
): Promise<Bundle, CgiError, Void> {
    val defer = Deferred2<Bundle, CgiError, Void>()
    GlobalScope.launch(Dispatchers.Main) { meetingJoinLimitCheck(sourceMeetingId, meetingId, meetingCode, source, remainTimeSeconds, defer) }
    return defer.promise()
}

/** Sends the SDK's message (a text or a card) to the conversations the user picks. */
fun MeetingOpenApiService.sendMsgToConv(req: SdkProtocol.SendMsgToConvReq) {
    GlobalScope.launch(Dispatchers.Main) { sendMsgToConversation(req) }
}

/** Shares the meeting's card into conversations the user picks (its calendar event, for a meeting shown from the calendar). */
fun MeetingOpenApiService.shareMeeting(req: SdkProtocol.ShareMeetingReq) = forwardMeetingCard(req)

fun MeetingOpenApiService.getMeetingProfileIcon(): Promise<String, CgiError, Void?> = serverCall("profileicon", "")

fun MeetingOpenApiService.getMeetingNotifyConfig(): Promise<String, CgiError, Void?> = serverCall("notifyconfig", "")

/** The meeting's invitation card and QR code for the link, as the meeting server gives them. */
fun MeetingOpenApiService.getShareContent(req: SdkProtocol.GetShareContentReq): Promise<ByteArray, CgiError, Void?> {
    val defer = DeferredObject<ByteArray, CgiError, Void?>()
    serverCall("sharecontent", req.meetingId).done {
        defer.resolve(com.google.protobuf.nano.MessageNano.toByteArray(SdkProtocol.GetShareContentRsp().apply {
            qrcode = it
            url = req.url
        }))
    }.fail { defer.reject(it) }
    return defer.promise()
}

private fun <D> Promise<D, CgiError, *>.failAsException(): Promise<D, Exception, Void?> {
    val defer = DeferredObject<D, Exception, Void?>()
    done { defer.resolve(it) }.fail { defer.reject(IllegalStateException("${it.errcode} ${it.errmsg}")) }
    return defer.promise()
}

fun MeetingOpenApiService.loginMeetingDoc(req: GyLoginProto.LoginReq): Promise<GyLoginProto.LoginRsp, Exception, Void?> =
    plugin.DocLogin(req).failAsException()

fun MeetingOpenApiService.getMeetingDocCode(contractId: String): Promise<String, Exception, Void?> =
    plugin.MeetingServerCall("doccode", contractId).failAsException()

/** Opens the meeting SDK's main screen (its meetings). */
fun MeetingOpenApiService.openMeetingMain() {
    com.tencent.wemeet.tmsdk.TMSDK.handleScheme(ITencentMeeting.LaunchActivity.MEETING_MAIN.scheme, null)
}
