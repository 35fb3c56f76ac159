/*
 * Checks two counts read from the engine store: how many unread messages in a group mention the
 * signed-in user, and how many collected files one paged request returns for a conversation.
 * Messages and collection items are put into the store directly rather than sent through the
 * services, then read back through ConversationItem and CollectionService.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.logic.CollectionService;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class ConversationCountsTest {

    /**
     * Stores a rich message of one part, content type 5 carrying an AtMessage for atUin, from
     * sender 77 at the given seq, under a fresh store id.
     */
    private static void received(long conv, long seq, long atUin) {
        WwRichmessage.AtMessage at = new WwRichmessage.AtMessage();
        at.uin = atUin;
        WwRichmessageBase.Message part = new WwRichmessageBase.Message();
        part.contentType = 5;
        part.data = MessageNano.toByteArray(at);
        WwRichmessageBase.RichMessage rich = new WwRichmessageBase.RichMessage();
        rich.messages = new WwRichmessageBase.Message[]{part};
        WwMessage.Message m = new WwMessage.Message();
        m.id = EngineStore.get().nextId();
        m.conversationId = conv;
        m.seq = seq;
        m.sender = 77L;
        m.content = MessageNano.toByteArray(rich);
        EngineStore.get().put(com.tencent.weworklocal.foundation.model.Message.TABLE, m.id, m);
    }

    @Test
    public void onlyUnreadMentionsOfTheUserAreCounted() {
        // The signed-in vid comes from the account.vid setting, 500, rather than from a sign-in.
        EngineStore.get().putSetting("account.vid", "500");
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 8301L;
        info.remoteId = 8301L;
        // A readSeq of 1 marks every message up to seq 1 as read.
        info.readSeq = 1;
        Conversation.save(info);
        // Trace: seq 1 mentions 500 but is read, seq 2 mentions 500 and is unread, seq 3 mentions
        // 600; only seq 2 counts, giving 1.
        received(8301L, 1, 500L);
        received(8301L, 2, 500L);
        received(8301L, 3, 600L);

        ConversationItem item = new ConversationItem(Conversation.find(8301L));

        assertEquals("seq 1 is read, seq 3 names someone else", 1, item.getAtMeCount());
    }

    @Test
    public void aConversationsCollectedFilesComeInPages() {
        // Three collection items, local ids 1 to 3, each tied to conversation 8302.
        for (long id = 1; id <= 3; id++) {
            WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
            item.localId = id;
            EngineStore.get().put(CollectionService.TABLE, id, item);
            EngineStore.get().put(CollectionService.TABLE_CONVERSATION, id, 8302L);
        }
        // The conversation is keyed by its remote id, 8302.
        LocalJNI.ConversationKey key = new LocalJNI.ConversationKey();
        key.remoteId = 8302L;
        // One-element arrays let the callback hand back the next position and the item count.
        final long[] next = {0};
        final int[] count = {0};

        // Asks for a page of 2 from position 0; a parse failure records -1, which fails the count
        // check.
        CollectionService.getService().GetMyFileDataNextList2(key, 0, 0L, 2, (code, flag, position, data) -> {
            next[0] = position;
            try {
                count[0] = WwCollection.WWCollectionItemList.parseFrom(data).collectionItemList.length;
            } catch (Exception e) {
                count[0] = -1;
            }
        }, Integer.MAX_VALUE);
        shadowOf(Looper.getMainLooper()).idle();

        // Three items with a page size of 2: the first page holds 2 and the next page starts at
        // position 2.
        assertEquals(2, count[0]);
        assertEquals(2L, next[0]);
    }
}
