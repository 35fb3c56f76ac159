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
    /** The main screen at its first tab; isRebootApp keeps the pages above it, hasMsg says a message is waiting. */
    public static Intent buildMainIntent(boolean isRebootApp, boolean hasMsg) {
        return WeworkUtil2.createMainIntent(isRebootApp, hasMsg);
    }

    /** The main screen at a tab (WwMainActivity.TAB_*). */
    public static Intent buildLaunchIntent(boolean isRebootApp, boolean hasMsg, int tab) {
        Intent intent = WeworkUtil2.createMainIntent(isRebootApp, hasMsg);
        intent.putExtra(com.tencent.wework.launch.WwMainActivity.EXTRA_TAB_INDEX, tab);
        return intent;
    }
}
