package unnamed;

import com.tencent.wework.contact.model.ContactItem;

/** Kinds of rows in the contact lists. */
public class ContactItemTypes {
    /** An entry that opens a function (a negative id without its own data). */
    public static boolean isFunctionEntry(ContactItem item) {
        return item != null && item.isEntryItem() && item.getSubType() == 0;
    }

    /** An entry that acts on the list (select all, a shortcut …). */
    public static boolean isActionEntry(ContactItem item) {
        return item != null && item.isShortcutEntry();
    }
}
