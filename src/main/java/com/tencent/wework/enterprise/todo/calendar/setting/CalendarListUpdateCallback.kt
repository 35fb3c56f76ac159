/*
 * Saves every calendar user handed to onCalendarUsers as an account, calling
 * CalendarPrefs.addAccount once per user id.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import java.util.ArrayList

import unnamed.CalendarPrefs
import unnamed.CalendarUser
import unnamed.CalendarUserCallback

class CalendarListUpdateCallback: CalendarUserCallback {
    override fun onCalendarUsers(list: ArrayList<CalendarUser>) {
        list.forEach {
            CalendarPrefs.addAccount(it.id)
        }
    }
}
