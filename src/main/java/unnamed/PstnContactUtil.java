package unnamed;

/** Phone-book contacts made from other records. */
public class PstnContactUtil {
    /** A phone-book contact standing for a frequently called number (no name of its own: the number). */
    public static ContactItem2 fromFrequentContact(FrequentContact record) {
        ContactItem2 contact = new ContactItem2();
        contact.displayName = record.getPhone();
        contact.phones.add(record.getPhone());
        contact.phoneTypes.add(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        return contact;
    }
}
