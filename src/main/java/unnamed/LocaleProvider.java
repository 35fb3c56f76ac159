package unnamed;

import java.util.Locale;

/** The language the app shows, and the one it falls back to. */
public class LocaleProvider {
    public static Locale getCurrentLocale() {
        return AccountUtil.getLocale();
    }

    public static Locale getDefaultLocale() {
        return AccountUtil.getDefaultLocale();
    }
}
