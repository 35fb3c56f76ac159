package com.tencent.wework.enterprise.todo.calEventDetail

import android.app.Activity

/** A meeting's messages, opened from its card: the meeting's event detail. */
class CalendarMeetingMsgBoxListViewModel {
    companion object {
        fun start(activity: Activity, cloudMsgId: Long, startTimeString: String?, scheduleId: Long) {
            activity.startActivity(CalendarEventDetailActivity.createScheduleIdIntent(scheduleId.toString())
                .putExtra("extra_cloud_msg_id", cloudMsgId).putExtra("extra_start_time", startTimeString))
        }
    }
}
