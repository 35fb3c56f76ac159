/*
 * Lists the meeting records from the plugin service in a plain list, keeping one conversation's
 * records when an id is given, and opens the detail page of a tapped meeting. createIntent puts
 * the conversation id into the intent, and onCreate reads it back under the same key.
 */
package com.tencent.wework.meeting.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.tencent.wework.meeting.api.MeetingHistoryActivity_Param
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import unnamed.MeetingHomeLauncher

/** The meetings held from a conversation (all the account's for none), the latest first; a tap opens the meeting's detail. */
class MeetingHistoryActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra and a null param both give 0, and 0 keeps every record.
        val convId = intent.getLongExtra(EXTRA_CONV_ID, 0L)
        val meetings = MeetingPluginService.getService().GetMeetingRecords()
            .filter { convId == 0L || it.meetingConvid == convId }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                meetings.map { "${String(it.subject ?: ByteArray(0), Charsets.UTF_8)}  ${it.meetingCode ?: ""}".trim() })
            setOnItemClickListener { _, _, position, _ ->
                MeetingHomeLauncher.get().startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply {
                    // position indexes the same filtered list the adapter was built from, so each
                    // row matches its record.
                    meetingId = meetings[position].meetingid
                    fromWhere = 0
                })
            }
        })
    }

    companion object {
        const val EXTRA_CONV_ID = "conversation_id"

        @JvmStatic
        fun createIntent(param: MeetingHistoryActivity_Param?, context: Context): Intent =
            Intent(context, MeetingHistoryActivity::class.java).putExtra(EXTRA_CONV_ID, param?.conversationId ?: 0L)
    }
}
