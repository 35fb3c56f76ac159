package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** The week list's layout: its days one under another, laid out ahead by one screen so a scroll shows them at once. */
class CalendarWeekLayoutManager(context: Context) : LinearLayoutManager(context) {
    override fun getExtraLayoutSpace(state: androidx.recyclerview.widget.RecyclerView.State?): Int = height
}
