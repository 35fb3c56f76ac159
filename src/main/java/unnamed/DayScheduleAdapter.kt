/*
 * Lists one day's calendar items in a RecyclerView, followed by a fixed trailing row for creating
 * a new schedule. Callers set the timed and all-day lists and then call refreshEvents, which
 * merges both into mergedEvents, sorts them with the shared comparator and notifies the adapter;
 * setting the lists alone does not change the display. Positions 0 to size-1 show the sorted
 * events and the last position shows the new-schedule row. Clicks on either kind of row are
 * forwarded to the ScheduleDayListener when one is set.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.enterprise.todo.calendar.views.DayNewSchduleView
import com.tencent.wework.enterprise.todo.calendar.views.DayScheduleItemView

public class DayScheduleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * itemTypeOffset serves both as the count of extra trailing rows and as the shift that keeps
     * event view types away from newScheduleViewType 0.
     */
    private val itemTypeOffset = 1
    private val newScheduleViewType = 0

    private var timedEvents: ArrayList<CalendarItem>? = null
    private var allDayEvents: ArrayList<CalendarItem>? = null
    private var mergedEvents: ArrayList<CalendarItem>? = null

    /**
     * Passed to each item view on bind; setSelectedDayPos does not itself trigger a rebind.
     */
    private var selectedDayPos: Int = -1

    private var listener: ScheduleDayListener? = null

    public fun getMergedEvents(): ArrayList<CalendarItem>? {
        return mergedEvents
    }

    public fun refreshEvents() {
        // A new list is built on every refresh, so a list obtained earlier from getMergedEvents is
        // not altered by later refreshes.
        mergedEvents = ArrayList()
        timedEvents?.let {
            mergedEvents!!.addAll(it)
        }

        allDayEvents?.let {
            mergedEvents!!.addAll(it)
        }
        // Timed items are added before all-day ones, but the sort moves all-day items first; since
        // sortWith is stable, insertion order only survives among items the comparator treats as
        // equal.
        mergedEvents!!.sortWith(comparator)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each event row gets a view type of position plus one, e.g. position 0 gives 1 and
        // position 4 gives 5, so a recycled holder is only reused for the same position.
        var type = position + itemTypeOffset

        // The last item is always the "new schedule" entry
        if (position == itemCount - 1) {
            type = newScheduleViewType
        }

        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Event holders whose position lies outside mergedEvents are left unbound.
        if (holder is DayItemViewHolder && mergedEvents != null && position < mergedEvents!!.size) {
            holder.bind(mergedEvents!![position], selectedDayPos)
            holder.itemView.setOnClickListener { view: View ->
                listener?.let {
                    // The item is looked up at click time using the position captured at bind,
                    // against whatever mergedEvents holds then.
                    val todo = mergedEvents!![position].isTodo()
                    val occurrence = mergedEvents!![position].getOccurrence()
                    it.onScheduleClick(todo, occurrence)
                }
            }
        } else if (holder is NewScheduleViewHolder) {
            val itemView: DayNewSchduleView = holder.itemView as DayNewSchduleView
            itemView.updateScheduleText()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 builds the new-schedule row; every other type gets a DayScheduleItemView.
        if (viewType == newScheduleViewType) {
            val itemView = DayNewSchduleView(parent.context)
            val vh = NewScheduleViewHolder(itemView)
            vh.itemView.setOnClickListener { view: View? ->
                listener?.let {
                    // The new-schedule row always passes -1 to the listener.
                    it.onNewScheduleClick(-1)
                }
            }
            return vh
        }

        val itemView = DayScheduleItemView(parent.context)
        return DayItemViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null or empty merged list still yields one row, so the new-schedule row appears with
        // no events; e.g. 3 events give 4 rows.
        return if (WwUtil.isEmpty(mergedEvents)) itemTypeOffset else mergedEvents!!.size + itemTypeOffset
    }

    public fun setSelectedDayPos(dayPos: Int) {
        selectedDayPos = dayPos
    }

    public fun setScheduleListener(listener: ScheduleDayListener) {
        this.listener = listener
    }

    public fun setAllDayEvents(dayEvents: ArrayList<CalendarItem>?) {
        allDayEvents = dayEvents
    }

    public fun setTimedEvents(dayEvents: ArrayList<CalendarItem>?) {
        timedEvents = dayEvents
    }

    companion object {
        /**
         * This single comparator is used by refreshEvents and also exposed through
         * getEventComparator.
         */
        private val comparator: Comparator<CalendarItem> = Comparator<CalendarItem> { o1, o2 ->
            return@Comparator compareEvents(o1, o2)
        }

        // All-day items come first; otherwise order by start time, then by pinyin of the subject
        private fun compareEvents(o1: CalendarItem, o2: CalendarItem): Int {
            return when {
                CalendarItems.isAllDay(o1) && CalendarItems.isAllDay(o2) -> {
                    // Two all-day items with equal start times fall back to the pinyin of their
                    // subjects; otherwise the earlier start comes first.
                    if (o1.getOccurrence().starttime == o2.getOccurrence().starttime) comparePinyin(o1, o2) else compareStart(o1, o2)
                }
                CalendarItems.isAllDay(o1) -> {
                    -1
                }
                CalendarItems.isAllDay(o2) -> {
                    1
                }
                else -> {
                    if (o1.getOccurrence().starttime == o2.getOccurrence().starttime) comparePinyin(o1, o2) else compareStart(o1, o2)
                }
            }
        }

        private fun compareStart(o1: CalendarItem, o2: CalendarItem): Int {
            // The sign of the start difference gives ascending order, e.g. starts 100 and 250 give
            // -150, so the first item sorts earlier.
            return (o1.getOccurrence().starttime - o2.getOccurrence().starttime).toInt()
        }

        private fun comparePinyin(o1: CalendarItem?, o2: CalendarItem?): Int {
            // Subjects are converted from bytes and then to pinyin, so items sort by romanized
            // spelling; the final comparison ignores case.
            val pinyin1 = PinYinMatch.getPinyin(StringUtil.bytesToStringOrEmpty(o1?.getOccurrence()?.event?.subject))
            val pinyin2 = PinYinMatch.getPinyin(StringUtil.bytesToStringOrEmpty(o2?.getOccurrence()?.event?.subject))
            return pinyin1.compareTo(pinyin2, true)
        }

        public fun getEventComparator(): Comparator<CalendarItem> {
            return comparator
        }
    }
}
