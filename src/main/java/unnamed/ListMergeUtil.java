/*
 * Builds a new list from two contact lists, so neither input is changed; two entries match when
 * both their type and item id are equal.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import java.util.ArrayList;
import java.util.List;

/** Joins two result lists, leaving out the entries of the second that the first already has. */
public class ListMergeUtil {
    public static List<IContactItem> merge(List<IContactItem> first, List<IContactItem> second) {
        List<IContactItem> merged = new ArrayList<>();
        // A null first list counts as empty, and a null second list returns the first list's
        // entries alone.
        if (first != null) merged.addAll(first);
        if (second == null) return merged;
        for (IContactItem item : second) {
            boolean known = false;
            for (IContactItem have : merged) {
                // Checks against the merged list rather than only the first list, so a repeat
                // within the second list is also dropped after its first copy.
                if (have.getType() == item.getType() && have.getItemId() == item.getItemId()) {
                    known = true;
                    break;
                }
            }
            if (!known) merged.add(item);
        }
        return merged;
    }
}
