/*
 * A vertical calendar view that inflates a weekday header above a seven-column RecyclerView of day
 * cells. Its height moves between two and four rows, by animation or by drag offsets. When
 * scrolling settles, it loads month data from the system calendar and the server for the first
 * fully visible day, then pushes each result into CalendarAdapter and an optional
 * SchedulePagerAdapter. It also reports to the host context, when that context is a
 * TimeStateListener, how many rows the grid sits away from today. CalendarLayoutListener wraps the
 * caller's day listener so month changes also reach currentMonthListener.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.adapter.SchedulePagerAdapter
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import unnamed.CalendarAdapter
import unnamed.CalendarCache
import unnamed.CalendarItem
import unnamed.CalendarPrefs
import unnamed.CalendarSnapHelper
import unnamed.CalendarTimeUtils
import unnamed.CalendarViewType
import unnamed.CalendarDay
import unnamed.CalendarDayListener
import unnamed.ColorIds
import unnamed.CurrentMonthListener
import unnamed.LayoutIds
import unnamed.OccurrenceCallback
import unnamed.SectionLoadCallback
import unnamed.SystemCalendarManager
import unnamed.TimeStateListener
import unnamed.ViewIds2
import unnamed.WwLog

/**
 * 日历组件
 */
class CalendarLayout : LinearLayout {
    /// <editor-fold desc="Properties">
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Assigned in the init block, which Kotlin runs before each secondary constructor body, so
     * initView can already use it.
     */
    private val calendarAdapter: CalendarAdapter
    private var layoutManager: GridLayoutManager? = null
    private var snapHelper: CalendarSnapHelper? = null
    /**
     * Internal so CalendarLayoutListener can forward month names to it; null means month changes
     * go only to the day listener.
     */
    internal var currentMonthListener: CurrentMonthListener? = null

    /**
     * Optional second consumer of loaded data; it stays null until setScheduleAdapter is called.
     */
    private var scheduleAdapter: SchedulePagerAdapter? = null

    /**
     * Blocks expand and shrink while a height animation runs; it is cleared on both end and
     * cancel.
     */
    private var isAnimating = false

    private val animationDuration = 100L

    private val logTag = "CalendarLayout"

    /**
     * Looked up through findCachedViewById on each access, so it only works after initView has
     * inflated the layout.
     */
    private val recyclerView: RecyclerView
        get() = findCachedViewById(ViewIds2.recyclerView) as RecyclerView

    private val weekView: FrameLayout
        get() = findCachedViewById(ViewIds2.weekView) as FrameLayout
    /// </editor-fold>

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    init {
        calendarAdapter = CalendarAdapter()
    }

    fun initView() {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        View.inflate(context, LayoutIds.calendarLayout, this)
        // The grid starts two rows tall when the bottom-tab pref is on, and four rows tall
        // otherwise.
        val calendarHeight = if (CalendarPrefs.isActivityBottomTabEnabled) getShrinkHeight() else getExpandHeight()
        recyclerView.layoutParams.height = calendarHeight
        recyclerView.requestLayout()

        setBackgroundColor(WwUtil.getThemeColor(context, ColorIds.calendarBackground))

        setupRecycler()
        // Applies the saved week start before the first snap, because the scroll position depends
        // on which weekday leads each row.
        val weekStart = CalendarPrefs.getGlobalCalendarSetting().weekStart
        setWeekStartFrom(weekStart)
        if (snapHelper != null) {
            snapHelper?.scrollToPosition(calendarAdapter.getScrollPosition());
        }
    }

    /** Returns the view with the given id, caching the lookup. */
    fun findCachedViewById(id: Int): View? {
        // Only found views are cached, so an id that is missing now is searched again on the next
        // call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun setupRecycler() {
        // Turning off nested scrolling keeps grid drags from passing up to an enclosing scrolling
        // parent.
        recyclerView.isNestedScrollingEnabled = false

        snapHelper = CalendarSnapHelper()
        snapHelper?.attachToRecyclerView(recyclerView)
        snapHelper?.setSnapListener { spanIndex ->
            WwLog.logInfo(logTag, "snapHelper $spanIndex")
        }

        // Seven spans give one column per weekday, so moving by 7 positions moves by one row.
        layoutManager = CalendarGridLayoutManager(context, 7)
        layoutManager?.orientation = GridLayoutManager.VERTICAL;

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = calendarAdapter
        // Today is selected and scrolled to on setup, so the first refresh loads the current
        // month.
        val todayDayIndex = CalendarTimeUtils.instance.toDayIndex(Date())
        calendarAdapter.setSelectedDay(todayDayIndex.toInt())
        scrollToDayPos(calendarAdapter.getCurrentPosition())

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                notifyScrollState()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Data loads only once a fling or drag has fully stopped, not on every scrolled
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh(false)
                }
            }
        })
    }

    /**
     * Re-snaps and force-reloads so the visible month data matches the new column order.
     */
    fun onWeekStartChanged() {
        val weekStart = CalendarPrefs.getGlobalCalendarSetting().weekStart
        setWeekStartFrom(weekStart)
        if (snapHelper != null) {
            snapHelper?.scrollToPosition(calendarAdapter.getScrollPosition());
        }
        refresh(true)
    }

    private fun setWeekStartFrom(weekStart: Int) {
        // An unchanged week start returns early, which skips both the header rebuild and the full
        // rebind.
        if (calendarAdapter.getWeekStart() == weekStart) {
            return
        }
        calendarAdapter.setWeekStart(weekStart)
        // Only remainders 0, 1 and 6 swap the header layout; any other value updates the adapter
        // but keeps the current header.
        when (weekStart % 7) {
            1 -> {
                weekView.removeAllViews()
                View.inflate(context, LayoutIds.weekHeaderStartDay1, weekView)
            }
            6 -> {
                weekView.removeAllViews()
                View.inflate(context, LayoutIds.weekHeaderStartDay6, weekView)
            }
            0 -> {
                weekView.removeAllViews()
                View.inflate(context, LayoutIds.weekHeaderStartDay0, weekView)
            }
        }
        calendarAdapter.notifyDataSetChanged()
    }


    /**
     * dayPos is turned into a CalendarDay, and only its year and month are passed to the loader;
     * force is passed through unchanged.
     */
    fun loadServerCalendar(dayPos: Int, force: Boolean) {
        val calendarDay = CalendarTimeUtils.instance.toCalendarDay(dayPos)
        CalendarCache.loader.loadMonth(
            CalendarViewType.instance.viewType,
            calendarDay.year(), calendarDay.month(),
            force,
            object : OccurrenceCallback {
                override fun onLoaded(
                    year: Int,
                    month: Int,
                    dayMap: HashMap<Int, ArrayList<CalendarItem>>
                ) {
                    WwLog.logInfo(logTag, "load3monthFromServerCalendar  dayMap: ${dayMap.size}")
                    // The delivered map replaces the adapter's server data, and then both adapters
                    // rebind.
                    calendarAdapter.setServerData(dayMap)
                    calendarAdapter.notifyDataSetChanged()
                    scheduleAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Same flow as loadServerCalendar, but the items go into the adapter's system-calendar data.
     */
    fun loadSystemCalendar(dayPos: Int, force: Boolean) {
        val calendarDay = CalendarTimeUtils.instance.toCalendarDay(dayPos)
        SystemCalendarManager.loadBySection(
            CalendarViewType.instance.viewType,
            calendarDay.year(), calendarDay.month(),
            force,
            object : SectionLoadCallback {
                override fun onLoaded(
                    year: Int,
                    month: Int,
                    dayMap: HashMap<Int, ArrayList<CalendarItem>>
                ) {
                    WwLog.logInfo(logTag, "load3monthFromSystemCalendar  dayMap: ${dayMap.size}")
                    calendarAdapter.setSystemData(dayMap)
                    calendarAdapter.notifyDataSetChanged()
                    scheduleAdapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Does nothing until setupRecycler has created the layout manager.
     */
    fun refresh(force: Boolean) {
        WwLog.logInfo(logTag, "refresh ${layoutManager == null}")
        if (layoutManager == null) return
        val firstCompletelyVisiblePos = layoutManager?.findFirstCompletelyVisibleItemPosition()
        // When no item is completely visible, findFirstCompletelyVisibleItemPosition returns a
        // negative value, so the adapter's current position is used instead.
        val pos =
            if (firstCompletelyVisiblePos!! < 0) calendarAdapter.getCurrentPosition() else firstCompletelyVisiblePos
        // Both loads use the same day index, so the two sources always fetch the same month.
        val currPos = calendarAdapter.positionToDay(pos)
        loadSystemCalendar(currPos, force)
        loadServerCalendar(currPos, force)
    }

    /**
     * Selects today, rebinds so the selection highlight moves, then scrolls there; scrollToDayPos
     * then posts a refresh.
     */
    fun resetToToday() {
        calendarAdapter.setSelectedDay(calendarAdapter.getTodayPosition())
        calendarAdapter.notifyDataSetChanged()
        scrollToDayPos(calendarAdapter.getCurrentPosition())
    }

    /**
     * Animates from the current measured height to four rows over 100 ms, resizing layoutParams on
     * each frame.
     */
    fun expand() {
        if (isAnimating) return
        val animator =
            ValueAnimator.ofInt(recyclerView.height, getExpandHeight()).setDuration(animationDuration)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            val params = recyclerView.layoutParams
            params.height = it.animatedValue as Int
            recyclerView.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
        // The shrink pref is written right after the animation starts, not when it ends.
        CalendarPrefs.setShrinkCalendar(false)
    }

    /**
     * Mirror of expand with a two-row target. For an item height of 100, the grid animates to 200
     * instead of 400.
     */
    fun shrink() {
        if (isAnimating) return
        val animator = ValueAnimator.ofInt(recyclerView.height, getShrinkHeight()).setDuration(animationDuration)
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            val params = recyclerView.layoutParams
            params.height = it.animatedValue as Int
            recyclerView.requestLayout()
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isAnimating = true
            }
            // Once the two-row view has settled, the CalendarLayout found under
            // ViewIds2.calendarLayout scrolls to its selected day so that row sits at the top.
            override fun onAnimationEnd(animation: Animator) {
                (findCachedViewById(ViewIds2.calendarLayout) as CalendarLayout).scrollToSelected()
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
        CalendarPrefs.setShrinkCalendar(true)
    }

    /**
     * Jumps straight to four rows without animation; it leaves isAnimating and the shrink pref
     * untouched.
     */
    fun expandView() {
        calendarAdapter.notifyDataSetChanged()
        recyclerView.layoutParams.height = getExpandHeight()
        recyclerView.requestLayout()
    }

    /**
     * Drag offsets are truncated to whole pixels. With item height 100, height 250 and offset
     * 30.7, the result is 280, which is applied. An offset of 200 would give 450, which is ignored
     * rather than clamped to 400.
     */
    fun offsetHeight(offset: Float) {
        val height = recyclerView.layoutParams.height
        val targetHeight = height + offset.toInt()
        if (targetHeight >= getShrinkHeight() && targetHeight <= getExpandHeight()) {
            recyclerView.layoutParams.height = targetHeight
            recyclerView.requestLayout()
        }
    }

    /**
     * Four rows when expanded and two when shrunk, both measured in DayItemView rows.
     */
    private fun getExpandHeight(): Int = DayItemView.getItemHeight() * 4

    private fun getShrinkHeight(): Int = DayItemView.getItemHeight() * 2

    /**
     * With an offset of 0, the target position becomes the top row.
     */
    fun scrollToDayPos(pos: Int) {
        layoutManager?.scrollToPositionWithOffset(pos, 0)
        // Posting to the main looper delays refresh and notifyScrollState until after the layout
        // pass, when the visible positions reflect the new scroll.
        Handler(Looper.getMainLooper()).post {
            refresh(false)
            notifyScrollState()
        }
    }

    /**
     * Converts a day index into an adapter position before scrolling; scrollToDayIndex does the
     * same.
     */
    fun scrollToDay(dayPos: Int) {
        scrollToDayPos(calendarAdapter.dayToPosition(dayPos))
    }

    fun scrollToSelected() {
        scrollToDayPos(calendarAdapter.getSelectedPosition())
    }

    fun scrollToDayIndex(dayPos: Int) {
        scrollToDayPos(calendarAdapter.dayToPosition(dayPos))
    }

    /**
     * Wraps the listener so that onMonthChanged also reaches currentMonthListener.
     */
    fun setCalendarListener(calendarDayListener: CalendarDayListener) {
        calendarAdapter.setDayListener(CalendarLayoutListener(calendarDayListener, this))
    }

    fun setCurrentMonthListener(listener: CurrentMonthListener) {
        this.currentMonthListener = listener
    }

    fun setHideLunarAndFestival(hide: Boolean) {
        calendarAdapter.setHideLunar(hide)
    }

    /**
     * Replaces both data sets at once and rebinds only this grid, not scheduleAdapter.
     */
    fun setDayData(
        serverDayMap: HashMap<Int, ArrayList<CalendarItem>>, sysDayMap: HashMap<Int, ArrayList<CalendarItem>>
    ) {
        calendarAdapter.setServerData(serverDayMap)
        calendarAdapter.setSystemData(sysDayMap)
        calendarAdapter.notifyDataSetChanged()
    }

    /**
     * The adapter gets the layout manager as well, along with the day index.
     */
    fun setPressedPos(dayPos: Int) {
        calendarAdapter.setPressedPos(dayPos, layoutManager)
    }

    /**
     * Maps the first completely visible position to a day index. Without a layout manager, it
     * returns getTodayPosition() as is.
     */
    fun getFirstDayPos(): Int {
        if (layoutManager != null) {
            val firstVisibleItemPosition = layoutManager!!.findFirstCompletelyVisibleItemPosition()
            return calendarAdapter.positionToDay(firstVisibleItemPosition)
        }
        return calendarAdapter.getTodayPosition()
    }

    fun setScheduleAdapter(schedulePagerAdapter: SchedulePagerAdapter) {
        this.scheduleAdapter = schedulePagerAdapter
    }

    fun getLastDayPos(): Int {
        if (layoutManager != null) {
            val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
            return calendarAdapter.positionToDay(lastVisibleItemPosition)
        }
        return calendarAdapter.getTodayPosition()
    }

    /**
     * Force-reloads server data for the month that contains the selected day.
     */
    fun reloadServerCalendar() {
        loadServerCalendar(calendarAdapter.positionToDay(calendarAdapter.getSelectedPosition()), true)
    }

    /**
     * Computes how far, in rows, the top visible row is from today's row. That value goes to the
     * context only when the context is a TimeStateListener and the first view is laid out.
     */
    fun notifyScrollState() {
        if (layoutManager == null) return
        val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()

        val firstView = layoutManager?.findViewByPosition(firstVisibleItemPosition)
        val firstDay = calendarAdapter.positionToDay(firstVisibleItemPosition)
        val todayPos = calendarAdapter.dayAt(calendarAdapter.getTodayPosition())
        val perHeight = DayItemView.getItemHeight()

        if (context !is TimeStateListener || firstView == null) return

        WwLog.logInfo(logTag, "$firstDay ${CalendarTimeUtils.instance.toCalendarDay(firstDay)} ||| $todayPos  ${CalendarTimeUtils.instance.toCalendarDay(todayPos)}   ")

        // The row count comes from diff / 7 between the first visible day and today. For item
        // height 100, today 14 days below and firstView.y = -30, distance = -(-30 + 200) = -170.
        // For today 10 days above and y = -20, distance = 100 - (-20) = 120.
        val distance = when {
            firstDay < todayPos -> {
                val diff = todayPos - firstDay
                val lines = diff / 7
                -(firstView.y + perHeight * lines )
            }
            firstDay > todayPos -> {
                val diff = firstDay - todayPos
                val lines = diff / 7
                (perHeight * lines ) -  firstView.y
            }
            else -> {
                -firstView.y
            }
        }

        // Dividing by the row height turns pixels into rows, so the examples give states of -1.7
        // and 1.2; equal days give -y / height.
        val state = distance / perHeight
        WwLog.logInfo(logTag, "view.top:${firstView.top}  distance: $distance  DAY_VIEW_HEIGHT: $perHeight state: $state")
        (context as TimeStateListener).onScrollState(state)
    }
}

/** Hands the month grid's day choices on to the screen's listener. */
class CalendarLayoutListener(
    private val listener: CalendarDayListener,
    private val layout: CalendarLayout
) : CalendarDayListener {
    /**
     * Passes day selection, with its system and server item counts, straight through to the
     * wrapped listener.
     */
    override fun onDaySelected(day: CalendarDay, systemNums: Int, serverNums: Int) {
        listener.onDaySelected(day, systemNums, serverNums)
    }

    override fun onDayNotSelected(dayPos: Int) {
        listener.onDayNotSelected(dayPos)
    }

    /**
     * Sends the month label and day index to the wrapped listener first, then only the label to
     * the layout's month listener if one is set.
     */
    override fun onMonthChanged(month: String, dayPos: Int) {
        listener.onMonthChanged(month, dayPos)
        layout.currentMonthListener?.onMonthChanged(month)
    }
}
