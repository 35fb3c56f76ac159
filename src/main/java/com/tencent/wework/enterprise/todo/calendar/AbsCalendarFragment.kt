package com.tencent.wework.enterprise.todo.calendar

import android.text.TextUtils
import com.tencent.wework.common.controller.SuperFragment
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import unnamed.CalendarItem
import unnamed.CalendarTimeUtils
import unnamed.CalendarViewType

/**
 * A view of the calendar (month grid, week list, three-day timeline). The view shown sets the calendar's view type,
 * and reloads its days when a setting or an event changes; the day it opens on is the one its opener's param gives
 * (a to-do's time), else today.
 */
abstract class AbsCalendarFragment : SuperFragment() {
    val topBarTitleIndex: Int = TopBarView.BUTTON_TITLE
    private var defaultDayPos = 0

    private val topics = arrayOf(TOPIC_SETTING_MODIFIED, TOPIC_EVENT_CHANGED)

    abstract fun getViewType(): Int

    abstract fun getFirstDayPos(): Int

    abstract fun setDayEvents(serverDayMap: HashMap<Int, ArrayList<CalendarItem>>, systemDayMap: HashMap<Int, ArrayList<CalendarItem>>)

    /** Loads the days shown again, the system calendar's too. */
    abstract fun reloadCalendar()

    /** Loads the days shown again from the server's calendar. */
    abstract fun refreshCalendar()

    /** Brings the day into view (a view that shows it already stays). */
    open fun ensureDayVisible(dayPos: Int) {
        setDefaultDayPos(dayPos)
    }

    open fun setDefaultDayPos(dayPos: Int) {
        defaultDayPos = dayPos
    }

    /** The day the view opens on: the opener's time (seconds), else none (0: today). */
    fun getDefaultDayPos(): Int {
        if (defaultDayPos > 0) return defaultDayPos
        val param = arguments?.getParcelable<TodoListFragment_ToDoListParam>(getParamKey())
        return if (param != null && param.time > 0) CalendarTimeUtils.DateConverter.timeToDayPos(param.time * 1000) else 0
    }

    /** The view's top bar (kept as the fragment's own) shows this month as its title. */
    open fun setupTopBar(topBar: TopBarView) {
        setTopBar(topBar)
        val today = CalendarTimeUtils.DateConverter.convert(CalendarTimeUtils.DateConverter.today())
        topBar.setButton(topBarTitleIndex, 0, "${today.year}-${today.month + 1}")
        // The right button opens the calendar's drawer: the views (month, week, three days) and the calendars shown.
        topBar.setButton(TopBarView.BUTTON_RIGHT, 0, unnamed.StringIds.calendar_drawer_open)
        topBar.setOnButtonClickedListener { _, id ->
            if (id == TopBarView.BUTTON_RIGHT) (activity as? CalendarActivity)?.openDrawer()
        }
    }

    /** Listens for the setting and event changes that the view's days follow. */
    open fun setupLayout() {
        WwUtil.getSingletonHelper().addTopicListener(this, topics)
    }

    /** The calendar's view type becomes this view's. */
    open fun setupDefaults() {
        CalendarViewType.viewType = getViewType()
    }

    open fun onRefresh() {
        refreshCalendar()
    }

    override fun updateData() {
        CalendarViewType.viewType = getViewType()
        refreshCalendar()
    }

    /** The calendar's drawer (the calendars shown) opened or closed: the days are loaded again. */
    open fun onDrawerChanged() {
        reloadCalendar()
    }

    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
        super.onTPFEvent(topic, msgCode, arg1, arg2, obj)
        if (TextUtils.equals(topic, TOPIC_SETTING_MODIFIED) || TextUtils.equals(topic, TOPIC_EVENT_CHANGED)) {
            reloadCalendar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WwUtil.getSingletonHelper().removeTopicListener(this, topics)
    }

    companion object {
        const val TOPIC_SETTING_MODIFIED = "EVENT_TOPIC_CALENDAR_SETTING_MODIFIED"
        const val TOPIC_EVENT_CHANGED = "EVENT_TOPIC_CALENDAR_EVENT_CHANGED"
        private const val PARAM_KEY = "calendar_param"

        @JvmStatic
        fun getParamKey(): String = PARAM_KEY

        /** The view shown now (its type), as the tab switch reports it. */
        @JvmStatic
        fun currentState(): Int = CalendarViewType.viewType

        /** The setting-modified event's kind for a change of the lunar days shown. */
        @JvmStatic
        fun modifyTypeLunar(): Int = 1
    }
}
