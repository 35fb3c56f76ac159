/*
 * Draws one start-time label per time slot down the side of a room's day, one row per slot with a
 * gap after each row. setSelectInfo and setSelectedTime store their value and ask for a redraw.
 * onDraw then bolds the labels inside the picked section and gives the divider colour to every
 * label up to selectedTime.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.bookmeeting.utils.SelectInfo
import unnamed.ColorIds
import unnamed.DimenIds
import unnamed.MeetingTimeSlotHelper

/**
 * The hours beside the room's time line: each slot's start time on its row, the picked slots' times in bold, the
 * slots before the current time greyed.
 */
class BookInRoomTimeShow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val gap = WwUtil.getDimensionPixelSize3(DimenIds.timeLineGap).toFloat()
    private val rowHeight = WwUtil.getDimensionPixelSize3(DimenIds.timeLineRowHeight).toFloat()
    private var selectInfo: SelectInfo? = null
    /**
     * At -1 no label takes the divider colour, since no slot index from 0 up is <= -1.
     */
    private var selectedTime = -1

    fun setSelectInfo(info: SelectInfo?) {
        selectInfo = info
        invalidate()
    }

    fun setSelectedTime(slot: Int) {
        selectedTime = slot
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width follows the parent's spec. Height fits every row plus one gap per row and one
        // more, e.g. rowHeight 40, gap 10 and 3 slots give 50 * 3 + 10 = 160 px.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            ((rowHeight + gap) * MeetingTimeSlotHelper.slotCount() + gap).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = WwUtil.getDimensionPixelSize3(DimenIds.timeLineTextSize).toFloat() }
        val section = selectInfo?.timeSection
        for (i in 0 until MeetingTimeSlotHelper.slotCount()) {
            // Both ends are inclusive, so a section 4..5 bolds labels 4 and 5; with no SelectInfo
            // no label is bold.
            val picked = section != null && i in section.startIndex..section.endIndex
            paint.typeface = if (picked) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            paint.color = WwUtil.getColorFallback(if (i <= selectedTime) ColorIds.timeLineDivider else ColorIds.timeLineText)
            canvas.drawText(MeetingTimeSlotHelper.formatSlotTime(i), 0f, (rowHeight + gap) * i + paint.textSize, paint)
        }
    }
}
