/*
 * Checks signing out from the Me tab: pressing the logout entry signs the account out, sets
 * AccountHelper.accountState to 3, opens the login screen and finishes the main activity. Two
 * package-visible helpers are also used by the server sign-out test. nextStarted looks for the
 * started intent on the activity first and then on the application. find walks the view tree for a
 * TextView showing the given text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Signing out from the Me tab: the account signs out and the login screen opens in place of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void signingOutFromTheMeTabOpensTheLogin() {
        TestAccounts.signIn(1001, 2001);
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();
        // Selecting the tab and idling lays out its views so the logout entry can be found by its
        // text.
        main.selectTab(WwMainActivity.TAB_ME);
        ShadowLooper.idleMainLooper();

        find(main.getWindow().getDecorView(), main.getString(R.string.setting_logout)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(AccountManager2.isLoggedIn());
        assertEquals(3, AccountHelper.accountState);
        Intent login = nextStarted(main);
        assertNotNull(login);
        assertTrue(main.isFinishing());
    }

    /**
     * Falls back to the application's started intents when the activity recorded none, since the
     * login screen may be started from either context.
     */
    static Intent nextStarted(WwMainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text equals the
     * given string; contentEquals also matches styled CharSequence text. It returns null when no
     * view matches.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
