package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.utils.WwUtil

/** A day's header in a list of dated rows: the day of the time (ms), as year, month and day. */
class DateHeaderCell(time: Long) : ListCell<Long>(time) {
    override fun createViewHolder(parent: ViewGroup): CellViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            val padding = WwUtil.dpToPxInt(16f)
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return CellViewHolder(view)
    }

    override fun onBindViewHolder(holder: CellViewHolder) {
        val day = DateUtils.getYearMonthDay(data)
        (holder.itemView as TextView).text = WwUtil.getString(StringRes.year_month_day_format, day[0], day[1], day[2])
    }
}
