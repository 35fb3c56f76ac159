/*
 * Checks the server-side sign-out notice: notice 16 sent through WeworkNotificationListener signs
 * the account out and opens the login screen with the notice text in extra_kick_logout_msg. When
 * the notice text is empty, the app's account_logout_tips string is used instead. The intent
 * lookup comes from AccountHelperTest.nextStarted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.tencent.wework.R;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.WwMainActivity;
import com.tencent.weworklocal.foundation.notification.WeworkNotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The server signs the account out (the engine's notice 16): the login screen opens with the server's tip. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperServerSignOutTest {

    @Test
    public void theServersSignOutShowsItsTipOnTheLogin() {
        TestAccounts.signIn(1002, 2002);
        // The main screen gives the sign-out flow an activity to start the login screen from.
        WwMainActivity main = Robolectric.buildActivity(WwMainActivity.class).setup().get();

        WeworkNotificationListener.notify(16, "Signed in on another phone");
        // The notice is handled on the main looper, so idling it is needed before the account
        // state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager2.isLoggedIn());
        Intent login = AccountHelperTest.nextStarted(main);
        assertEquals("Signed in on another phone", login.getStringExtra("extra_kick_logout_msg"));

        // an empty tip from the server: the app's own tip is shown
        TestAccounts.signIn(1002, 2002);
        WeworkNotificationListener.notify(16, "");
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.account_logout_tips), AccountHelperTest.nextStarted(main).getStringExtra("extra_kick_logout_msg"));
    }
}
