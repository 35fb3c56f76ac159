/*
 * Runs a directory search through ContactManager.searchContact and, in its callback, wraps each
 * returned user as a type-1 ContactItem. A user is marked chosen when any item in selected has a
 * user with the same remote id. The list goes to the listener along with the key it was searched
 * for.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** Searches the directory's members for a key; its listener gets the members found, those already chosen checked. */
public class ContactSearchHelper {
    public interface Listener {
        void onSearchResult(String key, List<IContactItem> items);
    }

    private final Listener listener;

    public ContactSearchHelper(Listener listener) {
        this.listener = listener;
    }

    public void search(String key, IContactItem[] selected) {
        // code and msg are not checked, so a failed search with null users reaches the listener as
        // an empty list.
        ContactManager.searchContact(key, false, 0, (code, msg, users) -> {
            List<IContactItem> items = new ArrayList<>();
            for (int i = 0; users != null && i < users.length; i++) {
                boolean chosen = false;
                // selected must not be null. The loop never breaks early, and |= keeps chosen true
                // once any item matches.
                for (IContactItem item : selected) {
                    chosen |= item.getUser() != null && item.getUser().getRemoteId() == users[i].getRemoteId();
                }
                items.add(new ContactItem(1, users[i], chosen));
            }
            listener.onSearchResult(key, items);
        });
    }
}
