/*
 * Draws a vertical timeline of equally tall slot rows that shows which parts of a meeting room's
 * day are booked, already past, framed or selected, and reports taps on free rows. Callers feed it
 * booking lists through setBookInfos, the past cut-off through selectedTime, and the highlighted
 * ranges through timeSection and selectInfo, and each of these triggers a redraw. The per-slot
 * arrays type, names and slots are filled by those calls and read by onDraw and the tap handler,
 * while occupied is rebuilt inside every draw. Row rectangles are recomputed from the measured
 * width on the first draw after a width change, and onRectsUpdate publishes them.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingInfoSimple
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingRoomInfo
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import com.tencent.wework.enterprise.bookmeeting.utils.TimeSection
import unnamed.AccountManager2
import unnamed.ColorIds
import unnamed.DimenIds
import unnamed.MeetingTimeSlotHelper
import unnamed.SlotLabel
import unnamed.StringIds
import unnamed.TapGestureListener
import unnamed.ThemeColorIds
import unnamed.ToastUtil
import unnamed.WwLog

/**
 * 会议室占用情况的时间轴
 */
class BookInRoomTimeLine: View {

    companion object {
        const val TAG = "BookMeetingTimeLine"
    }

    private var width: Float = 0f
    private val slotCount: Int = MeetingTimeSlotHelper.slotCount()

    private var gap = WwUtil.getDimensionPixelSize3(DimenIds.timeLineGap).toFloat()
    private var rowHeight = WwUtil.getDimensionPixelSize3(DimenIds.timeLineRowHeight).toFloat()
    /**
     * Each row takes rowHeight plus the gap above it, and one more gap closes the bottom. For
     * example, 48 slots with rowHeight 40 and gap 2 give 42 * 48 + 2 = 2018 px. onMeasure uses
     * this as the fixed height.
     */
    private var totalHeight = (rowHeight + gap) * slotCount + gap //多留一个gap

    /**
     * Receives the row index of a tapped row whose type is 0.
     */
    var onClick: ((Int) -> Unit)? = null //点击可选时段
    /**
     * Invoked with the whole rects array once per row on each rect update.
     */
    var onRectsUpdate: ((Array<RectF>) -> Unit)? = null //告知各区域改了

    var selectInfo: SelectInfo? = null
        set(value) {
            field = value
            this.invalidate() //重绘
        }

    var timeSection: TimeSection? = null
        set(value) {
            field = value
            invalidate()
        }

    private var gestureDetector: GestureDetector? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        initGestureDetector()
    }

    /**
     * One entry past slotCount, because updateRects fills index slotCount.
     */
    val type = Array(slotCount + 1) { 0 }  // 0可选、1不可选
    private val occupied = Array(slotCount + 1) { false } //已被占据
    private val bookInfos = arrayListOf<BookMeetingInfoSimple>() //锁定过的区域
    private val names = Array(slotCount + 1) { "" } //开始时间点关联的名字
    /**
     * Bumped by every setBookInfos call, so that name callbacks from an earlier list can tell they
     * are stale and do nothing.
     */
    private var nameGeneration = 0 //名字加载批次
    private val rects = Array(slotCount + 1) { RectF() } //各坐标区域
    var selectedTime = -1 //已经被选定的时刻，小于0时不生效
        set(value) {
            field = value
            if (value >= 0) {
                // Rows 0 through value become 1, except rows whose slot is disabled, which become
                // 0. Rows after value keep whatever type they had.
                for (i in 0..value) {
                    type[i] = if (slots[i].disabled) 0 else 1
                }
            }
            this.invalidate() //重绘
        }
    private var strokeWidth = 2f

    /**
     * Per-slot labels are written here only by BookMeetingRoomInfo.fillSlots. onDraw reads label
     * and labelWidth, and the type updates read disabled.
     */
    private var slots = Array(slotCount + 1) {
        SlotLabel("", 0, false)
    }

    //是否已满
    fun isFull(): Boolean {
        // Skips the extra entry at index slotCount, so only real rows decide fullness.
        for (t in 0 until slotCount) {
            if (type[t] == 0) return false
        }
        return true
    }

    //更新会议占用情况
    fun setBookInfos(list: List<BookMeetingInfoSimple>, fromQrCode: Boolean) {
        bookInfos.clear()
        // Clearing names and bumping the generation before loading ensures a name from the
        // previous list never shows against the new one.
        for (i in names.indices) names[i] = ""
        val generation = ++nameGeneration
        val occupiedTemp = hashMapOf<Int, BookMeetingInfoSimple?>()
        list.forEach {
            val oc1 = occupiedTemp[it.timeSection.from]
            // Entries are keyed by start slot, and a later entry with the same start is dropped
            // only when the stored one has status 0. For example, if two entries start at slot 4
            // and the first has status 1, both are kept and the map holds the second.
            if (oc1 != null && oc1.status == 0) return@forEach //与已有的状态为0的会议重复，以第一个为准
            bookInfos.add(it)
            occupiedTemp[it.timeSection.from] = it
        }

        // Slot labels are refreshed only for QR-code updates; otherwise the previous slots stay.
        if (fromQrCode) BookMeetingRoomInfo.fillSlots(bookInfos, slots)
        // type is rebuilt from scratch in three steps: reset, then the past cut-off, then every
        // booked range. Later steps override earlier ones.
        for (i in type.indices) type[i] = 0
        if (selectedTime >= 0) {
            for (i in 0..selectedTime) type[i] = if (slots[i].disabled) 0 else 1
        }

        bookInfos.forEach {
            for (i in it.timeSection.from..it.timeSection.to) {
                // The whole booked range takes the disabled flag of its start slot, not each row's
                // own flag.
                type[i] = if (slots[it.timeSection.from].disabled) 0 else 1
            }

            WwLog.logInfo(TAG, "update name ${it.vid}")
            BookMeetingUtils.instance.loadUserName(it.vid) { userName ->
                if (generation != nameGeneration) return@loadUserName
                names[it.timeSection.from] = userName
                invalidate()
            }
        }
        invalidate()
    }

    //更新各行坐标
    private fun updateRects() {
        // Includes index slotCount. Row i spans (gap + rowHeight) * i to (gap + rowHeight) * (i +
        // 1), so with gap 2 and rowHeight 40, row 3 runs from 126 to 168, and each row's gap sits
        // at its top.
        for (i in 0..slotCount) {
            rects[i].apply {
                left = 0f
                top = (gap + rowHeight) * i
                right = width
                bottom = (gap + rowHeight) * (i + 1)
            }
            onRectsUpdate?.invoke(rects)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        WwLog.logInfo(TAG, "onDraw $measuredWidth,$measuredHeight,${canvas?.toString() ?: "null"}")
        // Nothing is drawn until layout has given the view a size.
        if (canvas == null || measuredWidth == 0 || measuredHeight == 0) return
        // totalHeight never changes after construction, so in practice only a width change
        // rebuilds the rects.
        if (measuredWidth.toFloat() != width || measuredHeight.toFloat() != totalHeight) {
            WwLog.logInfo(
                TAG,
                "update WH,${width}|$totalHeight to ${measuredWidth.toFloat()}|$totalHeight"
            )
            width = measuredWidth.toFloat()
            updateRects()
        }

        //清理数据
        for (i in occupied.indices) occupied[i] = false

        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        paint.color = WwUtil.getColorFallback(ColorIds.timeLineBackground)
        // The drawing order sets the layering: background, then booked blocks and names, past
        // rows, borders and dividers, the timeSection frame, and finally the selection highlight
        // on top.
        canvas.drawRect(0f, 0f, width, totalHeight, paint)

        //画上已经存在的时间轴信息
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            strokeWidth = 10f
            textSize = WwUtil.getDimensionPixelSize3(DimenIds.timeLineTextSize).toFloat()
            color = WwUtil.getThemeColor(context, ThemeColorIds.timeLineText)
        }
        val textGapY = textPaint.fontMetrics.let {
            // This is the offset from the row centre to a baseline that centres the glyph box
            // vertically. For example, font top -30 and bottom 8 give 19 - 8 = 11, so the baseline
            // sits 11 px below the centre.
            val text = (it.bottom - it.top) / 2 - it.bottom
            text
        }
        bookInfos.forEach {
            textPaint.color = WwUtil.getThemeColor(context, ThemeColorIds.timeLineText)
            val canEdit =
                (it.status != 2 && it.status != 3) || it.timeSection.to > selectedTime
            if (canEdit && it.vid == AccountManager2.getCurrentVid()) {
                paint.color = WwUtil.getColorFallback(ColorIds.timeLineMine)
            } else {
                paint.color = WwUtil.getColorFallback(ColorIds.timeLineBooked)
            }

            for (i in it.timeSection.from..it.timeSection.to) {
                // Marks booked rows so that the past-row pass below leaves them alone.
                occupied[i] = true
            }
            // The block's bottom stops strokeWidth short of the last row's bottom edge.
            canvas.drawRect(
                0f,
                rects[it.timeSection.from].top,
                width,
                rects[it.timeSection.to].bottom - strokeWidth,
                paint
            )
            if (!canEdit) return@forEach

            val textY = rects[it.timeSection.from].centerY() + textGapY
            // No text is written until loadUserName has delivered a non-empty name for the start
            // slot.
            if (names[it.timeSection.from].length > 0) {

                var ellBottomWidth = 0f
                val (ellBottomName, ellLeftText) = when (it.status) {
                    2, 3 -> {
                        val name =
                            WwUtil.formatStringRes(StringIds.bookedByNameFinished, names[it.timeSection.from])
                        Pair(name, "")
                    }
                    else -> {
                        val name = WwUtil.formatStringRes(StringIds.bookedByName, names[it.timeSection.from])
                        val labelText = if (!slots[it.timeSection.from].label.isNullOrEmpty()) {
                            // Reserves the label width plus 16 px of spacing, so the name stops
                            // before the right-aligned label.
                            ellBottomWidth = 16f + slots[it.timeSection.from].labelWidth.toFloat()
                            slots[it.timeSection.from].label.toString()
                        } else {
                            ""
                        }
                        Pair(name, labelText)
                    }
                }

                // 外部label
                val maxNameWidth =
                    this.width - 16f * 2 - ellBottomWidth

                // The name gets the width minus 16 px margins on both sides and any label reserve.
                // For example, width 600 and labelWidth 80 leave 600 - 32 - 96 = 472 px, and a
                // longer name is cut in the middle.
                val ellipsizeText = TextUtils.ellipsize(
                    ellBottomName,
                    textPaint,
                    maxNameWidth,
                    TextUtils.TruncateAt.MIDDLE
                )
                canvas.drawText(ellipsizeText.toString(), 16f, textY, textPaint)

                // label，单独设置颜色
                if (!TextUtils.isEmpty(ellLeftText)) {
                    textPaint.color = WwUtil.getThemeColor(context, ThemeColorIds.timeLineLabelText) // 增加颜色设置
                    // The label is right-aligned 16 px from the right edge, at the same baseline
                    // as the name.
                    canvas.drawText(
                        ellLeftText,
                        this.width - 16f - slots[it.timeSection.from].labelWidth.toFloat(),
                        textY,
                        textPaint
                    )
                }
            }
        }

        //selectedTime 之前未被占用的时段（矩形）
        paint.color = WwUtil.getColorFallback(ColorIds.timeLineBooked)
        // Past rows that no booking covered are filled with the booked colour, so every row up to
        // selectedTime looks taken.
        if (selectedTime >= 0) {
            for (i in 0..selectedTime) {
                if (occupied[i]) continue
                canvas.drawRect(0f, rects[i].top, width, rects[i].bottom, paint)
                occupied[i] = true
            }
        }

        paint.color = WwUtil.getColorFallback(ColorIds.timeLineDivider)

        //左、右、下边框
        canvas.drawRect(0f, 0f, gap, totalHeight, paint)
        canvas.drawRect(width - gap, 0f, width, totalHeight, paint)
        canvas.drawRect(0f, totalHeight - gap, width, totalHeight, paint)

        //奇数行上方的虚线
        val pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
        val piantLine = Paint().apply {
            color = WwUtil.getColorFallback(ColorIds.timeLineDivider)
            style = Paint.Style.STROKE
            strokeWidth = gap
        }
        val pathLine = Path().apply {
            piantLine.pathEffect = pathEffect
        }

        for (i in 0 until slotCount) {
            // Odd rows get a dashed line centred in the gap above them, and even rows get a solid
            // strip one gap high at their top.
            if (i % 2 == 1) {
                pathLine.moveTo(0f, rects[i].top - gap / 2)
                pathLine.lineTo(width, rects[i].top - gap / 2)
                canvas.drawPath(pathLine, piantLine)
            } else {
                val top = rects[i].top
                canvas.drawRect(0f, top, width, top + gap, paint)
            }
        }

        //时间框
        paint.color = WwUtil.getColorFallback(ColorIds.timeLineFrame)
        timeSection?.let {
            canvas.apply {
                val top = rects[it.from].top
                // The frame extends one gap below the last row, so its bottom edge covers the next
                // row's top gap.
                val bottom = rects[it.to].bottom + gap
                drawRect(0f, top, this@BookInRoomTimeLine.width, top + gap, paint)
                drawRect(0f, bottom - gap, this@BookInRoomTimeLine.width, bottom, paint)
                drawRect(0f, top, gap, bottom, paint)
                drawRect(this@BookInRoomTimeLine.width - gap, top, this@BookInRoomTimeLine.width, bottom, paint)
            }
        }

        //用户选择后的强调
        selectInfo?.let {
            val top = rects[it.timeSection.from].top
            // The highlight covers the same extended range as the timeSection frame and is drawn
            // last, so it hides everything beneath it.
            val bottom = rects[it.timeSection.to].bottom + gap
            paint.color = WwUtil.getColorFallback(ColorIds.timeLineSelected)
            //填充选中区域
            canvas.drawRect(0f, top, width, bottom, paint)

            paint.color = WwUtil.getColorFallback(ColorIds.timeLineFrame)
            //上方
            canvas.drawRect(0f, top, width, top + gap, paint)

            //下方
            canvas.drawRect(0f, bottom - gap, width, bottom, paint)
            //左右两侧
            canvas.drawRect(0f, top, gap, bottom, paint)
            canvas.drawRect(width - gap, top, width, bottom, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (gestureDetector != null) {
            // Every event goes to the detector. The detector is created in init, so this branch is
            // the one taken.
            return event?.let { gestureDetector!!.onTouchEvent(it) } ?: false
        }
        return super.onTouchEvent(event)
    }

    private fun initGestureDetector() {
        gestureDetector = GestureDetector(context, object : TapGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                e ?: return false
                // The row index comes from the tap height. For example, gap 2, rowHeight 40 and y
                // 130 give 130 / 42 = 3.
                val position = (e.y / (gap + rowHeight)).toInt()
                WwLog.logInfo(TAG, "onSingleTapUp:${e.x} | {${e.y}} | position:${position}")
                // Taps below the last real row are ignored.
                if (position >= slotCount) return false
                if (type[position] == 0) {
                    onClick?.invoke(position)
                    return true
                }
                // Taps on unavailable rows at or before selectedTime show a toast, while later
                // unavailable rows, such as other bookings, are ignored silently.
                if (position <= selectedTime) {
                    ToastUtil.showToastResourceWithDuration(StringIds.timeSlotUnavailable, 0)
                }
                return false
            }

            // Returning true here lets the detector receive the rest of the gesture and report
            // onSingleTapUp.
            override fun onDown(e: MotionEvent?): Boolean = true
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The height ignores heightMeasureSpec and is always totalHeight, while the width follows
        // the default rules.
        val height = totalHeight.toInt()
        setMeasuredDimension(width, height)
    }
}
