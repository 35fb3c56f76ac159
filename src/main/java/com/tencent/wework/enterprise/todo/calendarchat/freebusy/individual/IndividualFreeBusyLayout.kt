/*
 * Shows one day of free/busy rows for a set of people and lets the user place a time block over
 * that day. The info list and content list scroll sideways together, and a vertical day column
 * holds a draggable MoveHandView. Pixel margins of that block are turned into seconds, checked
 * against each person's busy intervals, and reported to FreeBusyListener. Busy data loads in two
 * async steps: busy status first, then the users, which are sorted and shown. Call setParams
 * before setStartTimeEndTime, because the loads read the selected vids, strategy and attendee
 * sources that it stores.
 */
package com.tencent.wework.enterprise.todo.calendarchat.freebusy.individual

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.enterprise.todo.calendarchat.freebusy.AppointmentPlaceHolderView
import com.tencent.wework.enterprise.todo.calendarchat.freebusy.AppointmentTimeSection
import com.tencent.wework.enterprise.todo.calendarchat.freebusy.MoveHandView
import com.tencent.wework.foundation.model.pb.CalendarCgi
import com.tencent.weworklocal.foundation.model.User

import java.util.Calendar
import java.util.Date

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

import unnamed.FreeBusyHelper
import unnamed.DateUtils
import unnamed.AttendeeSourceHelper
import unnamed.LayoutIds
import unnamed.DefaultFreeBusyStrategy
import unnamed.FreeBusyContentAdapter
import unnamed.FreeBusyDimens
import unnamed.ViewIds2
import unnamed.UserService
import unnamed.ToastUtil
import unnamed.IndividualItem
import unnamed.ThreadUtil
import unnamed.MoveTimeListener
import unnamed.CalendarTimeUtils
import unnamed.FreeBusyStrategy
import unnamed.CalendarPrefs
import unnamed.ColorIds
import unnamed.DimenIds
import unnamed.WwLog
import unnamed.MoveLocation
import unnamed.StringResources
import unnamed.DrawableIds2
import unnamed.ConversationManager

class IndividualFreeBusyLayout : RelativeLayout {
    companion object
    private var conversationId: Long = 0L
    private var conversationRemoteId: Long = 0L
    private var isGroupChat: Boolean = false
    /**
     * Pixel placement of the selection block inside the day column: top margin, bottom margin and
     * height, all measured against FreeBusyDimens.dayHeight().
     */
    private var moveLocation: MoveLocation? = null
    private var scheduleId: String? = null
    private var listener: FreeBusyListener? = null
    private var isWholeDay: Boolean = false
    /**
     * Rows with real user data (type 0) as last loaded and sorted. Extra rows are added only to
     * the copy passed to refreshUI, never stored here.
     */
    private var individuals: List<IndividualItem>? = null
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * 0 means no axis is decided yet for this gesture. 1 means the x movement passed touch slop
     * while y did not. 2 means both passed it. DOWN resets it to 0.
     */
    private var scrollDirection = 0
    private lateinit var contentLayoutManager: LinearLayoutManager
    private var hasScrolledToNow = false
    private var isDraggingMoveView = false
    /**
     * Set on DOWN when the touch starts outside the info list. That DOWN and later horizontal
     * moves are then fed to the info list, which drives the content list through its scroll
     * listener.
     */
    private var shouldScrollInfoRv = false
    private var dayPos: Int = 0
    /**
     * Start and end of the event being planned, in epoch seconds. An end exactly at midnight is
     * stored one second earlier so that isSameDay treats it as ending on the previous day.
     */
    private var startTime: Long = 0L
    private var endTime: Long = 0L
    /**
     * Length in seconds of the whole selection when it crosses days. It only changes in the
     * cross-day paths of applyLocationChange and in setStartTimeEndTime.
     */
    private var duration: Int = 0
    /**
     * Selection start and end in epoch seconds, limited to the part shown on the current day.
     */
    private var selectedStart: Long = 0L
    private var selectedEnd: Long = 0L
    private var dayStartSeconds: Long = 0L
    private var dayEndSeconds: Long = 0L
    /**
     * Full selection range in epoch seconds, which can reach past either edge of the shown day.
     * This is the range reported to the listener.
     */
    private var moveStart: Long = 0L
    private var moveEnd: Long = 0L
    /**
     * Epoch seconds of the shown day's start, floored to the minute. It is subtracted from
     * absolute times to get offsets inside the day, which map to pixel margins.
     */
    private var dayBaseTime: Long = 0L
    private var moveHandView: MoveHandView? = null
    private var nowIndicator: ImageView? = null
    private val selectedVids = ArrayList<Long>()
    private val adapter = FreeBusyContentAdapter()
    private var todayIndex: Int = CalendarTimeUtils.DateConverter.todayPos()
    /**
     * Worked out again on every read, so it always follows the current selectedVids and strategy.
     */
    private val topRecordConversationId: Long
        get() = strategy.getTopRecordConversationId(selectedVids, conversationId)
    private var strategy: FreeBusyStrategy = DefaultFreeBusyStrategy()
    private var attendeeSourceList =
        CalendarCgi.AttendeeSourceList()
    /**
     * Vids passed to the strategy when rows are sorted. setParams only adds to this set and never
     * clears it.
     */
    private val busyVids = HashSet<Long>()
    /**
     * Names shown as type 2 rows after the user rows, with no busy intervals.
     */
    private val noVidNames = ArrayList<String>()

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * Inflates the layout, sets the theme background and full-size layout params (-1 is
     * MATCH_PARENT), then wires up the lists.
     */
    private fun initLayout() {
        View.inflate(context, LayoutIds.individual_free_busy_layout, this)
        setBackgroundColor(WwUtil.getThemeColor(context, ColorIds.free_busy_background))
        layoutParams = RelativeLayout.LayoutParams(-1, -1)
        initRecyclerViews()
    }

    /**
     * Links the two lists so that a horizontal scroll of the info list is repeated on the content
     * list. It also builds the time axis, sizes the block container and posts the first scroll to
     * the current hour.
     */
    private fun initRecyclerViews() {
        findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list).apply {
            isNestedScrollingEnabled = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 0 is RecyclerView.SCROLL_STATE_IDLE.
                    if (newState == 0) {
                        this@IndividualFreeBusyLayout.onScrollIdle()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // keep the content list horizontally in step with the info list
                    this@IndividualFreeBusyLayout.findViewById<RecyclerView>(ViewIds2.content_list).scrollBy(dx, 0)
                }
            })
        }
        addTimeSections()
        findViewById<RecyclerView>(ViewIds2.content_list).apply {
            isNestedScrollingEnabled = false
            contentLayoutManager = LinearLayoutManager(context).apply {
                // 0 is LinearLayoutManager.HORIZONTAL, so each row's busy column sits side by side
                // with the info list's columns.
                orientation = 0
            }
            layoutManager = contentLayoutManager
            adapter = this@IndividualFreeBusyLayout.adapter
        }
        // The container must be exactly one day tall, because block margins are turned into times
        // as fractions of dayHeight.
        findViewById<FrameLayout>(ViewIds2.move_view_container).layoutParams.height = FreeBusyDimens.dayHeight()
        addNowIndicator()
        // Posted to the main thread so the scroll runs after the first layout pass, when the
        // ScrollView has content to scroll.
        ThreadUtil.postToMainThread { scrollToNow() }
    }

    /**
     * Takes raw screen coordinates. Touches on the time axis or above the bottom of the header
     * never count as hits on the block, even if they fall inside its bounds.
     */
    private fun isTouchInMoveView(view: View?, touchX: Float, touchY: Float): Boolean {
        if (view == null) return false
        if (touchX < FreeBusyDimens.timeAxisWidth()) return false
        WwLog.logInfo(
            "IndividualFreeBusyLayout",
            "isTouchPointInMoveView",
            touchY,
            FreeBusyDimens.contentTop(),
            WwUtil.getDimensionPixelSize3(DimenIds.free_busy_header_height)
        )
        if (touchY < FreeBusyDimens.contentTop() + WwUtil.getDimensionPixelSize3(DimenIds.free_busy_header_height)) return false
        return isPointInView(
            view,
            touchX,
            touchY
        )
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, using its measured size.
     * Edges count as inside.
     */
    private fun isPointInView(view: View?, touchX: Float, touchY: Float): Boolean {
        if (view == null) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return touchY >= top && touchY <= bottom && touchX >= left && touchX <= right
    }

    /**
     * Copies the stored margins into the block's layout params and asks for a new layout. It does
     * nothing until both the block and a location exist.
     */
    private fun updateMoveViewMargins() {
        val location = moveLocation
        val x = moveHandView
        if (location != null && x != null) {
            val params = x.layoutParams as FrameLayout.LayoutParams
            params.topMargin = location.topMargin
            params.bottomMargin = location.bottomMargin
            x.requestLayout()
        }
    }

    /**
     * Stores a new block location from a drag or scale, moves the view, and then turns it into
     * times. A null location or a missing block is ignored.
     */
    private fun applyMoveLocation(
        location: MoveLocation?,
        moveAction: Int = MoveLocation.actionMove,
        isMoveDownScale: Boolean = false
    ) {
        val x = moveHandView
        if (x != null) {
            if (location != null) {
                WwLog.devLog("IndividualFreeBusyLayout","move2Scale topMargin ${location.topMargin} bottomMargin ${location.bottomMargin} height ${location.height}")
                moveLocation = location
                updateMoveViewMargins()
                applyLocationChange(location, moveAction, isMoveDownScale)
            }
        }
    }

    /**
     * Chooses who gets the event. When the gesture has not moved far enough, or is mostly
     * horizontal, and started outside the info list, the info list gets it. Otherwise normal
     * dispatch runs. Example with slop 16: dx 20 and dy 5 give direction 1, so the info list
     * scrolls. dx 20 and dy 30 give direction 2, so the event goes to the children.
     */
    private fun handleScrollTouch(ev: MotionEvent): Boolean {
        val dx = abs(ev.x - touchDownX)
        val dy = abs(ev.y - touchDownY)
        if (scrollDirection == 0 && dx > ViewConfiguration.get(context).scaledTouchSlop) {
            scrollDirection = if (dy > ViewConfiguration.get(context).scaledTouchSlop) 2 else 1
        }
        WwLog.logInfo(
            "IndividualFreeBusyLayout",
            "dx: " + dx + "   dy: " + dy + "  scaledTouchSlop: " + ViewConfiguration.get(
                context
            ).scaledTouchSlop + "    shouldScrollInfoRv: " + scrollDirection
        )
        return if ((scrollDirection != 1 && scrollDirection != 0) || !shouldScrollInfoRv) {
            super.dispatchTouchEvent(ev)
        } else {
            findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list).onTouchEvent(ev)
        }
    }

    /**
     * Switches the shown day. A same-day selection keeps its time of day on the new day, while a
     * cross-day selection is clipped to the new day. Busy status is then reloaded and the now line
     * is shown or hidden.
     */
    fun selectDay(dayPos: Int) {
        this.dayPos = dayPos
        dayStartSeconds = CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000
        // 86400 is the number of seconds in a day, so dayEndSeconds is the start of the next day.
        dayEndSeconds = dayStartSeconds + 86400
        if (isSameDay()) {
            updateSomeDayRange()
        } else {
            updateCrossDayLocation()
        }
        reloadBusyStatus(selectedVids.toLongArray())
        updateNowIndicator()
    }

    /**
     * Replaces the attendee set and reloads. The call is ignored if dayPos no longer matches the
     * shown day, so a late result for another day cannot overwrite it.
     */
    fun updateAttendees(
        dayPos: Int,
        userList: List<User>?,
        attendeeSourceList: CalendarCgi.AttendeeSourceList
    ) {
        if (dayPos != this.dayPos) return
        selectedVids.clear()
        selectedVids.addAll(userList?.map { it.remoteId } ?: ArrayList())
        this.attendeeSourceList = attendeeSourceList
        // Child views are cleared before the reload so rows for removed attendees do not stay on
        // screen until the new data comes in.
        findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list).removeAllViews()
        findViewById<RecyclerView>(ViewIds2.content_list).removeAllViews()
        reloadBusyStatus(selectedVids.toLongArray())
    }

    /**
     * Pushes rows to both adapters so the info list and the content list line up by index. A null
     * list changes nothing.
     */
    private fun refreshUI(individuals: List<IndividualItem>?) {
        if (individuals != null) {
            adapter.setData(
                dayPos,
                individuals
            )
            val recyclerView =
                findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list)
            val adapter = recyclerView.mAdapter
            adapter.setData(individuals)
            // When the info adapter reports a change, the user rows (type 0) are sorted again, the
            // extra rows are appended, and refreshUI runs again. That run registers these
            // callbacks anew.
            adapter.setOnIndividualsChanged {
                this.individuals = sortIndividuals(individuals.filter { it.type == 0 })
                refreshUI(appendSpecialIndividuals(this.individuals))
            }
            adapter.setOnCollapseClickListener {
                listener?.onCollapse()
            }
            adapter.setOnExpandClickListener {
                listener?.onExpand()
            }
        }
    }

    private fun onScrollIdle() {
    }

    /**
     * Drops seconds and milliseconds in the default time zone. Example: 10:15:42.500 becomes
     * 10:15:00.000.
     */
    private fun floorToMinute(stamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = stamp
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }
    /**
     * Places the block for a selection that crosses midnight, based on which part of the selection
     * touches the shown day. Example: if moveStart is one hour before dayStart and moveEnd is 5400
     * seconds after it, the first branch builds the block from dayStart to moveEnd.
     */
    private fun updateCrossDayLocation() {
        dayStartSeconds =
            CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000

        val firstDayTimestamp = DateUtils.getDayRange(dayStartSeconds * 1000).get(0)
        dayBaseTime = floorToMinute(firstDayTimestamp) / 1000

        val dayStart =
            CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000

        val dayEnd = dayStart + 86400

        if (!DateUtils.isSameDay(moveStart * 1000, moveEnd * 1000)) {
            // The selection began on an earlier day and ends after this day starts, so the block
            // begins at the top of the column.
            if (dayStart < moveEnd && moveStart + 1 <= dayStart) {
                moveLocation = buildMoveLocation(
                    dayStart,
                    moveEnd
                )
                // The block height is turned back into whole quarters, rounding down, so the
                // duration shown on the block is a whole number of quarters.
                val quarterNum: Int = Math.floor(
                    moveLocation!!.height.toDouble() / FreeBusyDimens.quarterHeight()
                ).toInt()
                val duration: Int = quarterNum * FreeBusyHelper.quarterSeconds()
                WwLog.logInfo(
                    "IndividualFreeBusyLayout",
                    "setCrossDayTime 1",
                    dayStart,
                    dayEnd,
                    moveStart,
                    moveEnd,
                    duration
                )
                moveHandView?.setTime(dayStart, duration)
            } else if (dayEnd < moveEnd - 1 && moveStart <= dayEnd) {
                moveLocation = buildMoveLocation(moveStart, dayEnd)
                val quarterNum: Int = Math.floor(
                    moveLocation!!.height.toDouble() / FreeBusyDimens.quarterHeight()
                ).toInt()
                val duration: Int = quarterNum * FreeBusyHelper.quarterSeconds()
                WwLog.logInfo(
                    "IndividualFreeBusyLayout",
                    "setCrossDayTime 2",
                    dayStart,
                    dayEnd,
                    moveStart,
                    moveEnd,
                    duration
                )
                moveHandView?.setTime(moveStart, duration)
            } else {
                // The selection does not touch this day at either edge, so only the start is reset
                // and the end is recomputed from the block's duration. moveLocation is left
                // unchanged.
                moveStart = selectedStart
                moveHandView?.let {
                    moveEnd = moveStart + it.durationTime - 1
                }
            }
        } else {
            moveStart = selectedStart
            moveHandView?.let {
                moveEnd = moveStart + it.durationTime - 1
            }
        }
        moveHandView?.setMoveLocation(moveLocation!!)
        updateMoveViewMargins()
    }

    /**
     * Moves selectedStart onto the shown day while keeping its time of day. Example: 10:00 on the
     * old day becomes that day's start plus 36000 seconds, then the new day's start is added.
     * dayBaseTime then follows the new start.
     */
    private fun updateSomeDayRange() {
        if (!DateUtils.isSameDay(dayStartSeconds * 1000, selectedStart * 1000)) {
            selectedStart -=
                CalendarTimeUtils.DateConverter.getDayStartMillis(
                    CalendarTimeUtils.DateConverter.getDayPos(selectedStart * 1000).toInt()
                ) / 1000
            selectedStart += dayStartSeconds
        }
        moveStart = selectedStart
        moveHandView?.let {
            moveEnd = moveStart + it.durationTime - 1
        }
        dayBaseTime = floorToMinute(
            DateUtils.getDayRange(moveStart * 1000).get(0)
        ) / 1000
    }

    /**
     * Loads busy intervals for vids across the day that contains selectedStart, then loads the
     * users and rebuilds the rows. With no vids it shows only the extra rows and runs the block
     * through applyLocationChange again, so its times and conflicts are recomputed against the
     * now-empty rows.
     */
    private fun loadBusyStatus(vids: LongArray) {
        if (vids.isEmpty()) {
            individuals = ArrayList()
            refreshUI(appendSpecialIndividuals(individuals))
            moveLocation?.let {
                applyLocationChange(it, MoveLocation.actionMove, false)
            }
            return
        }
        val calcStart: Long
        val calcEnd: Long
        val range = DateUtils.getDayRange(selectedStart * 1000)
        calcStart = floorToMinute(range[0]) / 1000
        calcEnd = floorToMinute(range[1]) / 1000
        (context as? SuperActivity)?.showProgress("", 500)
        FreeBusyHelper.getBusyStatus(
            vids,
            calcStart,
            calcEnd,
            scheduleId,
            AttendeeSourceHelper.filterByVids(vids, attendeeSourceList)
        ) { errCode, rsp ->
            WwLog.logInfo(
                "IndividualFreeBusyLayout",
                "GetBusyStatus",
                errCode,
                rsp?.status?.size,
                vids.size
            )
            (context as? SuperActivity)?.dismissProgress()
            if (errCode == 0 && rsp != null) {
                // Every requested vid starts with an empty interval list, so people with no status
                // in the reply still get a row.
                val filterMap = HashMap<Long, Array<CalendarCgi.TimeInterval>>()
                for (vid in vids) {
                    filterMap[vid] = arrayOf()
                }
                rsp.status?.let { list ->
                    val filterList = ArrayList(list.filter {
                        // When the strategy shows only selected people, statuses for vids that
                        // were not requested are dropped. Otherwise they are added as extra keys
                        // and loaded as users too.
                        !(strategy.onlyShowSelected() && !vids.contains(it.vid))
                    })
                    filterList.forEach {
                        filterMap[it.vid] = it.timeInterval
                    }
                }
                // Loads users for every key in the map. If this request fails or returns no users,
                // a toast is shown and the existing rows stay as they are.
                UserService.getUserManager().getUserByIdWithScene(
                    filterMap.keys.toLongArray(),
                    strategy.getUserScene(conversationRemoteId)
                ) { userErrCode, users ->
                    if (userErrCode == 0 && users != null && users.isNotEmpty()) {
                        individuals = users.map {
                            IndividualItem(
                                it,
                                FreeBusyHelper.normalizeIntervals(filterMap[it.remoteId]?.toList()
                                    ?: listOf()),
                                dayPos
                            )
                        }.toList()
                        WwLog.logInfo(
                            "IndividualFreeBusyLayout",
                            "GetBusyStatus - before sortIndividuals",
                            individuals!!.size
                        )
                        individuals = sortIndividuals(individuals!!)
                        refreshUI(appendSpecialIndividuals(individuals))
                        // The block is run through applyLocationChange again so conflicts are
                        // computed against the new intervals.
                        moveLocation?.let {
                            applyLocationChange(it, MoveLocation.actionMove, false)
                        }
                    } else {
                        WwLog.logInfo("IndividualFreeBusyLayout", "GetBusyStatus - getUserByIdWithScene - empty")
                        ToastUtil.showCenterToast(WwUtil.getStringRes(StringResources.get_busy_status_failed))
                    }
                }
            } else {
                ToastUtil.showCenterToast(WwUtil.getStringRes(StringResources.get_busy_status_failed))
            }
        }
    }

    /**
     * Takes offsets in seconds from dayBaseTime and returns the vids of people with a busy
     * interval that overlaps them. It also flags the block as conflicting. Touching edges do not
     * overlap. Example: with a busy interval 3600–7200, a selection 7200–9000 gives no conflict,
     * while 3000–4000 does, because 4000 falls inside the interval. It returns null before any
     * rows have loaded.
     */
    fun getConflictingVids(startTime: Long, endTime: Long): List<Long>? {
        val timeMatches = individuals?.asSequence()
            ?.filter {
                val intervals = it.timeIntervals
                intervals.isNotEmpty() && intervals.any { interval ->
                    val intervalStart = interval.startTime - dayBaseTime
                    val intervalEnd = interval.endTime - dayBaseTime
                    // The first two checks ask whether an end of the selection lies strictly after
                    // the interval start and before its end. The third asks whether the selection
                    // covers the whole interval.
                    intervalStart + 1 <= startTime && startTime < intervalEnd ||
                            intervalStart + 1 <= endTime && endTime < intervalEnd ||
                            startTime <= intervalStart && endTime >= intervalEnd
                }
            }?.toList()
        moveHandView?.setConflict(timeMatches?.isNotEmpty() == true)
        // A row without a user is reported as 0.
        return timeMatches?.map { it.user?.remoteId ?: 0L }?.toMutableList()
    }

    /**
     * Builds the list that is shown, in this order: user rows, one type 2 row per name without a
     * vid, a type 1 conversation row when the strategy asks for one, and a type 3 "more" row only
     * while fewer than 300 rows exist.
     */
    private fun appendSpecialIndividuals(individuals: List<IndividualItem>?): List<IndividualItem> {
        val result = ArrayList<IndividualItem>()
        if (individuals != null) {
            result.addAll(individuals)
        }
        for (name in noVidNames) {
            result.add(
                IndividualItem(
                    null,
                    listOf(),
                    dayPos,
                    2,
                    name
                )
            )
        }
        if (strategy.shouldShowConversationItem(selectedVids, conversationId)) {
            result.add(
                IndividualItem(
                    null,
                    listOf(),
                    dayPos,
                    1
                )
            )
        }
        if (strategy.shouldShowMoreItem()) {
            if (result.size < 300) {
                result.add(IndividualItem(
                    null,
                    listOf(),
                    dayPos,
                    3,
                    strategy.getMoreItemText()
                ))
            }
        }
        return result
    }

    /**
     * Creates the selection block from the current moveLocation, which callers set just before,
     * and hooks its drag and scale callbacks to this layout. It then runs the first time
     * calculation for the new block.
     */
    private fun addMoveHandView() {
        val layoutParams = FrameLayout.LayoutParams(
            -1,
            -1
        ).apply {
            topMargin = moveLocation!!.topMargin
            bottomMargin = moveLocation!!.bottomMargin
        }
        val view = MoveHandView(context)
        moveHandView = view
        view.setMoveLocation(moveLocation!!)
        moveHandView?.setIsAppointment(false)
        moveHandView?.setIsForIndividual(true)
        moveHandView?.setIsCrossDay(!isSameDay())
        moveHandView?.setMoveTimeLisener(object : MoveTimeListener {
            // For a same-day selection every scale is applied. For a cross-day one, a down-scale
            // is accepted only while moveEnd is within the day, and an up-scale only while
            // moveStart is not before the day start. Other scales are ignored, but the whole-day
            // flag is still cleared.
            override fun onScale(location: MoveLocation, isDownScale: Boolean) {
                if (isSameDay()) {
                    if (isDownScale) {
                        applyMoveLocation(location, MoveLocation.actionScaleDown)
                    } else if (!isDownScale) {
                        applyMoveLocation(location, MoveLocation.actionScaleUp)
                    }
                    clearWholeDayFlag()
                } else {
                    if (isDownScale && moveEnd <= dayEndSeconds) {
                        applyMoveLocation(location, MoveLocation.actionScaleDown)
                    } else if (!isDownScale && moveStart >= dayStartSeconds) {
                        applyMoveLocation(location, MoveLocation.actionScaleUp)
                    }
                    clearWholeDayFlag()
                }
            }

            override fun onHandMove(location: MoveLocation, offsetY: Float) {
                if (isSameDay()) {
                    applyMoveLocation(location)
                } else {

                    // Pixel height of the full cross-day duration. The part of the block on this
                    // day is capped at this height while it is being dragged.
                    val actualHeight =
                        FreeBusyHelper.secondsToPixel(duration).toInt()

                    // The selection runs past the day end, so the bottom margin is added into the
                    // height and the block reaches the bottom of the column, capped at the full
                    // duration height.
                    if (moveEnd > dayEndSeconds) {

                        WwLog.devLog("IndividualFreeBusyLayout",
                            "onHandMove down originHeight  ${moveLocation!!.height} location.height ${location.height} actualHeight $actualHeight"
                        )

                        location.height = location.height + location.bottomMargin
                        location.bottomMargin = 0

                        if (location.height > actualHeight) {
                            location.height = actualHeight
                        }

                        moveHandView?.setMoveLocation(location)

                        applyMoveLocation(location,  isMoveDownScale = offsetY > 0f)

                    } else if (moveStart < dayStartSeconds) {

                        WwLog.devLog("IndividualFreeBusyLayout",
                            "onHandMove up originHeight   ${moveLocation!!.height} location.height ${location.height} actualHeight $actualHeight"
                        )

                        location.height = location.height + location.topMargin
                        location.topMargin = 0


                        if (location.height > actualHeight) {
                            location.height = actualHeight
                        }


                        moveHandView?.setMoveLocation(location)
                        applyMoveLocation(location, isMoveDownScale = offsetY > 0f)

                    } else if (moveStart >= dayStartSeconds && moveEnd <= dayEndSeconds) {

                        // The selection now fits inside the day. diff is how far the block is
                        // shorter than the full duration.
                        val diff : Int = actualHeight - location.height

                        WwLog.devLog("IndividualFreeBusyLayout", "move2Scale onHandMove other $offsetY actualHeight $actualHeight location.height ${location.height} location.topMargin ${location.topMargin} location.bottomMargin ${location.bottomMargin}")

                        if (location.height < actualHeight) {
                            // Dragging up (negative offsetY) grows the block downward by taking
                            // from the bottom margin. Dragging down grows it upward by taking from
                            // the top margin.
                            if (offsetY < 0f) {
                                location.height = location.height + diff
                                location.bottomMargin = location.bottomMargin - diff
                            } else {
                                location.height = location.height + diff
                                location.topMargin = location.topMargin - diff
                            }
                            moveHandView?.setMoveLocation(location)
                        } else {
                            if (diff == 0) {
                                val quarterDuration =
                                    FreeBusyHelper.secondsToPixel(FreeBusyHelper.quarterSeconds())
                                        .toInt()
                                // The block is at full height and pinned to an edge while being
                                // dragged further that way, so it loses one quarter on the
                                // opposite side.
                                if (offsetY < 0f && location.topMargin == 0) {
                                    location.height = location.height - quarterDuration
                                    location.bottomMargin = location.bottomMargin + quarterDuration
                                } else if (offsetY > 0f && location.bottomMargin == 0) {
                                    location.height = location.height - quarterDuration
                                    location.topMargin = location.topMargin + quarterDuration
                                }
                            }
                        }
                        applyMoveLocation(location, isMoveDownScale = offsetY > 0f)
                    }
                }
                clearWholeDayFlag()
            }
        })

        findViewById<FrameLayout>(ViewIds2.move_view_container).addView(
            moveHandView,
            layoutParams
        )
        applyLocationChange(
            moveLocation!!,
            MoveLocation.actionMove,
            false
        )
    }

    private fun buildMoveLocation(
        startTime: Long,
        endTime: Long
    ): MoveLocation {
        val duration = startTime - dayBaseTime
        val topMargin = FreeBusyHelper.secondsToPixel(duration.toInt())
            .toInt()
        val height =
            ceil((endTime - startTime).toDouble() / (FreeBusyHelper.quarterSeconds() * 2)).toInt() *
                    FreeBusyDimens.halfHourHeight()
        val bottomMargin = FreeBusyDimens.dayHeight() - topMargin - height
        WwLog.logInfo(
            "IndividualFreeBusyLayout",
            "endTime " + endTime + "  initTime " + startTime + " num: " + ((endTime - startTime) / FreeBusyHelper.quarterSeconds()
                .toDouble()).roundToInt() + " val: " + ((endTime - startTime) / FreeBusyHelper.quarterSeconds()
                .toDouble())
        )
        return MoveLocation(
            topMargin,
            bottomMargin,
            height
        )
    }

    private fun buildLocationFromTop(moveViewTopMargin: Int): MoveLocation {
        val height =
            FreeBusyDimens.hourHeight() * CalendarPrefs.getEventSetting().duration / FreeBusyDimens.minutesPerHour()
        val bottom: Int = FreeBusyDimens.dayHeight() - moveViewTopMargin - height
        return MoveLocation(
            moveViewTopMargin,
            bottom,
            height
        )
    }

    /**
     * Routes touches between the selection block, the info list and normal dispatch. It also
     * handles taps: a tap moves an existing block, or creates a block when none exists yet.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev)
        }
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollDirection = 0
                touchDownX = ev.x
                touchDownY = ev.y
                if (!isPointInView(
                        findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list),
                        ev.rawX,
                        ev.rawY
                    )
                ) {
                    shouldScrollInfoRv = true
                    findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list).onTouchEvent(ev)
                }
                if (isTouchInMoveView(moveHandView, ev.rawX, ev.rawY)) {
                    isDraggingMoveView = true
                }
                // DOWN always reaches the children too, so they can start their own gestures.
                super.dispatchTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                val configuration = ViewConfiguration.get(context)
                // A tap is movement under touch slop on both axes, measured from the DOWN point.
                if (abs(ev.x - touchDownX) < configuration.scaledTouchSlop &&
                    abs(ev.y - touchDownY) < configuration.scaledTouchSlop
                ) {
                    val rawY = ev.rawY
                    if (rawY > FreeBusyDimens.contentTop() + WwUtil.getDimensionPixelSize3(DimenIds.free_busy_header_height) &&
                        !isDraggingMoveView
                    ) {
                        if (moveHandView?.canMoveViewMove == true) {
                            // touch position converted into the scrolled content coordinates
                            val touchTop = ev.y + findViewById<ScrollView>(ViewIds2.content_scroll).scrollY -
                                    WwUtil.dpToPxInt(32f) - FreeBusyDimens.contentTop()
                            if (moveHandView != null && moveLocation != null) {
                                val newLocation = MoveLocation(moveLocation!!)
                                if (isSameDay()) {
                                    newLocation.topMargin = touchTop.toInt()
                                    // adjustLocation snaps the moved copy. The stored location is
                                    // replaced only by that result.
                                    val adjusted = FreeBusyHelper.adjustLocation(newLocation)
                                    moveLocation = adjusted
                                    moveHandView?.setMoveLocation(adjusted!!)
                                    applyMoveLocation(moveLocation)
                                    clearWholeDayFlag()
                                } else {
                                    val originTop = newLocation.topMargin
                                    val originBottom = newLocation.bottomMargin
                                    val dayStart = CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000
                                    // The selection runs past the day end. The top moves to the
                                    // tap and the height changes by the same amount, so the bottom
                                    // edge stays where it was.
                                    if (moveEnd > 86400 + dayStart) {
                                        newLocation.topMargin = touchTop.toInt()
                                        newLocation.height = newLocation.height + (originTop - newLocation.topMargin)
                                        val adjusted = FreeBusyHelper.adjustLocation(newLocation, MoveLocation.actionScaleUp)
                                        moveLocation = adjusted
                                        moveHandView?.setMoveLocation(adjusted!!)
                                        applyMoveLocation(moveLocation, MoveLocation.actionScaleUp)
                                    } else if (moveStart < dayStart) {
                                        newLocation.topMargin = 0
                                        newLocation.height = touchTop.toInt()
                                        val adjusted = FreeBusyHelper.adjustLocation(newLocation, MoveLocation.actionScaleDown)
                                        moveLocation = adjusted
                                        moveHandView?.setMoveLocation(adjusted!!)
                                        applyMoveLocation(moveLocation, MoveLocation.actionScaleDown)
                                    } else {
                                        newLocation.topMargin = touchTop.toInt()
                                        val adjusted = FreeBusyHelper.adjustLocation(newLocation)
                                        moveLocation = adjusted
                                        moveHandView?.setMoveLocation(adjusted!!)
                                        applyMoveLocation(moveLocation)
                                    }
                                    clearWholeDayFlag()
                                }
                            }
                        }
                    }
                }
                // With no block yet, any release below contentTop creates one at that point, using
                // the default event duration from CalendarPrefs. This happens whether or not the
                // touch was a tap.
                if (moveHandView == null) {
                    val y = ev.y
                    if (y > FreeBusyDimens.contentTop()) {
                        val location = buildLocationFromTop(
                            (ev.y + findViewById<ScrollView>(ViewIds2.content_scroll).scrollY -
                                    WwUtil.dpToPxInt(32f) - FreeBusyDimens.contentTop()).toInt()
                        )
                        moveLocation = FreeBusyHelper.adjustLocation(location, isNew = true)
                        addMoveHandView()
                    }
                }
                // The UP reaches the block only when the gesture began on it, so it can finish its
                // drag.
                if (isDraggingMoveView) {
                    moveHandView?.dispatchTouchEvent(ev)
                }
                isDraggingMoveView = false
                // The scroll handling has to run before shouldScrollInfoRv is cleared, because it
                // reads that flag.
                val result = handleScrollTouch(ev)
                shouldScrollInfoRv = false
                listener?.onTouchEnded()
                result
            }
            MotionEvent.ACTION_MOVE -> {
                // While the block is being dragged it takes every MOVE and the event counts as
                // handled.
                if (isDraggingMoveView) {
                    moveHandView?.dispatchTouchEvent(ev)
                    true
                } else {
                    handleScrollTouch(ev)
                }
            }
            else -> {
                if (isDraggingMoveView) {
                    moveHandView?.dispatchTouchEvent(ev)
                    true
                } else {
                    super.dispatchTouchEvent(ev)
                }
            }
        }
    }

    /**
     * Turns the block's pixel location into times, finds conflicts, updates the time axis and
     * notifies the listener. The start is a fraction of the day snapped to the nearest quarter.
     * Example: a top margin of 25% of dayHeight gives dayBaseTime plus a quarter of daySeconds,
     * then rounded. A down-scale rounds the duration up to whole quarters and other actions round
     * it down. Example: 2.4 quarters gives 3 when scaling down and 2 otherwise.
     */
    private fun applyLocationChange(location: MoveLocation, moveAction: Int, isMoveDownScale: Boolean = false) {
        if (isSameDay()) {
            val topRatio = location.topMargin.toFloat() / FreeBusyDimens.dayHeight()
            selectedStart = dayBaseTime + (topRatio * FreeBusyHelper.daySeconds()).toLong()
            selectedStart = Math.round(selectedStart.toDouble() / FreeBusyHelper.quarterSeconds()) *
                    FreeBusyHelper.quarterSeconds()
            val quarterNum = location.height.toDouble() / FreeBusyDimens.quarterHeight()
            val newDuration = (if (moveAction == MoveLocation.actionScaleDown) ceil(quarterNum) else floor(quarterNum))
                .toInt() * FreeBusyHelper.quarterSeconds()
            val params = moveHandView!!.layoutParams as FrameLayout.LayoutParams
            WwLog.devLog(
                "IndividualFreeBusyLayout",
                "location.height: ${location.height}  ${location.height.toFloat() / FreeBusyDimens.quarterHeight()}" +
                        "  topmargin: ${location.topMargin}  - ${params.topMargin}  bottommargin:  ${location.bottomMargin}" +
                        "   -  ${params.bottomMargin}${FreeBusyDimens.dayHeight() - location.bottomMargin - location.topMargin}" +
                        "quaterNum: $quarterNum  moveAction $moveAction"
            )
            moveHandView?.setTime(selectedStart, newDuration)
            // The end is read back from the block after setTime, so it matches the duration the
            // block actually holds.
            selectedEnd = selectedStart + moveHandView!!.durationTime
            WwLog.logInfo("IndividualFreeBusyLayout", "someDayStartTime: $selectedStart  someDayEndTime $selectedEnd")
            val conflictVids = getConflictingVids(selectedStart - dayBaseTime, selectedEnd - dayBaseTime)
            findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list)?.mAdapter
                ?.setConflictVids(conflictVids?.toSet() ?: HashSet())
            moveStart = selectedStart
            moveEnd = selectedEnd
            updateTimeSectionSelect(moveStart - dayBaseTime, moveEnd - dayBaseTime, (conflictVids?.size ?: 0) > 0)
            listener?.onSelectionChanged(moveStart, moveEnd, conflictVids?.toLongArray() ?: LongArray(0))
        } else {
            val topRatio = location.topMargin.toFloat() / FreeBusyDimens.dayHeight()
            selectedStart = dayBaseTime + (topRatio * FreeBusyHelper.daySeconds()).toLong()
            selectedStart = Math.round(selectedStart.toDouble() / FreeBusyHelper.quarterSeconds()) *
                    FreeBusyHelper.quarterSeconds()
            val quarterNum = location.height.toDouble() / FreeBusyDimens.quarterHeight()
            val newDuration = (if (moveAction == MoveLocation.actionScaleDown) ceil(quarterNum) else floor(quarterNum))
                .toInt() * FreeBusyHelper.quarterSeconds()
            val dayStart = CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000
            val dayEnd = dayStart + 86400
            selectedEnd = selectedStart + newDuration
            // moveEnd - 1 is used so a selection ending exactly at midnight still counts as one
            // day.
            if (!DateUtils.isSameDay(moveStart * 1000, (moveEnd - 1) * 1000)) {
                if (moveAction == MoveLocation.actionScaleUp) {
                    // When scaling up while the tail is past the day end, only the start moves.
                    // The duration grows by how far the start moved earlier, and moveEnd is kept.
                    if (dayEnd < moveEnd) {
                        duration += (moveStart - selectedStart).toInt()
                        moveStart = selectedStart
                    } else {
                        duration = newDuration
                    }
                } else if (moveAction == MoveLocation.actionScaleDown) {
                    // When scaling down while the head is before the day start, only the end
                    // moves. The duration grows by how far the end moved, and moveStart is kept.
                    if (dayStart > moveStart) {
                        duration += (selectedEnd - moveEnd).toInt()
                        moveEnd = selectedEnd
                    } else {
                        duration = newDuration
                    }
                } else if (moveAction == MoveLocation.actionMove) {
                    // When moving with one edge off the day, both ends shift and the stored full
                    // duration is kept.
                    if (dayEnd <= moveEnd) {
                        moveStart = selectedStart
                        moveEnd = moveStart + duration
                    } else if (dayStart >= moveStart) {
                        moveEnd = selectedEnd
                        moveStart = moveEnd - duration
                    }
                }
            } else {
                // The selection fits in one day but touches the day end (or, in the next branch,
                // the day start) while moving. The touching edge is nudged one second in the drag
                // direction, so a later check on moveEnd - 1 can see the selection as crossing
                // midnight.
                if (moveEnd == dayEnd && moveAction == MoveLocation.actionMove) {
                    duration = newDuration
                    moveStart = selectedStart
                    moveEnd += if (isMoveDownScale) 1 else -1
                } else if (moveStart == dayStart && moveAction == MoveLocation.actionMove) {
                    duration = newDuration
                    moveStart += if (isMoveDownScale) 1 else -1
                    moveEnd = selectedEnd
                } else {
                    duration = newDuration
                    moveStart = selectedStart
                    moveEnd = selectedEnd
                }
            }
            val params = moveHandView!!.layoutParams as FrameLayout.LayoutParams
            WwLog.devLog(
                "IndividualFreeBusyLayout",
                "location.height: ${location.height}  ${location.height.toFloat() / FreeBusyDimens.quarterHeight()}" +
                        "  topmargin: ${location.topMargin}  - ${params.topMargin}  bottommargin:  ${location.bottomMargin}" +
                        "   -  ${params.bottomMargin}${FreeBusyDimens.dayHeight() - location.bottomMargin - location.topMargin}" +
                        "quaterNum: $quarterNum  moveAction $moveAction"
            )
            // Conflicts and time-axis marks use only the part on this day. The listener still gets
            // the full moveStart to moveEnd range.
            moveHandView?.setTime(selectedStart, newDuration)
            val conflictList = ArrayList<Long>()
            val conflictVids = getConflictingVids(selectedStart - dayBaseTime, selectedEnd - dayBaseTime)
            findViewById<IndividualInfoRecyclerView>(ViewIds2.individual_info_list)?.mAdapter
                ?.setConflictVids(conflictVids?.toSet() ?: HashSet())
            conflictList.addAll(conflictVids?.toList() ?: emptyList())
            updateTimeSectionSelect(selectedStart - dayBaseTime, selectedEnd - dayBaseTime, (conflictVids?.size ?: 0) > 0)
            listener?.onSelectionChanged(moveStart, moveEnd, conflictList.toLongArray())
        }
    }

    /**
     * Converts day offsets in seconds to minutes and marks them on every child of the time axis
     * that is an AppointmentTimeSection. The placeholder row is not one, so it is skipped.
     */
    private fun updateTimeSectionSelect(startTime: Long, endTime: Long, conflict: Boolean) {
        val startMin = startTime / 60
        val endMin = endTime / 60
        WwLog.logInfo(
            "IndividualFreeBusyLayout",
            "updateTimeSectionSelect startTimeMin $startMin endTimeMin $endMin conflict $conflict"
        )
        val childCount = findViewById<BaseLinearLayout>(ViewIds2.time_section_container).childCount
        for (i in 0..childCount) {
            val child = findViewById<BaseLinearLayout>(ViewIds2.time_section_container).getChildAt(i)
            if (child is AppointmentTimeSection) {
                child.updateSelect(startMin.toInt(), endMin.toInt(), conflict)
            }
        }
    }

    /**
     * Returns only user rows, leaving out the name, conversation and "more" rows.
     */
    fun getIndividualOneDayEvents(): List<IndividualItem>? {
        return individuals?.filter { it.type == 0 }
    }

    /**
     * Stores attendees, the conversation, the strategy and the sort and display inputs used by
     * later loads. Vids, busy vids and names are added to the existing collections, not swapped
     * in.
     */
    fun setParams(
        selVids: LongArray,
        conversationId: Long,
        attendeeSourceList: CalendarCgi.AttendeeSourceList,
        busyVids: LongArray,
        noVidNames: Array<out String>,
        scheduleId: String?,
        strategy: FreeBusyStrategy
    ) {
        for (vid in selVids) {
            selectedVids.add(vid)
        }
        this.conversationId = conversationId
        isGroupChat = ConversationManager.getConversationService().isGroupConversation(conversationId)
        val conversationItem = ConversationManager.getConversationService().getConversationItem(conversationId)
        conversationRemoteId = conversationItem?.remoteId ?: 0L
        this.strategy = strategy
        this.attendeeSourceList = attendeeSourceList
        for (vid in busyVids) {
            this.busyVids.add(vid)
        }
        for (name in noVidNames) {
            this.noVidNames.add(name)
        }
        this.scheduleId = scheduleId
    }

    /**
     * Sets the event range and the shown day, seeds every time field from it, then loads busy
     * status. Example: 22:00 to the next midnight is stored as ending at 23:59:59, so it is
     * treated as a same-day event.
     */
    fun setStartTimeEndTime(currentDayPos: Int, startTime: Long, endTime: Long, isWholeDay: Boolean) {
        dayPos = currentDayPos
        dayStartSeconds = CalendarTimeUtils.DateConverter.getDayStartMillis(currentDayPos) / 1000
        dayEndSeconds = dayStartSeconds + 86400
        this.startTime = startTime
        this.isWholeDay = isWholeDay
        // an end exactly at midnight belongs to the previous day
        if (endTime == CalendarTimeUtils.DateConverter.getDayStartMillis(
                CalendarTimeUtils.DateConverter.getDayPos(endTime * 1000).toInt()
            ) / 1000
        ) {
            this.endTime = endTime - 1
        } else {
            this.endTime = endTime
        }
        moveStart = this.startTime
        moveEnd = this.endTime
        selectedStart = this.startTime
        // The full duration is taken from the adjusted end, so a midnight end yields one second
        // less than endTime - startTime.
        duration = (moveEnd - this.startTime).toInt()
        dayBaseTime = floorToMinute(DateUtils.getDayRange(this.startTime * 1000)[0]) / 1000
        loadBusyStatus(selectedVids.toLongArray())
        updateNowIndicator()
    }

    /**
     * Adds a 4dp line, placed to the right of the time axis, at the share of today that has passed
     * times dayHeight. The position is computed only here, and the line starts hidden until
     * updateNowIndicator shows it on today.
     */
    private fun addNowIndicator() {
        nowIndicator = ImageView(context).apply {
            setImageDrawable(
                WwUtil.getDrawableSafe(DrawableIds2.current_time_line)
            )
            scaleType = ImageView.ScaleType.FIT_XY
        }
        val nowIndicatorParams = FrameLayout.LayoutParams(
            -1,
            WwUtil.dpToPxInt(4f)
        ).apply {
            leftMargin = FreeBusyDimens.timeAxisWidth()
        }
        nowIndicator?.apply {
            translationY = (Date().time.toFloat() - CalendarTimeUtils.DateConverter.getDayStartMillis(
                CalendarTimeUtils.DateConverter.todayPos()
            )) / CalendarTimeUtils.DateConverter.getDayMillis() * FreeBusyDimens.dayHeight()
        }
        findViewById<FrameLayout>(ViewIds2.move_view_container).addView(nowIndicator, nowIndicatorParams)
        nowIndicator?.visibility = View.GONE
    }

    /** Places the picked span on its day and scrolls the day column to it. */
    fun scrollToSelection() {
        updateMoveLocationForDay()
        ThreadUtil.postToMainThread {
            findViewById<ScrollView>(ViewIds2.content_scroll).scrollTo(0, moveLocation?.topMargin ?: 0)
        }
    }

    /**
     * Rebuilds the block for the day of selectedStart, ending at the event end or at that day's
     * end, whichever comes first. The old block view is replaced with a new one.
     */
    fun updateMoveLocationForDay() {
        val dayRange = DateUtils.getDayRange(selectedStart * 1000)
        val dayEnd = if (endTime > dayRange[1] / 1000) dayRange[1] / 1000 else endTime
        moveLocation = buildMoveLocation(
            selectedStart,
            dayEnd
        )
        moveHandView?.let {
            findViewById<FrameLayout>(ViewIds2.move_view_container).removeView(it)
        }
        addMoveHandView()
    }

    /**
     * True when the event's start and its adjusted end fall on the same calendar day.
     */
    private fun isSameDay(): Boolean {
        return isSameDayRange(startTime, endTime)
    }

    private fun isSameDayRange(startTime: Long, endTime: Long): Boolean {
        return DateUtils.isSameDay(startTime * 1000, endTime * 1000)
    }

    private fun clearWholeDayFlag() {
        isWholeDay = false
    }

    /**
     * Shows the now line only when the shown day is today.
     */
    private fun updateNowIndicator() {
        val currentDayIndex: Int = CalendarTimeUtils.DateConverter.getDayPos(System.currentTimeMillis())
            .toInt()
        nowIndicator?.apply {
            visibility = if (dayPos == currentDayIndex) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the time axis with a half-hour-tall placeholder, then adds one IndividualTimeSection
     * per entry in AppointmentTimeSection.getSections(), each given its index as its mode.
     */
    private fun addTimeSections() {
        val placeholder = AppointmentPlaceHolderView(context)
        val placeholderWidth = WwUtil.getDimensionPixelSize3(DimenIds.time_section_width)
        val placeholderHeight = FreeBusyDimens.hourHeight() / 2
        val placeholderParams = RelativeLayout.LayoutParams(
            placeholderWidth,
            placeholderHeight
        )
        findViewById<BaseLinearLayout>(ViewIds2.time_section_container).addView(
            placeholder,
            placeholderParams
        )

        AppointmentTimeSection.getSections().forEachIndexed { index, _ ->
            val section = IndividualTimeSection(context)
            section.setSectionMode(index)
            findViewById<BaseLinearLayout>(ViewIds2.time_section_container).addView(section)
        }
    }

    /**
     * Scrolls once per layout to the current hour plus 40dp. Example: at hour 12 the offset is
     * half of dayHeight plus 40dp.
     */
    private fun scrollToNow() {
        if (hasScrolledToNow) return
        hasScrolledToNow = true
        val placeholderOffset = DateUtils.getHourOfDay(Date().time)
        val currentDayHeight = FreeBusyDimens.dayHeight()
        findViewById<ScrollView>(ViewIds2.content_scroll)
            .scrollTo(
                0,
                (placeholderOffset.toFloat() / 24 * currentDayHeight).toInt() + WwUtil.dpToPxInt(
                    40f
                )
            )
    }

    private fun reloadBusyStatus(vids: LongArray) {
        loadBusyStatus(vids)
    }

    /**
     * Sorting is left to the strategy, which gets the top conversation worked out from the current
     * selection and the busy vids.
     */
    fun sortIndividuals(individuals: List<IndividualItem>): List<IndividualItem> {
        return strategy.sortIndividuals(
            individuals,
            topRecordConversationId,
            busyVids
        )
    }

    fun setListener(listener: FreeBusyListener) {
        this.listener = listener
    }

    /**
     * Callbacks to the host. onSelectionChanged gets the full selection range in epoch seconds and
     * the vids in conflict with it. onTouchEnded is called after every UP this layout handles.
     */
    interface FreeBusyListener {
        fun onExpand()

        fun onCollapse()

        fun onSelectionChanged(
            startTime: Long,
            endTime: Long,
            conflictVids: LongArray
        )

        fun onTouchEnded()
    }

}
