package com.tencent.wework.meeting.tencent_meeting.model

import unnamed.MeetingKV
import java.util.concurrent.ConcurrentHashMap

/** The meeting module's key-value settings for the process, shared by all who read and write them. */
object MeetingKVWrapper : MeetingKV {
    private val values = ConcurrentHashMap<String, Any>()

    override fun getValue(key: String?): Any? = if (key == null) null else values[key]

    override fun setValue(key: String?, value: Any?) {
        if (key == null) return
        if (value == null) values.remove(key) else values[key] = value
    }
}
