package com.tencent.wework.multitalk.controller.meeting.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.weworklocal.foundation.model.User
import java.text.DateFormat
import java.util.Date

/** What the voice meeting pages show: the meeting's theme, its start and its members, read from the meeting passed in. */
internal object MeetingDetailPage {
    const val EXTRA_APPOINT = "meeting_appoint"
    const val EXTRA_FROM = "from_where"

    fun intent(context: Context, cls: Class<out Activity>, appoint: VoipConference.MeetingAppoint?, fromWhere: Int): Intent =
        Intent(context, cls)
            .putExtra(EXTRA_APPOINT, appoint?.let { com.google.protobuf.nano.MessageNano.toByteArray(it) })
            .putExtra(EXTRA_FROM, fromWhere)

    fun appointOf(activity: Activity): VoipConference.MeetingAppoint? =
        activity.intent.getByteArrayExtra(EXTRA_APPOINT)?.let { VoipConference.MeetingAppoint.parseFrom(it) }

    /** The lines of the page: theme, start time, state, then one line a member. */
    fun lines(appoint: VoipConference.MeetingAppoint, over: Boolean): List<String> {
        val out = ArrayList<String>()
        out.add(appoint.theme?.let { String(it, Charsets.UTF_8) } ?: "")
        out.add(DateFormat.getDateTimeInstance().format(Date(appoint.beginTime * 1000L)))
        out.add(if (over) "Ended" else if (appoint.status == 1) "In progress" else "Not started")
        appoint.members?.forEach { m ->
            out.add(User.find(m.memberVid)?.displayName ?: m.memberVid.toString())
        }
        return out
    }

    fun show(activity: Activity, over: Boolean) {
        val appoint = appointOf(activity)
        if (appoint == null) {
            activity.finish()
            return
        }
        render(activity, appoint, over)
    }

    private fun render(activity: Activity, appoint: VoipConference.MeetingAppoint, over: Boolean) {
        val root = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        lines(appoint, over).forEach { root.addView(TextView(activity).apply { text = it }) }
        activity.setContentView(root)
    }

    const val EXTRA_MEETING_ID = "meeting_id"
    const val EXTRA_CONV_ID = "conversation_id"

    /** The intent of a page that reads its meeting (by id) from the engine. */
    fun intentById(context: Context, cls: Class<out Activity>, meetingId: Long, convId: Long): Intent =
        Intent(context, cls).putExtra(EXTRA_MEETING_ID, meetingId).putExtra(EXTRA_CONV_ID, convId)

    /** Asks the engine for the page's meeting and shows it; a meeting the engine doesn't know closes the page. */
    fun showById(activity: Activity) {
        val meetingId = activity.intent.getLongExtra(EXTRA_MEETING_ID, 0L)
        com.tencent.wework.foundation.logic.PvMergeService.getInstance().getMeetingAppointInfo(meetingId, 0) { err, _, body ->
            val appoint = if (err == 0 && body != null) VoipConference.StartMeetingAppointRsp.parseFrom(body).appoint else null
            if (appoint == null) activity.finish()
            else render(activity, appoint, unnamed.MeetingTracker.INSTANCE.isMeetingOver(appoint))
        }
    }
}
