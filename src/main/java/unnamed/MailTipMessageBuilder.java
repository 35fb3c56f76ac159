package unnamed;

import android.content.Intent;

import com.tencent.wework.common.utils.WeworkUtil2;
import com.tencent.wework.launch.WwMainActivity;

/** Intents that bring the user back to the main screen, on a given tab (e.g. from a mail tip). */
public final class MailTipMessageBuilder {
    private MailTipMessageBuilder() {
    }

    public static Intent getMainActivityIntent(boolean isRebootApp, boolean hasMsg, int tabIndex) {
        Intent intent = WeworkUtil2.createMainIntent(isRebootApp, hasMsg);
        intent.putExtra(WwMainActivity.EXTRA_TAB_INDEX, tabIndex);
        return intent;
    }

    /** The main screen, on its first tab. */
    public static Intent buildMainIntent(boolean isRebootApp, boolean hasMsg) {
        return getMainActivityIntent(isRebootApp, hasMsg, 0);
    }

    public static Intent obtainIntent(boolean isRebootApp, boolean hasMsg, int tabIndex) {
        return getMainActivityIntent(isRebootApp, hasMsg, tabIndex);
    }

    /** The main screen, on its first tab, with no message to show. */
    public static Intent buildMainIntent(boolean isRebootApp) {
        return buildMainIntent(isRebootApp, false);
    }
}
