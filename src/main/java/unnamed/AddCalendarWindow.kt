/*
 * Builds a bottom popup with two stacked rows. One row hides the popup and opens the calendar
 * detail screen for a new, empty calendar of the default type; the other only hides the popup. The
 * view is built once in initContentView, and updateContentView does nothing, so the rows never
 * change.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.popup.CommonBottomPopupWindow
import com.tencent.wework.enterprise.todo.calendarbook.CalendarBookDetailFragment
import com.tencent.wework.foundation.model.pb.CalendarCgi

/** The calendar drawer's "add a calendar" sheet: a new calendar's page, or cancel. */
class AddCalendarWindow(activity: Activity) : CommonBottomPopupWindow(activity) {
    override fun initContentView(): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(0xFFFFFFFF.toInt())
        // 16dp in pixels, e.g. 48 px at density 3.0.
        val pad = (16 * resources.displayMetrics.density).toInt()
        addView(TextView(activity).apply {
            setText(StringIds.calendar_add_new)
            setPadding(pad, pad, pad, pad)
            setOnClickListener {
                hide()
                WwUtil.startActivitySimple(activity, CalendarBookDetailFragment.createIntent(activity,
                    CalendarCgi.CalendarDetail(), CalendarResult.defaultType))
            }
        })
        addView(TextView(activity).apply {
            setText(android.R.string.cancel)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { hide() }
        })
    }

    override fun updateContentView(contentView: View) {
    }
}
