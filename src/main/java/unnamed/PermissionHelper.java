package unnamed;

import android.content.Context;
import android.provider.Settings;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Permission state of the app.
 */
public class PermissionHelper {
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

    /** Whether the app may write to shared storage. */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    public static Context context;

    /** Told whether the app holds the address book permission it asked for. */
    public interface Callback {
        void call(boolean ok);
    }

    /** The address book (contacts) permission: answered at once from what the app holds. */
    public static void requestPermission(Context context, Callback callback) {
        boolean ok = hasPermissions(context, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS);
        if (callback != null) {
            callback.call(ok);
        }
    }

    /** Told whether the app holds the permission it checked. */
    public interface PermissionCallback {
        void call(boolean result);
    }

    /** The location permission (fine or coarse): answered at once from what the app holds. */
    public static void checkPermission(Context context, PermissionCallback callback) {
        boolean ok = hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (callback != null) {
            callback.call(ok);
        }
    }

    /** The watermark is drawn over the shown screen: it can be shown while a screen is on top. */
    public static boolean canShowWatermark() {
        return ActivityHolder.INSTANCE.getTopActivity() != null;
    }
}
