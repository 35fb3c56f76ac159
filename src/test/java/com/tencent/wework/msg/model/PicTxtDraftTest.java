/*
 * Covers two pic-txt rules. The first is the mixed-message draft that ConversationService saves
 * and removes. The second is which conversation items allow pic-txt, depending on the "picTxt"
 * config switch and the conversation type. The draft test reads the EngineStore table directly,
 * keyed by the conversation's remoteId, to see what the service wrote.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** The pic-txt editor's draft kept per conversation, and which conversations take pic-txt at all. */
@RunWith(RobolectricTestRunner.class)
public class PicTxtDraftTest {

    @Test
    public void draftIsKeptUntilEmptyBytesClearIt() throws Exception {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.remoteId = 9101L;
        // Only remoteId is set, and it is the key the draft table is queried with below.
        Conversation conversation = new Conversation(info);
        WwConversation.MixedMsgDraft draft = new WwConversation.MixedMsgDraft();
        draft.content = new byte[]{1, 2, 3};

        // The draft is saved as serialized MixedMsgDraft bytes and parsed back from the stored
        // row, so its content bytes must come through unchanged.
        ConversationService.getService().SaveMixedMessageDraft(conversation, MessageNano.toByteArray(draft));
        byte[] stored = EngineStore.get().find(ConversationService.MIXED_DRAFT_TABLE, 9101L);
        assertArrayEquals(new byte[]{1, 2, 3}, WwConversation.MixedMsgDraft.parseFrom(stored).content);

        // Saving zero bytes removes the row instead of storing an empty draft, so find then
        // returns null.
        ConversationService.getService().SaveMixedMessageDraft(conversation, new byte[0]);
        assertNull(EngineStore.get().find(ConversationService.MIXED_DRAFT_TABLE, 9101L));
    }

    @Test
    public void picTxtNeedsTheSwitchAndAChat() {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = ConversationItem.TYPE_GROUP;
        info.remoteId = 9102L;
        ConversationItem group = ConversationItem.fromConversation(new Conversation(info));
        // The same group item is asked twice, so isPicTxtSupported must read the switch when it is
        // called, not when the item is built.
        WwUtil.config.set("picTxt", false);
        assertFalse(group.isPicTxtSupported());
        WwUtil.config.set("picTxt", true);
        assertTrue(group.isPicTxtSupported());
        WwConversation.Conversation system = new WwConversation.Conversation();
        system.type = ConversationItem.TYPE_SYSTEM;
        // With the switch still on, a system conversation is refused, so the switch and the
        // conversation type both decide.
        assertFalse(ConversationItem.fromConversation(new Conversation(system)).isPicTxtSupported());
        // A fresh MixedMsgDraft has a zero-length content array, not null.
        assertEquals(0, new WwConversation.MixedMsgDraft().content.length);
    }
}
