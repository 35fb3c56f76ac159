package unnamed;

import java.util.regex.Pattern;

/** Whether a text has the form of an account key: letters, digits, '_', '-', '.', '@', 3 to 64 long, led by a letter. */
public class KeyFormatChecker {
    private static final Pattern KEY = Pattern.compile("^[A-Za-z][A-Za-z0-9_.@-]{2,63}$");

    public static boolean isMatch(String s) {
        return s != null && KEY.matcher(s).matches();
    }
}
