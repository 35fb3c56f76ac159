package com.tencent.wework.tencent_meeting

import android.app.Activity
import android.content.Intent
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.contact.model.ContactItem
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.foundation.model.pb.WwRichmessageBase
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The meeting SDK asks the app to send a message: the user picks conversations and the text goes into them. */
@RunWith(RobolectricTestRunner::class)
class SendMsgToConvTest {
    private fun conversation(id: Long, save: Boolean): Conversation {
        val info = WwConversation.Conversation().apply {
            type = Conversation.TYPE_GROUP
            this.id = id
            remoteId = id
        }
        if (save) Conversation.save(info)
        return Conversation(info)
    }

    private fun texts(convId: Long): List<String> = ConversationService.messagesOf(convId).map {
        val rich = WwRichmessageBase.RichMessage.parseFrom(it.content)
        String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content)
    }

    /** The SDK's callback for a text message, then the picker answers with the conversations given. */
    private fun sendAndPick(vararg picked: Conversation) {
        TestAccounts.signIn(1001, 2001)
        TMWeWorkBusinessCallbacks().sendMsgToConv(1, 1, "Weekly sync", "Join meeting 512-330", "", ByteArray(0))
        ShadowLooper.idleMainLooper()
        val app = RuntimeEnvironment.getApplication()
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().visible().get()
        val picker = shadowOf(bridge).nextStartedActivityForResult
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT,
            picked.map { ContactItem(1, ConversationItem2(it), true) }.toTypedArray())
        shadowOf(bridge).receiveResult(picker.intent, Activity.RESULT_OK, Intent())
        ShadowLooper.idleMainLooper()
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun theTextGoesIntoEachConversationPicked() {
        val team = conversation(7101L, true)
        val project = conversation(7102L, true)
        sendAndPick(team, project)
        assertEquals(listOf("Join meeting 512-330"), texts(7101L))
        assertEquals(listOf("Join meeting 512-330"), texts(7102L))
        assertEquals("Sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aConversationThatIsGoneFailsTheSend() {
        sendAndPick(conversation(7201L, false))
        assertEquals(emptyList<String>(), texts(7201L))
        assertEquals("Failed to send", ShadowToast.getTextOfLatestToast())
    }
}
