/*
 * obtainIntent serializes each EmailParam to protobuf-nano bytes and passes the array as a
 * serializable extra. onCreate parses them back, puts senders first, and adds one text row per
 * member inside a scroll view. Each row shows the name with the address, or only the address when
 * the name is empty, followed by a mark for the member's answer.
 */
package com.tencent.wework.enterprise.todo.calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.enterprise.todo.calendar.utils.DecideStatus
import com.tencent.wework.foundation.model.pb.CalendarCgi
import unnamed.CalendarEventHelper
import unnamed.StringUtil2

/** The mail addresses invited to an event that came by mail: name, address and answer, the sender first. */
class CalendarEmailMemberActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val encoded = intent.getSerializableExtra(EXTRA_EMAILS) as? Array<ByteArray> ?: emptyArray()
        // sortedByDescending is stable, so senders (true) come first and the others keep the order
        // they were passed in.
        val members = encoded.map { CalendarCgi.ScheduleSourceInfo.EmailParam.parseFrom(it) }.sortedByDescending { it.isSender }
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (member in members) {
            val name = StringUtil2.bytesToString(member.name)
            val email = StringUtil2.bytesToString(member.email)
            val answer = when (CalendarEventHelper.toDecideStatus(member.status)) {
                DecideStatus.ACCEPT -> "✓"
                DecideStatus.REFUSE -> "✗"
                DecideStatus.UNDECIDE -> "?"
                null -> ""
            }
            val label = if (name.isEmpty()) email else "$name <$email>"
            // A status with no mapping gives an empty mark, and trim drops the trailing space that
            // the mark would otherwise leave.
            list.addView(TextView(this).apply { text = "$label $answer".trim() })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    companion object {
        private const val EXTRA_EMAILS = "extra_emails"

        @JvmStatic
        fun obtainIntent(context: Context, emails: Array<CalendarCgi.ScheduleSourceInfo.EmailParam>?): Intent =
            Intent(context, CalendarEmailMemberActivity::class.java)
                .putExtra(EXTRA_EMAILS, emails.orEmpty().map { MessageNano.toByteArray(it) }.toTypedArray())
    }
}
