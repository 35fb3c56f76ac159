/*
 * Robolectric tests of MeetingOpenApiService.startContactProfileActivity, which turns an open id
 * sent by the meeting SDK into a contact-detail page. Users are saved with a remote id and a corp
 * id, then linked to open ids in the engine store. The call, run to completion with runBlocking,
 * either starts the detail activity with its params under extra_key_intent_data_params or fails
 * the deferred it was given. The fromPage value checked depends on whether the user's corp matches
 * the signed-in corp 2001.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import com.tencent.wework.contact.api.ContactDetailActivity_Params
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.model.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore
import unnamed.DeferredResult

@RunWith(RobolectricTestRunner::class)
class StartContactProfileActivityTest {
    @Test
    fun aMeetingMemberOpensAsAColleagueAndAnUnknownOneFails() {
        TestAccounts.signIn(1001, 2001)
        // Lin shares the signed-in corp 2001 and Wu belongs to corp 3003. That difference is what
        // gives them different fromPage values below.
        User.save(WwUser.User().apply { remoteId = 21L; corpid = 2001L; name = "Lin".toByteArray() })
        User.save(WwUser.User().apply { remoteId = 22L; corpid = 3003L; name = "Wu".toByteArray() })
        EngineStore.get().put("meeting.openid", 21L, "open-lin")
        EngineStore.get().put("meeting.openid", 22L, "open-wu")
        // The shadow application queues started intents, and nextStartedActivity removes them one
        // at a time, so each check reads the intent from the call just before it.
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // a colleague: the member's details, from a contact (3), told which meeting
        val defer = DeferredResult<Any?, CgiError, Void?>()
        runBlocking { MeetingOpenApiService.startContactProfileActivity("open-lin", 77L, defer) }
        val colleague = app.nextStartedActivity
        val params = colleague.getParcelableExtra<ContactDetailActivity_Params>("extra_key_intent_data_params")!!
        assertEquals(3, params.fromPage)
        // The meeting id passed in, 77, is carried in the params' operateExtraParam.
        assertEquals(77L, params.operateExtraParam.meetingid)

        // another corp's member the account has not added: opened from elsewhere (5)
        runBlocking { MeetingOpenApiService.startContactProfileActivity("open-wu", 77L, DeferredResult()) }
        assertEquals(5, app.nextStartedActivity.getParcelableExtra<ContactDetailActivity_Params>("extra_key_intent_data_params")!!.fromPage)

        // an open id no member has: nothing opens and the SDK is told -1
        var failed: CgiError? = null
        val unknown = DeferredResult<Any?, CgiError, Void?>()
        unknown.fail { failed = it }
        runBlocking { MeetingOpenApiService.startContactProfileActivity("open-none", 77L, unknown) }
        // Null means no new intent was queued after the two earlier ones were consumed.
        assertNull(app.nextStartedActivity)
        assertEquals(-1, failed!!.errcode)
    }

    @Test
    fun anOpenedProfileAnswersTheCaller() {
        TestAccounts.signIn(1001, 2001)
        User.save(WwUser.User().apply { remoteId = 21L; corpid = 2001L; name = "Lin".toByteArray() })
        EngineStore.get().put("meeting.openid", 21L, "open-lin")
        var opened = false
        val defer = DeferredResult<Any?, CgiError, Void?>()
        // The done callback has run by the time runBlocking returns, so the flag can be checked
        // straight after the call.
        defer.done { opened = true }
        runBlocking { MeetingOpenApiService.startContactProfileActivity("open-lin", 77L, defer) }
        assertTrue(opened)
    }
}
