/*
 * Wraps one IContactItem as a selectable row, with an index name taken from its title.
 */
package unnamed;

import com.tencent.wework.contact.api.IContactItem;

/** A chooser row holding a contact (member, department ...). */
public class ContactSelectItem extends SelectableItem3 {
    private final IContactItem contactItem;

    public ContactSelectItem(IContactItem contactItem) {
        this.contactItem = contactItem;
    }

    public IContactItem getContactItem() {
        return contactItem;
    }

    @Override
    public String getIndexName() {
        // A null item or null title gives an empty string, so getIndexName always returns
        // non-null.
        CharSequence title = contactItem == null ? null : contactItem.getTitle();
        return title == null ? "" : title.toString();
    }
}
