/*
 * initLayout builds a theme field, one checkbox per stored user other than this account, a hidden
 * error line and a create button. create validates the theme, builds a MeetingAppoint from the
 * intent's flags and the ticked boxes, and sends it. On success it parses the response, publishes
 * the booked meeting, returns RESULT_OK and finishes. On failure it shows the server's message on
 * the same error line used for a blank theme.
 */
package com.tencent.wework.multitalk.controller.meeting.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.weworklocal.foundation.model.User
import stubs.engine.EngineStore
import unnamed.ServerTimeUtil
import unnamed.StringRes
import unnamed.VoipMeetingHelper
import unnamed.WwLog

/**
 * Books a meeting: its theme, its start (an hour from now, for an hour) and the colleagues ticked
 * in the list, with the account itself. The flags say its kind (bit 8: video). The booked meeting
 * goes to the engine and to the meeting list (event 100 of "CLOUD_MEETING_TOPIC"); a blank theme
 * is refused.
 */
class VoipMeetingCreateActivity : SuperActivity() {

    companion object {
        const val TAG = "VoipMeetingCreateActivity"
        const val EXTRA_FLAGS = "extra_create_flags"
        const val EXTRA_FROM_LIST = "extra_from_meeting_list"
        /**
         * Tested with a bitwise and, so any flags value with bit 8 set books video. For example, 9
         * gives video and 4 gives voice.
         */
        const val FLAG_VIDEO = 8

        @JvmStatic
        fun obtainIntent(context: Context?, flags: Int, fromList: Boolean): Intent =
            Intent(context, VoipMeetingCreateActivity::class.java)
                .putExtra(EXTRA_FLAGS, flags)
                .putExtra(EXTRA_FROM_LIST, fromList)
    }

    private lateinit var themeView: EditText
    private lateinit var errorView: TextView
    /**
     * Pairs of user vid and checkbox, in the order the store lists users. create reads the ticked
     * ones in that order.
     */
    private val memberBoxes = ArrayList<Pair<Long, CheckBox>>()

    override fun initLayout(inflater: LayoutInflater): View {
        setTitle(StringRes.cloud_meeting_create_title)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        themeView = EditText(this).apply { setHint(StringRes.cloud_meeting_create_theme_hint) }
        root.addView(themeView)
        val selfVid = ServerTimeUtil.getSelfVid()
        for (row in EngineStore.get().list<WwUser.User>(User.TABLE)) {
            val user = User(row)
            // This account is skipped here because create always adds the creator itself as the
            // first member. Listing it would let it appear twice.
            if (user.remoteId == selfVid) continue
            val box = CheckBox(this).apply { text = user.displayName }
            memberBoxes.add(user.remoteId to box)
            root.addView(box)
        }
        errorView = TextView(this).apply { visibility = View.GONE }
        root.addView(errorView)
        root.addView(Button(this).apply {
            setText(StringRes.cloud_meeting_create_ok)
            setOnClickListener { create() }
        })
        return root
    }

    private fun create() {
        // The theme is trimmed first, so a theme of only spaces counts as blank and nothing is
        // sent.
        val theme = themeView.text.toString().trim()
        if (theme.isEmpty()) {
            errorView.setText(StringRes.cloud_meeting_create_no_theme)
            errorView.visibility = View.VISIBLE
            return
        }
        val flags = intent.getIntExtra(EXTRA_FLAGS, 0)
        // Times are server seconds. If now is 1000, the meeting begins at 4600 and ends at 8200.
        val begin = ServerTimeUtil.currentTimeSeconds() + 3600L
        val appoint = VoipConference.MeetingAppoint().apply {
            this.theme = theme.toByteArray()
            beginTime = begin
            endTime = begin + 3600L
            creator = ServerTimeUtil.getSelfVid()
            meetingType = 2
            bOpenVideo = if (flags and FLAG_VIDEO != 0) 1 else 2
            status = 5
            // The creator always comes first, followed by the ticked colleagues. With no boxes
            // ticked the meeting has only the creator.
            val vids = listOf(creator) + memberBoxes.filter { it.second.isChecked }.map { it.first }
            members = vids.map { vid -> VoipConference.MeetingMember().apply { memberVid = vid } }.toTypedArray()
        }
        VoipMeetingHelper.sendStartMeetAppoint(appoint) { errorCode, errMsg, body ->
            WwLog.i(TAG, "create", errorCode, errMsg)
            if (errorCode == 0 && body != null) {
                // The body is parsed as a StartMeetingAppointRsp. Its appoint, as the server
                // returned it, is what the meeting list receives.
                val booked = VoipConference.StartMeetingAppointRsp.parseFrom(body).appoint
                WwUtil.getSingletonHelper().publish("CLOUD_MEETING_TOPIC", 100, 0, 0, booked)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                errorView.text = errMsg
                errorView.visibility = View.VISIBLE
            }
        }
    }
}
