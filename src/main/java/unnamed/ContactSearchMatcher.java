package unnamed;

import java.util.Locale;

/** Whether a phone-book contact matches a keyword: its name holds it, or one of its numbers does (digits only). */
public class ContactSearchMatcher {
    public boolean matches(ContactItem2 contact, String key) {
        if (contact == null || key == null || key.isEmpty()) return false;
        String lower = key.toLowerCase(Locale.ROOT);
        if (contact.displayName != null && contact.displayName.toLowerCase(Locale.ROOT).contains(lower)) return true;
        String digits = ContactKeyUtil.trimPhone(key);
        if (digits.isEmpty()) return false;
        for (String phone : contact.phones) {
            if (ContactKeyUtil.trimPhone(phone).contains(digits)) return true;
        }
        return false;
    }
}
