package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import com.tencent.wework.common.utils.WwUtil;

/** Whether the app may use the shared storage: the callback hears granted or denied. */
public final class StoragePermissionHelper {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private StoragePermissionHelper() {
    }

    public static void requestStoragePermission(PermissionCallback callback) {
        if (WwUtil.appContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public static void requestPermission(PermissionCallback callback) {
        requestStoragePermission(callback);
    }

    /** Tells why the permission is needed (message), with a button that leaves it; onCancel hears that button. */
    public static void showPermissionDialog(android.app.Activity activity, int message,
                                            android.content.DialogInterface.OnClickListener onCancel) {
        new android.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }
}
