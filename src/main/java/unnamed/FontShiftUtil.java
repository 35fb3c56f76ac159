package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The font size the user chose: a level (1 smallest … 5 standard … 8 largest), kept in the setting
 * "font.level", and the scale it gives (each level 10% from the standard one).
 */
public class FontShiftUtil {
    public static final int STANDARD_LEVEL = 5;

    private static final FontShiftUtil INSTANCE = new FontShiftUtil();

    public static FontShiftUtil getInstance() {
        return INSTANCE;
    }

    public int getLevel() {
        try {
            return Integer.parseInt(stubs.engine.EngineStore.get().getSetting("font.level", String.valueOf(STANDARD_LEVEL)));
        } catch (NumberFormatException e) {
            return STANDARD_LEVEL;
        }
    }

    public float getScale() {
        return 1f + (getLevel() - STANDARD_LEVEL) * 0.1f;
    }

    /** The scale of the user's level together with the system font scale. */
    public float getFontScale() {
        float system = WwUtil.appContext == null ? 1f : WwUtil.appContext.getResources().getConfiguration().fontScale;
        return getScale() * system;
    }

    public static FontShiftUtil getManager() {
        return INSTANCE;
    }

    /** Text zoom (percent) of the web font levels 1 … 7; level 2 is the standard size. */
    private static final int[] WEB_TEXT_ZOOM = {90, 100, 110, 120, 130, 140, 150};

    /** The web page text zoom of a font level (1 … 7), 0 for any other level. */
    public static int getTextZoom(int level) {
        return level >= 1 && level <= WEB_TEXT_ZOOM.length ? WEB_TEXT_ZOOM[level - 1] : 0;
    }

    public static int toTextZoom(int level) {
        return getTextZoom(level);
    }

    /** What is stored for a text zoom: its level less one (toTextZoom(value + 1) gives the zoom back); -1 for no level's zoom. */
    public static int toConfigValue(int zoom) {
        for (int i = 0; i < WEB_TEXT_ZOOM.length; i++) {
            if (WEB_TEXT_ZOOM[i] == zoom) {
                return i;
            }
        }
        return -1;
    }

    public static final int MIN_LEVEL = 1;
    public static final int MAX_LEVEL = 8;

    /** Steps of a font level from the standard one (the fun views' font shift): level 7 gives 2, level 4 gives -1. */
    public static int toShiftValue(int level) {
        return level - STANDARD_LEVEL;
    }

    /** Keeps the user's level, held within 1 … 8. */
    public void setLevel(int level) {
        stubs.engine.EngineStore.get().putSetting("font.level", String.valueOf(Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, level))));
    }
}
