package com.tencent.wework.enterprise.todo.calendarchat.freebusy

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.FreeBusyDimens

/**
 * One hour of the free/busy time axis: its label ("09:00"), highlighted while the picked span covers the hour (red when
 * someone is busy then).
 */
open class AppointmentTimeSection(context: Context) : LinearLayout(context) {
    private val label = TextView(context).apply {
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        textSize = 11f
    }
    private var hour = 0

    init {
        orientation = VERTICAL
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, FreeBusyDimens.hourHeight()))
        updateSelect(0, 0, false)
    }

    /** The hour of the day this section shows. */
    open fun setSectionMode(index: Int) {
        hour = index
        label.text = String.format("%02d:00", index)
    }

    /** The picked span in minutes of the day: the label is marked while its hour lies in it. */
    fun updateSelect(startMinute: Int, endMinute: Int, conflict: Boolean) {
        val selected = startMinute < endMinute && startMinute < (hour + 1) * 60 && endMinute > hour * 60
        label.setTextColor(if (!selected) Color.GRAY else if (conflict) 0xFFE64340.toInt() else 0xFF3A7BE0.toInt())
    }

    companion object {
        /** The sections of a day: its 24 hours. */
        @JvmStatic
        fun getSections(): List<Int> = (0 until 24).toList()
    }
}

/** The space before the first hour, so each label sits on its hour's line. */
class AppointmentPlaceHolderView(context: Context) : android.view.View(context)
