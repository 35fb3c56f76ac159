package unnamed;

import android.app.Activity;

/** Back in front (privacy agreed): the network the app is on is read again. */
public final class ForegroundActivityHandler {
    private ForegroundActivityHandler() {
    }

    public static void handle(Activity activity) {
        if (activity != null) {
            NetConfigManager.getInstance().refreshNetwork();
        }
    }
}
