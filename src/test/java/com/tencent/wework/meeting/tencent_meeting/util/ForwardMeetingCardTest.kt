/*
 * Tests the host callback that shares meeting 881, code 512330. With a first argument of 0, share
 * opens a bridge activity, which starts a contact picker for a result. The test places two group
 * conversations in ResultHolder, returns RESULT_OK and expects one text message with the subject,
 * code and link in each conversation. With 1, no picker is used and a "Failed to forward" toast is
 * expected. texts decodes each stored message as a rich message whose first part is a text
 * message.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.contact.model.ContactItem
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.foundation.model.pb.WwRichmessageBase
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.tencent_meeting.TMWeWorkBusinessCallbacks
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import unnamed.ContactChooseService
import unnamed.ConversationItem2
import unnamed.ResultHolder

/** The meeting SDK shares a meeting's card: the user picks conversations and the card goes into them. */
@RunWith(RobolectricTestRunner::class)
class ForwardMeetingCardTest {
    /** The meeting SDK's share button, as the host's callbacks hear it. */
    private fun share(from: Int) =
        TMWeWorkBusinessCallbacks().shareMeetingToWx(881L, "512330", "https://meeting.example/512330", from, "Weekly sync")

    /**
     * Every message in the conversation must be a rich message whose first part parses as text;
     * any other content makes parseFrom throw.
     */
    private fun texts(convId: Long): List<String> = ConversationService.messagesOf(convId).map {
        val rich = WwRichmessageBase.RichMessage.parseFrom(it.content)
        String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content)
    }

    @Test
    fun theCardGoesIntoEachConversationPicked() {
        TestAccounts.signIn(1001, 2001)
        val picked = listOf(7301L, 7302L).map { id ->
            val info = WwConversation.Conversation().apply { type = Conversation.TYPE_GROUP; this.id = id; remoteId = id }
            Conversation.save(info)
            ContactItem(1, ConversationItem2(Conversation(info)), true)
        }
        share(0)
        ShadowLooper.idleMainLooper()
        val app = RuntimeEnvironment.getApplication()
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val picker = shadowOf(bridge).nextStartedActivityForResult
        // The picked conversations travel through ResultHolder rather than the result intent, so
        // an empty Intent is enough; they must be stored before the result is delivered.
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, picked.toTypedArray())
        shadowOf(bridge).receiveResult(picker.intent, Activity.RESULT_OK, Intent())
        ShadowLooper.idleMainLooper()
        // The card's text is the subject, meeting code and link, joined by newlines.
        val card = "Weekly sync\n512330\nhttps://meeting.example/512330"
        assertEquals(listOf(card), texts(7301L))
        assertEquals(listOf(card), texts(7302L))
    }

    @Test
    fun aCalendarMeetingTheServerHasNoShareCodeForIsNotForwarded() {
        TestAccounts.signIn(1001, 2001)
        share(1)
        ShadowLooper.idleMainLooper()
        // No picker is opened in this case; the toast is the only outcome checked.
        assertEquals("Failed to forward", ShadowToast.getTextOfLatestToast())
    }
}
