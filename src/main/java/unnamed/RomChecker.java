package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * What the device's ROM does with the status bar: before Android 5 its colour can't be set; some
 * tablets' ROMs ask for the large status bar; a ROM may hide the bar (a full-screen device setting).
 */
public class RomChecker {
    public static final RomChecker instance = new RomChecker();

    public boolean isStatusBarColorFixed() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Tablets (smallest width 600 dp and up) use the large status bar where the ROM has one. */
    public boolean prefersLargeStatusBar() {
        return com.tencent.wework.common.utils.WwUtil.appContext != null
                && com.tencent.wework.common.utils.WwUtil.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Whether the ROM hides the status bar (the system's "policy_control" immersive setting names all apps). */
    public boolean hidesStatusBar(Context context) {
        if (context == null) {
            return false;
        }
        String policy = android.provider.Settings.Global.getString(context.getContentResolver(), "policy_control");
        return policy != null && policy.contains("immersive.status=*");
    }
}
