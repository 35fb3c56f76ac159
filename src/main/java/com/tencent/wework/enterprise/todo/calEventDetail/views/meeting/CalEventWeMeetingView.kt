package com.tencent.wework.enterprise.todo.calEventDetail.views.meeting

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** The card of an event held as an app meeting: the meeting's number, entering the event's chat when tapped. */
class CalEventWeMeetingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    fun setData(meetingId: Long, onEnter: Runnable) {
        text = meetingId.toString()
        setOnClickListener { onEnter.run() }
    }
}
