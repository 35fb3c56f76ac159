package com.tencent.wework.meeting.tencent_meeting.vm

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore
import unnamed.ResIds

/** A meeting scheduled with a colleague opens on its detail page, which shows its members and the way in. */
@RunWith(RobolectricTestRunner::class)
class MeetingInfoDetailViewModelV2Test {
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    private fun openDetail(meetingId: Long): List<String> {
        TencentMeetingPluginApi.startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply { this.meetingId = meetingId }, null)
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(ResIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 6000)
        return texts(activity.window.decorView)
    }

    private fun schedule(): Long {
        TestAccounts.signIn(1001, 2001)
        EngineStore.get().putSetting("account.name", "Alice")
        EngineStore.get().putSetting("meeting.newMode.open", "true")
        var code = ""
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq().apply {
            selectItems = arrayOf(TencentMeetingProtocol.SelectedItem().apply { vid = 1002; name = "Bob".toByteArray() })
        }).done { code = it.meetingCode }
        shadowOf(Looper.getMainLooper()).idle()
        return EngineStore.get().ids("meeting.record").map { MeetingPluginService.getService().GetMeetingRecord(it) }
            .first { it.meetingCode == code }.meetingId
    }

    @Test
    fun aScheduledMeetingShowsItsMembersAndTheWayIn() {
        val rows = openDetail(schedule())
        assertTrue(rows.toString(), rows.contains("Members"))
        assertTrue(rows.toString(), rows.contains("2 members"))
        assertTrue(rows.toString(), rows.contains("Enter meeting"))
    }

    @Test
    fun aMeetingNotKeptShowsNoMembers() {
        schedule()
        val rows = openDetail(987654L)
        assertFalse(rows.toString(), rows.contains("Members"))
    }
}
