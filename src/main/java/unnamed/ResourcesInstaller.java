package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * Puts the app's resource configuration (locale, night mode, density) back on a context whose resources a
 * web view engine replaced.
 */
public final class ResourcesInstaller {

    private ResourcesInstaller() {
    }

    public static void install(Context context) {
        Resources app = context.getApplicationContext().getResources();
        Resources own = context.getResources();
        if (own != app) {
            own.updateConfiguration(app.getConfiguration(), app.getDisplayMetrics());
        }
    }
}
