/*
 * Checks the VoIP injection that SdkInjectorInitializer registers, as the VoIP module reaches it
 * through IVoipLocal. The group helper saves group conversations with chosen members and an
 * optional meeting bar. The test then checks which conversation getMeetingBarConversation yields,
 * how getLocalVid maps ids, and that playVoiceMessage refuses a missing file with only a toast.
 */
package com.tencent.weworklocal.voip

import android.os.Looper
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.voip.api.IVoipLocal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.PlayerListener
import unnamed.SdkInjectorInitializer
import unnamed.VoiceMsgInfo

/**
 * The VoIP injection the app registers at start answers the VoIP module: a group's meeting bar, the local vid of a
 * conversation's peer, and a voice message whose file isn't there yet (not played, the user told).
 */
@RunWith(RobolectricTestRunner::class)
class VoipInjectImplTest {
    /**
     * The conversation id and remoteId are both set to the given id, members are listed by remote
     * vid, and a meeting bar item is attached only when meetingBar is true.
     */
    private fun group(id: Long, vararg vids: Long, meetingBar: Boolean) {
        val info = WwConversation.Conversation().apply {
            type = Conversation.TYPE_GROUP
            this.id = id
            remoteId = id
            members = vids.map { v -> WwConversation.ConvMember().apply { userRemoteId = v } }.toTypedArray()
            keyExtras = WwConversation.KeyExtras().apply { if (meetingBar) meetingBarItem = WwConversation.MeetingBarItem() }
        }
        Conversation.save(info)
    }

    @Test
    fun theRegisteredInjectionAnswersTheVoipModule() {
        TestAccounts.signIn(1001, 2001)
        SdkInjectorInitializer.injectAll()
        val inject = IVoipLocal.getInstance().voipInject
        group(7001, 1001, 1002, meetingBar = true)
        group(7002, 1001, 1003, meetingBar = false)

        // A group with a bar yields its saved conversation; a group without a bar, or an unknown
        // id, yields null, except that a fallback carrying its own bar item is returned as the
        // same instance.
        val fallback = WwConversation.Conversation()
        assertEquals(7001L, inject.getMeetingBarConversation(7001, fallback)?.remoteId)
        assertNull(inject.getMeetingBarConversation(7002, fallback))
        assertNull(inject.getMeetingBarConversation(7999, fallback))
        assertSame(fallback, inject.getMeetingBarConversation(7002, fallback.apply {
            keyExtras = WwConversation.KeyExtras().apply { meetingBarItem = WwConversation.MeetingBarItem() }
        }))

        // Here getLocalVid returns a group id and a member's remote id unchanged.
        assertEquals(7001L, inject.getLocalVid(7001))
        assertEquals(1002L, inject.getLocalVid(1002))

        // With a path that does not exist, the call returns false, none of the listener callbacks
        // fire, and one toast is shown.
        val heard = ArrayList<String>()
        val played = inject.playVoiceMessage(VoiceMsgInfo().apply { fileId = "voice-1"; fileSize = 512 }, "/no/such/file", false,
            object : PlayerListener {
                override fun onStart() { heard += "start" }
                override fun onStop() { heard += "stop" }
                override fun onCompletion() { heard += "end" }
                override fun onError() { heard += "error" }
            })
        // Idling lets the posted toast appear before it is counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(played)
        assertEquals(emptyList<String>(), heard)
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
