package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Which link targets the app opens itself: its own schemes. A link it accepts stays as it is in
 * the text; any other web link is turned into a tappable span.
 */
public class ActivityTracker {
    private static final ActivityTracker sInstance = new ActivityTracker();

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public boolean acceptUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("wxwork://") || lower.startsWith("wework://") || lower.startsWith("localjump://");
    }
}
