package com.tencent.wework.enterprise.bookmeeting.api

import android.content.Context
import android.content.Intent

/** The meeting-room booking as other parts open it: the room list (alone or in the calendar), and rooms for a schedule. */
interface IBookMeeting {
    fun getBookMeetingActivityIntent(context: Context, singleActivity: Boolean?): Intent

    fun getBookMeetingActivityIntent(context: Context): Intent

    fun getBookRoomFromScheduleForResultIntent(context: Context, param: BookRoomFromScheduleParam): Intent
}
