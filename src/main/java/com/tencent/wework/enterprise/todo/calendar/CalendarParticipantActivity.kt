/*
 * Shows who is invited to an event and how each answered, one text row per attendee in a scrolling
 * list. A caller builds the intent with obtainIntent, which turns each attendee message into
 * bytes. onCreate turns those bytes back into messages, looks up all attendees' users in one call,
 * and builds the rows once. Nothing is reloaded later.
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
import com.tencent.wework.foundation.model.pb.WwCalendar
import unnamed.CalendarEventHelper
import unnamed.StringUtil2
import unnamed.UserService

/** An event's attendees, one row each: the name and the answer to the invitation. */
class CalendarParticipantActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val encoded = intent.getSerializableExtra(EXTRA_ATTENDEES) as? Array<ByteArray> ?: emptyArray()
        // Decoding keeps the caller's order, so the rows come out in the order they were passed.
        val attendees = encoded.map { CalendarCgi.Attendees.parseFrom(it) }
        // One lookup covers every vid. A null result, or null entries in it, just leaves fewer
        // users to match, and those attendees fall back to their own fields.
        val users = UserService.get().findUsers(attendees.map { it.vid }.toLongArray())?.filterNotNull().orEmpty()
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (attendee in attendees) {
            // The name comes from the matching user's display name, then the attendee's own name
            // if it is not empty, then its email bytes as text. For example, an attendee with no
            // user and an empty name shows its email.
            val name = users.firstOrNull { it.remoteId == attendee.vid }?.displayName
                ?: attendee.name?.takeIf { it.isNotEmpty() } ?: StringUtil2.bytesToString(attendee.email)
            // A status that toDecideStatus does not map gives null, and that row gets no mark.
            val answer = when (CalendarEventHelper.toDecideStatus(attendee.status)) {
                DecideStatus.ACCEPT -> "✓"
                DecideStatus.REFUSE -> "✗"
                DecideStatus.UNDECIDE -> "?"
                null -> ""
            }
            // When there is no mark, trim drops the trailing space, so "Ann " becomes "Ann".
            list.addView(TextView(this).apply { text = "$name $answer".trim() })
        }
        setContentView(ScrollView(this).apply { addView(list) })
    }

    companion object {
        /**
         * obtainIntent writes the attendees under this key and onCreate reads them from it, so
         * both must use the same value.
         */
        private const val EXTRA_ATTENDEES = "extra_attendees"

        /** The start (seconds) of the occurrence whose attendees are shown. */
        @JvmStatic
        var occurrenceStartTime = 0L

        /**
         * A null attendee array is sent as an empty array. Each message is encoded with
         * MessageNano.toByteArray, which matches the parseFrom in onCreate. The flags go under
         * their own string keys.
         */
        @JvmStatic
        fun obtainIntent(
            context: Context, attendees: Array<CalendarCgi.Attendees>?, isRepeat: Boolean, isRecurring: Boolean,
            fromEventList: Boolean, editable: Boolean, occurrence: WwCalendar.CalOccurrence?,
        ): Intent = Intent(context, CalendarParticipantActivity::class.java)
            .putExtra(EXTRA_ATTENDEES, attendees.orEmpty().map { MessageNano.toByteArray(it) }.toTypedArray())
            .putExtra("extra_is_repeat", isRepeat)
            .putExtra("extra_is_recurring", isRecurring)
            .putExtra("extra_from_event_list", fromEventList)
            .putExtra("extra_editable", editable)
    }
}
