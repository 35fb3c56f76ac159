package com.tencent.wework.meeting.tencent_meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem
import com.tencent.weworklocal.foundation.logic.MeetingPluginService

/** A list of the account's meetings kept by the engine, one row a meeting; a subclass picks which and what a tap does. */
abstract class MeetingRecordListFragment : Fragment() {
    protected var records: List<TmMeetingRecordItem> = emptyList()
        private set

    /** Whether the meeting is one of this list's. */
    protected abstract fun accepts(item: TmMeetingRecordItem): Boolean

    protected abstract fun onPick(item: TmMeetingRecordItem)

    /** The row's text: the subject and the meeting's number. */
    protected open fun label(item: TmMeetingRecordItem): String =
        "${String(item.subject ?: ByteArray(0), Charsets.UTF_8)}  ${item.meetingCode ?: ""}".trim()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        records = MeetingPluginService.getService().GetMeetingRecords().filter { accepts(it) }
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, records.map { label(it) })
            setOnItemClickListener { _, _, position, _ -> onPick(records[position]) }
        }
    }
}
