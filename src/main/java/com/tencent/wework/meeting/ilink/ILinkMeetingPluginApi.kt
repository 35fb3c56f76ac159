package com.tencent.wework.meeting.ilink

/** The iLink meeting (a meeting held over the talk-room engine): whether one runs on this device. */
object ILinkMeetingPluginApi {
    @Volatile
    private var activeMeetingId: Long = 0L

    fun isMeetingActive(): Boolean = activeMeetingId != 0L
}
