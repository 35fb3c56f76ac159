/*
 * Stand-in for the hot-patch SDK's (Tinker) debug page: shows that no patch is loaded.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class TinkerInfoLoader {
    private TinkerInfoLoader() {
    }

    public static void showPatchInfo(Activity activity) {
        Toast.makeText(activity, "patch: none", Toast.LENGTH_SHORT).show();
    }
}
