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

    /**
     * Runtime permissions a screen needs: answered at once from what the app holds; what it lacks is
     * asked of the user (the system dialog), so a later call can pass.
     */
    public static void requestPermissions(android.app.Activity activity, PermissionCallback callback, String... permissions) {
        boolean ok = answer(activity, permissions);
        if (callback != null) {
            callback.call(ok);
        }
    }

    public static void requestPermissions(android.app.Activity activity, Callback callback, com.tencent.wework.permissionutil.api.PermissionParams params) {
        boolean ok = answer(activity, params == null || params.permissions == null ? new String[0] : params.permissions);
        if (callback != null) {
            callback.call(ok);
        }
    }

    public static void requestCameraPermission(android.app.Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, android.Manifest.permission.CAMERA);
    }

    public static void requestStoragePermission(android.app.Activity activity, PermissionCallback callback) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            requestPermissions(activity, callback, android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            requestPermissions(activity, callback, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void checkMicPermission(android.app.Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, android.Manifest.permission.RECORD_AUDIO);
    }

    public static void requestContactsPermission(android.app.Activity activity, Callback callback) {
        boolean ok = answer(activity, new String[]{android.Manifest.permission.READ_CONTACTS});
        if (callback != null) {
            callback.call(ok);
        }
    }

    public static void requestCalendarPermission(android.app.Activity activity, Callback callback) {
        boolean ok = answer(activity, new String[]{android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR});
        if (callback != null) {
            callback.call(ok);
        }
    }

    private static boolean answer(android.app.Activity activity, String[] permissions) {
        Context ctx = activity != null ? activity : com.tencent.wework.common.utils.WwUtil.appContext;
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(ctx, p)) {
                missing.add(p);
            }
        }
        if (!missing.isEmpty() && activity != null) {
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
        return missing.isEmpty();
    }

    private static String[] storagePermissions() {
        return android.os.Build.VERSION.SDK_INT >= 33
                ? new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO}
                : new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * The storage permission: true when the app holds it (the callback is not called); otherwise it
     * is asked for and the callback hears the answer the app holds then.
     */
    public static boolean requestPermission(android.app.Activity activity, PermissionCallback callback) {
        if (answer(activity, storagePermissions())) {
            return true;
        }
        if (callback != null) {
            callback.call(false);
        }
        return false;
    }

    /** As below, with no one to tell of a refusal. */
    public static boolean checkStoragePermission(Context context) {
        return checkStoragePermission(context, (Callback) null);
    }

    /** As requestPermission, for a context (asked for only when it is an activity). */
    public static boolean checkStoragePermission(Context context, Callback callback) {
        android.app.Activity activity = context instanceof android.app.Activity ? (android.app.Activity) context : null;
        boolean ok = activity != null ? answer(activity, storagePermissions()) : hasPermissions(context, storagePermissions());
        if (!ok && callback != null) {
            callback.call(false);
        }
        return ok;
    }

    /**
     * The storage permission a save needs: true when the app holds it now; otherwise it is asked of the user and
     * callback hears the answer (false here).
     */
    public static boolean checkPermission(android.app.Activity activity, Callback callback) {
        if (hasStoragePermission(activity != null ? activity : com.tencent.wework.common.utils.WwUtil.appContext)) {
            return true;
        }
        boolean ok = answer(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (callback != null) {
            callback.call(ok);
        }
        return false;
    }

    /** Asks for the device's position (fine and coarse location). */
    public static void requestLocationPermission(android.app.Activity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Tells the user a permission was refused (message: a string id); onOk hears the dialog's button (may be null). */
    public static void showPermissionDeniedTip(android.app.Activity activity, int message, android.content.DialogInterface.OnClickListener onOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, onOk).show();
    }

    /** Asks for the microphone when the app lacks it; the callback hears which were denied and whether all were granted. */
    public static void requestMicPermission(Context context,
            com.tencent.wework.meeting.tencent_meeting.util.ENodeCallbackWrapper callback) {
        String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
        boolean granted = answer(context instanceof android.app.Activity ? (android.app.Activity) context : null, permissions);
        java.util.ArrayList<String> denied = new java.util.ArrayList<>();
        if (!granted) denied.add(android.Manifest.permission.RECORD_AUDIO);
        if (callback != null) callback.onFinalPermission(denied, granted, permissions);
    }

    /**
     * The microphone permission: true when the app holds it, so the recording may start at once.
     * Without it, false: the application context can't ask for it, so callback is not told.
     */
    public static boolean checkRecordPermission(Context context, Callback callback) {
        return hasPermission(context, android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The phone calendar permission (read and write): true when the app holds it. Otherwise, when asked to, it is asked
     * of the user from the screen on top, and the callback hears the answer.
     */
    public static boolean checkCalendarPermission(Context context, boolean request, Callback callback) {
        String[] permissions = {android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR};
        if (hasPermissions(context, permissions)) {
            return true;
        }
        Context top = context instanceof android.app.Activity ? context : com.tencent.wework.common.utils.WwUtil.getTopContext();
        if (request && top instanceof androidx.activity.ComponentActivity) {
            ((androidx.activity.ComponentActivity) top).getActivityResultRegistry().register("calendar_permission",
                    new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                        if (callback != null) {
                            callback.call(!granted.isEmpty() && !granted.containsValue(false));
                        }
                    }).launch(permissions);
        }
        return false;
    }

    /**
     * The microphone a call needs: true when the app holds it now; otherwise it is asked of the user and the callback
     * hears the answer (false here).
     */
    public static boolean checkPermissions(android.app.Activity activity, Callback callback) {
        Context c = activity != null ? activity : com.tencent.wework.common.utils.WwUtil.appContext;
        if (hasPermission(c, android.Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        boolean ok = answer(activity, new String[]{android.Manifest.permission.RECORD_AUDIO});
        if (callback != null) {
            callback.call(ok);
        }
        return false;
    }

    /**
     * The storage permission: true when the app holds it already (the callback is not told then);
     * else it is asked of the user and the callback hears the answer.
     */
    public static boolean requestStoragePermission(android.app.Activity activity, Callback callback) {
        if (hasStoragePermission(activity)) {
            return true;
        }
        requestPermissions(activity, (PermissionCallback) ok -> {
            if (callback != null) callback.call(ok);
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    /** The storage permission, asked of the user where it isn't held (of the screen, when there is one); callback hears the answer. */
    public static void checkStoragePermission(Context context, PermissionCallback callback) {
        boolean ok = checkStoragePermission(context != null ? context : WwUtil.appContext);
        if (callback != null) {
            callback.call(ok);
        }
    }

    /**
     * The camera and the microphone a live needs: true when the app holds both; otherwise they are asked for and the
     * callback hears whether they were given.
     */
    public static boolean checkLivePermissions(android.app.Activity activity, Callback callback) {
        String[] live = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
        if (hasPermissions(activity, live)) {
            return true;
        }
        requestPermissions(activity, (PermissionCallback) ok -> {
            if (callback != null) callback.call(ok);
        }, live);
        return false;
    }
}
