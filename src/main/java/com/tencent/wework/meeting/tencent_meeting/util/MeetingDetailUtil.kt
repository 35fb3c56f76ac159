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
}
