/*
 * Lists every meeting the engine keeps, appending to a row's label the number of unread notices in
 * its conversation, and opens the meeting's detail on a tap. Each start reports a counter whose
 * key carries the value last set in fromTypeSetter, which the companion shares across the process.
 */
package com.tencent.wework.meeting.tencent_meeting.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.repo.MeetingHomeListItem
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi
import com.tencent.wework.statistics.SS

/** The meeting home: the account's meetings with their unread notices; a tap opens the meeting's detail. */
class MeetingHomeListFragment : MeetingRecordListFragment() {
    override fun accepts(item: TmMeetingRecordItem): Boolean = true

    /**
     * Each call builds a MeetingHomeListItem, which reads the meeting's notices afresh; with 2
     * notices the base label gets "  (2)" appended, with none it is left plain.
     */
    override fun label(item: TmMeetingRecordItem): String {
        val notices = MeetingHomeListItem(item).notifyList().size
        return if (notices == 0) super.label(item) else "${super.label(item)}  ($notices)"
    }

    override fun onPick(item: TmMeetingRecordItem) {
        TencentMeetingPluginApi.startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply {
            meetingId = item.meetingid
            fromWhere = 0
        }, null)
    }

    override fun onStart() {
        super.onStart()
        // fromType is read at each start and is never reset here, so it stays until set again.
        SS.reportCounter(79506198, "nmeeting_home_from_" + fromTypeSetter.fromType, 1)
    }

    /** Where the home is opened from, as the next opening reports it. */
    class FromTypeSetter {
        @Volatile
        var fromType: Int = 0
            private set

        fun setFromType(type: Int) {
            fromType = type
        }
    }

    companion object {
        @JvmField
        val fromTypeSetter = FromTypeSetter()

        @JvmStatic
        fun createIntent(context: Context): Intent =
            BaseContentActivity.createIntent(context, MeetingHomeListFragment::class.java.name)

        @JvmStatic
        fun startNewHome(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
