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
}
