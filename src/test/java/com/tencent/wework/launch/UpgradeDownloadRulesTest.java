/*
 * Checks VersionChecker.isVersionCompatible, which is true only when its first version is newer
 * than its second.
 */
package com.tencent.wework.launch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.VersionChecker;

/** The upgrade's version rule (its download is DownloadAppUtilsTest's). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadRulesTest {
    @Test
    public void onlyANewerVersionCountsAsAnUpgrade() {
        assertTrue(VersionChecker.isVersionCompatible("4.1.10", "4.1.9"));
        assertTrue(VersionChecker.isVersionCompatible("4.2", "4.1.99.123"));
        assertFalse(VersionChecker.isVersionCompatible("4.1.9", "4.1.10"));
        assertFalse(VersionChecker.isVersionCompatible("4.1.0.12345", "4.1.0.12345"));
        assertFalse(VersionChecker.isVersionCompatible("4.1", "4.1.0"));
    }
}
