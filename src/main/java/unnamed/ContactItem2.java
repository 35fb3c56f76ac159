package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/** A contact of the phone's own address book: its name, numbers, emails and photo. */
public class ContactItem2 {
    public long contactId;
    public String displayName = "";
    /** Numbers with their kind (ContactsContract.CommonDataKinds.Phone.TYPE_*), in the book's order. */
    public final List<String> phones = new ArrayList<>();
    public final List<Integer> phoneTypes = new ArrayList<>();
    public final List<String> emails = new ArrayList<>();

    public List<String> getPhones() {
        return phones;
    }

    public List<String> getEmails() {
        return emails;
    }

    /** The first mobile number; else the first number; "" when there is none. */
    public String getMobilePhone() {
        for (int i = 0; i < phones.size(); i++) {
            if (phoneTypes.get(i) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                return phones.get(i);
            }
        }
        return phones.isEmpty() ? "" : phones.get(0);
    }

    /** The first number other than except; "" when there is none. */
    public String getOtherPhone(String except) {
        for (String phone : phones) {
            if (!StringChecks.isSame(phone, except)) {
                return phone;
            }
        }
        return "";
    }

    public String getEmail() {
        return emails.isEmpty() ? "" : emails.get(0);
    }

    public String getAvatar() {
        return getAvatarById(contactId);
    }

    /** The address book's photo URI of the contact; "" for no contact. */
    public static String getAvatarById(long contactId) {
        if (contactId <= 0) {
            return "";
        }
        Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
        return Uri.withAppendedPath(contact, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY).toString();
    }

    /** The index letter the name files under: A–Z, else "#". */
    public String getIndexLetter() {
        char first = displayName == null || displayName.isEmpty() ? '#' : Character.toUpperCase(displayName.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }
}
