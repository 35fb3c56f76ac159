package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.enterprise.todo.calendar.views.DayScheduleItemView

/** A row of the day's schedule list showing one event. */
class DayItemViewHolder(itemView: DayScheduleItemView) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: CalendarItem, selectedDayPos: Int) {
        (itemView as DayScheduleItemView).bind(item, selectedDayPos)
    }
}

/** The list's last row, offering a new entry. */
class NewScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
