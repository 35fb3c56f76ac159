/*
 * Shows one chosen day's schedule as a vertical list. Timed events come from
 * SystemCalendarManager.sectionCache and all-day events from CalendarCache, both keyed by
 * chosedPos, and both go to a DayScheduleAdapter. Every constructor runs init, which wires the
 * layout manager and adapter and installs a listener. The listener either starts a meeting or
 * opens the create page for the chosen day, and opens the detail page when an occurrence is
 * tapped. Assigning chosedPos calls refreshData, which reloads the adapter, scrolls once to the
 * chosen day and then to a selected schedule if one matches.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprise.todo.calEventDetail.CalendarEventDetailActivity
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.statistics.SS
import unnamed.CalendarCache
import unnamed.CalendarEventParams
import unnamed.CalendarPrefs
import unnamed.CalendarTimeUtils
import unnamed.ColorResources
import unnamed.ConfigManager2
import unnamed.DayScheduleAdapter
import unnamed.MeetingHomeLauncher
import unnamed.MeetingHelper
import unnamed.ScheduleDayListener
import unnamed.SelectedEventState
import unnamed.SystemCalendarManager
import unnamed.indexOfDayPos

class SchduleRv : RecyclerView {
    /**
     * Kotlin runs the property initializers after super returns and before this body, so adapter
     * and layoutManager already exist when init uses them.
     */
    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context,attributeSet: AttributeSet?) : super(context,attributeSet) {
        init()
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        int: Int
    ) : super(context, attributeSet, int) {
        init()
    }
    private val adapter = DayScheduleAdapter()
    /**
     * Lets the jump to the chosen day happen only once per view instance; later refreshes keep the
     * user's scroll position.
     */
    private var hasScrolledToChosen=false
    /**
     * Every assignment, even of the same value, reloads the adapter through refreshData.
     */
    var chosedPos=-1
        set(value) {
            field = value
            refreshData()
        }
    /**
     * Held as a field so the scroll helpers can call scrollToPositionWithOffset without casting
     * getLayoutManager().
     */
    private val layoutManager = LinearLayoutManager(context)
    fun init(){
        layoutParams= ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overScrollMode= View.OVER_SCROLL_NEVER
        setLayoutManager(layoutManager)
        setAdapter(adapter)
        setBackgroundColor(WwUtil.getColorFallback(ColorResources.scheduleListBackground))
        adapter.setScheduleListener(object : ScheduleDayListener {

            override fun onAddSchedule(dayPos: Int) {
                val createMode = CalendarPrefs.getNewCreateType()
                // The meeting path needs all three conditions: meetings enabled, create mode 0 and
                // the entrance not hidden. Otherwise the calendar create page opens. Both paths
                // take the start time from chosedPos, not from the dayPos argument.
                if (ConfigManager2.getInstance().meetingEnabled()
                    && createMode == 0
                    && !MeetingHomeLauncher.getInstance().shouldHidenMeetingEntrance()){
                    MeetingHelper.startMeeting(context, CalendarEventParams().apply {
                        startTime = CalendarTimeUtils.getDayStartTime(chosedPos)
                        eventType = 4
                        fromType = CalendarActivity.currentFromType()
                    })
                }else {
                    val params = CalendarCreateActivity_Params().apply {
                        pageMode = "calendar_create_page"
                        calendarParams = CalendarCreateFragment_Params(
                            null,
                            false,
                            CalendarTimeUtils.getDayStartTime(chosedPos),
                            false,
                            null,
                            4
                        ).apply {
                            calendarFromType = CalendarActivity.currentFromType()
                            pageType = 1
                        }
                    }
                    CalendarCreateActivity.start(context, params)
                }
                // 按入口上报新建日程点击
                if (CalendarActivity.currentFromType()==7){
                    SS.report(79503251, "dj_im_list", 1)
                }else if (CalendarActivity.currentFromType()==8){
                    SS.report(79503251, "dj_gzt_cal_view", 1)
                }
            }

            // isFromSystem is passed through unchanged, so the detail page can tell
            // system-calendar occurrences from others.
            override fun onOccurrenceClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {
                CalendarEventDetailActivity.start(
                    context,
                    CalendarEventDetailActivity_Params(occurrence, isFromSystem, null, true)
                )
            }
        })

    }
    /**
     * The adapter is given timed events, all-day events and the selected day before refreshEvents
     * runs, and getMergedEvents is read only after that.
     */
    fun refreshData(){
        adapter.setTimedEvents(SystemCalendarManager.sectionCache.get(chosedPos))
        adapter.setAllDayEvents(CalendarCache.getCache().get(chosedPos))
        adapter.setSelectedDayPos(chosedPos) // 当前日历选中的日期
        adapter.refreshEvents()//刷新UI
        if (!hasScrolledToChosen){
            // The flag is set before the lookup, so if the day is not found the scroll is not
            // retried on later refreshes.
            hasScrolledToChosen=true
            // takeIf drops 0 and negative indices. A chosen day already at row 0, or one missing
            // from the merged list, causes no scroll. For index 5, row 5 is moved to the top edge.
            adapter.getMergedEvents()?.indexOfDayPos(chosedPos)?.takeIf { it > 0 }?.let {
                (layoutManager).scrollToPositionWithOffset(it,0)}
        }
        scrollToSchedule(adapter)
    }

    /**
     * Runs on every refresh, after the one-time day scroll, so a match overrides it. A row matches
     * only when the select source is 9 and the selected id equals the event's UTF-8 decoded
     * scheduleId. The loop does not stop on a match, so with duplicates the last matching row ends
     * up on top.
     */
    fun scrollToSchedule(adapter: DayScheduleAdapter) {
        adapter.getMergedEvents()?.forEachIndexed { index, item ->
            if (SelectedEventState.getSelectSource() == 9 &&
                SelectedEventState.getSelectedScheduleId() == item.occurrence.event.scheduleId.toUtf8String() ){
                (layoutManager).scrollToPositionWithOffset(index,0)
            }
        }
    }
}
