package com.tencent.wework.meeting.tencent_meeting.util

import android.content.Intent
import android.net.Uri
import com.tencent.wework.common.utils.WwUtil
import unnamed.WwLog

/** Helpers of the meeting detail. */
object MeetingDetailUtil {
    /** Opens the meeting app's address (its scheme); false when the address is empty or nothing answers it. */
    @JvmStatic
    fun openSchema(schema: String?): Boolean {
        if (schema.isNullOrEmpty()) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(schema)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            WwUtil.appContext.startActivity(intent)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            WwLog.logWarn("MeetingDetailUtil", "openSchema", schema, e)
            false
        }
    }

    /** Opens the meeting app's address for the meeting (id) entered from the conversation (convId; 0: none). */
    fun openWeMeetBySchema(context: android.content.Context?, schema: String?, meetingId: Long, convId: Long): Boolean {
        WwLog.logDebug("MeetingDetailUtil", "openWeMeetBySchema", meetingId, convId)
        return openSchema(schema)
    }

    /** Opens the meeting app's address that a mail's meeting invitation carries. */
    fun openWeMeetBySchemaFromMail(context: android.content.Context?, meetingId: Long, schema: String?): Boolean =
        openWeMeetBySchema(context, schema, meetingId, 0L)

    fun openWeMeetBySchemaWithParam(context: android.content.Context?, param: com.tencent.wework.meeting.api.SchemeMeeting_Param?): Boolean =
        openWeMeetBySchema(context, param?.schema, param?.meetingId ?: 0L, 0L)

    // What the detail page asks of a meeting's record.
    private fun selfVid(): Long = unnamed.AccountManager3.getInstance().vid

    private fun Rec?.isOwn(): Boolean = this != null && creatorVid != 0L && creatorVid == selfVid()

    /** A meeting may be held again once it ended, unless it was cancelled. */
    @JvmStatic
    fun isRemeetable(item: Rec?): Boolean = item != null && item.weworkMeetingStatus == 3 && item.meetingState != 1

    /** A webinar (meeting type 2). */
    @JvmStatic
    fun isWebinar(item: Rec?): Boolean = item?.meetingType == 2

    /** Made by an app of the corp (source 2) or through the open API (source 3). */
    @JvmStatic
    fun isCreatedByApp(item: Rec?): Boolean = item?.creatorSource == 2

    @JvmStatic
    fun isCreatedByApi(item: Rec?): Boolean = item?.creatorSource == 3

    /** A restricted meeting (restrict type 2): only its organizer may change it. */
    @JvmStatic
    fun isRestrictedMeeting(item: Rec?): Boolean = item?.restrictType == 2

    @JvmStatic
    fun canAddMember(item: Rec?): Boolean = item.isOwn()

    /** Its recordings' rights are the organizer's. */
    @JvmStatic
    fun hasRecordRight(item: Rec?): Boolean = item.isOwn()

    /** Members other than the organizer are told of a cancel. */
    @JvmStatic
    fun useNotifyCancelHint(item: Rec?): Boolean = (item?.inviteList?.count { it != null && it.vid != item.creatorVid } ?: 0) > 0

    /** A meeting with neither a conversation nor a room has no chat entry. */
    @JvmStatic
    fun isChatEntryHidden(item: Rec?): Boolean = item == null || (item.meetingConvid == 0L && item.roomId == 0L)

    /** The meeting app can be opened for it when it gives the app's address. */
    @JvmStatic
    fun isTencentMeetingJoinable(item: Rec?): Boolean = !item?.jumpTxhySchema?.andriodShchema.isNullOrBlank()

    @JvmStatic
    fun jumpToTencentMeeting(context: android.content.Context?, schema: String?): Boolean = openSchema(schema)

    /** The detail page ends with the special footer where the corp's meeting settings ask for it. */
    @JvmStatic
    fun useSpecialFooter(): Boolean =
        com.tencent.weworklocal.foundation.logic.MeetingPluginService.getService().GetMeetingConfig("detail.specialfooter", "0") == "1"

    @JvmStatic
    fun getMeetingTitle(detail: unnamed.MeetingDetailData?): String = detail?.recordItem?.subject?.let { String(it, Charsets.UTF_8) }.orEmpty()

    @JvmStatic
    fun getDefaultRecordTitle(detail: unnamed.MeetingDetailData?): String = getMeetingTitle(detail)

    /** A length in seconds as m:ss, or h:mm:ss from an hour. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(java.util.Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(java.util.Locale.ROOT, "%d:%02d", m, s)
    }

    @JvmStatic
    fun formatDuration(seconds: Int): String = formatDuration(seconds.toLong())

    /** Who may see a recording: 1 the corp's members, 2 the meeting's members, 3 anyone with its link. */
    @JvmStatic
    fun getAuthTypeText(accessLevel: Int): String = when (accessLevel) {
        2 -> WwUtil.getString(com.tencent.wework.R.string.meeting_detail_access_meeting_members)
        3 -> WwUtil.getString(com.tencent.wework.R.string.meeting_detail_access_link)
        else -> WwUtil.getString(unnamed.StringRes8.meeting_access_default)
    }

    /** A recording's cover: the default picture, its address kept as the view's description (no picture is fetched). */
    @JvmStatic
    fun loadCover(url: String?, defaultRes: Int, view: android.widget.ImageView?) {
        view ?: return
        view.setImageResource(defaultRes)
        view.contentDescription = url
    }

    /** Joins a webinar by its number. */
    @JvmStatic
    fun joinWebinar(context: android.content.Context, item: Rec?) {
        item ?: return
        unnamed.MeetingHomeLauncher.get().enterMeeting(context, item.meetingCode ?: "", item.meetingId, item.meetingConvid)
    }

    /** The meeting's summary, once it is there: handed to [onResult]; until then the user is told it is not ready (null). */
    @JvmStatic
    fun requestSummary(detail: unnamed.MeetingDetailData?, onResult: (com.tencent.wework.foundation.model.pb.WwOpenapi.RichTextMsgAttach?) -> Unit) {
        val summary = unnamed.MeetingSummaryUtil.getSummaryAttachment(detail?.recordItem)
        if (summary == null) unnamed.ToastUtil.showCenterToast(WwUtil.getString(unnamed.StringRes8.meeting_summary_not_ready))
        onResult(summary)
    }

    /** Opens the meeting's chat (its message box) and hands its conversation id to [onOpened]. */
    @JvmStatic
    fun openChat(activity: android.app.Activity?, detail: unnamed.MeetingDetailData?, onOpened: (Long) -> Unit) {
        val item = detail?.recordItem ?: return
        val convId = if (item.meetingConvid != 0L) item.meetingConvid else item.roomId
        if (activity == null || convId == 0L) return
        unnamed.AppointmentManager.enterprise().startCalendarMeetingMsgBoxListView(activity, convId, getMeetingTitle(detail), convId)
        onOpened(convId)
    }

    /** Who may see a recording, picked from a sheet (the level now is marked); the pick is handed to [callback]. */
    @JvmStatic
    fun showAccessLevelDialog(activity: android.app.Activity?, accessLevel: Int, meetingId: Long?, subMeetingId: String?, shareId: String,
                              pendingCode: String?, callback: unnamed.AccessChangeCallback) {
        activity ?: return
        val levels = intArrayOf(1, 2, 3)
        val texts = levels.map { (if (it == accessLevel) "\u2713 " else "") + getAuthTypeText(it) }.toTypedArray()
        unnamed.DialogHelper2.showActionSheet(activity, null, texts) { _, which ->
            val level = levels.getOrNull(which)
            if (level == null || meetingId == null) callback.onResult(-1, null, null)
            else callback.onResult(0, unnamed.AccessChangeResult(level, getAuthTypeText(level)), null)
        }
    }


    /** Whether a media right (1 the corp's members, 2 the meeting's members, 3 anyone with the link) may be set. */
    @JvmStatic
    fun canChangeMediaAuth(authType: Int): Boolean = authType in 1..3

    @JvmStatic
    fun getMediaAuthContent(type: Int): String = getAuthTypeText(type)

    /** Sets who may see the meeting's media (kept in the meeting's settings, "media_auth.<meeting id>"); a right not known is refused (-1). */
    @JvmStatic
    fun changeMediaAuth(meetingId: Long, meetingCode: String?, authType: Int, contactId: String?, callback: unnamed.MediaAuthCallback?) {
        if (!canChangeMediaAuth(authType) || meetingId == 0L) {
            callback?.onResult(0, -1)
            return
        }
        com.tencent.weworklocal.foundation.logic.MeetingPluginService.getService().SetMeetingConfig("media_auth.$meetingId", authType.toString())
        callback?.onResult(0, authType)
    }

    /** The right a meeting's media has now (1 when none was set). */
    @JvmStatic
    fun mediaAuthOf(meetingId: Long): Int =
        com.tencent.weworklocal.foundation.logic.MeetingPluginService.getService().GetMeetingConfig("media_auth.$meetingId", "1").toIntOrNull() ?: 1

    /** The sheet of media rights, the one now marked; the pick goes to the meeting, then to [callback]. */
    @JvmStatic
    fun showChangeMediaAuth(activity: android.app.Activity?, type: Int, meetingId: Long, code: String?, corpId: String?, callback: unnamed.MediaAuthCallback?) {
        pickMediaAuth(activity, mediaAuthOf(meetingId)) { level ->
            changeMediaAuth(meetingId, code, level, corpId, null)
            callback?.onResult(type, level)
        }
    }

    /** The sheet of media rights; the pick only goes to [callback]. */
    @JvmStatic
    fun showOnlyChangeMediaAuth(activity: android.app.Activity?, type: Int, callback: unnamed.MediaAuthCallback?) {
        pickMediaAuth(activity, 0) { level -> callback?.onResult(type, level) }
    }

    private fun pickMediaAuth(activity: android.app.Activity?, now: Int, onPick: (Int) -> Unit) {
        activity ?: return
        val levels = intArrayOf(1, 2, 3)
        val texts = levels.map { (if (it == now) "\u2713 " else "") + getAuthTypeText(it) }.toTypedArray()
        unnamed.DialogHelper2.showActionSheet(activity, null, texts) { _, which -> levels.getOrNull(which)?.let(onPick) }
    }
    /** What the more menu offers for a meeting, by its status and where the page was opened from. */
    data class MoreMenuParams(
        val tmItem: Rec,
        val meetingStatus: com.tencent.wework.meeting.tencent_meeting.vm.MeetingInfoDetailViewModelV2.MeetingStatusType,
        val isQuickMeeting: Boolean,
        val isExternalMeeting: Boolean,
        val fromWhere: Int,
        val isDeleted: Boolean,
        val isNotificationPortalShown: Boolean,
    )

    /**
     * The more menu's rows (ids as the page answers them): 1 the meeting's messages, 2 meet again, 3 delete,
     * 4 cancel, 6 find it in the calendar, 7 a webinar's guests, 8 export the attendees. A deleted meeting has none.
     */
    @JvmStatic
    fun buildMoreMenuItems(params: MoreMenuParams): List<com.tencent.wework.common.views.dropdown.DropdownMenu.ItemData> {
        if (params.isDeleted) return emptyList()
        val item = params.tmItem
        val status = params.meetingStatus
        val type = com.tencent.wework.meeting.tencent_meeting.vm.MeetingInfoDetailViewModelV2.MeetingStatusType::class.java.enumConstants
        val ended = status == type[2]
        val unstarted = status == type[0]
        val own = item.isOwn()
        val rows = mutableListOf<com.tencent.wework.common.views.dropdown.DropdownMenu.ItemData>()
        fun row(id: Int, text: Int) { rows += com.tencent.wework.common.views.dropdown.DropdownMenu.ItemData(0, WwUtil.getString(text), id) }
        if (item.meetingConvid != 0L && params.isNotificationPortalShown) row(1, unnamed.StringRes8.meeting_menu_messages)
        if (isRemeetable(item)) row(2, unnamed.StringRes8.meeting_menu_remeet)
        if (!params.isExternalMeeting && (ended || status == type[4])) row(3, unnamed.StringRes8.meeting_menu_delete)
        if (own && unstarted && !params.isQuickMeeting) row(4, unnamed.StringRes8.meeting_cancel_confirm)
        if (!params.isExternalMeeting && !item.scheduleId.isNullOrEmpty() && params.fromWhere != 3) row(6, unnamed.StringRes8.meeting_menu_calendar)
        if (isWebinar(item) && own) row(7, unnamed.StringRes8.meeting_menu_webinar_guests)
        if (ended && own) row(8, unnamed.StringRes8.meeting_menu_export)
        return rows
    }
}

private typealias Rec = com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
