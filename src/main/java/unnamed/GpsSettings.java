package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** Opens the system's location settings so the user can switch the GPS on. */
public final class GpsSettings {
    private GpsSettings() {
    }

    /** onUnavailable (may be null) runs when the settings screen can't be opened. */
    public static void open(Context context, Runnable onUnavailable) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            WwLog.warn("GpsSettings", "open", e);
            if (onUnavailable != null) {
                onUnavailable.run();
            }
        }
    }
}
