/*
 * Exercises MessageManager's text sending and its rich-message builder against EngineStore and
 * ConversationService. Before each test the account vid is set to 500 and a single chat with id
 * 8301 is saved, which gives every send a sender and a target. The tests idle the main looper
 * before they read storage, so any work a send posts there has run. lastRichMessage then decodes
 * the newest stored message.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableStringBuilder;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.engine.EngineStore;

/** Staged (MessageManager is in the message batch): copy to src/test/java/com/tencent/wework/msg/model/ when the batch comes in. */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {
    private static final long CONV = 8301L;

    @Before
    public void setUp() {
        // The sender check below reads this setting back: vid 500 here becomes sender 500L on the
        // stored message.
        EngineStore.get().putSetting("account.vid", "500");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_SINGLE;
        info.id = CONV;
        info.remoteId = CONV;
        Conversation.save(info);
    }

    private static WwRichmessageBase.RichMessage lastRichMessage() throws Exception {
        List<WwMessage.Message> stored = ConversationService.messagesOf(CONV);
        // Reads the last stored message, so it reflects the most recent send; on an empty list the
        // index is -1 and get throws.
        return WwRichmessageBase.RichMessage.parseFrom(stored.get(stored.size() - 1).content);
    }

    @Test
    public void aTypedTextGoesIntoTheConversation() throws Exception {
        assertTrue(MessageManager.sendTextMessage(WwUtil.appContext, CONV, "hello", false));
        shadowOf(Looper.getMainLooper()).idle();

        WwRichmessageBase.RichMessage rich = lastRichMessage();
        assertEquals(0, rich.messages[0].contentType);
        // The text sits two levels deep: the first segment has content type 0, and its data field
        // holds a serialized TextMessage.
        assertEquals("hello", new String(WwRichmessage.TextMessage.parseFrom(rich.messages[0].data).content));
        assertEquals(500L, ConversationService.messagesOf(CONV).get(0).sender);
    }

    @Test
    public void aBlankTextSendsNothing() {
        int before = ConversationService.messagesOf(CONV).size();
        // An empty string makes sendTextMessage return false, and comparing with the count taken
        // before shows nothing was stored, even after the looper has run.
        assertFalse(MessageManager.sendTextMessage(WwUtil.appContext, CONV, "", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, ConversationService.messagesOf(CONV).size());
    }

    @Test
    public void aMentionPutInTheEditBoxIsSentAsAMentionOfThatUser() {
        SpannableStringBuilder text = new SpannableStringBuilder("hi ");
        // newAppend adds a mention of user 42 to the edit text. buildRichMessage then yields two
        // segments, the plain prefix and the mention with content type 5.
        MessageManager.newAppend(text, "Ann", 42L);

        WwRichmessageBase.RichMessage rich = MessageManager.buildRichMessage(text, null);

        assertEquals(2, rich.messages.length);
        assertEquals(5, rich.messages[1].contentType);
    }
}
