/*
 * Builds its form in code and reads the subject from the intent. The button books only when both
 * fields hold usable input.
 */
package com.tencent.wework.liveappointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.logic.GroupLiveService

/**
 * Books a live: its theme and length in minutes; booking keeps it with the live service for the subject
 * (the conversation or party) it was opened for, and the screen closes.
 */
class LiveAppointmentCreateActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras read as 0, and those zeros are passed on to the service as they are.
        val subjectType = intent.getIntExtra(EXTRA_SUBJECT_TYPE, 0)
        val subjectId = intent.getLongExtra(EXTRA_SUBJECT_ID, 0L)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val theme = EditText(this).apply { setHint(R.string.live_create_theme_hint) }
        val minutes = EditText(this).apply { setHint(R.string.live_create_minutes_hint) }
        root.addView(theme)
        root.addView(minutes)
        root.addView(Button(this).apply {
            setText(R.string.live_create_button)
            setOnClickListener {
                val name = theme.text.toString().trim()
                // Input that is not a number counts as 0, which blocks the booking below.
                val length = minutes.text.toString().trim().toIntOrNull() ?: 0
                if (name.isNotEmpty() && length > 0) {
                    // The length goes to the service in seconds, so 90 minutes is sent as 5400.
                    GroupLiveService.getGroupLiveService().CreateSubscribe(name, length * 60, subjectType, subjectId)
                    // The screen closes only after a booking; empty or bad input leaves it open
                    // with no message.
                    finish()
                }
            }
        })
        setContentView(root)
    }

    companion object {
        private const val EXTRA_SUBJECT_TYPE = "live_subject_type"
        private const val EXTRA_SUBJECT_ID = "subject_id"
        private const val EXTRA_IN_SOURCE = "in_source"
        private const val EXTRA_SCENE = "en_scene_id"

        @JvmStatic
        fun obtainIntent(context: Context, liveSubjectType: Int, subjectId: Long, inSource: Int): Intent =
            Intent(context, LiveAppointmentCreateActivity::class.java)
                .putExtra(EXTRA_SUBJECT_TYPE, liveSubjectType)
                .putExtra(EXTRA_SUBJECT_ID, subjectId)
                .putExtra(EXTRA_IN_SOURCE, inSource)

        /**
         * Note the order of the parameters: inSource comes before subjectId here, the reverse of
         * obtainIntent, and is reordered in the call below.
         */
        @JvmStatic
        fun obtainIntentWithScene(context: Context, liveSubjectType: Int, inSource: Int, subjectId: Long, enSceneId: Int): Intent =
            obtainIntent(context, liveSubjectType, subjectId, inSource).putExtra(EXTRA_SCENE, enSceneId)
    }
}
