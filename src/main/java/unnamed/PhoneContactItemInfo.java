package unnamed;

import java.util.Collections;

/** One number of a phone-book contact as a row of its own (a contact with three numbers gives three rows). */
public class PhoneContactItemInfo extends PhoneContactInfo {
    private final ContactItem2 contact;
    private final int index;

    public PhoneContactItemInfo(ContactItem2 contact, int index) {
        super(contact.contactId, contact.displayName,
                index < contact.phones.size() ? Collections.singletonList(contact.phones.get(index)) : Collections.<String>emptyList(),
                contact.getAvatar(), 0);
        this.contact = contact;
        this.index = index;
    }

    public ContactItem2 getContact() {
        return contact;
    }

    public int getIndex() {
        return index;
    }
}
