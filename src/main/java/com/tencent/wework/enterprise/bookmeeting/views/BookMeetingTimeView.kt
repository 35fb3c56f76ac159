package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import unnamed.MeetingTimeSlotHelper

/**
 * The days of the booking window (the day shown marked), then the bookable half hours, one row each: a day row picks
 * the day, the first half-hour tap the start, the second the end (the end of the slot tapped); the pick is handed on as
 * the day and the two times (epoch seconds).
 */
class BookMeetingTimeView(context: Context, date: Int, startTime: Int, duration: Int) : ScrollView(context) {
    interface OnTimeChangedListener {
        fun onTimeChanged(date: Int, startTime: Int, endTime: Int)
    }

    private var mDate = date
    private var pickedStart = -1
    private var listener: OnTimeChangedListener? = null
    private val rows = ArrayList<TextView>()

    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val dayPicker = BookMeetingDateView(context, date)
        dayPicker.setCallback(object : BookMeetingDateView.OnDateSelectedListener {
            override fun onDateSelected(startTime: Int) {
                mDate = startTime
                dayPicker.mark(startTime)
            }
        })
        list.addView(dayPicker)
        for (slot in 0 until MeetingTimeSlotHelper.slotCount()) {
            val row = TextView(context).apply {
                text = MeetingTimeSlotHelper.formatSlotTime(slot) + "-" + MeetingTimeSlotHelper.formatSlotTime(slot + 1)
                val pad = WwUtil.dpToPxInt(12f)
                setPadding(pad * 2, pad, pad, pad)
                setOnClickListener { onSlot(slot) }
            }
            rows.add(row)
            list.addView(row)
        }
        if (startTime > 0) {
            val section = MeetingTimeSlotHelper.createTimeSection(startTime, startTime + duration)
            for (i in section.startIndex..section.endIndex) rows.getOrNull(i)?.isSelected = true
        }
        addView(list)
    }

    fun setMDate(date: Int) {
        mDate = date
    }

    fun setMOnBookMeetingTimeChangedCallback(l: OnTimeChangedListener?) {
        listener = l
    }

    private fun onSlot(slot: Int) {
        if (pickedStart < 0 || slot < pickedStart) {
            pickedStart = slot
            rows.forEachIndexed { i, row -> row.isSelected = i == slot }
            return
        }
        val day = BookMeetingUtils.toDateInt(mDate)
        listener?.onTimeChanged(mDate, MeetingTimeSlotHelper.slotToTimestamp(day, pickedStart),
            MeetingTimeSlotHelper.slotToTimestamp(day, slot + 1))
        pickedStart = -1
    }
}
