package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Texts of the customer-service screens from the string resources, formatted with their arguments.
 */
public final class StringReplacer {
    private StringReplacer() {
    }

    public static String getString(int resId) {
        return WwUtil.getStringRes(resId);
    }

    /** The string with the corp's own words put in (as getString). */
    public static String getReplacedString(int resId) {
        return getString(resId);
    }

    public static String getLocalizedString(int resId) {
        return WwUtil.getStringRes(resId);
    }

    public static String format(int resId, Object... args) {
        return WwUtil.formatStringRes(resId, args);
    }

    public static String getLocalizedString(int resId, Object... args) {
        return WwUtil.formatStringRes(resId, args);
    }

    /** The text of a string resource, its styling kept. */
    public static CharSequence getText(int resId) {
        return WwUtil.appContext.getText(resId);
    }
}
