package unnamed;

import android.content.Intent;

import com.tencent.wework.common.utils.WeworkUtil2;

/** Intents of the app's main pages. */
public final class IntentFactory {
    private IntentFactory() {
    }

    /** The main screen (first tab); isRebootApp keeps the pages above it (no CLEAR_TOP). */
    public static Intent createHomeIntent(boolean isRebootApp) {
        return WeworkUtil2.createMainIntentSimple(isRebootApp);
    }
}
