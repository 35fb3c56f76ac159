package unnamed;

/** Whether a text can be searched for: not blank and without control characters. */
public class KeywordChecker {
    public static boolean isMatch(String s) {
        if (s == null || s.trim().isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isISOControl(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
