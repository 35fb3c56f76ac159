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
}
