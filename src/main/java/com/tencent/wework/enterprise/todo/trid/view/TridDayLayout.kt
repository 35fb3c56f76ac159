/*
 * Draws one day column of a timeline: a frame of fixed height with hour and half-hour grid lines,
 * a cursor for the current time, and event views placed at exact positions. setData takes a day
 * position and its items and keeps only the visible ones. It asks CalendarService for layout
 * blocks, then fills a growing pool of event views and hides the views it does not use. A single
 * tap goes through gestureDetector to TapListener, which snaps the time to the half hour, shows a
 * short highlight, records statistics, and 50 ms later opens either the meeting flow or the create
 * page. initView runs in every constructor and creates gestureDetector and cursorView, which
 * touches and setData need.
 */
package com.tencent.wework.enterprise.todo.trid.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.api.CalendarCreateActivity_Params
import com.tencent.wework.enterprise.api.CalendarCreateFragment_Params
import com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params
import com.tencent.wework.enterprise.todo.calendar.CalendarActivity
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.model.pb.WwCalendar
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.CalendarService
import java.util.Date
import unnamed.AppointmentManager
import unnamed.BaseGestureListener
import unnamed.CalendarBook
import unnamed.CalendarEventParams
import unnamed.CalendarItem
import unnamed.CalendarPrefs
import unnamed.CalendarVisibility
import unnamed.ColorIds
import unnamed.ConfigManager2
import unnamed.DateConverter
import unnamed.DateUtils
import unnamed.DrawableIds2
import unnamed.MeetingHelper
import unnamed.ThreadUtil
import unnamed.TimelineDimens
import unnamed.WwLog

class TridDayLayout : FrameLayout {
    /**
     * Called by resetAndNotify just before an event's detail page opens.
     */
    var listener : ClickListener? = null

    /**
     * Day position set by setData; a tap turns it into that day's start time.
     */
    var pos = 0

    var lastTime = 0L

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Pool of event views that only grows; the view at index i shows block i of the latest layout.
     */
    private val eventViews : MutableList<TridCalEventView> = mutableListOf()
    private val tag : String = "TridDayLayout"

    /**
     * Layout parsed during the most recent setData call.
     */
    var blocks : WwCalendar.CalOneDayLayoutBlocks? = null

    /** 手势检测 */
    lateinit var gestureDetector : GestureDetector

    /** 游标样式的View */
    private lateinit var cursorView : ImageView

    /**
     * Sends every touch to the detector; a null event is not consumed.
     */
    override fun onTouchEvent(event : MotionEvent?) : Boolean {
        if (null == event) return false
        return gestureDetector.onTouchEvent(event)
    }

    /** 单击监听 */
    inner class TapListener : BaseGestureListener() {
        // 返回 true 才能收到后续手势事件
        override fun onDown(e : MotionEvent?) : Boolean = true

        /**
         * Uses the view's real height. Example: if the tap is at y = 0.6375 of the height, that is
         * 15.3 hours; the fraction 0.3 is below 0.5, so the result is 15.0. A tap at 15.7 hours
         * gives 15.5.
         */
        override fun onSingleTapUp(e : MotionEvent?) : Boolean {
            if (null == e) return super.onSingleTapUp(e)

            val x = e.x
            val y = e.y

            /*
                按半小时取整
                15:00 ~ 15:29 -> 15:00
                15:30 ~ 15:59 -> 15:30
             */
            var clickTime : Double = e.y / (this@TridDayLayout).height * 24.0 % 1
            val clickHourRate = e.y / (this@TridDayLayout).height * 24.0
            // ^ 点击的小时
            if (clickTime < .5)
                clickTime = Math.floor(clickHourRate)
            else
                clickTime = Math.floor(clickHourRate) + 0.5
            WwLog.logInfo("Double Tap", "Tapped at: ($x,$y)", "hour is $clickTime")

            // Although the method's name says double tap, it runs on a single tap-up.
            onDoubleTapAt(clickTime, pos)

            return true
        }
    }

    /** 监听刻度点的单击事件 */
    private fun onDoubleTapAt(clickHourRate : Double, clickDayPos : Int) {
        // Temporary highlight one lineHeight tall, placed with dayHeight at the snapped time;
        // openCalendarCreate removes it.
        val newView = View(context)
        newView.layoutParams = LayoutParams(
            TimelineDimens.fullWidth(),
            TimelineDimens.lineHeight()
        )
        newView.setBackgroundColor(WwUtil.getColorFallback(ColorIds.doubleTapHighlight))
        // 算出新建日程的时间
        val clickDayMilis = DateConverter.dayStartMillis(clickDayPos)
        // Example: 15.5 hours adds 15.5 × 3,600,000 = 55,800,000 ms to the day start.
        val timeMills = (clickDayMilis + clickHourRate * 3600 * 1000).toLong()
        newView.translationY = (clickHourRate / 24 * TimelineDimens.dayHeight()).toFloat()
        this.addView(newView)

        WwLog.logInfo("Double Tap", "time is " + DateUtils.formatTimestamp(timeMills))

        recordClick(timeMills, newView)
    }

    /** 记录埋点，并延迟打开新建页面 */
    private fun recordClick(timeMills : Long, newView : View) {
        // 统计
        val fromType = CalendarActivity.getFromType()
        // Only from types 7 and 8 record a statistic; any other type skips it.
        if (fromType == 7) {
            SS.recordEvent(79503251, "dj_im_list", 1)
        } else if (fromType == 8) {
            SS.recordEvent(79503251, "dj_gzt_cal_view", 1)
        }
        // The highlight stays on screen for the 50 ms before this callback removes it and
        // navigates.
        ThreadUtil.mainHandler.postDelayed({
            openCalendarCreate(newView, timeMills)
        }, 50)
    }

    private fun openCalendarCreate(newView : View, timeMills : Long) {
        // Removes the highlight first so it is gone when the user comes back.
        this.removeView(newView)

        val viewMode = CalendarPrefs.getViewMode()
        // Takes the meeting path only when meetings are enabled and view mode is 0; otherwise
        // opens the create page. Both paths use source type 13.
        if (ConfigManager2.instance().meetingEnabled() && viewMode == 0) {
            MeetingHelper.startMeeting(context, CalendarEventParams().apply {
                startTime = timeMills
                sourceType = 13
                fromType = CalendarActivity.getFromType()
            })
        } else {
            // 进入新建日程页面 - 默认日历类型
            val meCreateActivityParams = CalendarCreateActivity_Params()
            meCreateActivityParams.pageMode = "calendar_create_page"
            meCreateActivityParams.calendarParams = CalendarCreateFragment_Params(
                null, false, timeMills, false, null, 13
            )
            meCreateActivityParams.calendarParams.calendarFromType = CalendarActivity.getFromType()
            meCreateActivityParams.calendarParams.pageType = 1
            CalendarCreateActivity.launch(context, meCreateActivityParams)
        }
    }

    private fun addCursor() {
        // Scaled to the full width minus gridMargin on each side, 4 dp tall.
        cursorView = ImageView(context).apply {
            this.setImageDrawable(WwUtil.getDrawableSafe(DrawableIds2.cursorDrawable))
            this.scaleType = ImageView.ScaleType.FIT_XY
        }

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(4f)
        ).apply {
            leftMargin = TimelineDimens.gridMargin()
            rightMargin = TimelineDimens.gridMargin()
        }

        // The offset is the fraction of today already passed times dayHeight; at 18:00 that is
        // 0.75 × dayHeight. It is computed only once, here.
        val mNowMillis = Date().time.toFloat()
        cursorView.translationY = (
            (mNowMillis - DateConverter.dayStartMillis(DateConverter.todayPosition()))
                .let { it / DateConverter.millisPerDay() }
            ) * TimelineDimens.dayHeight()

        this.addView(cursorView, params)
    }

    private fun addHourLines() {
        // Runs 26 times. For i = 24 and 25 the offset reaches dayHeight, so it is clamped to 0.5
        // dp above the bottom, and both of those lines sit there.
        for (i in 0..25) {
            val hourLine = createHourLine()
            val halfHour = createHalfHourLine()
            var trans = i.toFloat() / 24 * TimelineDimens.dayHeight()
            if (trans >= TimelineDimens.dayHeight()) {
                trans = TimelineDimens.dayHeight().toFloat() - WwUtil.dpToPxInt(0.5f)
            }
            hourLine.translationY = trans
            // Each half-hour line sits half a lineHeight below its hour line.
            halfHour.translationY = trans + TimelineDimens.lineHeight().toFloat() / 2
            this.addView(hourLine)
            this.addView(halfHour)
        }
    }

    private fun createHalfHourLine() : View {
        val ret = ImageView(context)
        ret.scaleType = ImageView.ScaleType.FIT_XY
        ret.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(1f))
            .also {
                it.leftMargin = TimelineDimens.gridMargin()
                it.rightMargin = TimelineDimens.gridMargin()
            }
        ret.setImageDrawable(WwUtil.getDrawableSafe(DrawableIds2.halfHourLineDrawable))
        return ret
    }

    private fun createHourLine() : View {
        val ret = View(context)
        ret.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(0.5f))
            .also {
                it.leftMargin = TimelineDimens.gridMargin()
                it.rightMargin = TimelineDimens.gridMargin()
            }
        ret.setBackgroundColor(WwUtil.getColorFallback(ColorIds.hourLine))
        return ret
    }

    /**
     * Grid lines are added before the cursor, and events later in setData, so FrameLayout draws
     * the cursor above the grid and events above both.
     */
    private fun initView() {
        gestureDetector = GestureDetector(context, TapListener())
        layoutParams = LayoutParams(
            TimelineDimens.fullWidth(),
            TimelineDimens.dayHeight()
        )
        setBackgroundColor(WwUtil.getColorFallback(ColorIds.dayBackground))
        addHourLines()
        addCursor()
    }

    /**
     * Clears the shared zoom and scroll state in TimelineDimens, then tells the listener.
     */
    private fun resetAndNotify() {
        TimelineDimens.zoom = 0.0
        TimelineDimens.scrollOffset = 0
        listener?.onClick()
    }

    /**
     * Can be called again on the same view; views left over from earlier calls are reused.
     */
    fun setData(pos : Int, list : ArrayList<CalendarItem>) {
        this.pos = pos
        val occurrences = mutableListOf<WwCalendar.CalOccurrence>()
        // Start of the day in seconds, which is the unit the service call takes.
        val startTime = DateConverter.dayStartMillis(pos) / 1000
        list.forEach {
            if (CalendarVisibility.isVisible(it))
                occurrences.add(it.occurrence)
        }
        val occurrenceList = WwCalendar.CalOccurrenceList().also {
            it.calOccurrence = occurrences.toTypedArray()
        }

        // The service returns serialized bytes, which parseFrom turns into blocks.
        val wwBlocksData = CalendarService.getService().GetCalNonWholeDayLayoutBlock(startTime, occurrenceList)

        blocks = WwCalendar.CalOneDayLayoutBlocks.parseFrom(wwBlocksData)

        // Null items count as zero, so no views are created.
        val itemCount = blocks?.items?.size ?: 0
        // 已有的 View 不够时补充创建
        if (itemCount > eventViews.size) {
            for (index in eventViews.size until itemCount) {
                val eventView = TridCalEventView(context)
                eventViews.add(eventView)
                this.addView(eventView)
            }
        }

        // i holds the index of the last view filled; after the loop, i + 1 is the first unused
        // view.
        var i = -1
        blocks!!.items!!.forEach { block ->
            val targetView = eventViews[++i]
            // The listener is replaced on each call, so a reused view opens the current block's
            // occurrence.
            targetView.setOnClickListener {
                resetAndNotify()
                val occurrence = block.occurrence
                AppointmentManager.get().start_CalendarEventDetailActivity(
                    context, CalendarEventDetailActivity_Params(
                        occurrence,
                        occurrence.calendarBook.type == CalendarBook.ResultType.getTypeCode(),
                        null,
                        true
                    ), null
                )
            }
            // start and stop are taken as seconds into the day. A start of 32,400 (9:00) gives
            // 0.375 × dayHeight.
            val top = TimelineDimens.dayHeight() * (block.start.toFloat() / 3600 / 24)
            var h = (TimelineDimens.dayHeight() * (block.stop.toFloat() / 3600 / 24) - top)
            // Short events are stretched to at least 10 dp so they can still be tapped.
            if (h < WwUtil.dpToPxInt(10f)) {
                h = WwUtil.dpToPxInt(10f).toFloat()
            }
            // Integer division. Example: contentWidth 300 and 3 columns give w = 100; index 2
            // starts at 200 plus gridMargin.
            val w = TimelineDimens.contentWidth() / block.columns
            val leftStart = (
                (TimelineDimens.contentWidth() / block.columns).toFloat()
                    * block.index
                    + TimelineDimens.gridMargin().toFloat()
            )
            WwLog.devLog(tag, "view attr ", h, w, leftStart, top)
            targetView.setAttr(h.toInt(), w, leftStart, top)
            targetView.setData(block.occurrence)
            targetView.setVisibility(View.VISIBLE)
        }
        // Unused views are hidden and their listeners cleared, so tapping them opens nothing from
        // an older layout.
        for (extraView in eventViews.subList(i + 1, eventViews.size)) {
            extraView.setVisibility(INVISIBLE)
            extraView.setOnClickListener(null)
        }
        WwLog.logInfo(tag, "######## ", DateConverter.formatDayTitle(pos).toString(),
            blocks?.items?.size, i, eventViews.size)

        // The cursor shows only on today's column; other days also lose the background that
        // initView set.
        if (pos == DateConverter.todayPosition()) {
            cursorView.visibility = View.VISIBLE
        } else {
            cursorView.visibility = View.INVISIBLE
            this.background = null
        }

    }

    /**
     * Same as assigning listener directly.
     */
    fun setTridDayLayoutListener(listener : ClickListener) {
        this.listener = listener
    }

    interface ClickListener {
        fun onClick()
    }
}
