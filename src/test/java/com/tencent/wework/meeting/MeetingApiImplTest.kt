package com.tencent.wework.meeting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.logic.PvMergeService
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param
import com.tencent.wework.meeting.controller.ViewMeetingByCreatorActivity
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore
import unnamed.MeetingHomeLauncher

/** The meeting module's API as the other modules reach it (the module registry): the screens it opens show the engine's meetings. */
@RunWith(RobolectricTestRunner::class)
class MeetingApiImplTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun find(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun schedule(subject: String): TencentMeetingProtocol.TmMeetingRecordItem {
        var code = ""
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq()).done { code = it.meetingCode }
        idle()
        val record = MeetingPluginService.getService().GetMeetingRecordByCode(code)
        record.subject = subject.toByteArray()
        EngineStore.get().put("meeting.record", record.meetingid, record)
        return record
    }

    @Before
    fun signIn() {
        TestAccounts.signIn(1001, 2001)
        EngineStore.get().putSetting("meeting.newMode.open", "true")
    }

    @Test
    fun theMeetingHomeListsTheMeetingsAndATapOpensTheMeetingsDetail() {
        val weekly = schedule("Weekly sync")
        val review = schedule("Design review")
        val api = MeetingHomeLauncher.get()
        assertTrue(api is MeetingApiImpl)
        api.startNewTencentMeetingHomeFragment(app)
        val home = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val list = find(home.window.decorView)!!
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Design review  ${review.meetingCode}", "Weekly sync  ${weekly.meetingCode}"), rows)

        list.performItemClick(null, 1, 1L)
        idle()
        val detail: Intent = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.wework.meeting.tencent_meeting.vm.MeetingInfoDetailViewModelV2", detail.getStringExtra("key_vm_name"))
        assertEquals(weekly.meetingid, detail.getParcelableExtra<MeetingInfoDetailActivity_Param>("param")!!.meetingId)
    }

    @Test
    fun aVoiceMeetingsPageShowsItsThemeAndMembersAndOneNotKeptCloses() {
        val appoint = VoipConference.MeetingAppoint().apply {
            theme = "Standup".toByteArray()
            creator = 1001
            members = arrayOf(1001L, 1002L).map { VoipConference.MeetingMember().apply { memberVid = it } }.toTypedArray()
        }
        PvMergeService.getInstance().startMeetAppoint(false, appoint, null)
        val api = MeetingHomeLauncher.get()
        val page = Robolectric.buildActivity(ViewMeetingByCreatorActivity::class.java,
            api.obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param().apply { meetingId = appoint.meetingId }, app)).setup().get()
        idle()
        val lines = texts(page.window.decorView)
        assertEquals(lines.toString(), "Standup", lines[0])
        assertEquals(lines.toString(), 5, lines.size)

        val gone = Robolectric.buildActivity(ViewMeetingByCreatorActivity::class.java,
            api.obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param().apply { meetingId = 424242L }, app)).setup().get()
        idle()
        assertTrue(gone.isFinishing)
    }
}
