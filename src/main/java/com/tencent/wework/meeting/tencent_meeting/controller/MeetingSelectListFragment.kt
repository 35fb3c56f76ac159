package com.tencent.wework.meeting.tencent_meeting.controller

import android.content.Context
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
import unnamed.SelectListCallback
import unnamed.TencentDocSelectParam

/** A document's pick of one of the account's meetings: the meeting tapped goes to the caller; leaving picks none (id 0). */
class MeetingSelectListFragment : MeetingRecordListFragment() {
    private var picked = false

    override fun accepts(item: TmMeetingRecordItem): Boolean = true

    override fun onPick(item: TmMeetingRecordItem) {
        picked = true
        pending?.onSelected(item.meetingid, item.meetingCode ?: "")
        pending = null
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!picked && activity?.isFinishing != false) {
            pending?.onSelected(0L, "")
            pending = null
        }
    }

    companion object {
        /** The caller waiting for the pick (callbacks don't travel in an intent). */
        private var pending: SelectListCallback? = null

        @JvmStatic
        fun start(context: Context, param: TencentDocSelectParam?, callback: SelectListCallback?) {
            pending = callback
            BaseContentActivity.startFragment(context, MeetingSelectListFragment::class.java.name) {
                it.putExtra("doc_id", param?.docId).putExtra("share_key", param?.shareKey)
                Unit
            }
        }
    }
}
