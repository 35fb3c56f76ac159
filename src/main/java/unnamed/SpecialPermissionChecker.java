/*
 * Answers whether one special Android permission, chosen by the Special value given at
 * construction, is currently granted, using a check that suits the device's API level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.qw.soul.permission.bean.Special;

public class SpecialPermissionChecker implements PermissionCheck {
    public static final String TAG = "sml";
    public Context context;
    public Special special;

    public SpecialPermissionChecker(Context context, Special special) {
        this.context = context;
        this.special = special;
    }

    @Override
    public boolean isGranted() {
        boolean isNotificationEnabled;
        try {
            // Kinds without a check here count as granted, and so does any exception from a check;
            // the exception is logged under the sml tag.
            switch (this.special) {
                case WRITE_SETTINGS:
                    isNotificationEnabled = isWriteSettingsGranted();
                    break;
                case SYSTEM_ALERT:
                    isNotificationEnabled = isSystemAlertGranted();
                    break;
                case UNKNOWN_APP_SOURCES:
                    isNotificationEnabled = isUnknownAppSourcesGranted();
                    break;
                case NOTIFICATION:
                    isNotificationEnabled = isNotificationEnabled();
                    break;
                default:
                    isNotificationEnabled = true;
                    break;
            }
        } catch (Exception e) {
            isNotificationEnabled = true;
            PermissionLog.error(TAG, e.toString());
        }
        return isNotificationEnabled;
    }

    public final boolean isSystemAlertGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(this.context);
        }
        // Before API 23, the answer comes from an app-ops check instead of the overlay setting.
        return new AppOpsChecker(this.context).isOpAllowed(24);
    }

    public final boolean isUnknownAppSourcesGranted() {
        if (Build.VERSION.SDK_INT >= 26) {
            return this.context.getPackageManager().canRequestPackageInstalls();
        }
        // Below API 26, this reports granted without checking anything.
        return true;
    }

    public final boolean isWriteSettingsGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.System.canWrite(this.context);
        }
        // Below API 23, this reports granted without checking anything.
        return true;
    }

    public final boolean isNotificationEnabled() {
        // Reads the app-wide notification switch through the compat library, with no API-level
        // branch here.
        return androidx.core.app.NotificationManagerCompat.from(this.context).areNotificationsEnabled();
    }
}
