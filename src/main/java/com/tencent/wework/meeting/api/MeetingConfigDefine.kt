package com.tencent.wework.meeting.api

/** A meeting's settings that the calendar's meeting sheet offers. */
object MeetingConfigDefine {
    /** Who is rung when the meeting starts; [data] is the value kept with the meeting. */
    enum class RingRange(val data: Int) {
        DISABLE(0),
        ALL_MEMBER(1),
        USERS(2),
        HOSTNAME(3),

        /** The row under USERS that lists the chosen members; it is no range of its own. */
        EXTRA_RING_USER_RANGE(4);

        companion object {
            fun of(data: Int): RingRange = values().firstOrNull { it.data == data } ?: DISABLE
        }
    }
}
