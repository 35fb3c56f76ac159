package com.tencent.wework.enterprise.todo.calEventDetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.CalendarApi
import unnamed.CalendarBook

/** The row under an event's detail with the button into the event's group chat. */
class CalEventDetailChatMeetingLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val chatButton = Button(context)

    init {
        addView(chatButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The row shows for an event with attendees that the member may read, not shared by mail nor a video meeting. */
    fun setData(event: CalendarCgi.ScheduleDetail?, book: CalendarBook?, attendeeCount: Int, fromEmailShare: Boolean, isTxMeeting: Boolean) {
        val show = event != null && attendeeCount > 0 && !CalendarApi.isBusyOnly(book) && !fromEmailShare && !isTxMeeting
        visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The chat button shows while the row does. */
    fun isChatEnabled(): Boolean = visibility == View.VISIBLE && chatButton.visibility == View.VISIBLE

    fun setChatBtnTxt(text: CharSequence?) {
        chatButton.text = text
    }

    fun setChatBtnOnclick(listener: View.OnClickListener?) {
        chatButton.setOnClickListener(listener)
    }

    fun setChatBtnVisible(visible: Boolean) {
        chatButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
