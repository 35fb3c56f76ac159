package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The soft keyboard's last measured height (kept across starts), never below {@link #defaultKeyboardMinHeight}. */
public final class DisplayUtils {
    private static final String PREFS = "display_utils";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";
    public static int defaultKeyboardMinHeight = 600;

    private DisplayUtils() {
    }

    public static int getKeyboardHeight() {
        int h = WwUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_KEYBOARD_HEIGHT, 0);
        return Math.max(h, defaultKeyboardMinHeight);
    }

    public static void setKeyboardHeight(int height) {
        if (height < defaultKeyboardMinHeight) return;
        WwUtil.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }
    /** A tablet-sized screen: its smallest side is at least 600dp. */
    public static boolean isLargeScreen() {
        return WwUtil.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The height the top screen's window shows its content in (less the soft keyboard while it is up). */
    public static int getAvailableHeight() {
        android.app.Activity activity = WwUtil.getTopActivity();
        if (activity == null) {
            return WwUtil.getScreenHeight();
        }
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }
}
