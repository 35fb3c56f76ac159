package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/** Whether the screens are drawn in dark mode (the configuration's night mode). */
public final class DarkModeUtil {
    private DarkModeUtil() {
    }

    public static boolean isDarkMode(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
