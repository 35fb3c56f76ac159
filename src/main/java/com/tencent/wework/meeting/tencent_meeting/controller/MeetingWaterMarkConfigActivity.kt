/*
 * Shows one checkbox for a meeting's watermark, read from and written to the engine's meeting
 * settings under "watermark.<id>". A stored value wins over the intent's flag, which is used only
 * while nothing is stored. Each toggle stores "1" or "0" and sets the result, so the caller gets
 * the last state when the screen closes.
 */
package com.tencent.wework.meeting.tencent_meeting.controller

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import com.tencent.wework.meeting.api.TencentMeetingConfigParam
import com.tencent.weworklocal.foundation.logic.MeetingPluginService

/** A meeting's watermark setting: one switch, kept in the meeting's settings ("watermark.<meeting id>") and handed back as the result. */
class MeetingWaterMarkConfigActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val meetingId = intent.getLongExtra(EXTRA_MEETING_ID, 0L)
        val kept = MeetingPluginService.getService().GetMeetingConfig(key(meetingId), "")
        val box = CheckBox(this).apply {
            text = "Watermark"
            // Any stored value other than "1" counts as off; "0" gives an unchecked box even when
            // the intent says enabled.
            isChecked = if (kept.isEmpty()) intent.getBooleanExtra(EXTRA_ENABLED, false) else kept == "1"
            setOnCheckedChangeListener { _, on ->
                MeetingPluginService.getService().SetMeetingConfig(key(meetingId), if (on) "1" else "0")
                setResult(RESULT_OK, Intent().putExtra(EXTRA_ENABLED, on))
            }
        }
        setContentView(box)
    }

    companion object {
        const val EXTRA_MEETING_ID = "meeting_id"
        const val EXTRA_ENABLED = "watermark_enabled"

        fun key(meetingId: Long) = "watermark.$meetingId"

        fun createIntent(context: Context, param: TencentMeetingConfigParam?): Intent =
            Intent(context, MeetingWaterMarkConfigActivity::class.java)
                .putExtra(EXTRA_MEETING_ID, param?.meetingId ?: 0L)
                .putExtra(EXTRA_ENABLED, param?.watermarkEnabled ?: false)
    }
}
