package com.tencent.wework.enterprise.todo.controller

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the remind setting page of an event is opened with, and hands back: whether the event is a meeting or lasts
 * the whole day, whether it reminds at all, its remind times (seconds before the start) and whether more than one
 * may be picked.
 */
@Parcelize
data class CalendarCreateRemindSettingActivityParams(
    var isMeeting: Boolean = false,
    var isWholeDay: Boolean = false,
    var hasRemind: Boolean = false,
    var reminds: IntArray? = null,
    var supportMultiSelect: Boolean = true
) : Parcelable
