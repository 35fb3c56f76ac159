/*
 * A given number is checked against the four tab constants the bar holds: message, contact,
 * workbench and me.
 */
package unnamed;

import com.tencent.wework.launch.WwMainActivity;

/** Which tab numbers the main screen's tab bar holds. */
public final class MainTabHelper {
    private static final int[] MAIN_TABS = {WwMainActivity.TAB_MESSAGE, WwMainActivity.TAB_CONTACT,
            WwMainActivity.TAB_WORKBENCH, WwMainActivity.TAB_ME};

    private MainTabHelper() {
    }

    public static boolean isTabIndexInMainList(int index) {
        // A plain scan: a number equal to none of them gives false.
        for (int tab : MAIN_TABS) {
            if (tab == index) return true;
        }
        return false;
    }
}
