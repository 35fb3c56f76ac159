/*
 * Covers three web page helpers: AuthHelper adding a wwst ticket to URLs on configured hosts, a
 * JsBridgeApi recording calls and registering events, and FontShiftUtil mapping a font level to a
 * text zoom and back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class WebPageRulesTest {
    @Test
    public void ticketGoesOnlyToListedHostsAndReplacesAnOldOne() {
        // With ".example.com" configured, the subdomain docs.example.com matches while example.org
        // does not.
        EngineStore.get().putSetting("web.auth.st_hosts", ".example.com");
        assertTrue(AuthHelper.isStUrl("https://docs.example.com/a"));
        assertFalse(AuthHelper.isStUrl("https://example.org/a"));

        // An empty ticket leaves the URL unchanged; a set ticket replaces an existing wwst value
        // and leaves other parameters alone.
        EngineStore.get().putSetting("account.st", "");
        String[] out = new String[1];
        AuthHelper.authUrl("https://docs.example.com/a?x=1", false, new AuthHelper.AuthCallback() {
            @Override
            public void onAuthed(String url) {
                out[0] = url;
            }
        });
        assertEquals("https://docs.example.com/a?x=1", out[0]);

        EngineStore.get().putSetting("account.st", "T2");
        AuthHelper.authUrl("https://docs.example.com/a?wwst=T1&x=1", false, new AuthHelper.AuthCallback() {
            @Override
            public void onAuthed(String url) {
                out[0] = url;
            }
        });
        Uri authed = Uri.parse(out[0]);
        assertEquals("T2", authed.getQueryParameter("wwst"));
        assertEquals("1", authed.getQueryParameter("x"));
    }

    @Test
    public void onlyOnCallsRegisterPageEvents() throws Exception {
        JsBridgeApi bridge = JsBridgeConfig.create();
        bridge.recordCall("onUserCaptureScreen", "1");
        bridge.recordCall("openUrl", "2");
        // The registry takes onUserCaptureScreen but not openUrl, while getCallInfo reports the
        // latest call, openUrl.
        assertTrue(bridge.getEventRegistry().isRegistered("onUserCaptureScreen"));
        assertFalse(bridge.getEventRegistry().isRegistered("openUrl"));
        assertEquals("openUrl", ((JSONObject) bridge.getCallInfo()).getString("func"));
    }

    @Test
    public void webFontLevelSurvivesItsStoredValue() {
        // Levels 1 to 7 round-trip, with the stored value one less than the level, so level 3 is
        // stored as 2. Since toConfigValue(95) is -1, no level maps to zoom 95, and level 8 gives
        // zoom 0.
        for (int level = 1; level <= 7; level++) {
            assertEquals(level, FontShiftUtil.toConfigValue(FontShiftUtil.getTextZoom(level)) + 1);
        }
        assertEquals(-1, FontShiftUtil.toConfigValue(95));
        assertEquals(0, FontShiftUtil.getTextZoom(8));
    }
}
