package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Whether one permission is granted to this app; checkSelfPermission asks the system for a plain permission.
 */
public interface PermissionCheck {
    boolean isGranted();

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    static int checkSelfPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
