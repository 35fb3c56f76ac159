package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.ArrayList;
import java.util.List;

public class ContactItemMapper {
    /** The search's member results as list rows (each marked a search result). */
    public static List<ContactItem> toDisplayItems(List<ContactItem> items) {
        List<ContactItem> rows = new ArrayList<>();
        if (items == null) return rows;
        for (ContactItem item : items) {
            if (item == null) continue;
            item.mIsSearchResult = true;
            rows.add(item);
        }
        return rows;
    }
}
