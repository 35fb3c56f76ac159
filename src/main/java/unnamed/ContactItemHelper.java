/*
 * Static checks on contact rows: whether an entry's user belongs to another corp, and whether a
 * picker row is one of the fixed special entries, matched by exact item id. It also forwards flag
 * tests and selected-id lookups to FlagUtil and ContactSelection.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.model.User;

/** Rules about contact list entries. */
public class ContactItemHelper {
    /** Whether the entry is a user of another corp than the account's (not the account itself). */
    public static boolean isExternalContact(IContactItem item) {
        // A null item, or an item without a user, counts as not external.
        User user = item == null ? null : item.getUser();
        // The account's own user is rejected before the corp test, and both checks go through the
        // managers' singletons.
        return user != null && !ConversationManager.get().isSelf(user) && !CorpManager.get().isSelfCorp(user.getCorpId());
    }

    // ---- the picker's special entries (rows with a negative id) ----
    public static final long CREATE_CHAT = -200000L;
    public static final long SELECT_ALL = -200017L;
    public static final long PUBLIC_ACCOUNT = -200019L;
    public static final long DEPARTMENT = -200008L;
    public static final long TOGGLE = -200012L;
    public static final long CREATE_GROUP = -200001L;
    public static final long INVITE = -200010L;
    public static final long MAIN_ACTION = -200003L;
    public static final long TIP = -200047L;

    /**
     * Matches by id only, and a null item is never special; for example, an item whose getItemId()
     * is -200017 matches SELECT_ALL and no other constant, since all nine ids are distinct.
     */
    public static boolean isSpecialItem(com.tencent.wework.contact.model.ContactItem item, long id) {
        return item != null && item.getItemId() == id;
    }

    /**
     * The is*Entry and is*Item wrappers differ only in which id constant they pass.
     */
    public static boolean isCreateChatEntry(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, CREATE_CHAT);
    }

    public static boolean isSelectAllEntry(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, SELECT_ALL);
    }

    public static boolean isPublicAccountEntry(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, PUBLIC_ACCOUNT);
    }

    public static boolean isDepartmentEntry(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, DEPARTMENT);
    }

    public static boolean isToggleEntry(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, TOGGLE);
    }

    public static boolean isCreateGroupItem(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, CREATE_GROUP);
    }

    public static boolean isInviteItem(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, INVITE);
    }

    public static boolean isMainActionItem(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, MAIN_ACTION);
    }

    public static boolean isTipItem(com.tencent.wework.contact.model.ContactItem item) {
        return isSpecialItem(item, TIP);
    }

    public static boolean hasFlag(int flags, int flag) {
        return FlagUtil.hasFlag(flags, flag);
    }

    /**
     * Returns whatever set ContactSelection keeps for the kind; no copy is made here.
     */
    public static java.util.Set<Long> getSelectedIds(int kind) {
        return ContactSelection.getSelectedIds(kind);
    }
}
