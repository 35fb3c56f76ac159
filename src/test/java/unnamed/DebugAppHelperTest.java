/*
 * Checks that DebugAppHelper answers its trial and last-debug questions from values in the default
 * MMKV store. The trial flag is keyed by its trial prefix plus the app id, and the last-debug app
 * by its last-debug key.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugAppHelperTest {
    @Test
    public void theLastDebugAppAndTrialAppsAreReadFromTheStoredFlags() {
        // Before any value is stored, both checks are false.
        assertFalse(DebugAppHelper.isTrialApp("wx01"));
        assertFalse(DebugAppHelper.isLastDebugApp("wx01"));

        MMKV.defaultMMKV().putBoolean(DebugAppHelper.trialAppKeyPrefix + "wx01", true);
        MMKV.defaultMMKV().putString(DebugAppHelper.lastDebugAppIdKey, "wx01");
        assertTrue(DebugAppHelper.isTrialApp("wx01"));
        // Each answer is per app id, so storing values for wx01 leaves wx02 false on both checks.
        assertFalse(DebugAppHelper.isTrialApp("wx02"));
        assertTrue(DebugAppHelper.isLastDebugApp("wx01"));
        assertFalse(DebugAppHelper.isLastDebugApp("wx02"));
        assertTrue(DebugAppHelper.preInstallAppIds.contains("APP_ID_PLACEHOLDER"));
    }
}
