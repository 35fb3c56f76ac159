package com.tencent.wework.enterprise.todo.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprise.api.TodoListFragment_ToDoListParam
import com.tencent.wework.enterprise.todo.calendar.views.CalendarWeekLayout
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.statistics.SS
import unnamed.CalendarEventParams
import unnamed.AppointmentManager
import unnamed.CalendarItem
import unnamed.CalendarPrefs
import unnamed.CalendarTimeUtils
import unnamed.CalendarViewType
import unnamed.ConfigManager2
import unnamed.LayoutIds
import unnamed.MeetingHelper
import unnamed.MonthChangeListener
import unnamed.ScheduleDayListener
import unnamed.SelectedEventState
import unnamed.ThreadUtil
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher
import unnamed.ViewIds2

class CalendarWeekFragment : AbsCalendarFragment() {
    /**
     * Assigned in onCreateView; every method that uses it needs the view to exist first.
     */
    private lateinit var calendarWeekLayout: CalendarWeekLayout
    private val logTag = "CalendarWeekFragment"
    companion object {
        fun newInstance(paramBean: TodoListFragment_ToDoListParam?): CalendarWeekFragment = CalendarWeekFragment().apply {
            paramBean?.let { bean ->
                val bundle = Bundle()
                bundle.putParcelable(AbsCalendarFragment.getParamKey(), bean)
                arguments = bundle
            }
        }
    }
    override fun onRefresh() {
        super.onRefresh()
        // A hidden fragment keeps its position; only the shown one jumps back to today.
        if (isVisible) {
            calendarWeekLayout.scrollToToday()
        }
    }

    override fun getFirstDayPos(): Int {
        return calendarWeekLayout.firstDayPos
    }

    override fun ensureDayVisible(dayPos: Int) {
        // The range is inclusive. With first 100 and last 106, a dayPos of 103 leaves the view
        // alone and 110 scrolls.
        if (dayPos >= calendarWeekLayout.firstDayPos && dayPos <= calendarWeekLayout.lastDayPos) {
            return
        }
        calendarWeekLayout.scrollToDay(dayPos)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = inflater.inflate(LayoutIds.fragment_week_calendar, null)
        var paramBean: TodoListFragment_ToDoListParam? = null
        if (this.arguments != null) {
            // Reading it untyped and checking the type turns a missing or different value into
            // null.
            val bean1 = this.arguments?.get(AbsCalendarFragment.getParamKey()) // 获取参数
            paramBean = if (bean1 is TodoListFragment_ToDoListParam) bean1 else null  // 转换为TodoListFragment_ToDoListParam

        }

        val topBar: TopBarView = mainView.findViewById(ViewIds2.top_bar_view)
        // The top bar is set up before the listener is registered, because the month callback
        // writes its title.
        setupTopBar(topBar)

        calendarWeekLayout = mainView.findViewById(ViewIds2.calendarWeekLayout)
        setupLayout()
        setupCalendarListener() // 设置监听器，并且处理回调。
        setupDefaults()

        // A default position of 0 or less means none was set, and the view scrolls straight to
        // today without delay and loads its days. Positive values scroll after 50 ms.
        calendarWeekLayout.setBaseIndex(getDefaultDayPos())
        // 设置默认位置
        if (this.getDefaultDayPos() > 0) {
            // 来自待办列表时
            if ( paramBean != null && paramBean.fromType == 9) {
                // 滚动到待办日期前三天
                val dayPos: Int = CalendarTimeUtils.DateConverter.timeToDayPos(paramBean.time * 1000 - CalendarTimeUtils.DateConverter.getMillisPerDay() * 3).toInt()
                scrollToDayWithDelay(dayPos)
            } else {
                scrollToDayWithDelay(getDefaultDayPos())
            }
        } else {
            calendarWeekLayout.scrollToToday()
        }

        return mainView
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the shared event selection so it does not outlive this view.
        SelectedEventState.clearSelection()
    }

    override fun setDefaultDayPos(dayPos: Int) {
        // Posted instead of run directly, so the scroll happens after the host's fragment
        // transaction has had time to apply; this matches scrollToDayWithDelay.
        ThreadUtil.mainHandler.postDelayed({
            scrollToDefaultDay(dayPos)
        }, 50)
    }

    private fun scrollToDefaultDay(dayPos: Int) {
        // A position of 0 or less is treated as unset and falls back to today.
        if (dayPos > 0) {
            calendarWeekLayout.scrollToDay(dayPos)
        } else {
            calendarWeekLayout.scrollToDay(CalendarTimeUtils.DateConverter.getTodayDayPos())
        }
    }

    fun scrollToDayWithDelay(dayPos: Int) {
        ThreadUtil.mainHandler.postDelayed({
            scrollToDefaultDay(dayPos)
        }, 50)
    }

    private fun setupCalendarListener() {
        calendarWeekLayout.setCalendarListener(
            object : MonthChangeListener { // 监听月份变化
                override fun onMonthChanged(month: String, dayPos: Int) {
                    // This is the inherited topBar configured by setupTopBar, not the local view
                    // found in onCreateView.
                    topBar.setButton(topBarTitleIndex, 0, month)
                }
            },

            object : ScheduleDayListener {

                override fun onDaySelected(selectedDayPos: Int) {
                    // This local shadows the logTag field and holds the stored view mode. The
                    // meeting path runs only when both meeting flags are on and that mode is 0,
                    // which is MONTH in the host's Modes.
                    var logTag = CalendarPrefs.getViewMode()
                    if (ConfigManager2.getInstance().meetingEnabled() && logTag == 0 && ConfigManager2.getInstance().tencentMeetingEnable()) {
                        MeetingHelper.startMeeting(context, CalendarEventParams().apply {
                            date = CalendarTimeUtils.DateConverter.dayPosToTime(selectedDayPos)
                            eventType = 8
                            fromType = CalendarActivity.getFromType()
                        })
                    } else {
                        // 创建参数
                        var paramBean = CalendarCreateActivity_Params()
                        paramBean.pageMode = "calendar_create_page" // 设置创建页面模式
                        val createParams = CalendarCreateFragment_Params(
                            null, false, CalendarTimeUtils.DateConverter.dayPosToTime(selectedDayPos), false, null, 8
                        )
                        paramBean.calendarParams = createParams
                        // 设置创建页面类型和来源类型
                        createParams.pageType = 1
                        createParams.calendarFromType = CalendarActivity.getFromType()

                        // 启动创建日程的活动
                        CalendarCreateActivity.launch(context, paramBean)
                    }

                    // 上报日志，根据来源类型上报不同的日志
                    if (CalendarActivity.getFromType() == 7) {
                        SS.report(79503251, "dj_im_list", 1)
                    } else if (CalendarActivity.getFromType() == 8) {
                        SS.report(79503251, "dj_gzt_cal_view", 1)
                    }
                }

                override fun onEventClick(isFromSystem: Boolean, occurrence: WwCalendar.CalOccurrence) {
                    // 启动日程详情活动，传递系统日程和事件信息
                    AppointmentManager.get().start_CalendarEventDetailActivity(context, CalendarEventDetailActivity_Params(occurrence, isFromSystem, null, true), null)
                }
            }
        )
    }

    override fun getViewType(): Int = CalendarViewType.ViewTypeConstants.getWeekType()

    override fun setDayEvents(serverDayMap: HashMap<Int, ArrayList<CalendarItem>>,
                              systemDayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        calendarWeekLayout.setDayEvents(serverDayMap, systemDayMap)
    }

    override fun reloadCalendar() {
        // The reload passes false as the second argument, whereas refreshCalendar leaves that
        // argument to the layout's default.
        calendarWeekLayout.reloadCalendar(true, false)
    }

    override fun refreshCalendar() {
        calendarWeekLayout.reloadCalendar(true)
    }

    override fun onTPFEvent(event: TpfEvent) {
        TpfEventDispatcher.dispatch(this, event)
    }
}
