/*
 * The host feeds this view's state through setters: the time shown, its layout place, and conflict
 * colouring. dispatchTouchEvent picks a gesture where the finger lands: near the top edge scales
 * the top, near the bottom edge scales the bottom, and anywhere else moves the span. On each move
 * it copies the stored place, shifts the copy by the finger's travel, and reports the copy. It
 * never changes its own place, so the host must call setMoveLocation to make a change stick. Every
 * touch is consumed here.
 */
package com.tencent.wework.enterprise.todo.calendarchat.freebusy

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import unnamed.DateUtils
import unnamed.MoveLocation
import unnamed.MoveTimeListener

/**
 * The picked span on the free/busy day column: shows its time range, and is dragged to move it or, from its top or
 * bottom edge, to scale it; the listener hears the new place (pixels).
 */
class MoveHandView(context: Context) : FrameLayout(context) {
    private val label = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    /**
     * This is set only through setMoveLocation. Touch handling reads its height and shifts only
     * copies of it.
     */
    private var location = MoveLocation(0, 0, 0)
    private var listener: MoveTimeListener? = null
    private var startTime = 0L
    private var isConflict = false
    private var isAppointment = false
    private var isForIndividual = false
    private var isCrossDay = false
    /**
     * The raw Y of the last move that was handled. Screen coordinates keep the delta steady while
     * the view itself moves.
     */
    private var downY = 0f
    /**
     * The gesture is chosen at ACTION_DOWN and kept until the next down.
     */
    private var action = MoveLocation.actionMove

    /** The span's length in seconds. */
    var durationTime: Int = 0
        private set

    /** Whether a tap elsewhere may move the span there. */
    val canMoveViewMove: Boolean
        get() = !isAppointment

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        updateLook()
    }

    /**
     * startTime and duration are in seconds. A start of 09:00 with duration 1800 shows "09:00 -
     * 09:30".
     */
    fun setTime(startTime: Long, duration: Int) {
        this.startTime = startTime
        durationTime = duration
        label.text = DateUtils.format("HH:mm", startTime * 1000) + " - " + DateUtils.format("HH:mm", (startTime + duration) * 1000)
    }

    fun setMoveLocation(location: MoveLocation) {
        // The location is copied, so later changes to the caller's object do not reach this view.
        this.location = MoveLocation(location)
    }

    fun setConflict(conflict: Boolean) {
        isConflict = conflict
        updateLook()
    }

    fun setIsAppointment(appointment: Boolean) {
        // An appointment turns canMoveViewMove off.
        isAppointment = appointment
    }

    fun setIsForIndividual(forIndividual: Boolean) {
        isForIndividual = forIndividual
    }

    fun setIsCrossDay(crossDay: Boolean) {
        isCrossDay = crossDay
    }

    fun setMoveTimeLisener(listener: MoveTimeListener) {
        this.listener = listener
    }

    private fun updateLook() {
        setBackgroundColor(if (isConflict) 0xCCE64340.toInt() else 0xCC3A7BE0.toInt())
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This is how close to an edge a touch must land to scale instead of move.
        val edge = WwUtil.dpToPxInt(12f)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                val y = ev.y
                action = when {
                    // For example, with height 120 px and edge 36 px: y 20 scales the top, y 100
                    // scales the bottom and y 60 moves the span. When the height is below twice
                    // the edge, the top check wins.
                    y <= edge -> MoveLocation.actionScaleUp
                    y >= location.height - edge -> MoveLocation.actionScaleDown
                    else -> MoveLocation.actionMove
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = (ev.rawY - downY).toInt()
                // A zero delta is ignored and downY is left unchanged.
                if (dy == 0) return true
                // downY is reset on every move, so each report carries only the change since the
                // last one.
                downY = ev.rawY
                val moved = MoveLocation(location)
                when (action) {
                    MoveLocation.actionScaleUp -> {
                        // Only the top edge moves. For example, dy 10 with top 100 and height 120
                        // gives top 110 and height 110.
                        moved.topMargin += dy
                        moved.height -= dy
                        listener?.onScale(moved, false)
                    }
                    MoveLocation.actionScaleDown -> {
                        // Only the bottom edge moves: the height grows by dy and the bottom margin
                        // shrinks by the same amount.
                        moved.height += dy
                        moved.bottomMargin -= dy
                        listener?.onScale(moved, true)
                    }
                    else -> {
                        // Both margins shift by dy, so the height stays the same.
                        moved.topMargin += dy
                        moved.bottomMargin -= dy
                        listener?.onHandMove(moved, dy.toFloat())
                    }
                }
            }
        }
        // Returning true without calling super keeps every touch here, so the label never receives
        // touches.
        return true
    }
}
