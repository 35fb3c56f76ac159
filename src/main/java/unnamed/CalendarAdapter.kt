package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.enterprise.todo.calendar.views.DayItemView

/**
 * The month grid's days, seven to a row: a cell's position is its day number (days since 1 January 1970), and the
 * first cell spans the days before it in its week, so each row starts on the calendar setting's weekStart. A day
 * shows a dot when it has events, server or phone calendar; tapping it selects it.
 */
class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var weekStart = -1
    private var selectedDay = CalendarTimeUtils.DateConverter.getTodayDayPos()
    private var serverDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()
    private var systemDays: HashMap<Int, ArrayList<CalendarItem>> = HashMap()
    private var dayListener: CalendarDayListener? = null
    private var hideLunar = false

    fun getWeekStart(): Int = weekStart

    fun setWeekStart(weekStart: Int) {
        this.weekStart = weekStart
    }

    /** Days before 1 January 1970's cell in its row (that day was a Thursday, weekday 4 with Sunday as 0). */
    private fun leadingDays(): Int = Math.floorMod(4 - weekStart, 7)

    fun setServerData(dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        serverDays = dayMap
    }

    fun setSystemData(dayMap: HashMap<Int, ArrayList<CalendarItem>>) {
        systemDays = dayMap
    }

    fun setDayListener(listener: CalendarDayListener) {
        dayListener = listener
    }

    fun setHideLunar(hide: Boolean) {
        hideLunar = hide
        notifyDataSetChanged()
    }

    fun setSelectedDay(dayPos: Int) {
        selectedDay = dayPos
    }

    /** A day pressed: it becomes the selected one. */
    fun setPressedPos(dayPos: Int, layoutManager: GridLayoutManager?) {
        selectedDay = dayPos
        notifyDataSetChanged()
    }

    fun dayToPosition(dayPos: Int): Int = dayPos

    fun positionToDay(position: Int): Int = position

    fun dayAt(position: Int): Int = positionToDay(position)

    fun getTodayPosition(): Int = dayToPosition(CalendarTimeUtils.DateConverter.getTodayDayPos())

    fun getSelectedPosition(): Int = dayToPosition(selectedDay)

    /** The first cell of the selected day's row. */
    fun getCurrentPosition(): Int {
        val weekday = Math.floorMod(selectedDay + 4, 7)
        return maxOf(0, getSelectedPosition() - Math.floorMod(weekday - weekStart, 7))
    }

    fun getScrollPosition(): Int = getCurrentPosition()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val grid = recyclerView.layoutManager as? GridLayoutManager ?: return
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) leadingDays() + 1 else 1
        }
    }

    override fun getItemCount(): Int = CalendarTimeUtils.DateConverter.getTodayDayPos() + RANGE_AHEAD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(DayItemView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dayPos = positionToDay(position)
        val view = holder.itemView as DayItemView
        view.hideLunarAndFestival = hideLunar
        val date = CalendarTimeUtils.DateConverter.convert(dayPos)
        // The day's key is yyyyMMdd, as the corp's holiday labels are kept.
        val dayKey = date.year * 10000 + (date.month + 1) * 100 + date.day
        view.setData(DayData(DateConverter.getDateInfo(dayPos), dayKey), dayPos == CalendarTimeUtils.DateConverter.getTodayDayPos())
        val serverNums = serverDays[dayPos]?.size ?: 0
        val systemNums = systemDays[dayPos]?.size ?: 0
        view.eventNum = serverNums + systemNums
        view.isSelected = dayPos == selectedDay
        view.setOnClickListener {
            selectedDay = dayPos
            notifyDataSetChanged()
            dayListener?.onDaySelected(CalendarDay(dayPos), systemNums, serverNums)
        }
    }

    companion object {
        private const val RANGE_AHEAD = 3650
    }
}
