package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/** Colours given as text. */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour of "#RRGGBB"/"#AARRGGBB" (the "#" may be left out); the default when the text is no colour. */
    public static int parseColor(String hex, int def) {
        if (TextUtils.isEmpty(hex)) {
            return def;
        }
        String text = hex.trim();
        try {
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /** The colour of the text; black when it is no colour. */
    public static int parseColor(String hex) {
        return parseColor(hex, Color.BLACK);
    }
}
