/*
 * Saves three mail accounts under one signed-in user, with the middle one's syncing off. It then
 * turns multi-account support off for user 1701 and checks which accounts sync afterwards. The
 * assertions expect the account saved with sync off to become the only one syncing, while both
 * accounts that had sync on are switched off.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.launch.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Turning multi-account mail off, as the old plug-in's silent sign-in does: the fresh account alone keeps syncing. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * Builds and saves a login account under user 1701 with protocol 2; the assertions read the
     * returned object, so the mode change must reach that same instance.
     */
    private static MailAccount account(int id, boolean sync) {
        LoginAccount account = new LoginAccount();
        account.setId(id);
        account.setWwVid(1701);
        account.setProtocol(2);
        account.setSyncEnabled(sync);
        AccountManager.getInstance().saveAccount(account);
        return account;
    }

    @Test
    public void singleAccountModeLeavesOnlyTheFreshAccountSyncing() {
        TestAccounts.signIn(1701, 2001);
        MailAccount first = account(170101, true);
        MailAccount fresh = account(170102, false);
        MailAccount last = account(170103, true);

        LoginManager.getInstance().setMultiAccountSupport2(1701, false);

        assertFalse(first.isSyncEnabled());
        assertTrue(fresh.isSyncEnabled());
        assertFalse(last.isSyncEnabled());
    }
}
