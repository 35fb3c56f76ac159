/*
 * Gets a locale's text layout direction from TextUtils.getLayoutDirectionFromLocale, which returns
 * the View LTR or RTL constant, through a nested DoNotInline class.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.DoNotInline;

import java.util.Locale;

public final class LocaleLayoutUtil {
    public static final Locale emptyLocale = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        return LayoutDirectionApi17.getLayoutDirection(locale);
    }

    public static class LayoutDirectionApi17 {
        @DoNotInline
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}
