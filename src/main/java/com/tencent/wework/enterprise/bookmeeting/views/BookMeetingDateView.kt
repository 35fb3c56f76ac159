package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.logic.RoomBookingService
import unnamed.DateUtil

/**
 * The days rooms can be booked on, from today for the engine's booking window (maxBookingdays), one row each; the
 * day shown marked. A tap hands on the day's start (seconds).
 */
class BookMeetingDateView(context: Context, private val date: Int) : ScrollView(context) {
    interface OnDateSelectedListener {
        fun onDateSelected(startTime: Int)
    }

    private var callback: OnDateSelectedListener? = null

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val today = (DateUtil.getTodayTime().toMillis(true) / 1000).toInt()
        val days = RoomBookingService.getService().GetRoomInfoOptions().maxBookingdays.coerceAtLeast(1)
        for (i in 0 until days) {
            val day = BookMeetingUtils.parseDateToCalendar(BookMeetingUtils.toDateInt(today + i * 86400 + 3600))
            val start = (day.timeInMillis / 1000).toInt()
            list.addView(TextView(context).apply {
                text = BookMeetingUtils.formatCalendarTitle(day)
                tag = BookMeetingUtils.toDateInt(start)
                isSelected = tag == BookMeetingUtils.toDateInt(date)
                val pad = WwUtil.dpToPxInt(12f)
                setPadding(pad * 2, pad, pad, pad)
                setOnClickListener { callback?.onDateSelected(start) }
            })
        }
        addView(list)
    }

    /** Marks the row of the day (seconds) as the one picked. */
    fun mark(day: Int) {
        val rows = getChildAt(0) as LinearLayout
        for (i in 0 until rows.childCount) rows.getChildAt(i).isSelected = rows.getChildAt(i).tag == BookMeetingUtils.toDateInt(day)
    }

    fun setCallback(listener: OnDateSelectedListener?) {
        callback = listener
    }
}
