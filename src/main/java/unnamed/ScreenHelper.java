package unnamed;

import android.app.Activity;

import com.tencent.wework.common.utils.WwUtil;

/** The screen's insets. */
public final class ScreenHelper {
    private ScreenHelper() {
    }

    /** The height above the screen's content: the status bar's. */
    public static int getTopInset(Activity activity) {
        return WwUtil.getStatusBarHeight();
    }
}
