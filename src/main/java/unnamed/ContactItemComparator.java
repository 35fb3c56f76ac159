/*
 * Compares contact items by out-friend creation time, largest first.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.Comparator;

/** Newest added external contacts first. */
public class ContactItemComparator implements Comparator<ContactItem> {
    @Override
    public int compare(ContactItem a, ContactItem b) {
        // Swapping b and a makes Long.compare descending; equal times return 0.
        return Long.compare(b.getOutFriendCreateTime(), a.getOutFriendCreateTime());
    }
}
