/*
 * Asks the package manager for the package's info: a found package means installed, and a
 * NameNotFoundException means not.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.tencent.wework.common.utils.WwUtil;

/** Whether another app is installed on the device. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    public static boolean isInstalled(String packageName) {
        // Null or empty names return false without asking the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            WwUtil.appContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
