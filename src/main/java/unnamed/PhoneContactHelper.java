package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import stubs.engine.EngineStore;

/** Looks things up in the phone's own address book. */
public class PhoneContactHelper {
    /** The contact hidden from the phone list (pstn: a phone-book contact, else a member) — the setting "pstn.filtered.*"; null when none. */
    public static Long getFilteredContactId(boolean pstn) {
        String value = EngineStore.get().getSetting(pstn ? "pstn.filtered.contact" : "pstn.filtered.user", null);
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The phone-book contact with the number, or null (also when the book cannot be read). */
    public static ContactItem2 findContactByPhone(Context context, String phone) {
        if (context == null || phone == null || phone.isEmpty()) return null;
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            ContactItem2 contact = new ContactItem2();
            contact.contactId = cursor.getLong(0);
            contact.displayName = cursor.getString(1);
            contact.phones.add(phone);
            contact.phoneTypes.add(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            return contact;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
