package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.enterprise.todo.calendar.views.WeekDayView

/**
 * The week list's days: ten years either side of the base day, the first one a week start (0: Sunday, 1: Monday,
 * the calendar setting's weekStart), so a position's day follows the week start. Each day shows its server and
 * phone calendar events.
 */
class CalendarWeekAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var baseDay = CalendarTimeUtils.DateConverter.getTodayDayPos()
    private var weekStart = 0
    private var firstDay = alignedFirstDay()
    private var serverDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()
    private var systemDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()
    private var dayListener: CalendarDayListener? = null
    private var scheduleListener: ScheduleDayListener? = null
    private var layoutManager: LinearLayoutManager? = null
    private var shown = true

    private fun alignedFirstDay(): Int {
        val start = baseDay - HALF_RANGE
        // 1 January 1970 (day 0) was a Thursday: weekday index 4 with Sunday as 0.
        val weekday = Math.floorMod(start + 4, 7)
        return start - Math.floorMod(weekday - weekStart, 7)
    }

    fun setBaseDay(dayPos: Int) {
        baseDay = dayPos
        firstDay = alignedFirstDay()
    }

    fun setWeekStart(weekStart: Int) {
        if (this.weekStart == weekStart) return
        this.weekStart = weekStart
        firstDay = alignedFirstDay()
        notifyDataSetChanged()
    }

    fun attachLayoutManager(layoutManager: LinearLayoutManager) {
        this.layoutManager = layoutManager
    }

    fun setDayListener(listener: CalendarDayListener) {
        dayListener = listener
    }

    fun setScheduleListener(listener: ScheduleDayListener) {
        scheduleListener = listener
    }

    fun setServerDays(dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        serverDays = dayMap
    }

    fun setSystemDays(dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        systemDays = dayMap
    }

    fun dayToPosition(dayPos: Int): Int = dayPos - firstDay

    fun positionToDay(position: Int): Int = firstDay + position

    fun getTodayPosition(): Int = dayToPosition(CalendarTimeUtils.DateConverter.getTodayDayPos())

    /** The list is shown again: its days are bound afresh, and the month of its first day is told. */
    fun onShow() {
        shown = true
        notifyDataSetChanged()
        val first = layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        if (first != RecyclerView.NO_POSITION) notifyMonth(positionToDay(first))
    }

    fun onHide() {
        shown = false
    }

    private fun notifyMonth(dayPos: Int) {
        val day = CalendarTimeUtils.DateConverter.convert(dayPos)
        dayListener?.onMonthChanged("${day.year}-${day.month + 1}", dayPos)
    }

    override fun getItemCount(): Int = 2 * HALF_RANGE + 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(WeekDayView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayPos = positionToDay(position)
        (holder.itemView as WeekDayView).bind(dayPos, serverDays[dayPos], systemDays[dayPos], scheduleListener)
        if (shown && position == layoutManager?.findFirstVisibleItemPosition()) notifyMonth(dayPos)
    }

    companion object {
        private const val HALF_RANGE = 3650
    }
}
