package unnamed;

import com.tencent.wework.common.utils.WwUtil;

/** The theme the mail screens take: the app's own (its manifest theme). */
public final class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getThemeResId() {
        return WwUtil.appContext.getApplicationInfo().theme;
    }

    public int getThemeId() {
        return getThemeResId();
    }
}
