/*
 * Robolectric tests of the meeting detail page reached through
 * TencentMeetingPluginApi.startMeetingDetailActivity. The schedule helper signs in as Alice, turns
 * on the new mode and creates a meeting with Bob, then finds the stored record by its code and
 * returns its meeting id. The openDetail helper starts the page for an id, builds the activity
 * from the recorded intent, lays out its list and returns every text, keeping the activity in
 * page. The membersListedFrom helper clicks a row on that page and returns the texts of the list
 * it opens. The entry test also seeds the corp's app state, the server responses and the SDK
 * service binding before it clicks in.
 */
package com.tencent.wework.meeting.tencent_meeting.vm

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.foundation.model.pb.Corpinfo
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.logic.OpenApiService
import org.junit.Assert.assertEquals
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

/** A meeting scheduled with a colleague opens on its detail page, which shows its members and the way in to the meeting. */
@RunWith(RobolectricTestRunner::class)
class MeetingInfoDetailViewModelV2Test {
    /**
     * Collects every TextView's text depth first. out defaults to a fresh list, so the top-level
     * call needs only the root view.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Set by openDetail and read by the click helpers, so openDetail must run first in any test
     * that clicks.
     */
    private lateinit var page: BaseContentActivity

    private fun openDetail(meetingId: Long): List<String> {
        // The call starts an activity; after idling, its recorded intent is used to build the
        // page.
        TencentMeetingPluginApi.startMeetingDetailActivity(MeetingInfoDetailActivity_Param().apply { this.meetingId = meetingId }, null)
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        page = activity
        shadowOf(Looper.getMainLooper()).idle()
        // Laying out the list at 480 by 6000 binds its rows, so the members and entry rows exist
        // in the view tree.
        val list = activity.findViewById<RecyclerView>(ResIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 6000)
        return texts(activity.window.decorView)
    }

    private fun schedule(): Long {
        TestAccounts.signIn(1001, 2001)
        EngineStore.get().putSetting("account.name", "Alice")
        EngineStore.get().putSetting("meeting.newMode.open", "true")
        // Set by the done callback once the main looper runs, hence the idle before the code is
        // used.
        var code = ""
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq().apply {
            selectItems = arrayOf(TencentMeetingProtocol.SelectedItem().apply { vid = 1002; name = "Bob".toByteArray() })
        }).done { code = it.meetingCode }
        shadowOf(Looper.getMainLooper()).idle()
        // The creation callback hands back only a code, so every stored meeting record is loaded
        // and the one with that code supplies the id. first throws if no record matches.
        return EngineStore.get().ids("meeting.record").map { MeetingPluginService.getService().GetMeetingRecord(it) }
            .first { it.meetingCode == code }.meetingId
    }

    @Test
    fun aScheduledMeetingShowsItsMembersAndTheWayInWhichJoinsIt() {
        val app = RuntimeEnvironment.getApplication()
        val id = schedule()
        // the corp has the meeting app switched on
        EngineStore.get().put("corp", 2001, EngineStore.get().find<Corpinfo.CorpConfig>("corp", 2001L).apply {
            defaultApp = arrayOf(Corpinfo.DefaultApplication().apply { businessId = 10085; appState = 1 })
        })
        EngineStore.get().put(OpenApiService.TABLE_APP, 10085, WwOpenapi.WSNewCorpAppDetail().apply { appId = 10085; appOpen = true })
        // what the meeting server issued for the account
        EngineStore.get().put("meeting.sdktoken", 0, TencentMeetingProtocol.GetSDKTokenRsp().apply {
            sdkId = 7; sdkToken = "token-7".toByteArray(); sdkEnvName = "release".toByteArray()
        })
        EngineStore.get().put("meeting.logincode", 0, TencentMeetingProtocol.GetMeetingLoginCodeRsp().apply {
            code = "code-1".toByteArray(); openid = "open-1".toByteArray()
        })
        // the meeting service's process is up, and the system hands its binder to the app when it binds it
        val intent = Intent(app, WeMeetService::class.java).putExtra("start_source", 0)
        val service = Robolectric.buildService(WeMeetService::class.java, intent).create().startCommand(0, 1).get()
        // Any later bindService call for this component receives the binder of the service built
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WeMeetService::class.java), service.onBind(intent))

        val rows = openDetail(id)
        assertTrue(rows.toString(), rows.contains("Members"))
        // Two members: Alice, the signed-in account that scheduled the meeting, and Bob, selected
        // when it was created.
        assertTrue(rows.toString(), rows.contains("2 members"))
        // The walk climbs from the matching text view to its first clickable ancestor. If none
        // exists, row becomes null and row!! throws.
        var row: View? = page.window.decorView.findViewsWithText("Enter meeting")
        while (row != null && !row.isClickable) row = row.parent as? View
        row!!.performClick()
        // the SDK sets up and signs in from its own thread, then joins and shows its in-meeting screen
        var started: Intent? = null
        // 30_000_000_000 ns is 30 seconds. Each pass idles the main looper, sleeps 20 ms to give
        // the SDK's thread time, and checks started activities until InMeetingActivity shows up or
        // time runs out.
        val end = System.nanoTime() + 30_000_000_000L
        while (started?.component?.className != InMeetingActivity::class.java.name && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // nextStartedActivity removes the intents it returns, so other screens started on the
            // way are passed over. The elvis keeps the last intent seen when the queue is empty.
            started = shadowOf(app).nextStartedActivity ?: started
        }
        assertEquals(InMeetingActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aMeetingNotKeptShowsNoMembers() {
        schedule()
        // 987654 is not the id returned by schedule, so the page opens for a meeting with no
        // stored record.
        val rows = openDetail(987654L)
        assertFalse(rows.toString(), rows.contains("Members"))
    }

    @Test
    fun anEndedMeetingsMembersRowOpensTheListOfWhoWasIn() {
        val id = schedule()
        // Status 3 is written into the stored record before the page opens, and the members row
        // then reads "2 joined".
        val record = MeetingPluginService.getService().GetMeetingRecord(id).apply { weworkMeetingStatus = 3 }
        EngineStore.get().put("meeting.record", id, record)
        val rows = openDetail(id)
        assertTrue(rows.toString(), rows.contains("2 joined"))
        // Both Alice, who scheduled the meeting, and Bob, who was invited, appear in the list
        // opened from that row.
        assertTrue(membersListedFrom("2 joined").containsAll(listOf("Alice", "Bob")))
    }

    @Test
    fun aMeetingsRowsShowOnceAndItsMembersRowListsTheMembers() {
        val rows = openDetail(schedule())
        // Counting exact "Members" texts makes a row rendered twice fail the test.
        assertEquals(rows.toString(), 1, rows.count { it == "Members" })
        assertTrue(membersListedFrom("2 members").containsAll(listOf("Alice", "Bob")))
    }

    private fun membersListedFrom(text: String): List<String> {
        var row: View? = page.window.decorView.findViewsWithText(text)
        while (row != null && !row.isClickable) row = row.parent as? View
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The members list opens as another BaseContentActivity. It is built from the intent
        // queued by the click and laid out at 480 by 2000 before its texts are read.
        val members = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = members.findViewById<RecyclerView>(ResIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return texts(members.window.decorView)
    }

    /**
     * Returns the first view, searched depth first, whose text equals the given text exactly, or
     * null if there is none.
     */
    private fun View.findViewsWithText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).findViewsWithText(text)?.let { return it }
        return null
    }
}
