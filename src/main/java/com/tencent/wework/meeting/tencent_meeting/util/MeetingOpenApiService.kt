package com.tencent.wework.meeting.tencent_meeting.util

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.gylogin.proto.GyLoginProto
import com.tencent.wework.tencent_meeting.handleMeetingEntry
import unnamed.ActivityResultListener
import unnamed.MeetingState
import unnamed.WwLog
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The app's side of the meeting SDK's requests. */
object MeetingOpenApiService {

    /** What the SDK gets back from a join check: the meeting and the reason it gave (0: none). */
    fun buildJoinCheckResult(meetingId: Long, reasonCode: Int): Bundle = Bundle().apply {
        putLong("meeting_id", meetingId)
        putInt("reason_code", reasonCode)
    }

    /** Asks the server whether the meeting may be joined, with the SDK's reason and the time the meeting keeps. */
    suspend fun checkMeetingJoinRemote(
        meetingId: Long,
        meetingCode: String,
        reasonCode: Int,
        remainPreservationTime: Int,
    ): TencentMeetingProtocol.TmMeetingJoinCheckRsp = suspendCoroutine { c ->
        val req = TencentMeetingProtocol.TmMeetingJoinCheckReq()
        req.meetingId = meetingId
        req.meetingCode = meetingCode
        req.scene = MeetingAdvancedFuncCheckManager.FromScene.JOIN.scene
        req.sdkInaccessibleReason = reasonCode
        req.remainPreservationTime = remainPreservationTime
        MeetingPluginService.getService().CheckMeetingJoin(req)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("CheckMeetingJoin ${it.errcode} ${it.errmsg}")) }
    }

    /**
     * Sets who sees a meeting's recording (its address) from the detail page's drop menu: whether it shows and the
     * option picked, kept with the meeting plug-in ("record.option.<meetingId>").
     */
    fun setMeetingRecordOption(meetingId: Long, accessUrl: String, visible: Boolean, option: Int) {
        MeetingPluginService.getService().SetMeetingConfig("record.option.$meetingId", "$visible,$option,$accessUrl")
    }


    /** A meeting page's call into the app by its name: "isInMeeting" answers the meeting state; other names are refused. */
    fun handleJsCallNative(apiName: String?): org.jdeferred.Promise<String, String, Void?> {
        val deferred = org.jdeferred.impl.DeferredObject<String, String, Void?>()
        when (apiName) {
            "isInMeeting" -> deferred.resolve("{\"inMeeting\":${TencentMeetingPluginApi.isInMeeting()}}")
            else -> deferred.reject("unknown api: $apiName")
        }
        return deferred.promise()
    }

    /** Opens the profile of a meeting member (by the meeting's open id); the promise settles when it is opened or fails. */
    fun startContactProfile(contactId: String, contactType: Long): org.jdeferred.Promise<Any?, com.tencent.wework.foundation.callback.CgiError, Void?> {
        val deferred = unnamed.DeferredResult<Any?, com.tencent.wework.foundation.callback.CgiError, Void?>()
        kotlinx.coroutines.MainScope().launch { startContactProfileActivity(contactId, contactType, deferred) }
        return deferred.promise()
    }
    /** The meeting last entered through the app (its id, 0 for none, and its sub-meeting), which the in-meeting steps act on. */
    @Volatile
    var curMeetingId: Long = 0L

    @Volatile
    var curSubMeetingId: String = ""

    fun getTmMeetingId(): Long = curMeetingId

    fun getSubMeetingId(): String = curSubMeetingId

    /** Keeps the meeting being entered: its id, or the id of the meeting kept under its code. */
    fun onEnterMeeting(meetingCode: String?, meetingId: Long) {
        curMeetingId = if (meetingId != 0L) meetingId
        else MeetingPluginService.getService().GetMeetingRecordByCode(meetingCode)?.meetingid ?: 0L
        curSubMeetingId = MeetingPluginService.getService().GetMeetingRecord(curMeetingId)?.currentSubMeetingId ?: ""
    }

    /** The object itself, for callers that reach it as `MeetingOpenApiService.instance`. */
    @JvmStatic
    val instance: MeetingOpenApiService
        get() = this

    /** Signs in to a meeting's documents with the code from the meeting's doc link. */
    suspend fun docLogin(req: GyLoginProto.LoginReq): GyLoginProto.LoginRsp = suspendCoroutine { c ->
        MeetingPluginService.getService().DocLogin(req)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("DocLogin ${it.errcode} ${it.errmsg}")) }
    }

    /** The version of the document's offline package. */
    suspend fun getDocOfflineVersion(docId: String): String = suspendCoroutine { c ->
        MeetingPluginService.getService().GetDocOfflineVersion(docId)
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("GetDocOfflineVersion ${it.errcode} ${it.errmsg}")) }
    }

    /** The SDK tells that the user left the meeting (type, code and message say why). */
    fun notifyLeaveMeeting(type: Int, code: Int, msg: String, meetingCode: String) {
        WwLog.logDebug("MeetingOpenApiService", "notifyLeaveMeeting", type, code, msg, meetingCode)
        MeetingState.Instance.setInMeeting(false)
        MeetingState.Instance.setJoiningMeeting(false)
        resultCallback?.invoke(type, code, msg, "leave_meeting")
    }

    /** Starts the screen of the intent from the activity and suspends until it gives its result. */
    suspend fun openAlbum(activity: SuperActivity, intent: Intent): ActivityResult = suspendCoroutine { c ->
        val requestCode = REQUEST_OPEN_ALBUM
        activity.addActivityCallbacks(object : ActivityResultListener {
            override fun onActivityResult(code: Int, resultCode: Int, data: Intent?): Boolean {
                if (code != requestCode) return false
                activity.removeActivityCallbacks(this)
                c.resume(ActivityResult(resultCode, data))
                return true
            }
        })
        activity.startActivityForResult(intent, requestCode)
    }

    /** The share code of a document for the meeting it is shared in, and the link prefix it opens under. */
    suspend fun getDocCodeByDocId(req: TencentMeetingProtocol.GetDocCodeByDocIdReq): TencentMeetingProtocol.GetDocCodeByDocIdRsp =
        suspendCoroutine { c ->
            MeetingPluginService.getService().GetDocCodeByDocId(req)
                .done { c.resume(it) }
                .fail { c.resumeWithException(IllegalStateException("GetDocCodeByDocId ${it.errcode} ${it.errmsg}")) }
        }

    private const val REQUEST_OPEN_ALBUM = 0x6d61

    /** The members picked for the SDK: by vid, the pb items the server takes, and the screen the picker ran over. */
    class UserSelectedResp(
        val array: android.util.LongSparseArray<com.tencent.weworklocal.foundation.model.User>,
        val selectedItems: ArrayList<TencentMeetingProtocol.SelectedItem>,
        val activity: android.app.Activity?
    )

    /** What the SDK gets back for a member pick: the meeting, the picked members' meeting open ids, the ticket. */
    class User2SelectItemResp(val meetingId: Long, val selectedUsers: List<String>, val ticket: String)

    /** The members the meeting open ids name (first) and the open ids no member has (second). */
    fun resolveSelectedUsers(openIds: Array<String>?, meetingId: Long): Pair<List<Long>, List<String>> {
        val vids = ArrayList<Long>()
        val unknown = ArrayList<String>()
        openIds?.forEach {
            val vid = MeetingPluginService.getService().GetVidByOpenId(it)
            if (vid != 0L) vids.add(vid) else unknown.add(it)
        }
        WwLog.logDebug("MeetingOpenApiService", "resolveSelectedUsers", meetingId, vids.size, unknown.size)
        return Pair(vids, unknown)
    }

    /**
     * Lets the user pick members for the SDK's request (those in preselected picked already, the request's disabled
     * ones left out), then gets the server's ticket for them; suspends until both are done.
     */
    suspend fun selectUsers(
        req: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectUserReq,
        preselected: List<Long>
    ): User2SelectItemResp {
        val disabled = resolveSelectedUsers(req.disabledUsers, req.meetingId).first
        val picked = suspendCoroutine<UserSelectedResp> { c ->
            unnamed.UserSelectManager.selectUsers(
                com.tencent.wework.common.utils.WwUtil.appContext, preselected.toLongArray(), disabled.toLongArray(),
                req.maxSelected, UserSelectCallback(android.util.LongSparseArray(), ArrayList(), req, c)
            )
        }
        val rsp = com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectedUserRsp()
        rsp.meetingId = req.meetingId
        return suspendCoroutine { c ->
            val ticketReq = TencentMeetingProtocol.TxhyGetSelectedUserTicketReq()
            ticketReq.meetingid = req.meetingId
            ticketReq.items = picked.selectedItems.toTypedArray()
            MeetingPluginService.getService().TxhyGetSelectedUserTicket(ticketReq)
                .done(TicketCallback(picked, rsp, c))
                .fail {
                    (picked.activity as? com.tencent.wework.common.controller.BridgeActivity)?.finish()
                    c.resumeWithException(IllegalStateException("TxhyGetSelectedUserTicket ${it.errcode} ${it.errmsg}"))
                }
        }
    }

    /** Keeps the picked members: by vid in array, and as the server's items (vid and name) in selectedItems. */
    fun saveUserSelection(
        userSelected: ArrayList<unnamed.SelectedUserItem>,
        array: android.util.LongSparseArray<com.tencent.weworklocal.foundation.model.User>,
        selectedItems: ArrayList<TencentMeetingProtocol.SelectedItem>,
        meetingId: Long
    ) {
        userSelected.forEach {
            if (array.indexOfKey(it.user.remoteId) >= 0) return@forEach
            array.put(it.user.remoteId, it.user)
            selectedItems.add(TencentMeetingProtocol.SelectedItem().apply {
                vid = it.user.remoteId
                name = (it.user.displayName ?: "").toByteArray(Charsets.UTF_8)
            })
        }
        WwLog.logDebug("MeetingOpenApiService", "saveUserSelection", meetingId, array.size())
    }

    /** Puts the picked members' open ids and the server's ticket into the SDK's answer and hands it on. */
    fun confirmSelectedUser(
        userSelected: UserSelectedResp,
        resp: TencentMeetingProtocol.TxhyGetSelectedUserTicketRsp,
        selectedUserRsp: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectedUserRsp,
        continuation: kotlin.coroutines.Continuation<User2SelectItemResp>
    ) {
        val openIds = ArrayList<String>()
        for (i in 0 until userSelected.array.size()) {
            val openId = MeetingPluginService.getService().GetOpenIdByVid(userSelected.array.keyAt(i))
            if (openId.isNotEmpty()) openIds.add(openId)
        }
        selectedUserRsp.selectedUsers = openIds.toTypedArray()
        selectedUserRsp.ticket = String(resp.ticket, Charsets.UTF_8)
        // the pick is over: the bridge the picker ran over closes
        (userSelected.activity as? com.tencent.wework.common.controller.BridgeActivity)?.finish()
        continuation.resume(User2SelectItemResp(selectedUserRsp.meetingId, openIds, selectedUserRsp.ticket))
    }

    /** The members the meeting open ids name (first; the SDK names a member by open id) and the open ids none has. */
    suspend fun queryUserIdsByOpenIds(openIds: Array<String>, meetingId: Long): Pair<List<Long>, List<String>> =
        resolveSelectedUsers(openIds, meetingId)

    /** The users with these vids, as the engine knows them (a vid it does not know is left out). */
    suspend fun queryUsersByIds(vids: LongArray): List<com.tencent.weworklocal.foundation.model.User> =
        vids.toList().mapNotNull { vid -> com.tencent.weworklocal.foundation.model.User.find(vid) }

    /** 0 when the account is signed in to the cloud service a SaaS-only user is seen through; -1 when not. */
    fun checkCloudServiceLogin(): Int = if (unnamed.AccountManager2.isLoggedIn()) 0 else -1

    private var resultCallback: ((Int, Int, String?, String?) -> Unit)? = null

    /** Hears the result the SDK reports next (the SDK's code, the result code, its message and the scene); null: none. */
    fun setResultCallback(callback: ((sdkCode: Int, resultCode: Int, message: String?, uiScene: String?) -> Unit)?) {
        resultCallback = callback
    }

    @Volatile
    private var openApiStarted = false

    /** Lets the SDK send its requests to the app from now on, and opens the meeting entry. */
    fun startOpenApi() {
        openApiStarted = true
        handleMeetingEntry()
    }

    fun isOpenApiEnabled(): Boolean = openApiStarted

    /** Sends the text into the conversation (by local id); false when nothing was sent. */
    fun sendTextMsg(convId: Long, text: String): Boolean =
        com.tencent.wework.msg.model.MessageManager.sendTextMessage(com.tencent.wework.common.utils.WwUtil.appContext, convId, text, false)

    /** Sends a meeting card's text (its title, link and description) into the conversation. */
    fun sendMeetingCardMsg(convId: Long, cardText: String): Boolean = sendTextMsg(convId, cardText)

    /** The share code the meeting server gives the meeting (by its id; the link goes along in the log). */
    suspend fun fetchShareCode(meetingId: Long, meetingUrl: String): String = suspendCoroutine { c ->
        WwLog.logDebug("MeetingOpenApiService", "fetchShareCode", meetingId, meetingUrl)
        MeetingPluginService.getService().MeetingServerCall("sharecode", meetingId.toString())
            .done { c.resume(it) }
            .fail { c.resumeWithException(IllegalStateException("sharecode ${it.errcode} ${it.errmsg}")) }
    }

    /** The calendar event occurrence the share code names, as the meeting server gives it (base64 of the message). */
    suspend fun fetchCalOccurrence(shareCode: String): com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence =
        suspendCoroutine { c ->
            MeetingPluginService.getService().MeetingServerCall("caloccurrence", shareCode)
                .done {
                    c.resume(com.tencent.wework.foundation.model.pb.WwCalendar.CalOccurrence.parseFrom(android.util.Base64.decode(it, 0)))
                }
                .fail { c.resumeWithException(IllegalStateException("caloccurrence ${it.errcode} ${it.errmsg}")) }
        }

    /** Forwards the meeting's card to conversations (or its calendar event, for a meeting shown from the calendar). */
    fun forwardMeetingCard(req: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.ShareMeetingReq) {
        kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Main) { forwardMeetingCardToConversation(req) }
    }

    /** Whether members may still be invited into the meeting (it is kept), and how many it takes in all. */
    class CanBookRsp(val canBook: Boolean, val memberLimit: Int)

    fun checkTxhyCanBook(meetingId: Long): CanBookRsp = CanBookRsp(
        MeetingPluginService.getService().GetMeetingRecord(meetingId) != null,
        MeetingPluginService.getService().GetMeetingConfig("meeting.memberLimit", "300").toIntOrNull() ?: 300
    )

    /** Invites the members the open ids name into the meeting (those in it already stay): their vids (first) and the open ids none has. */
    fun inviteSelectedUsers(openIds: Array<String>?, meetingId: Long): Pair<List<Long>, List<String>> {
        val (vids, unknown) = resolveSelectedUsers(openIds, meetingId)
        MeetingPluginService.getService().InviteMembers(meetingId, vids.toLongArray())
        return Pair(vids, unknown)
    }

    /** The members invited by vid, with their count as [size]. */
    class SelectedUserMap : android.util.LongSparseArray<com.tencent.weworklocal.foundation.model.User>() {
        val size: Int get() = size()
    }

    /** The members invited, as the meeting plug-in and the SDK take them. */
    class SelectedUsersResult(
        val meetingId: Long,
        private val users: SelectedUserMap,
        private val items: List<TencentMeetingProtocol.SelectedItem>,
        val unknownOpenIds: List<String>,
    ) {
        fun selectedUserMap(): SelectedUserMap = users
        fun selectedItems(): List<TencentMeetingProtocol.SelectedItem> = items
    }

    /** The request's members that were invited, up to the meeting's limit (a meeting that takes none gets none). */
    fun buildSelectedUserResp(
        req: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.SelectUserReq,
        canBook: CanBookRsp, vids: List<Long>, unknown: List<String>
    ): SelectedUsersResult {
        val users = SelectedUserMap()
        val items = ArrayList<TencentMeetingProtocol.SelectedItem>()
        if (canBook.canBook) {
            vids.take(canBook.memberLimit).forEach { vid ->
                val user = com.tencent.weworklocal.foundation.model.User.find(vid) ?: return@forEach
                users.put(vid, user)
                items += TencentMeetingProtocol.SelectedItem().apply {
                    this.vid = vid
                    name = (user.displayName ?: "").toByteArray(Charsets.UTF_8)
                }
            }
        }
        return SelectedUsersResult(req.meetingId, users, items, unknown)
    }

    /** The SDK's answer of an invitation: the meeting open ids of the members invited. */
    class User2SelectItem(private val resp: User2SelectItemResp) {
        fun result(): User2SelectItemResp = resp
    }

    fun getUser2SelectItem(meetingId: Long, result: SelectedUsersResult): User2SelectItem {
        val openIds = result.selectedItems().map { MeetingPluginService.getService().GetOpenIdByVid(it.vid) }.filter { it.isNotEmpty() }
        return User2SelectItem(User2SelectItemResp(meetingId, openIds, ""))
    }

    /** The members picked last, kept for the next pick to start from. */
    var lastSelectedItems: List<TencentMeetingProtocol.SelectedItem> = emptyList()
        private set

    fun saveSelectedItemList(items: List<TencentMeetingProtocol.SelectedItem>) {
        lastSelectedItems = items.toList()
    }

    /** The documents the document pick offers for the meeting: the disk's files the account opened lately, the latest first. */
    suspend fun selectSharingDoc(
        req: com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.MeetingSelectShareDocReq
    ): List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> = suspendCoroutine { c ->
        WwLog.logDebug("MeetingOpenApiService", "selectSharingDoc", req.tmMeetingid)
        com.tencent.weworklocal.foundation.logic.QyDiskService.getService().GetRecentFileList { errorCode, errorMsg, items ->
            if (errorCode == 0) c.resume(items?.toList() ?: emptyList())
            else c.resumeWithException(IllegalStateException("GetRecentFileList $errorCode $errorMsg"))
        }
    }

    /** The files a meeting can share: the online documents (those with a document id). */
    fun filterTencentDocMeetingDoc(
        files: List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>
    ): List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem> = files.filter { !it.docId.isNullOrEmpty() }

    /** The file opened last; none to share is an error. */
    fun getRecentOpenedFile(
        files: List<com.tencent.wework.qydisk.proto.QyDiskProto.FileItem>
    ): com.tencent.wework.qydisk.proto.QyDiskProto.FileItem =
        files.maxByOrNull { it.openTime } ?: throw IllegalStateException("no document to share")
}
