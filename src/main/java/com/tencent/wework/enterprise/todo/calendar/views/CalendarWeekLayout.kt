/*
 * Shows calendar days as rows of a vertical RecyclerView inside a SlideMoreLayout, with a
 * CalendarWeekAdapter that converts between adapter positions and day indexes. Every scroll step
 * reports a scroll ratio to the hosting context and fades the month label of the first fully
 * visible row. When scrolling settles, server and system entries are reloaded for the month of the
 * first fully visible day. Every constructor builds the layout manager, but setBaseIndex must run
 * before scrolling or loading, because it attaches the adapter and links it to that manager. Each
 * loaded day map replaces the adapter's copy and rebinds all rows.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.wwchromium.base.ThreadUtils

import unnamed.CalendarDayListener
import unnamed.CalendarHelper
import unnamed.CalendarItem
import unnamed.CalendarCache.CalendarLoader
import unnamed.CalendarViewType
import unnamed.CalendarWeekAdapter
import unnamed.DateConverter
import unnamed.DateInfo
import unnamed.OccurrenceCallback
import unnamed.ScheduleDayListener
import unnamed.SectionLoadCallback
import unnamed.SystemCalendarManager
import unnamed.TimeStateListener
import unnamed.ViewIds2
import unnamed.WwLog

class CalendarWeekLayout : SlideMoreLayout {
    /**
     * Assigned in setupRecyclerView, which every constructor reaches, so it is ready once
     * construction ends; its concrete type is CalendarWeekLayoutManager.
     */
    lateinit var layoutManager: LinearLayoutManager
    private val adapter = CalendarWeekAdapter()

    constructor(context: Context) : super(context) {
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupLayout()
    }

    fun scrollToToday() {
        // The argument is an adapter position, not a day index, so the adapter's today position
        // goes straight to scrollToPosition.
        scrollToPosition(adapter.getTodayPosition())
    }

    fun scrollToDay(dayPos: Int) {
        // The day index is turned into an adapter position first; unlike scrollToPosition, no
        // calendar reload is started here.
        val pos = adapter.dayToPosition(dayPos)
        layoutManager.scrollToPositionWithOffset(pos, 0)

        // Posted so the ratio and month alpha are read after the scroll has been laid out, when
        // findViewByPosition sees the new rows.
        Handler(Looper.getMainLooper()).post {
            notifyScrollRatio()
            updateMonthTextAlpha()
        }
    }

    fun scrollToPosition(dayPos: Int) {
        layoutManager.scrollToPositionWithOffset(dayPos, 0)
        Handler(Looper.getMainLooper()).post {
            reloadCalendar(false)
            notifyScrollRatio()
            updateMonthTextAlpha()
        }
    }

    override fun onShow(){
        adapter.onShow()
    }

    override fun onHide(){
        adapter.onHide()
    }

    private val logTag = "CalendarWeekLayout"

    /**
     * Both maps are replaced before a single full rebind, and the month alpha is recomputed on the
     * UI thread afterwards.
     */
    fun setDayEvents(serverDayMap: HashMap<Int, ArrayList<CalendarItem>>, sysDayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        this.adapter.setServerDays(serverDayMap)
        this.adapter.setSystemDays(sysDayMap)
        this.adapter.notifyDataSetChanged()

        ThreadUtils.postOnUiThread {
            updateMonthTextAlpha()
        }
    }

    /**
     * If no row is fully visible, the layout manager gives -1 and that value goes to positionToDay
     * unchanged.
     */
    val firstDayPos: Int
        get() = adapter.positionToDay(layoutManager.findFirstCompletelyVisibleItemPosition())

    val lastDayPos: Int
        get() = adapter.positionToDay(layoutManager.findLastCompletelyVisibleItemPosition())

    /**
     * The slide value is applied directly as the month-label alpha of the first fully visible row
     * only.
     */
    override fun onSlideProgress(value: Float) {
        val firstView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
        if (firstView != null && firstView is WeekDayView) {
            firstView.setMonthTxtAlpha(value)
        }
    }

    /**
     * A dayIndex of zero or less falls back to today's index; the week start is read from the
     * global calendar setting every time this runs.
     */
    fun setBaseIndex(dayIndex: Int) {
        this.recyclerView.adapter = this.adapter
        if (dayIndex > 0) {
            this.adapter.setBaseDay(dayIndex)
        } else {
            this.adapter.setBaseDay(DateConverter.getTodayIndex())
        }

        this.adapter.setWeekStart(CalendarHelper.getGlobalCalendarSetting().weekStart)
        this.adapter.attachLayoutManager(layoutManager)
    }

    fun setCalendarListener(calendarDayListener: CalendarDayListener, scheduleListener: ScheduleDayListener) {
        this.adapter.setDayListener(calendarDayListener)
        this.adapter.setScheduleListener(scheduleListener)
    }

    /**
     * Works out how many rows the list is scrolled past today's row, with row height taken as a
     * seventh of the list height. All three branches equal (dayInt - todayIndex) * itemHeight - y.
     * Example: height 700 gives itemHeight 100; first day 10, today 12, view y -30 gives -(-30 +
     * 200) = -170, state -1.7; first day 15 gives 300 + 30 = 330, state 3.3.
     */
    fun notifyScrollRatio() {
        val pos = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(pos)

        val dayInt = adapter.positionToDay(pos)
        val todayIndex = DateConverter.getTodayIndex()
        val itemHeight = recyclerView.getHeight() / 7

        // The ratio is reported only when the hosting context implements TimeStateListener and the
        // first row has a view.
        val listener = context
        if (listener is TimeStateListener && firstView != null) {
            var distance = 0f
            if (dayInt < todayIndex) {
                distance = -(firstView.getY() + (todayIndex - dayInt) * itemHeight)
            } else if (dayInt > todayIndex) {
                distance = (dayInt - todayIndex) * itemHeight - firstView.getY()
            } else {
                distance = -firstView.getY()
            }
            var state = distance / itemHeight

            WwLog.logInfo(logTag, "view.top:${firstView.top}  distance: $distance  DAY_VIEW_HEIGHT: $itemHeight state: $state")

            listener.setStateRatio(state)
        }
    }

    /**
     * Fades the month label in over its first 10 px below the list's top edge.
     */
    fun updateMonthTextAlpha() {
        // Nothing changes while position 0 is the first fully visible row.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) return

        val firstView = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition())
        if (firstView != null && firstView is WeekDayView) {
            if (firstView.findViewById<TextView>(ViewIds2.monthTxt).getVisibility() == GONE) {
                return
            }

            val tvLocation = IntArray(2)
            firstView.findViewById<TextView>(ViewIds2.monthTxt).getLocationInWindow(tvLocation)
            val myLocation = IntArray(2)
            recyclerView.getLocationInWindow(myLocation)
            // Distance in window pixels from the list's top to the month label's top.
            var y = tvLocation[1] - myLocation[1]
            WwLog.logInfo(logTag, "######  y: $y")

            if (y > 0) {
                // Above 10 px the label is opaque; from 1 to 10 px alpha is y / 10, so 4 px gives
                // 0.4; at 0 or above the top it is hidden.
                if (y > 10) {
                    firstView.setMonthTxtAlpha(1f)
                } else {
                    var alpha : Float = (y / 10f)
                    firstView.setMonthTxtAlpha(alpha)
                }
            } else {
                firstView.setMonthTxtAlpha(0f)
            }
        }
    }

    fun setupLayout() {
        // Full width, with height set by content.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false)

        layoutManager = CalendarWeekLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }

        recyclerView.layoutManager = layoutManager

        // Reloads only after the scroll has settled, but updates the ratio and month alpha on
        // every scroll step.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reloadCalendar(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                notifyScrollRatio()
                updateMonthTextAlpha()
            }
        })
    }

    /**
     * Converts the day index to its year and month and asks CalendarLoader for that month; the
     * callback replaces the adapter's server day map and rebinds every row.
     */
    fun loadServerCalendar(dayPos: Int, force : Boolean) {
        val info: DateInfo = DateConverter.getDateInfo(dayPos)
        CalendarLoader.loadMonth(CalendarViewType.getViewType(), info.year, info.month, force, object : OccurrenceCallback {
            override fun onDayMapLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
                WwLog.logInfo(logTag, "load3monthFromServerCalendar  dayMap: " + dayMap.size)
                adapter.setServerDays(dayMap)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Same flow as loadServerCalendar, but it loads system calendar entries through
     * SystemCalendarManager and replaces the adapter's system day map.
     */
    fun loadSystemCalendar(dayPos: Int, force : Boolean) {
        val info: DateInfo = DateConverter.getDateInfo(dayPos)
        SystemCalendarManager.loadBySection(CalendarViewType.getViewType(), info.year, info.month, force, object : SectionLoadCallback {
            override fun onDayMapLoaded(year: Int, month: Int, dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
                WwLog.logInfo(logTag, "load3monthFromSystemCalendar  dayMap: " + dayMap.size)
                adapter.setSystemDays(dayMap)
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun reloadCalendar(force : Boolean, shouldLoadSystem : Boolean = true) {
        // Uses the first fully visible row; when there is none (-1), it falls back to today's
        // position.
        var firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstPos < 0) {
            firstPos = adapter.getTodayPosition()
        }

        // The week start is reapplied from the global setting before the position is converted to
        // a day.
        adapter.setWeekStart(CalendarHelper.getGlobalCalendarSetting().weekStart)
        val pos = adapter.positionToDay(firstPos)
        // With shouldLoadSystem false, only server entries are requested.
        if (shouldLoadSystem) {
            loadSystemCalendar(pos, force)
        }
        loadServerCalendar(pos, force)
    }

}
