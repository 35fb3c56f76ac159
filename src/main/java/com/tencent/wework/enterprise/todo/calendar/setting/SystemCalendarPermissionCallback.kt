/*
 * Handles the answer to the permission request raised by the sync toggle in
 * CalendarSettingActivity. On a grant it enables reading from the system calendar, loads calendar
 * users as accounts, ticks the sync row, publishes ENABLE_CALENDAR_SYNC and shows the account
 * section. A refusal changes nothing.
 */
package com.tencent.wework.enterprise.todo.calendar.setting

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.enterprise.todo.calendar.CalendarSystemAlarmService

import unnamed.CalendarPrefs
import unnamed.Logger3
import unnamed.PermissionHelper
import unnamed.ViewIds2

class SystemCalendarPermissionCallback(
    private val activity: CalendarSettingActivity
) : PermissionHelper.Callback {
    override fun call(permit: Boolean) {
        if (permit) {
            Logger3.d(
            activity.TAG,
                "触发系统日历授权并同意"
            )
            CalendarPrefs.setEnableReadFromSystem(true)
            activity.requestSystemCalendarPermission()
            activity.findViewById<CommonItemView>(ViewIds2.calendarSync).isChecked = true
        WwUtil.getSingletonHelper().publish(CalendarSystemAlarmService.ENABLE_CALENDAR_SYNC, 0, 0, 0, 0)
            activity.showAccountSection()
        }
    }
}
