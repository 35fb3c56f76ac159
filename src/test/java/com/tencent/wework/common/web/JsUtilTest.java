/*
 * Checks how JsUtil maps HTTP and web error codes to message text, and how it recognizes static
 * resource URLs by their ending.
 */
package com.tencent.wework.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsUtilTest {

    @Test
    public void errorTextsAreChineseOrTheCodeAfterThePrefix() {
        // With false, the message is a fixed prefix plus the code's name: a negative code by its
        // constant name, an HTTP status as "HTTP_" plus the number.
        assertEquals("Error code: ERROR_HOST_LOOKUP", JsUtil.getHttpStatusMessage(-2, false));
        assertEquals("Error code: HTTP_404", JsUtil.getHttpStatusMessage(404, false));
        // With true, 299 gets the same text as -1.
        assertEquals(JsUtil.getHttpStatusMessage(-1, true), JsUtil.getHttpStatusMessage(299, true));
        assertTrue(JsUtil.getWebErrorMessage(2, true).contains("2"));
    }

    @Test
    public void staticResourcesAreKnownByTheirLastCharacters() {
        assertTrue(JsUtil.isStaticResource("https://h/x/a.JPEG"));
        assertTrue(JsUtil.isStaticResource("https://h/c.js"));
        // A query string hides the extension, since only the URL's last characters count.
        assertFalse(JsUtil.isStaticResource("https://h/c.js?v=1"));
        // A bare file name with no scheme is not treated as a static resource.
        assertFalse(JsUtil.isStaticResource("a.jpg"));
    }
}
