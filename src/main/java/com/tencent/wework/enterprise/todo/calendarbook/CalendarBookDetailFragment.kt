/*
 * Builds an intent for a generic text page showing a calendar's name and how many it is shared
 * with, and tags the intent with the book type.
 */
package com.tencent.wework.enterprise.todo.calendarbook

import android.content.Context
import android.content.Intent
import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.TextPageActivity

/** A shared calendar's page: its name and how many it is shared with. */
object CalendarBookDetailFragment {
    const val EXTRA_BOOK_TYPE = "extra_book_type"

    @JvmStatic
    fun createIntent(context: Context, detail: CalendarCgi.CalendarDetail, type: Int): Intent {
        // Uses calName if it is not empty, otherwise title, otherwise empty. The bytes are decoded
        // with the platform's default charset.
        val name = String(if (detail.calName?.isNotEmpty() == true) detail.calName else detail.title ?: ByteArray(0))
        // A null share list counts as 0, giving "shared with 0".
        return TextPageActivity.obtainIntent(context, name, "shared with ${detail.shares?.size ?: 0}").putExtra(EXTRA_BOOK_TYPE, type)
    }
}
