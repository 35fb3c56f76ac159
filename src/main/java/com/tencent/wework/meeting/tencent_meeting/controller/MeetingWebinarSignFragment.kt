/*
 * Lists only the meetings MeetingDetailUtil.isWebinar accepts and joins the tapped one through
 * joinWebinar; start opens it with no extra arguments.
 */
package com.tencent.wework.meeting.tencent_meeting.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
import com.tencent.wework.meeting.tencent_meeting.util.MeetingDetailUtil

/** The webinars of the account; a tap joins the webinar. */
class MeetingWebinarSignFragment : MeetingRecordListFragment() {
    /**
     * The filter runs once, when the base class builds the view.
     */
    override fun accepts(item: TmMeetingRecordItem): Boolean = MeetingDetailUtil.isWebinar(item)

    override fun onPick(item: TmMeetingRecordItem) {
        MeetingDetailUtil.joinWebinar(requireContext(), item)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            BaseContentActivity.startFragment(context, MeetingWebinarSignFragment::class.java.name, null)
        }
    }
}
