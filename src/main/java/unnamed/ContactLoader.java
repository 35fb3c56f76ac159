/*
 * Builds picker rows as type-1 ContactItems from users, taken either from the params (a
 * conversation's members for the group-member index, else the raw users) or from a conversation
 * id. The rows are returned with the users' remote ids as strings. Results are built on the
 * calling thread and handed to the callback through Engine.post.
 */
package unnamed;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.model.User;
import java.util.ArrayList;
import java.util.List;
import stubs.engine.Engine;

/** Reads the rows a picker lists besides the departments: the params' users, a conversation's members. */
public class ContactLoader {
    /** The rows the params name: their raw users, or the members of their conversation (group member index). */
    public static void loadByParams(CommonSelectFragment_CommonSelectParams params, ContactLoadCallback callback) {
        List<IContactItem> items = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Group-member mode wins even if rawUsers is set; null params yield empty lists and mode
        // 0.
        if (params != null && params.indexDataType == SelectFactoryConstant.IndexDataType.GroupMember.ordinal()) {
            ConversationItem2 conversation = ConversationManager.get().getConversationItem(params.conversationId);
            if (conversation != null) {
                for (ConversationMember member : conversation.getMembers()) {
                    // Members whose user is not found are skipped, so items and ids keep the same
                    // length and order here.
                    User user = User.find(member.getRemoteId());
                    if (user != null) {
                        items.add(new ContactItem(1, user, false));
                        ids.add(String.valueOf(user.getRemoteId()));
                    }
                }
            }
        } else if (params != null && params.rawUsers != null) {
            for (User user : params.rawUsers) {
                items.add(new ContactItem(1, user, false));
                ids.add(String.valueOf(user.getRemoteId()));
            }
        }
        // The mode echoes the params' index type; without params it is 0.
        int mode = params == null ? 0 : params.indexDataType;
        Engine.post(() -> callback.onLoaded(mode, items, ids));
    }

    /** The members of the conversation (withSelf: the account too); the account's own entry last when selfLast. */
    public static void loadByIds(long conversationId, boolean withSelf, boolean selfLast, boolean withDeleted, ContactLoadCallback callback) {
        // the pickers name a conversation by its local id
        com.tencent.wework.msg.model.ConversationItem local = com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItemById(conversationId);
        // A local conversation is preferred; only when none has this id is it looked up as a
        // ConversationID.
        ConversationItem2 conversation = local != null ? new ConversationItem2(local.getConversation())
                : ConversationManager.get().getConversationItem(new ConversationID(conversationId));
        List<IContactItem> items = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        IContactItem self = null;
        if (conversation != null) {
            for (ConversationMember member : conversation.getMembers()) {
                User user = User.find(member.getRemoteId());
                if (user == null) continue;
                ContactItem item = new ContactItem(1, user, false);
                // The account's own row is held aside, or dropped when withSelf is false, and its
                // id is never added to ids.
                if (ConversationManager.get().isSelf(user)) {
                    if (withSelf) self = item;
                    continue;
                }
                items.add(item);
                ids.add(String.valueOf(user.getRemoteId()));
            }
        }
        // For example, members self, A and B with withSelf set and selfLast false give items
        // [self, A, B] but ids [A, B], so the two lists differ in length.
        if (self != null) {
            if (selfLast) items.add(self); else items.add(0, self);
        }
        // This path always reports mode 4, whatever the conversation.
        Engine.post(() -> callback.onLoaded(4, items, ids));
    }
}
