/*
 * Robolectric tests of the meeting module's launcher API against a stub engine store. Each test
 * seeds meetings, users or SDK data in EngineStore and calls one launcher method. It then builds
 * the activity from the intent that call started and reads the activity's views. The view helpers
 * walk trees depth first: texts gathers every TextView's text, all and everyView pick views by
 * type, and find returns the first ListView. Before each test, signIn switches the new mode on,
 * and after each test, clearStore empties the store so meetings don't leak between tests.
 */
package com.tencent.wework.meeting

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.tencent.mail.calendar.view.DatePickerViewGroup
import com.tencent.wemeet.sdk.meeting.detail.MeetingDetailActivity
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.views.CommonItemView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.contact.controller.CommonSelectActivity
import com.tencent.wework.enterprise.todo.controller.CalendarCreateActivity
import com.tencent.wework.foundation.logic.PvMergeService
import com.tencent.wework.foundation.model.pb.Corpinfo
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.VoipConference
import com.tencent.wework.foundation.model.pb.WwDepartment
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.api.MeetingInfoDetailActivity_Param
import com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param
import com.tencent.wework.meeting.controller.ViewMeetingByCreatorActivity
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.logic.OpenApiService
import com.tencent.weworklocal.foundation.model.Department
import com.tencent.weworklocal.foundation.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore
import unnamed.MeetingHomeLauncher
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingActivity
import com.tencent.wemeet.tmsdk.service.SdkAnswers
import com.tencent.wework.common.views.dialog.CustomListDialog
import org.robolectric.shadows.ShadowDialog

/** The meeting module's API as the other modules reach it (the module registry): the screens it opens show the engine's meetings. */
@RunWith(RobolectricTestRunner::class)
class MeetingApiImplTest {
    /**
     * A getter, so the application is read each time instead of being captured when the test class
     * is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs only tasks that are already due on the main looper; delayed tasks need idleFor, as the
     * join test uses.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The default list is shared through the recursion, so texts come out in tree order with each
     * parent before its children.
     */
    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * The reified type lets filterIsInstance filter by T; everyView includes the root itself.
     */
    private inline fun <reified T : View> all(view: View): List<T> = everyView(view).filterIsInstance<T>()

    private fun everyView(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { everyView(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The root is checked first, then children in order, and the first ListView found wins; the
     * result is null when there is none, which callers force with !!.
     */
    private fun find(view: View): ListView? = view as? ListView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    /**
     * The meeting code is read only after idle, so a done callback posted to the main looper has
     * already set it. The subject is written onto the fetched record, which is stored back under
     * its meeting id so screens reading the store show it.
     */
    private fun schedule(subject: String): TencentMeetingProtocol.TmMeetingRecordItem {
        var code = ""
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq()).done { code = it.meetingCode }
        idle()
        val record = MeetingPluginService.getService().GetMeetingRecordByCode(code)
        record.subject = subject.toByteArray()
        EngineStore.get().put("meeting.record", record.meetingid, record)
        return record
    }

    @After
    fun clearStore() = EngineStore.get().clear()

    @Before
    fun signIn() {
        TestAccounts.signIn(1001, 2001)
        // The new mode is on by default for every test; the last test switches it off again.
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
        // Each adapter item's text is the subject, two spaces, then the meeting code; the expected
        // order puts the meeting scheduled later first.
        assertEquals(listOf("Design review  ${review.meetingCode}", "Weekly sync  ${weekly.meetingCode}"), rows)

        // Position 1 is the Weekly sync row, so the started detail must carry weekly's meeting id.
        list.performItemClick(null, 1, 1L)
        idle()
        val detail: Intent = shadowOf(app).nextStartedActivity
        // The detail page is recognised by the view model name in its extras, not by its activity
        // class.
        assertEquals("com.tencent.wework.meeting.tencent_meeting.vm.MeetingInfoDetailViewModelV2", detail.getStringExtra("key_vm_name"))
        assertEquals(weekly.meetingid, detail.getParcelableExtra<MeetingInfoDetailActivity_Param>("param")!!.meetingId)
    }

    @Test
    fun aVoiceMeetingsPageShowsItsThemeAndMembersAndOneNotKeptCloses() {
        // The creator is the signed-in user 1001, and the two members include that user.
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
        // The first text on the page must be the theme, and there are exactly 5 texts; all the
        // texts are the assertion message so a failure shows them.
        assertEquals(lines.toString(), "Standup", lines[0])
        assertEquals(lines.toString(), 5, lines.size)

        // No appointment was started with id 424242, so this page is expected to finish itself.
        val gone = Robolectric.buildActivity(ViewMeetingByCreatorActivity::class.java,
            api.obtainIntent_ViewMeetingByCreatorActivity(ViewMeetingByCreatorActivity_Param().apply { meetingId = 424242L }, app)).setup().get()
        idle()
        assertTrue(gone.isFinishing)
    }

    @Test
    fun aMeetingScheduledWithItsSubjectTimeAndMembersShowsThemOnItsDetail() {
        // Department 7 and three valid users of corp 2001 in it feed the member picker; Cy is the
        // one left unpicked later.
        EngineStore.get().put(Department.TABLE, 7L, WwDepartment.Department().apply { remoteId = 7; name = "Sales" })
        for ((vid, name) in listOf(1002L to "Ann", 1003L to "Bob", 1004L to "Cy")) User.save(WwUser.User().apply {
            remoteId = vid
            corpid = 2001
            isValid = true
            this.name = name.toByteArray()
            userDeptInfoList = arrayOf(WwUser.UserDepartmentInfo().apply { partyid = 7 })
        })
        // A plain host activity is the starting context, so its shadow records the create screen's
        // intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MeetingHomeLauncher.get().showScheduleMeetingView(host, 0)
        val create = Robolectric.buildActivity(CalendarCreateActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        all<EditText>(create.window.decorView)[0].setText("Budget review")
        // Rows are keyed by their title, and getValue throws if a title is missing.
        val rows = all<CommonItemView>(create.window.decorView).associateBy { it.title.toString() }

        rows.getValue("Time").performClick()
        // Calendar months count from zero, so 2 is March: 4 March 2030 at 10:30 local time, which
        // the row shows as "3/4 10:30 - 11:30", one hour long.
        val start = java.util.Calendar.getInstance().apply { set(2030, 2, 4, 10, 30, 0) }.timeInMillis
        all<DatePickerViewGroup>(create.window.decorView)[0].setTime(start)
        all<android.widget.Button>(create.window.decorView).first { it.text == "OK" }.performClick()
        val time = rows.getValue("Time").contentInfo.toString()
        assertEquals("3/4 10:30 - 11:30", time)

        rows.getValue("Members").performClick()
        // The picker was started for a result; its recorded intent builds the picker and later
        // routes the result back.
        val asked = shadowOf(create).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CommonSelectActivity::class.java, asked.intent).setup().get()
        idle()
        val page = picker.rootFragment
        // Every row whose user isn't Cy is clicked, including rows with no user, since null
        // differs from "Cy". Positions are shifted by the header count because onItemClick counts
        // list headers.
        page.adapter.dataList.toList().withIndex().filter { it.value.user?.name != "Cy" }
            .forEach { page.onItemClick(page.listView, null, page.listView.headerViewsCount + it.index, page.adapter.getItemId(it.index)) }
        assertTrue(page.topBar.getButton(8).isEnabled)
        page.topBar.getButton(8).performClick()
        // Robolectric does not return results between activities by itself, so the picker's result
        // code and intent are handed to the create screen here.
        shadowOf(create).receiveResult(asked.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals("Ann, Bob", rows.getValue("Members").contentInfo.toString())

        all<TopBarView>(create.window.decorView)[0].getButton(TopBarView.BUTTON_RIGHT).performClick()
        idle()
        // Saving from the top bar's right button must close the create screen.
        assertTrue(create.isFinishing)

        MeetingHomeLauncher.get().startNewTencentMeetingHomeFragment(app)
        val home = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val list = find(home.window.decorView)!!
        // Rows are matched by prefix because each row's text ends with the meeting code.
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().startsWith("Budget review") }
        list.performItemClick(null, row, row.toLong())
        idle()
        val detail = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val recycler = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(unnamed.ResIds.recyclerView)
        // A RecyclerView binds its rows only during layout, so it is measured and laid out by
        // hand; 6000 pixels of height leaves room for every row to bind.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 6000)
        val lines = texts(detail.window.decorView)
        assertTrue(lines.toString(), lines.contains("Budget review") && lines.contains(time) && lines.contains("3 members"))
    }

    /** The corp has the meeting app on, the meeting server issued the SDK's token, and the SDK's service is up. */
    private fun sdkUp() {
        // The stored config of corp 2001, the signed-in corp, is read and saved back with a single
        // default app entry.
        EngineStore.get().put("corp", 2001, EngineStore.get().find<Corpinfo.CorpConfig>("corp", 2001L).apply {
            defaultApp = arrayOf(Corpinfo.DefaultApplication().apply { businessId = 10085; appState = 1 })
        })
        EngineStore.get().put(OpenApiService.TABLE_APP, 10085, WwOpenapi.WSNewCorpAppDetail().apply { appId = 10085; appOpen = true })
        EngineStore.get().put("meeting.sdktoken", 0, TencentMeetingProtocol.GetSDKTokenRsp().apply {
            sdkId = 7; sdkToken = "token-7".toByteArray(); sdkEnvName = "release".toByteArray()
        })
        EngineStore.get().put("meeting.logincode", 0, TencentMeetingProtocol.GetMeetingLoginCodeRsp().apply {
            code = "code-1".toByteArray(); openid = "open-1".toByteArray()
        })
        // The service is created and started, then its binder is registered so any bindService for
        // that component gets this instance.
        val intent = Intent(app, WeMeetService::class.java).putExtra("start_source", 0)
        val service = Robolectric.buildService(WeMeetService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WeMeetService::class.java), service.onBind(intent))
    }

    /** A meeting number's sheet joins it: the SDK enters the meeting or refuses it, and either way the loading goes. */
    @Test
    fun aNumbersJoinEntersTheMeetingOrSaysTheSdksRefusalAndTheLoadingGoes() {
        sdkUp()
        val code = schedule("Weekly sync").meetingCode
        Robolectric.buildActivity(Activity::class.java).setup()
        // The number with a letter goes first and is expected to be refused; the scheduled
        // meeting's real code goes second and must enter the meeting.
        for (number in listOf("12a", code)) {
            MeetingHomeLauncher.get().showActionSheetByTencentMeetingCode(number, number)
            shadowOf((ShadowDialog.getLatestDialog() as CustomListDialog).listView).performItemClick(0)
            // Waits up to 20 seconds until the SDK stub has recorded a joinMeeting call whose
            // first argument is this number.
            val end = System.nanoTime() + 20_000_000_000L
            while ((SdkAnswers.answers["joinMeeting"] as? List<*>)?.get(0) != number && System.nanoTime() < end) {
                idle()
                Thread.sleep(20)
            }
            // past the sign-in's ten seconds: the loading is gone
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
            assertTrue(ShadowDialog.getShownDialogs().none { it is android.app.ProgressDialog && it.isShowing })
        }
        // The refusal for "12a" appears as a dialog, and the valid code's start of the in-meeting
        // screen is the next recorded activity start.
        assertTrue(ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains("No meeting has the number 12a") })
        assertEquals(InMeetingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun withTheNewModeOffAMeetingsRowOpensTheSdksDetailWithItsSubjectTimeAndMembers() {
        EngineStore.get().putSetting("meeting.newMode.open", "false")
        EngineStore.get().putSetting("account.name", "Alice")
        sdkUp()
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq().apply {
            // Begin and end times are in seconds; the expected text below multiplies them by 1000
            // for Date. It formats them in the default locale and time zone, so it matches on any
            // machine.
            subject = "Weekly sync".toByteArray(); beginTime = 1900000000L; endTime = 1900003600L
            selectItems = arrayOf(TencentMeetingProtocol.SelectedItem().apply { vid = 1002; name = "Bob".toByteArray() })
        })
        idle()

        MeetingHomeLauncher.get().startNewTencentMeetingHomeFragment(app)
        val home = Robolectric.buildActivity(BaseContentActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        find(home.window.decorView)!!.performItemClick(null, 0, 0L)
        var started: Intent? = null
        val end = System.nanoTime() + 20_000_000_000L
        // nextStartedActivity removes each recorded start as it is read, and "?: started" keeps
        // the last one seen. The loop stops on the SDK detail screen or after 20 seconds.
        while (started?.component?.className != MeetingDetailActivity::class.java.name && System.nanoTime() < end) {
            idle()
            Thread.sleep(20)
            started = shadowOf(app).nextStartedActivity ?: started
        }
        val detail = Robolectric.buildActivity(MeetingDetailActivity::class.java, started).setup().get()
        val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
        val time = format.format(java.util.Date(1900000000000L)) + " - " + format.format(java.util.Date(1900003600000L))
        // Expected texts in tree order: subject, time range, the host's name from the account.name
        // setting, then the one selected member.
        assertEquals(listOf("Weekly sync", time, "Alice", "Bob"), texts(detail.window.decorView))
    }
}
