// Stand-in for the meeting SDK's own meeting detail screen (the SDK is not here): a plain page with the meeting's
// subject, time and members as the meeting server's stand-in holds them, for the meeting id the host asked for.
package com.tencent.wemeet.sdk.meeting.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import stubs.engine.EngineStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MeetingDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val record = EngineStore.get().find<TencentMeetingProtocol.TmMeetingRecordItem>("meeting.record", intent.getLongExtra("meeting_id", 0L))
        if (record == null) {
            finish()
            return
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val lines = listOf(
            String(record.subject ?: ByteArray(0), Charsets.UTF_8),
            format.format(Date(record.beginTime * 1000)) + " - " + format.format(Date(record.endTime * 1000)),
        ) + record.inviteList.orEmpty().map { it.name.orEmpty() }
        lines.forEach { page.addView(TextView(this).apply { text = it }) }
        setContentView(page)
    }

    companion object {
        /** The detail screen of the meeting the scheme's arguments name ("meeting_id"). */
        fun start(context: Context, args: Bundle?) {
            context.startActivity(Intent(context, MeetingDetailActivity::class.java)
                .putExtra("meeting_id", args?.getLong("meeting_id") ?: 0L).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
