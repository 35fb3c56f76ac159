package com.tencent.wework.meeting.tencent_meeting.util

/** Told the permissions asked, grouped as asked, with each one's grant result. */
abstract class RequestPermissionCallback {
    abstract fun onFinish(group: Array<String>?, result: Array<IntArray>?)
}
