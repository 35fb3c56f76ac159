/*
 * Maps times of day onto half-hour slots between a day start and a day end, which start as 08:00
 * and 21:00. Positive values reported by the room booking service replace them. Slot i begins at
 * dayStart + i × 1800 seconds, and timestamps are rounded back onto slots so a range of timestamps
 * becomes an inclusive slot range.
 */
package unnamed

import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.enterprise.bookmeeting.utils.TimeSection
import com.tencent.wework.foundation.logic.RoomBookingService
import java.util.Calendar
import kotlin.math.ceil

object MeetingTimeSlotHelper {

    private var dayStartSeconds = 8 * 3600
    private var dayEndSeconds = 21 * 3600

    init {
        // Registers for the service's range once, on first use of the object; a zero or negative
        // bound keeps its default.
        RoomBookingService.getService().GetRoomAvailableTimeRangeInSeconds { _, start, end ->
            updateRange(start, end)
        }
    }

    private fun updateRange(startAtSeconds: Int, endAtSeconds: Int) {
        if (startAtSeconds > 0) {
            dayStartSeconds = startAtSeconds
        }
        if (endAtSeconds > 0) {
            dayEndSeconds = endAtSeconds
        }
    }

    /**
     * Whole half-hours only: 08:00–21:00 is 46800 s, giving 26 slots.
     */
    fun slotCount(): Int = (dayEndSeconds - dayStartSeconds) / 1800


    fun slotToSeconds(slot: Int): Int = dayStartSeconds + slot * 1800

    fun formatSlotTime(slot: Int): String = BookMeetingUtils.formatTimeInDay(slotToSeconds(slot))

    fun slotToTimestamp(seconds: Int, slot: Int): Int {
        val slotTime = slotToSeconds(slot)
        return Calendar.getInstance().run {
            set(seconds / 10000, (seconds % 10000 / 100 - 1).coerceAtLeast(0), seconds % 100, slotTime / 3600, slotTime % 3600 / 60, 0)
            (timeInMillis / 1000).toInt()
        }
    }

    /**
     * The left edge floors and the right edge takes ceil − 1, so an end exactly on a boundary
     * stays in the earlier slot. With offset 3600, left gives 2 and right gives 1; with offset
     * 3700, both give 2. Both results are clamped to [0, slotCount − 1].
     */
    fun toSlotIndex(seconds: Int, isPushLeftEdge: Boolean): Int {
        val offset = seconds - dayStartSeconds
        return if (isPushLeftEdge) (offset / 1800).coerceAtLeast(0).coerceAtMost(slotCount() - 1)
        else (ceil((offset / 1800.toDouble())).toInt() - 1).coerceAtLeast(0).coerceAtMost(slotCount() - 1)
    }

    fun createTimeSection(startAt: Int, endAt: Int): TimeSection {
        if (startAt <= 0 || endAt <= 0) return TimeSection(0, 0)
        var left = toSlotIndex(BookMeetingUtils.toSecondOfDay(startAt), true)
        var right = toSlotIndex(BookMeetingUtils.toSecondOfDay(endAt), false)
        // Equal start and end on a slot boundary would give right < left, so the range collapses
        // to the left slot.
        if (startAt == endAt && left > right) right = left
        return TimeSection(minOf(left, right), maxOf(right, left))
    }

    fun currentSlotIndex(): Int {
        val nowSeconds = BookMeetingUtils.toSecondOfDay((System.currentTimeMillis() / 1000).toInt())
        // Only the upper bound is clamped, so before the day start the index is negative.
        return ((nowSeconds - dayStartSeconds) / 1800).coerceAtMost(slotCount() - 1)
    }
}
