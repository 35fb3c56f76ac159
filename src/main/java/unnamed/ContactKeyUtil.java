package unnamed;

/** Phone numbers as keys of contacts: the digits that tell two numbers apart. */
public class ContactKeyUtil {
    /**
     * The number with everything but digits removed and a leading "+86"/"86" country code of an
     * 11-digit mobile dropped; null when no digit is left.
     */
    public static String normalizePhone(String phone) {
        if (phone == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9') sb.append(c);
        }
        String digits = sb.toString();
        if (digits.length() == 13 && digits.startsWith("86")) digits = digits.substring(2);
        return digits.isEmpty() ? null : digits;
    }

    /** The key a normalized number is kept under ("tel://<digits>"; no number: null). */
    public static Object toKey(String normalizedPhone) {
        return normalizedPhone == null ? null : "tel://" + normalizedPhone;
    }

    /** The number without spaces, dashes and brackets. */
    public static String trimPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[\\s\\-()]", "");
    }

    /** The number in its dialling form: a "+86" or "0086" prefix dropped. */
    public static String formatPhone(String phone) {
        if (phone == null) return "";
        if (phone.startsWith("+86")) return phone.substring(3);
        if (phone.startsWith("0086")) return phone.substring(4);
        return phone;
    }
}
