/*
 * Pins the behavior of shared utility helpers: resource and text formatting, file names and sizes,
 * byte and string conversion, statistics counters, feature switches and text rules. Before each
 * test, setUp initializes WwUtil with the Robolectric application, so resource lookups and
 * settings have a context to work with.
 */
package com.tencent.wework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tencent.wework.statistics.SS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringUtil2;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilRulesTest {
    @Before
    public void setUp() {
        WwUtil.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void formatsResourcesAndText() {
        assertEquals("ab", WwUtil.formatStringRes(com.tencent.wework.R.string.masked_value_format, "a", "b"));
        assertEquals("x=1", WwUtil.formatText("x=%d", 1));
        // With no arguments the format string comes back unchanged, so a stray %d does not throw.
        assertEquals("no args %d", WwUtil.formatText("no args %d"));
    }

    @Test
    public void fileNamesAndSizes() {
        // Only the part after the last dot of the file name counts, and it is lowercased. "PNG"
        // becomes "png", while the dot in the directory "a.b" yields no extension.
        assertEquals("png", FileUtil.getFileExtName("/a/b/Photo.PNG"));
        assertEquals("", FileUtil.getFileExtName("/a.b/noext"));
        assertEquals(FileUtil.FileType.image, FileUtil.getFileType("x.jpeg"));
        // Sizes below 1024 are shown in bytes. 1536 is 1.5 × 1024, which gives "1.5K", and 2 ×
        // 1024 × 1024 is exactly 2M, shown without a decimal part.
        assertEquals("512B", FileUtil.formatSize(512));
        assertEquals("1.5K", FileUtil.formatSize(1536));
        assertEquals("2M", FileUtil.formatSize(2L * 1024 * 1024));
    }

    @Test
    public void byteStringsAndEquality() {
        assertEquals("中文", StringUtil2.bytesToString(StringUtil2.toBytes("中文")));
        // A null byte array becomes an empty string rather than null, and isEqual treats null and
        // "" as equal.
        assertEquals("", StringUtil2.bytesToString((byte[]) null));
        assertTrue(StringUtil.isEqual(null, ""));
        assertFalse(StringUtil.isEqual("a", "b"));
        // 0x41 is 0x40 plus 0x01, so the 0x40 bit is set; 0x01 shares no bit with 0x40.
        assertTrue(WwUtil.hasFlag(0x41, 0x40));
        assertFalse(WwUtil.hasFlag(0x01, 0x40));
    }

    @Test
    public void statisticsAddUp() {
        SS.report(79500001, "rule_test", 2);
        SS.reportCount(79500001, "rule_test", 3L, "extra");
        // Counts add up across report and reportCount for the same id and key: 2 plus 3 gives 5.
        // The extra text passed to reportCount is kept.
        assertEquals(5L, SS.getCount(79500001, "rule_test"));
        assertEquals("extra", SS.getExtra(79500001, "rule_test"));
    }

    @Test
    public void featureSwitchesFollowTheEngineSettings() {
        assertFalse(WwUtil.settings.useSmCrypto());
        // Values written through settings under a method's name are read back by appConfig. Both
        // values are put back at the end so later tests start from false and 0.
        WwUtil.settings.set("useSmCrypto", true);
        WwUtil.settings.setInt("getFlavor", 1);
        assertTrue(WwUtil.appConfig.useSmCrypto());
        assertEquals(1, WwUtil.appConfig.getFlavor());
        WwUtil.settings.set("useSmCrypto", false);
        WwUtil.settings.setInt("getFlavor", 0);
    }

    @Test
    public void textRulesForNamesTimesAndUrls() {
        // The slash and the colon each become an underscore, while the dot before the extension
        // stays.
        assertEquals("a_b_c.txt", StringUtil.toSafeFileName("a/b:c.txt"));
        // A fixed 32-character lowercase hex string for a fixed input, so any change in the
        // hashing or in letter case shows up here.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.getHashString("abc"));
        // A date alone parses to the same time as that date at midnight. A slash-separated date is
        // not accepted and gives 0.
        assertEquals(StringUtil.parseTime("2024-03-01"), StringUtil.parseTime("2024-03-01 00:00:00"));
        assertEquals(0L, StringUtil.parseTime("03/01/2024"));
        // Leading spaces and an upper-case scheme still count as a URL.
        assertTrue(StringUtil.isUrl(" HTTPS://x"));
        // Arguments pair up as key and value. An odd count leaves the last key with an empty
        // value.
        assertEquals("k=1, v=", StringUtil.joinKeyValues("k", 1, "v"));
    }
}
