package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the phone's address book: its contact id, name, numbers, photo and where it came
 * from (0 the phone's book, 1 the corp directory's frequent contacts).
 */
public class PhoneContactInfo {
    private final long contactId;
    private final String displayName;
    private final List<String> phones;
    private final String headUrl;
    private final int source;

    public PhoneContactInfo(long contactId, String displayName, List<String> phones, String headUrl, int source) {
        this.contactId = contactId;
        this.displayName = displayName == null ? "" : displayName;
        this.phones = phones == null ? new ArrayList<>() : phones;
        this.headUrl = headUrl;
        this.source = source;
    }

    public long getContactId() {
        return contactId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<String> getPhones() {
        return phones;
    }

    /** The first number ("" without one). */
    public String getPhone() {
        return phones.isEmpty() ? "" : phones.get(0);
    }

    /** The first number as a key (digits only). */
    public String getPhoneKey() {
        return ContactKeyUtil.normalizePhone(getPhone());
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getSource() {
        return source;
    }

    /** The index letter the name files under: A–Z, else "#". */
    public String getIndexLetter() {
        char first = displayName.isEmpty() ? '#' : Character.toUpperCase(displayName.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
