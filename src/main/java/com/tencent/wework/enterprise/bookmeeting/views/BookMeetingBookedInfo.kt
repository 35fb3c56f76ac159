/*
 * Shows the room and time of the room picked in the booking data's schedule parameters as a
 * horizontal row, and hides itself when nothing is picked. bindData fills the texts each time it
 * is called and wires the cancel icon. That icon either cancels a stored booking through
 * RoomBookingAction before clearing the pick, or just clears the pick. Child views are looked up
 * through findViewByIdCached, so repeated binds reuse the first lookup.
 */
package com.tencent.wework.enterprise.bookmeeting.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.enterprise.bookmeeting.bean.BookMeetingIntentData
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils

import unnamed.LayoutIds
import unnamed.RoomBookingAction
import unnamed.StringResources
import unnamed.ViewIds2

class BookMeetingBookedInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutIds.book_meeting_booked_info, this, true)
        orientation = HORIZONTAL
    }

    fun bindData(data: BookMeetingIntentData) {
        val param = data.scheduleParam()
        // With no selection the whole row is GONE, so its children, and any listener set by an
        // earlier bind, can't be tapped.
        if (param.selectInfo() == null) {
            this.setVisibility(GONE)
        } else {
            this.setVisibility(VISIBLE)
            // The click handler below closes over this detail and param, so it acts on the pick
            // seen at bind time; the time text is the repeat hint, a space, then the formatted
            // start–end range.
            val detail = param.selectInfo()!!
            (findViewByIdCached(ViewIds2.booked_info_room) as ConfigurableTextView).setText(WwUtil.formatStringRes(StringResources.book_meeting_booked_room_format, detail.roomName()))
            (findViewByIdCached(ViewIds2.booked_info_time) as ConfigurableTextView).setText(BookMeetingUtils.getRepeatHint(param.repeatType(), param.startTime()) + " " + BookMeetingUtils.formatTimeRange(param.startTime(), param.endTime()))
            (findViewByIdCached(ViewIds2.booked_info_cancel) as ImageView).setOnClickListener { view ->
                if (param.isBooked() && param.bookingId() != 0L) {
                    // A pick that is booked with a non-zero id is cancelled through
                    // RoomBookingAction first, and the callback decides whether the local pick is
                    // dropped.
                    RoomBookingAction.instance.cancelBooking(param.bookingId(), detail.roomId(), param.scheduleId(), param.calendarId(), false, BookMeetingUtils.hasRepeat(param.repeatType()), object : BooleanCallback() {
                        public override fun onBooleanCallback(result: Boolean) {
                            if (result) {
                                param.setSelectInfo(null)
                                setVisibility(GONE)
                            } else {
                                // On failure the row is bound again from the same data, which
                                // keeps it visible and attaches the listener again.
                                bindData(data)
                            }
                        }
                    })
                } else {
                    // A pick that was never booked, or has booking id 0, is cleared locally with
                    // no cancel call.
                    param.setSelectInfo(null)
                    setVisibility(GONE)
                }
            }
        }
    }

    /**
     * Maps a view id to the child found for it; only non-null lookups are stored, so an id that
     * isn't found is searched again on every call.
     */
    @JvmField
    var viewCache = mutableMapOf<Int, View>()

    fun findViewByIdCached(strId: Int): View? {
        val cachedView = viewCache.get(strId)
        if (cachedView != null) {
            return cachedView
        }
        val view = findViewById<View>(strId)
        if (view != null) {
            viewCache[strId] = view
            return view
        } else {
            return null
        }
    }

}
