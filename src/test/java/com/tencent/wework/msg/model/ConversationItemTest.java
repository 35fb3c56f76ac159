/*
 * Checks how ConversationItem classifies conversations built from unsaved protos: chat type and
 * flags, validity, manager roles, and what system folders allow. The item helper wraps a proto of
 * type, local id, remote id and flags; no store or Android runtime is involved.
 */
package com.tencent.wework.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;

public class ConversationItemTest {
    private static ConversationItem item(int type, long id, long remoteId, long flags) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = type;
        info.id = id;
        info.remoteId = remoteId;
        info.flags = flags;
        return ConversationItem.fromConversation(new Conversation(info));
    }

    @Test
    public void typeFlagsAndVisibilityDecideWhatTheListSees() {
        // A null conversation gives a null item.
        assertNull(ConversationItem.fromConversation(null));
        // Type 0 with no flags is a single chat that starts valid; hiding it makes it invalid.
        ConversationItem single = item(0, 11L, 501L, 0L);
        assertTrue(single.isSingleChat());
        assertFalse(single.isGroupOrSaas());
        assertTrue(single.isValid());
        single.setVisible(false);
        assertFalse(single.isValid());

        // The same type 0 with FLAG_SAAS stops being a single chat and counts with groups; its
        // conversation id is built from the local id 12, not the remote 502.
        ConversationItem saas = item(0, 12L, 502L, Conversation.FLAG_SAAS);
        assertFalse(saas.isSingleChat());
        assertTrue(saas.isGroupOrSaas());
        assertEquals(new ConversationID(12L), saas.getConversationId());

        // A remote id of 0 makes the item invalid.
        assertFalse("a conversation the server never named is not valid", item(1, 13L, 0L, 0L).isValid());
    }

    @Test
    public void ownerCreatorAndSubAdminsManageFoldersAreNeitherPinnedNorMarked() {
        ConversationItem group = item(1, 21L, 601L, 0L);
        // The owner, 5, and a sub-admin, 7, are managers; 8 is neither.
        group.getInfo().ownerId = 5L;
        group.getInfo().subAdmins = new long[]{7L};
        assertTrue(group.isManager(5L));
        assertTrue(group.isManager(7L));
        assertFalse(group.isManager(8L));
        assertTrue(group.canSetTop());

        // The shield folder is a system conversation whose local and remote ids are both the
        // folder id.
        ConversationItem shielded = item(ConversationItem.TYPE_SYSTEM, ConversationItem.ID_SHIELD_FOLDER, ConversationItem.ID_SHIELD_FOLDER, 0L);
        assertTrue(shielded.isConvergeFolder());
        assertFalse(shielded.canSetTop());
        assertFalse(shielded.canToggleUnread());
        assertTrue(ConversationItem.isMultiCorpFolder(new ConversationID(ConversationItem.ID_OTHER_CORP_FOLDER)));
    }
}
