/*
 * Builds a drawer group in code: a padded title above a vertical list of calendar rows. The group
 * starts hidden. setData rebuilds every row on each call and shows the group only if it has at
 * least one calendar. getCachedView remembers views found by id. setCorners rounds the whole group
 * by clipping it to one outline.
 */
package com.tencent.wework.enterprise.todo.calendar.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.foundation.model.pb.WwCalendarProtocol
import unnamed.CalendarBook
import unnamed.ViewIds2

/**
 * A group of the calendar drawer: its title and one row (CalendarMonthWeekItemView) per calendar. A group with no
 * calendars is not shown.
 */
class CalendarBookGroupLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Maps an id to the view found for it. Entries stay until this layout is dropped, so a view
     * removed later is still returned.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val titleView = TextView(context)
    private val bookList = LinearLayout(context)

    init {
        orientation = VERTICAL
        // 16 dp converted to pixels. Top and bottom padding are half of that.
        val pad = (16 * resources.displayMetrics.density).toInt()
        titleView.setPadding(pad, pad / 2, pad, pad / 2)
        addView(titleView)
        // This id lets getCachedView(ViewIds2.calendarBookList) find the row list.
        bookList.id = ViewIds2.calendarBookList
        bookList.orientation = VERTICAL
        addView(bookList)
        // The group stays hidden until setData gives it at least one calendar.
        visibility = GONE
    }

    /**
     * A cache hit returns at once. A miss searches by id and stores the view only when one is
     * found.
     */
    fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    fun setCorners(topLeft: Number, topRight: Number, bottomRight: Number, bottomLeft: Number) {
        // Every corner gets the largest of the four radii. For example, 8, 8, 0, 0 rounds all four
        // corners by 8.
        val radius = maxOf(topLeft.toFloat(), topRight.toFloat(), bottomRight.toFloat(), bottomLeft.toFloat())
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        // Without clipping, children would draw past the rounded outline.
        clipToOutline = true
    }

    /** The group's title and calendars (CalendarBook items); null or none hides the group. */
    @JvmOverloads
    fun setData(title: String, books: List<Any>?, accountInfo: WwCalendarProtocol.CalendarAccountInfo? = null,
                isThirdPartyMail: Boolean = false) {
        titleView.text = title
        // Clearing first stops repeated calls from stacking rows.
        bookList.removeAllViews()
        // Entries that are not CalendarBook are skipped and do not count toward visibility.
        val items = books.orEmpty().filterIsInstance<CalendarBook>()
        items.forEachIndexed { index, book ->
            val row = CalendarMonthWeekItemView(context)
            val calId = toUtf8String(book.detail.calId)
            // Phone-calendar books show the owner name, or the calendar id when there is none. All
            // other books show the calendar id.
            val owner = if (book.type == CalendarBook.ResultType.systemType()) book.ownerName ?: calId else calId
            bookList.addView(row)
            // The "last" flag is true only for the final row, e.g. index 2 of three books.
            row.setData(owner, toUtf8String(book.detail.title), book.detail.color, book.detail, book.type, accountInfo,
                index == items.size - 1, isThirdPartyMail)
        }
        visibility = if (items.isEmpty()) GONE else VISIBLE
    }
}
