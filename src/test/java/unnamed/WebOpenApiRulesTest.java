/*
 * Tests AppEventReporter's OAuth check and permission answers, and ProxyService's smart-proxy
 * domain check, whose domains are set through the engine's setting store. The OAuth answer arrives
 * as protobuf bytes through a callback once the main looper runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.weworklocal.foundation.logic.ProxyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** Rules the web page screen rests on: the OAuth check's redirect, the member's permission answers, smart-proxy domains. */
@RunWith(RobolectricTestRunner.class)
public class WebOpenApiRulesTest {
    /**
     * Idles the main looper so an answer posted to it is delivered, then parses the raw bytes; an
     * empty redirecturl means no redirect.
     */
    private static WwOpenapi.CheckOAuthRsp check(String url) throws Exception {
        byte[][] answer = new byte[1][];
        AppEventReporter.getInstance().CheckOAuth2URL(url, (errorCode, data) -> answer[0] = data);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(answer[0]);
        return WwOpenapi.CheckOAuthRsp.parseFrom(answer[0]);
    }

    @Test
    public void authorizeAddressRedirectsWithCodeAndStateOthersDoNot() throws Exception {
        // redirect_uri is percent-encoded and already carries x=1, and state holds an encoded
        // space. The redirect must therefore keep x, decode state to "s 1" and add a non-empty
        // code.
        String authorize = "https://open.example.com/connect/oauth2/authorize?appid=1&redirect_uri="
                + Uri.encode("https://app.example.com/cb?x=1") + "&state=s%201";
        assertTrue(AppEventReporter.getInstance().IsOpenAPIRedirectURL(authorize));
        Uri redirect = Uri.parse(new String(check(authorize).redirecturl, "UTF-8"));
        assertEquals("app.example.com", redirect.getHost());
        assertEquals("1", redirect.getQueryParameter("x"));
        assertEquals("s 1", redirect.getQueryParameter("state"));
        assertFalse(redirect.getQueryParameter("code").isEmpty());

        String plain = "https://app.example.com/page?redirect=1";
        assertFalse(AppEventReporter.getInstance().IsOpenAPIRedirectURL(plain));
        assertEquals(0, check(plain).redirecturl.length);
    }

    @Test
    public void permissionIsAskedUntilAnsweredThenKept() {
        AppEventReporter reporter = AppEventReporter.getInstance();
        // The answer is 1 while the user must be asked, 0 after a stored yes and 2 after a stored
        // no. Answers are kept per app id and permission, so app 8 is still asked.
        assertEquals(1, reporter.GetShouldAskUserPermission(7L, 1));
        reporter.SetShouldAskUserPermission(7L, 1, true);
        reporter.SetShouldAskUserPermission(7L, 2, false);
        assertEquals(0, reporter.GetShouldAskUserPermission(7L, 1));
        assertEquals(2, reporter.GetShouldAskUserPermission(7L, 2));
        assertEquals(1, reporter.GetShouldAskUserPermission(8L, 1));
    }

    @Test
    public void smartProxyCoversListedDomainsAndTheirSubdomains() {
        // The list is comma separated with a space after the comma. A domain matches itself and
        // its dot-separated subdomains, so badintra.test is rejected although it ends in
        // intra.test, and an empty host is rejected too.
        EngineStore.get().putSetting("proxy.smart_domains", "corp.example.com, intra.test");
        ProxyService proxy = ProxyService.getService();
        assertTrue(proxy.checkUseSmartProxyByAgentDomain("corp.example.com"));
        assertTrue(proxy.checkUseSmartProxyByAgentDomain("oa.intra.test"));
        assertFalse(proxy.checkUseSmartProxyByAgentDomain("badintra.test"));
        assertFalse(proxy.checkUseSmartProxyByAgentDomain(""));
    }
}
