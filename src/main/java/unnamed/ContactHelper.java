/*
 * Static picker helpers that keep no state and pass each call on unchanged: flag tests, the ids
 * selected for a kind, and the select-all entry check.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.Set;

public class ContactHelper {
    public static boolean hasFlag(int flags, int flag) {
        return FlagUtil.hasFlag(flags, flag);
    }

    public static Set<Long> getSelectedIds(int kind) {
        return ContactSelection.getSelectedIds(kind);
    }

    public static boolean isSelectAllItem(ContactItem item) {
        return ContactItemHelper.isSelectAllEntry(item);
    }
}
