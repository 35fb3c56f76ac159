/*
 * Stacks a 36dp photo above a one-line name and colours the name by a reply status. setStatus
 * forces the status to 0 when the occurrence's event has flag 4 set. It then maps the status
 * through CalendarEventHelper.toDecideStatus to one of four colours; a status with no mapping gets
 * the normal text colour. The applied value is kept in status, which callers can read but not set.
 */
package com.tencent.wework.enterprise.todo.calEventDetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.enterprise.todo.calendar.utils.DecideStatus
import com.tencent.wework.foundation.model.pb.WwCalendar
import unnamed.CalendarEventHelper
import unnamed.ColorIds

/** A member of an event: photo, name, and the colour of the answer to the invitation. */
class CalEventDetailUserPhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val photo = PhotoImageView(context)
    private val name = TextView(context)

    /** The reply status last shown (see [CalendarEventHelper.toDecideStatus]). */
    var status = 0
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // dip2px converts 36dp to pixels, and the same size is used for both sides, which keeps
        // the photo square.
        val size = WwUtil.dip2px(36f)
        addView(photo, LayoutParams(size, size))
        // A single line keeps each member's cell the same height, however long the name.
        name.maxLines = 1
        addView(name, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(text: String?) {
        name.text = text
    }

    fun setHeadUrl(url: String?) {
        photo.setContact(url)
    }

    /** Colours the name by the answer; a cancelled occurrence shows no answer. */
    fun setStatus(replyStatus: Int, occurrence: WwCalendar.CalOccurrence?) {
        // A null occurrence, or one without an event, never forces 0, so replyStatus is used as
        // given.
        val cancelled = occurrence?.event != null && WwUtil.hasFlag(occurrence.event.flag, 4L)
        // The forced 0 goes through the same mapping, so its colour is whatever toDecideStatus
        // gives for 0.
        status = if (cancelled) 0 else replyStatus
        val color = when (CalendarEventHelper.toDecideStatus(status)) {
            DecideStatus.ACCEPT -> ColorIds.decide_accepted
            DecideStatus.REFUSE -> ColorIds.decide_rejected
            DecideStatus.UNDECIDE -> ColorIds.decide_undetermined
            null -> ColorIds.decide_text_normal
        }
        name.setTextColor(WwUtil.getColor(color))
    }
}
