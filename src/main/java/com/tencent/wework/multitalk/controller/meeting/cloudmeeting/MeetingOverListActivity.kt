/*
 * Builds a flat list of ended meetings in initView from the engine's meeting table. Meetings are
 * filtered by MeetingTracker, ordered by begin time with the newest first, and each becomes a
 * clickable TextView. initLayout must run first, since it assigns the lateinit container that
 * initView fills.
 */
package com.tencent.wework.multitalk.controller.meeting.cloudmeeting

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.foundation.logic.PvMergeService
import com.tencent.wework.foundation.model.pb.VoipConference
import stubs.engine.EngineStore
import unnamed.DateTimeHelper
import unnamed.MeetingTracker
import unnamed.StringRes
import unnamed.VoipMeetingHelper

/** The account's finished meetings, latest first; a row opens the meeting's page. */
class MeetingOverListActivity : SuperActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, MeetingOverListActivity::class.java)
    }

    /**
     * Assigned in initLayout. Reading it earlier throws.
     */
    private lateinit var listView: LinearLayout

    override fun initLayout(inflater: LayoutInflater): View {
        setTitle(StringRes.cloud_meeting_over_list_title)
        listView = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        return listView
    }

    override fun initView() {
        // Each row is theme, two spaces, then the formatted begin date. A tap opens the meeting's
        // detail page with fromWhere 0.
        EngineStore.get().list<VoipConference.MeetingAppoint>(PvMergeService.TABLE_MEETING)
            .filter { MeetingTracker.INSTANCE.isMeetingOver(it) }
            .sortedByDescending { it.beginTime }
            .forEach { appoint ->
                listView.addView(TextView(this).apply {
                    text = String(appoint.theme, Charsets.UTF_8) + "  " +
                        DateTimeHelper.instance.formatDate(appoint.beginTime)
                    setOnClickListener { VoipMeetingHelper.enterMeetingDetail(context, appoint, 0) }
                })
            }
    }
}
