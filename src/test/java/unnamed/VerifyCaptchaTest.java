/*
 * Drives one verification round through FeatureFlags2 for a signed-in test account. Results come
 * back through callbacks that write into one-element arrays, and the engine's setting store both
 * opens the pending verification and exposes the code that was sent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

/** The verification the server asks for: a code is sent only while one is pending, and only the sent code ends it. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCaptchaTest {
    @Before
    public void setUp() {
        TestAccounts.signIn(900, 0);
    }

    @Test
    public void onlyTheSentCodeEndsThePendingVerification() {
        int[] code = {-1};
        FeatureFlags2.sendCaptcha(c -> code[0] = c);
        // Before any verify token is set, sending answers 1 and no code goes out.
        assertEquals(1, code[0]);

        EngineStore.get().putSetting("account.verifyToken", "tok-1");
        FeatureFlags2.sendCaptcha(c -> code[0] = c);
        assertEquals(0, code[0]);
        String sent = EngineStore.get().getSetting("account.captcha", "");
        assertEquals(6, sent.length());

        // Picks a six-character value that cannot equal the sent one, so the wrong code answers 1
        // and the token stays pending.
        FeatureFlags2.verifyCaptcha(sent.equals("123456") ? "654321" : "123456", c -> code[0] = c);
        assertEquals(1, code[0]);
        String[] info = new String[1];
        FeatureFlags2.getSdkVerifyInfo((c, token) -> info[0] = token);
        assertEquals("tok-1", info[0]);

        FeatureFlags2.verifyCaptcha(sent, c -> code[0] = c);
        assertEquals(0, code[0]);
        // After the right code the token is gone: the info call answers 1 with a null token, and
        // no verify screen is due.
        FeatureFlags2.getSdkVerifyInfo((c, token) -> { code[0] = c; info[0] = token; });
        assertEquals(1, code[0]);
        assertNull(info[0]);
        assertFalse(FeatureFlags2.shouldShowVerify());
    }
}
