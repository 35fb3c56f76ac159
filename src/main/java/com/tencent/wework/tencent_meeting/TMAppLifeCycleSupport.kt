package com.tencent.wework.tencent_meeting

import android.app.Activity
import com.tencent.wework.tencent_meeting.api.ITencentMeeting
import unnamed.WwLog

/** The meeting module API TMAppLifeCycle asks while none is registered: the app's own. */
internal fun defaultMeetingImpl(): ITencentMeeting = TencentMeetingApiImpl()

/** Logs each screen that comes to the front of the main process. */
internal fun onActivityResumedLog(activity: Activity) {
    WwLog.logInfo("TMAppLifeCycle", "onActivityResumed", activity.javaClass.name)
}
