/*
 * Reads the device contacts provider in two steps. getRawContactIds finds the raw contact rows
 * behind one aggregated contact. getContacts then reads the data rows of given raw contacts and
 * folds them into one ContactItem2 per contact id, with the name, phone numbers with their types,
 * and emails. Both run their queries synchronously on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads the phone's address book. */
public class ContactQueryUtil {
    /** The raw contacts that make up the contact. */
    public static long[] getRawContactIds(Context context, long contactId) {
        // Boxed list first, because the row count is known only after the cursor is walked.
        List<Long> ids = new ArrayList<>();
        // try-with-resources closes the cursor even if reading throws. query may return null,
        // hence the null check below, which then yields an empty array.
        try (Cursor c = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null)) {
            while (c != null && c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        // Unboxed copy. No sort order is passed, so the order is whatever the provider returns.
        long[] out = new long[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.get(i);
        }
        return out;
    }

    /** The contacts of the raw contacts, with their names, numbers and emails. */
    public static List<ContactItem2> getContacts(Context context, long[] rawContactIds) {
        // Keyed by contact id, so rows from several raw contacts of one contact merge into one
        // item. For example, raw ids 7 and 9 under contact 3 give a single item holding the phones
        // of both. The linked map keeps contacts in the order they were first seen.
        Map<Long, ContactItem2> byContact = new LinkedHashMap<>();
        // A null array gives an empty list, and an empty array does too, because the loop never
        // runs.
        if (rawContactIds == null) {
            return new ArrayList<>();
        }
        for (long rawId : rawContactIds) {
            // One query per raw id. Columns are read by position: 0 CONTACT_ID, 1 MIMETYPE, 2
            // DATA1, 3 DATA2.
            try (Cursor c = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE,
                            ContactsContract.Data.DATA1, ContactsContract.Data.DATA2},
                    ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(rawId)}, null)) {
                while (c != null && c.moveToNext()) {
                    long contactId = c.getLong(0);
                    ContactItem2 item = byContact.get(contactId);
                    if (item == null) {
                        item = new ContactItem2();
                        item.contactId = contactId;
                        byContact.put(contactId, item);
                    }
                    String mime = c.getString(1);
                    String value = c.getString(2);
                    // A later name row for the same contact overwrites an earlier one, and a null
                    // name becomes an empty string.
                    if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
                        item.displayName = value == null ? "" : value;
                    } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime) && value != null) {
                        item.phones.add(value);
                        item.phoneTypes.add(c.getInt(3));
                    } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime) && value != null) {
                        item.emails.add(value);
                    }
                }
            }
        }
        return new ArrayList<>(byContact.values());
    }
}
