package unnamed;

import android.content.Context;
import android.provider.Settings;
import com.tencent.wework.common.utils.WwUtil;

/** Runtime-permission helpers; they ask through the application context set at start. */
public class PermissionHelper {
    public static Context context;
    public static boolean hasPermission(Context context, String permission) {
        return PermissionCheck.checkSelfPermission(context != null ? context : WwUtil.appContext, permission) == 0;
    }

    /** True when every permission is held. */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** May the app draw over other apps. */
    public static boolean canDrawOverlays() {
        return WwUtil.appContext != null && Settings.canDrawOverlays(WwUtil.appContext);
    }
}
