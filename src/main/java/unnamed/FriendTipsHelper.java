/*
 * Scans every row of the engine store's User table, keeps users whose customerAddTime lies within
 * RECENT_SECONDS of now, sorts them by that time with the newest first, and wraps each one as a
 * contact item.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.engine.EngineStore;

/** The external contacts the tip above the list shows: those added in the last 7 days, newest first. */
public class FriendTipsHelper {
    /**
     * This is 604800 seconds, seven days of 86400 seconds each.
     */
    static final int RECENT_SECONDS = 7 * 24 * 3600;

    public static List<IContactItem> getTipsContacts() {
        // The current time in seconds, the same unit as customerAddTime.
        long now = System.currentTimeMillis() / 1000;
        List<WwUser.User> recent = new ArrayList<>();
        for (Object o : EngineStore.get().list(User.TABLE)) {
            WwUser.User u = (WwUser.User) o;
            // An add time of zero means the user was never added, so it is skipped.
            if (u.customerAddTime > 0 && now - u.customerAddTime <= RECENT_SECONDS) recent.add(u);
        }
        // b is compared before a, so the order is descending.
        Collections.sort(recent, (a, b) -> Integer.compare(b.customerAddTime, a.customerAddTime));
        List<IContactItem> items = new ArrayList<>();
        for (WwUser.User u : recent) items.add(new ContactItem(1, new User(u), false));
        return items;
    }
}
