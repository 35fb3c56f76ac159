package unnamed;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The words a search keyword is highlighted by: the keyword, its words apart, and each Chinese character of it
 * (Chinese text has no spaces between words).
 */
public final class ChineseKeywordUtil {
    private ChineseKeywordUtil() {
    }

    public static Set<String> convertChineseKeyword(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        String key = keyword == null ? "" : keyword.trim();
        if (key.isEmpty()) {
            return words;
        }
        words.add(key);
        for (String part : key.split("\\s+")) {
            if (!part.isEmpty()) {
                words.add(part.toLowerCase(Locale.ROOT));
            }
        }
        for (int i = 0; i < key.length(); i++) {
            if (Character.UnicodeScript.of(key.charAt(i)) == Character.UnicodeScript.HAN) {
                words.add(String.valueOf(key.charAt(i)));
            }
        }
        return words;
    }
}
