package unnamed;

import com.tencent.wework.contact.model.ContactItem;

import java.util.List;

/** The rows a phone-book search found for its keyword. */
public class ContactSearchResult {
    public final String key;
    public final List<ContactItem> items;

    public ContactSearchResult(String key, List<ContactItem> items) {
        this.key = key;
        this.items = items;
    }
}
