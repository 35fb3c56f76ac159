/*
 * Adds a ring range row below the base create page's layout. Tapping the row opens a bottom sheet
 * with the current range and ring users. A pick from the sheet updates ringRange and the row's
 * text.
 */
package com.tencent.wework.enterprise.todo.controller

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.R
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.meeting.api.CreateMeetingActivity_Param
import com.tencent.wework.meeting.api.MeetingConfigDefine.RingRange
import unnamed.RingUser

/**
 * A group's meeting, scheduled as a calendar event: the event create screen with the meeting's parameters, and a
 * row for who is rung when the meeting starts (the ring range sheet picks it).
 */
class GroupCreateMeetingActivity : CalendarCreateActivity() {
    /**
     * Starts at all members; only the sheet's callback changes it.
     */
    var ringRange = RingRange.ALL_MEMBER
        private set
    val ringUsers = ArrayList<RingUser>()
    private var ringRow: CommonItemView? = null

    override fun initLayout(inflater: LayoutInflater): View {
        // The base layout's root is a vertical LinearLayout, so the new row lands at the bottom.
        val root = super.initLayout(inflater) as ViewGroup
        ringRow = CommonItemView(this).apply {
            setTitle(getString(R.string.meeting_ring_range_title))
            setDefaultNextButton()
            setOnClickListener { showRingRange() }
        }
        root.addView(ringRow)
        showRingRangeRow()
        return root
    }

    private fun showRingRange() {
        MeetingRingRangeDataListBottomWindow(this, ringRange.data, ringUsers) { data ->
            val picked = RingRange.of(data)
            // The extra ring user choice is refused by returning false, and the range stays as it
            // was. Any other pick is stored and shown, and true is returned to accept it.
            if (data == RingRange.EXTRA_RING_USER_RANGE.data) {
                false
            } else {
                ringRange = picked
                showRingRangeRow()
                true
            }
        }.show()
    }

    private fun showRingRangeRow() {
        // Any range without its own text falls back to the disabled text.
        ringRow?.setContentInfo(getString(when (ringRange) {
            RingRange.ALL_MEMBER -> R.string.meeting_config_remind_all
            RingRange.USERS -> R.string.meeting_config_remind_user
            RingRange.HOSTNAME -> R.string.meeting_config_remind_hostman
            else -> R.string.meeting_config_remind_disable
        }))
    }

    companion object {
        @JvmStatic
        fun obtainIntent(param: CreateMeetingActivity_Param?, context: Context): Intent =
            createIntent(context, param).setClass(context, GroupCreateMeetingActivity::class.java)
    }
}
