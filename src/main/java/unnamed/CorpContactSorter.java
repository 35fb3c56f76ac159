/*
 * Sorts a contact list in place through one shared instance. Contacts are ordered by corp tag,
 * then by display text, both ignoring case.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.Collections;
import java.util.List;

/** Sorts external contacts by their corp's name, then by their own name. */
public class CorpContactSorter {
    private static final CorpContactSorter INSTANCE = new CorpContactSorter();

    public static CorpContactSorter getInstance() {
        return INSTANCE;
    }

    public void sort_ContactItemCorpComparator(List<ContactItem> list) {
        Collections.sort(list, (a, b) -> {
            // String.valueOf turns a null value into the text "null", so such a contact sorts as
            // that word. A tie on the corp falls through to the display text.
            int byCorp = String.valueOf(a.getCorpTag()).compareToIgnoreCase(String.valueOf(b.getCorpTag()));
            return byCorp != 0 ? byCorp : String.valueOf(a.getDisplayText()).compareToIgnoreCase(String.valueOf(b.getDisplayText()));
        });
    }
}
