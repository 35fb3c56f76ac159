/*
 * Inflates the month layout and wires a CalendarLayout grid to a ViewPager of day pages, both
 * driven by one SchedulePagerAdapter, and keeps the two in step. Selecting a grid day moves the
 * pager and retitles the top bar; selecting a page presses its day in the grid. Event taps open
 * the event detail, and a page's add row opens the create screen at the start of the page shown.
 * Both views share the same server and system day maps, first from the caches and later through
 * setDayEvents. The opening day is the base default, else today.
 */
package com.tencent.wework.enterprise.todo.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.todo.calendar.adapter.SchedulePagerAdapter
import com.tencent.wework.enterprise.todo.calendar.views.CalendarLayout
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.model.pb.WwCalendar
import unnamed.CalendarCache
import unnamed.CalendarDay
import unnamed.CalendarDayListener
import unnamed.AppointmentManager
import unnamed.CalendarItem
import unnamed.CalendarTimeUtils
import unnamed.CalendarViewType
import unnamed.LayoutIds
import unnamed.ScheduleDayListener
import unnamed.SystemCalendarManager
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

/**
 * The month view: the month grid ([CalendarLayout]) and, under it, the pages of its days, each listing the day's
 * events. Choosing a day in the grid turns the pages to it; turning a page chooses its day in the grid; an event
 * opens its detail.
 */
class CalendarMonthFragment : AbsCalendarFragment() {
    private lateinit var calendarLayout: CalendarLayout
    private lateinit var schedulePager: ViewPager
    private lateinit var scheduleAdapter: SchedulePagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; this root is what the fragment returns as its view.
        val mainView = inflater.inflate(LayoutIds.fragment_month_calendar, null)
        val bar: TopBarView = mainView.findViewById(ViewIds2.top_bar_view)
        // setupTopBar registers this bar through setTopBar, and the onDaySelected listener later
        // reads it back as topBar.
        setupTopBar(bar)
        calendarLayout = mainView.findViewById(ViewIds2.calendarLayout)
        schedulePager = mainView.findViewById(ViewIds2.schedulePager)
        scheduleAdapter = SchedulePagerAdapter(object : ScheduleDayListener {
            override fun onEventClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {
                AppointmentManager.get().start_CalendarEventDetailActivity(context, CalendarEventDetailActivity_Params(occurrence, isFromSystem, null, true), null)
            }

            /** A day's "new schedule" row (the row gives no day): the create page from the start of the day shown. */
            override fun onAddSchedule(dayPos: Int) {
                // The dayPos argument is not used. The day comes from the pager's current page, so
                // the new event always starts on the day being shown.
                val day = scheduleAdapter.positionToDay(schedulePager.currentItem)
                CalendarCreateActivity.start(context, CalendarCreateActivity_Params().apply {
                    pageMode = "calendar_create_page"
                    calendarParams = CalendarCreateFragment_Params(null, false, CalendarTimeUtils.getDayStartTime(day), false, null, 4).apply {
                        calendarFromType = CalendarActivity.currentFromType()
                        pageType = 1
                    }
                })
            }
        })
        // The adapter is filled from the caches before it is attached, so the first pages have
        // data before any server reload.
        scheduleAdapter.setDayData(CalendarCache.getCache(), SystemCalendarManager.sectionCache)
        schedulePager.adapter = scheduleAdapter
        calendarLayout.setScheduleAdapter(scheduleAdapter)
        calendarLayout.setCalendarListener(object : CalendarDayListener {
            override fun onDaySelected(day: CalendarDay, systemNums: Int, serverNums: Int) {
                schedulePager.currentItem = scheduleAdapter.dayToPosition(day.dayPos)
                // month + 1 shows the month 1-based; month 0 appears as 1, in the same format the
                // base uses for today.
                topBar.setButton(topBarTitleIndex, 0, "${day.year}-${day.month + 1}")
            }
        })
        schedulePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the grid's pressed day in step when the user swipes between pages.
                calendarLayout.setPressedPos(scheduleAdapter.positionToDay(position))
            }
        })
        // Registers for the setting and event-change topics, which the base removes in onDestroy,
        // then sets the calendar's view type to month.
        setupLayout()
        setupDefaults()
        // getDefaultDayPos gives 0 when neither a stored day nor a param time exists, and that 0
        // is replaced by today's position.
        showDay(if (getDefaultDayPos() > 0) getDefaultDayPos() else CalendarTimeUtils.DateConverter.getTodayDayPos())
        // The grid loads its days after the initial position has been set.
        calendarLayout.refresh(true)
        return mainView
    }

    private fun showDay(dayPos: Int) {
        calendarLayout.setPressedPos(dayPos)
        calendarLayout.scrollToDay(dayPos)
        // false jumps straight to the target page, so the first page shown is that day rather than
        // a scroll through the pages before it.
        schedulePager.setCurrentItem(scheduleAdapter.dayToPosition(dayPos), false)
    }

    override fun setDefaultDayPos(dayPos: Int) {
        super.setDefaultDayPos(dayPos)
        // Before onCreateView runs, the day is only stored; getDefaultDayPos picks it up when the
        // view is built.
        if (this::calendarLayout.isInitialized) {
            // A day of 0 or below moves both views to today, the same fallback onCreateView uses.
            showDay(if (dayPos > 0) dayPos else CalendarTimeUtils.DateConverter.getTodayDayPos())
        }
    }

    override fun getViewType(): Int = CalendarViewType.ViewTypeConstants.getMonthType()

    override fun getFirstDayPos(): Int = calendarLayout.getFirstDayPos()

    override fun setDayEvents(serverDayMap: HashMap<Int, ArrayList<CalendarItem>>, systemDayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        calendarLayout.setDayData(serverDayMap, systemDayMap)
        // Both views get the same maps, so the grid's markers and the day pages show the same
        // events.
        scheduleAdapter.setDayData(serverDayMap, systemDayMap)
    }

    override fun reloadCalendar() {
        // Reloads the grid's days, while refreshCalendar only asks the grid for the server
        // calendar.
        calendarLayout.refresh(true)
    }

    override fun refreshCalendar() {
        calendarLayout.reloadServerCalendar()
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }

    companion object {
        fun newInstance(paramBean: TodoListFragment_ToDoListParam?): CalendarMonthFragment = CalendarMonthFragment().apply {
            // With no param, arguments stay unset, so getDefaultDayPos finds nothing and the view
            // opens on today.
            paramBean?.let { bean ->
                arguments = Bundle().apply { putParcelable(AbsCalendarFragment.getParamKey(), bean) }
            }
        }
    }
}
