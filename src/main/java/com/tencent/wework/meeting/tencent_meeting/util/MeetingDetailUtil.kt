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

    /** A restricted meeting (instance type 2): only its organizer may change it. */
    @JvmStatic
    fun isRestrictedMeeting(item: Rec?): Boolean = item?.instanceType == 2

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
}

private typealias Rec = com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
