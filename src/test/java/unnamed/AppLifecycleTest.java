package unnamed;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    /** Coming back to the app once its last screen has gone asks for the PC sign-in state without a crash. */
    @Test
    public void aForegroundWithNoScreenLeftChecksThePcSignIn() {
        TestAccounts.signIn(1001, 2001);
        assertNull(ActivityLifecycleManager.getTopActivity());

        AppLifecycle.instance.dispatchEnterForeground(true);
        ShadowLooper.idleMainLooper();

        // no PC sign-in is waiting: no screen opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
