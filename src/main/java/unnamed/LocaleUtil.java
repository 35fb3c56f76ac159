/*
 * Reads the JVM default locale on each call; isEnglish compares only the language, so en_US and
 * en_GB both count.
 */
package unnamed;

import java.util.Locale;

/** The language the app shows. */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static boolean isEnglish() {
        return Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage());
    }
}
