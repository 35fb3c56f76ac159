/*
 * A row that inflates LayoutIds.dayNewSchedule and picks the text of its label as the view is
 * built.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.wework.common.utils.WwUtil

import unnamed.CalendarHelper
import unnamed.ConfigManager2
import unnamed.CorpManager
import unnamed.LayoutIds
import unnamed.MeetingHomeLauncher
import unnamed.StringResources
import unnamed.ViewIds2

class DayNewSchduleView : RelativeLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var scheduleTxt : TextView? = null

    fun initView() {
        View.inflate(context, LayoutIds.dayNewSchedule, this)
        updateScheduleText()
    }

    /**
     * Looks the label up again on every call, so it can be called later to refresh the text. The
     * personal-mode corp text comes first. Otherwise the schedule-or-meeting text needs four
     * things: both ConfigManager2 meeting flags on, a create type of 0, and the meeting entrance
     * not hidden. Any failed check falls back to the plain new-schedule text.
     */
    fun updateScheduleText() {
        scheduleTxt = findViewById(ViewIds2.scheduleTxt)

        if (CorpManager.getInstance().isCurrentPersonalModeCorp) {
            scheduleTxt?.text = WwUtil.getStringRes(StringResources.newScheduleForPersonalCorp)
        } else {
            val createType = CalendarHelper.getNewCreateType()
            if (ConfigManager2.getInstance().meetingEnabled() && createType == 0 && ConfigManager2.getInstance().tencentMeetingEnable() && !MeetingHomeLauncher.getInstance().shouldHidenMeetingEntrance()) {
                scheduleTxt?.text = WwUtil.getStringRes(StringResources.newScheduleOrMeeting)
            } else {
                scheduleTxt?.text = WwUtil.getStringRes(StringResources.newSchedule)
            }
        }
    }
}
