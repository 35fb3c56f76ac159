package unnamed;

/** Search source keys: those of the app's own searches (mobile, mail, id, QR code). */
public class SourceKeyUtil {
    public static final String[] KNOWN = {"mobile", "mail", "id", "qrcode"};

    public static boolean isKnownSourceKey(String key) {
        if (key == null) {
            return false;
        }
        for (String k : KNOWN) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
