/*
 * Feeds a RecyclerView with one ColumnView per IndividualItem, each sized to the configured cell
 * width and a full day's height. setData turns the day position into that day's start in seconds.
 * Each column then draws 25 hour lines, plus a block for each busy span. A block's top and bottom
 * are the span's start and end offsets from the day start, mapped to pixels by FreeBusyHelper.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The free/busy grid's columns: one a row of the header, each person's busy spans of the day drawn as blocks. */
class FreeBusyContentAdapter : RecyclerView.Adapter<FreeBusyContentAdapter.Holder>() {
    private var dayStartSeconds = 0L
    private var items: List<IndividualItem> = emptyList()

    class Holder(val column: ColumnView) : RecyclerView.ViewHolder(column)

    fun setData(dayPos: Int, items: List<IndividualItem>) {
        // Dividing by 1000 gives seconds, the unit the spans' times are subtracted in when
        // drawing.
        dayStartSeconds = CalendarTimeUtils.DateConverter.getDayStartMillis(dayPos) / 1000
        this.items = items
        // Every column is refreshed, because a new day start shifts all of their offsets.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(ColumnView(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Set on every bind, so a reused column picks up the current cellWidth.
        holder.column.layoutParams = ViewGroup.LayoutParams(CalendarLayoutConfig.cellWidth, FreeBusyDimens.dayHeight())
        holder.column.bind(dayStartSeconds, items[position].timeIntervals)
    }

    /** A person's column: the hour lines, and a block for each busy span. */
    class ColumnView(context: Context) : View(context) {
        private val busyPaint = Paint().apply { color = 0xFFB0BEC5.toInt() }
        private val linePaint = Paint().apply { color = 0xFFE5E5E5.toInt() }
        private var dayStart = 0L
        private var spans: List<com.tencent.wework.foundation.model.pb.CalendarCgi.TimeInterval> = emptyList()

        fun bind(dayStart: Long, spans: List<com.tencent.wework.foundation.model.pb.CalendarCgi.TimeInterval>) {
            this.dayStart = dayStart
            this.spans = spans
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            // The range is inclusive: 25 lines, the last at dayHeight, closing the day's bottom
            // edge.
            for (hour in 0..24) {
                val y = hour * FreeBusyDimens.hourHeight().toFloat()
                canvas.drawLine(0f, y, width.toFloat(), y, linePaint)
            }
            val padding = CalendarLayoutConfig.padding.toFloat()
            for (span in spans) {
                // Example: a span from 9:00 to 10:30 gives offsets of 32400 and 37800 seconds, so
                // the block runs from 9 to 10.5 hour heights down. A span that starts before the
                // day gets a negative top.
                val top = FreeBusyHelper.secondsToPixel(span.startTime - dayStart)
                val bottom = FreeBusyHelper.secondsToPixel(span.endTime - dayStart)
                // Padding on both sides keeps neighbouring columns' blocks apart.
                canvas.drawRect(padding, top, width - padding, bottom, busyPaint)
            }
        }
    }
}
