/*
 * Checks, under Robolectric, that a new screen finishes and starts another screen while no account
 * is signed in, and stays open as the tracked top screen once one is. It also checks that clearing
 * the other screens finishes them and keeps the named screen findable by its class.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleManagerTest {
    @Test
    public void aScreenNeedsASignedInAccount() {
        // nobody signed in (the start was given no account): the screen gives way to the login screen
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // Finishing right after setup, plus some started activity, is what the redirect looks like
        // to the test; the started intent is only checked for presence, so any screen would pass.
        assertTrue(first.isFinishing());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TestAccounts.signIn(1001, 2001);
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(second.isFinishing());
        assertSame(second, ActivityLifecycleManager.getTopActivity());
    }

    @Test
    public void clearingTheOtherScreensKeepsTheCurrentOneTracked() {
        TestAccounts.signIn(1001, 2001);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        android.app.ListActivity kept = Robolectric.buildActivity(android.app.ListActivity.class).setup().get();
        // Both screens are set up before the clear, so the manager is tracking each of them when
        // it is asked to finish all but kept.
        ActivityLifecycleManager.clearOtherActivities(kept);
        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
        assertSame(kept, ActivityLifecycleManager.findActivity(android.app.ListActivity.class));
    }
}
