/*
 * Robolectric tests of MeetingItemNotifyView driven by recording-request messages written to the
 * engine store. The request helper wraps a recording-apply notice for meeting 900 in a tab notify
 * and stores it as a message of a given conversation. The bind helper puts a new row into the
 * activity, binds it to a meeting item by conversation id, and idles so its loading finishes. With
 * two requests the row shows a review count; with one it shows the requester and a button that
 * changes that message's state. The other tests rebind a row and expect it to reflect only the
 * meeting it was bound to last.
 */
package com.tencent.wework.meeting.tencent_meeting.view

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.R
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.tencent_meeting.repo.MeetingHomeListItem
import com.tencent.weworklocal.foundation.model.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.engine.EngineStore

/** A meeting's notices row: recording requests from its conversation, reviewed in place or counted in the box row. */
@RunWith(RobolectricTestRunner::class)
class MeetingItemNotifyViewTest {

    /**
     * notifyTime is a fixed base plus the message id, so a higher id gives a later notice. The
     * title text holds a {NAME} placeholder, stored beside the requester's vid and name.
     */
    private fun request(convId: Long, msgId: Long, vid: Long, name: String) {
        val apply = TencentMeetingProtocol.MeetingTabNotifyRecordingApply().apply {
            title = TencentMeetingProtocol.MeetingTabNotifyTitle().apply { this.vid = vid; this.name = name; text = "{NAME} asks to record" }
        }
        val notify = TencentMeetingProtocol.MeetingTabNotify().apply {
            content = MessageNano.toByteArray(apply); meetingId = 900L; subContentType = 3; notifyTime = 1_700_000_000L + msgId
        }
        // The conversation id stored here is what links the message to a row bound with the same
        // meetingConvid in these tests.
        EngineStore.get().put(Message.TABLE, msgId, WwMessage.Message().apply {
            id = msgId; conversationId = convId; content = MessageNano.toByteArray(notify)
        })
    }

    /**
     * Returns the row after one idle, so work posted during binding has finished before the test
     * reads its views.
     */
    private fun bind(activity: Activity, convId: Long): View {
        val view = MeetingItemNotifyView(activity)
        activity.setContentView(view)
        view.bindData(MeetingHomeListItem(TencentMeetingProtocol.TmMeetingRecordItem().apply { meetingConvid = convId }))
        ShadowLooper.idleMainLooper()
        return view
    }

    @Test
    fun requestsAreCountedOrApprovedInPlace() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WwUtil.appContext = activity.application
        request(500L, 71L, 11L, "Bob")
        request(500L, 72L, 12L, "Carol")
        // Conversation 500 gets two requests and 600 gets one. Bob's request in 600 must not be
        // counted with 500's.
        request(600L, 81L, 11L, "Bob")

        val two = bind(activity, 500L)
        val count = two.findViewById<TextView>(R.id.tv_notification_operation)
        assertEquals(View.VISIBLE, two.findViewById<View>(R.id.boxNotifyLayout).visibility)
        // The two requests of conversation 500 produce the count text "Review 2 requests" in the
        // box row.
        assertEquals("Review 2 requests", count.text.toString())

        val one = bind(activity, 600L)
        assertEquals("Bob", one.findViewById<TextView>(R.id.tv_box_nick_name).text.toString())
        // Clicking the button on the single-request row sets message 81's info.state to 1, shows
        // the agreed label and hides the button.
        one.findViewById<View>(R.id.tv_notification_operation).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, Message.find(81L).info.state)
        assertEquals(View.VISIBLE, one.findViewById<View>(R.id.tv_notification_agreed).visibility)
        assertEquals(View.GONE, one.findViewById<View>(R.id.tv_notification_operation).visibility)
    }

    @Test
    fun reusedRowShowsOnlyItsNewMeeting() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WwUtil.appContext = activity.application
        request(600L, 81L, 11L, "Bob")
        request(700L, 91L, 12L, "Carol")
        // One item object is bound to two different rows, the second time after the first row has
        // moved on to meeting 700.
        val bobMeeting = MeetingHomeListItem(TencentMeetingProtocol.TmMeetingRecordItem().apply { meetingConvid = 600L })

        val row = MeetingItemNotifyView(activity)
        activity.setContentView(row)
        row.bindData(bobMeeting)
        row.bindData(MeetingHomeListItem(TencentMeetingProtocol.TmMeetingRecordItem().apply { meetingConvid = 700L }))
        // Binding the same item to another view must not change the first row. After the idle,
        // that row still shows Carol, the requester of conversation 700.
        MeetingItemNotifyView(activity).bindData(bobMeeting)
        ShadowLooper.idleMainLooper()
        assertEquals("Carol", row.findViewById<TextView>(R.id.tv_box_nick_name).text.toString())
    }

    @Test
    fun rowReboundToASingleRequestApprovesItInPlace() {
        TestAccounts.signIn(1001, 2001)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        WwUtil.appContext = activity.application
        request(500L, 71L, 11L, "Bob")
        request(500L, 72L, 12L, "Carol")
        request(600L, 81L, 11L, "Bob")

        // The row first loads 500's two requests and is then rebound to 600 before the looper
        // runs.
        val row = bind(activity, 500L) as MeetingItemNotifyView
        row.bindData(MeetingHomeListItem(TencentMeetingProtocol.TmMeetingRecordItem().apply { meetingConvid = 600L }))
        ShadowLooper.idleMainLooper()
        val button = row.findViewById<View>(R.id.tv_notification_operation)
        // A real down-and-up touch pair is dispatched, so the click goes through the view's touch
        // handling and not just its click listener.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        ShadowLooper.idleMainLooper()
        // The change lands on message 81, the single request of the conversation the row was
        // rebound to.
        assertEquals(1, Message.find(81L).info.state)
    }
}
