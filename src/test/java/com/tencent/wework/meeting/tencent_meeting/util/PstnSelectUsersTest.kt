/*
 * Robolectric tests of pstnSelectUsers, which answers the meeting SDK's member-selection request
 * through the contact picker. The pick helper maps members 11, 12 and 13 to open ids and builds a
 * request that preselects one known and one unknown open id and disables another. It launches
 * pstnSelectUsers on the main dispatcher, builds the bridge activity the call starts and checks
 * the picker's parameters. It then feeds three picked members back as the picker's result and
 * returns the deferred together with a one-slot array that receives the JSON answer. The tests
 * then pump the main looper until the answer or a dialog arrives.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams
import com.tencent.wework.contact.model.ContactItem
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import com.tencent.weworklocal.foundation.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.engine.EngineStore
import unnamed.ContactChooseService
import unnamed.Deferred2
import unnamed.ResultHolder

@RunWith(RobolectricTestRunner::class)
class PstnSelectUsersTest {
    /**
     * Builds a picked contact whose user carries the given remote id and name, the form in which
     * picker results are fed back.
     */
    private fun member(vid: Long, name: String) = ContactItem(1, User(WwUser.User().apply {
        remoteId = vid
        this.name = name.toByteArray()
    }), false)

    /** The SDK asks for members of meeting 900; the user picks 11, 12 and 13 in the picker. */
    private lateinit var bridge: BridgeActivity

    /**
     * Initializes bridge, so it must run before any use of that field in a test.
     */
    private fun pick(): Pair<Deferred2<String, CgiError, Void>, Array<String?>> {
        TestAccounts.signIn(1001, 2001)
        val store = EngineStore.get()
        // Each member's remote id is given an open id. The request and the answer use open ids,
        // while the picker works with remote ids.
        store.put("meeting.openid", 11L, "open-a")
        store.put("meeting.openid", 12L, "open-b")
        store.put("meeting.openid", 13L, "open-c")
        // maxSelected 5 is expected to reach the picker unchanged as maxSelectCount.
        val req = TencentMeetingProtocol.SelectUserReq().apply {
            meetingId = 900L
            selectedUsers = arrayOf("open-a", "nobody")
            disabledUsers = arrayOf("open-c")
            maxSelected = 5
        }
        val defer = Deferred2<String, CgiError, Void>()
        // A one-element holder written by the done callback. It stays null until the deferred
        // resolves, which is the condition the idle loops poll.
        val answer = arrayOfNulls<String>(1)
        defer.done { answer[0] = it }
        // The immediate main dispatcher runs the coroutine up to its first suspension right away,
        // so the bridge activity has already been requested when the started intent is read below.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // what the SDK's dial pick does: the members it named, then the pick
            pstnSelectUsers(req, defer)
        }
        val app = RuntimeEnvironment.getApplication()
        // The bridge is built, started and made visible so it can launch the picker for a result.
        bridge = Robolectric.buildActivity(BridgeActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().visible().get()
        // The picker request is read from the bridge; its intent is needed to deliver the result
        // back to the same request.
        val picker = shadowOf(bridge).nextStartedActivityForResult
        val params = ResultHolder.getInstance().get(ContactChooseService.KEY_PARAMS) as CommonSelectFragment_CommonSelectParams
        // the member the SDK named is picked already; the unknown open id names nobody
        assertArrayEquals(longArrayOf(11L), params.selectedRemoteIds)
        assertEquals(5, params.maxSelectCount)
        // The picked members pass through ResultHolder. The bridge is then told the picker
        // finished with RESULT_OK, which lets pstnSelectUsers continue with the three picks.
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, arrayOf(member(11, "A"), member(12, "B"), member(13, "C")))
        shadowOf(bridge).receiveResult(picker.intent, Activity.RESULT_OK, Intent())
        return Pair(defer, answer)
    }

    /**
     * Pumps the main looper until the condition holds or 60 seconds of wall time have passed. On a
     * timeout it just returns, and the assertion that follows fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000L
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun pickedMembersGoBackAsOpenIdsWithTheServersTicket() {
        val (_, answer) = pick()
        idleUntil { answer[0] != null }
        // the disabled member is left out; the ticket covers meeting 0x384 and members 0xb, 0xc
        assertEquals("""{"meetingId":900,"selectedUsers":["open-a","open-b"],"ticket":"384.b.c"}""", answer[0])
        // The bridge activity is closing once the answer has been sent.
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun morePicksThanTheMeetingTakesAreConfirmedFirst() {
        // Meeting 900 gets a member limit of 1 and a tip text. The three picks exceed that limit,
        // so a confirmation dialog titled with the tip appears before any answer is sent.
        EngineStore.get().putSetting("meeting.memberlimit.900", "1")
        EngineStore.get().putSetting("meeting.memberlimit.tips.900", "Only 1 member can be invited")
        val (_, answer) = pick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Only 1 member can be invited", shadowOf(dialog).title.toString())
        // Until the dialog is confirmed, nothing is answered and the bridge stays open.
        assertNull(answer[0])
        assertFalse(bridge.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { answer[0] != null }
        // After the positive button, the answer is the same as in the unlimited case: the same two
        // open ids and the same ticket.
        assertEquals("""{"meetingId":900,"selectedUsers":["open-a","open-b"],"ticket":"384.b.c"}""", answer[0])
    }
}
