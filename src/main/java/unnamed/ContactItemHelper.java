package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.model.User;

/** Rules about contact list entries. */
public class ContactItemHelper {
    /** Whether the entry is a user of another corp than the account's (not the account itself). */
    public static boolean isExternalContact(IContactItem item) {
        User user = item == null ? null : item.getUser();
        return user != null && !ConversationManager.get().isSelf(user) && !CorpManager.get().isSelfCorp(user.getCorpId());
    }
}
