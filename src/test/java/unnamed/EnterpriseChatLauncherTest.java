/*
 * Checks the enterprise chat launcher's guards. Each call reports through a callback error code,
 * and only accepted calls add a request to the launcher's request table. The account's corp is set
 * to 42, so a corp formatter for 7 marks another corp. The external contact picker reports only
 * ids that pass the given filter and refuses to run without an activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseChatLauncherTest {
    /**
     * Starts at Integer.MIN_VALUE so a callback that never fires can't pass for any expected code.
     */
    private final int[] code = {Integer.MIN_VALUE};

    @Before
    public void setUp() {
        EngineStore.get().putSetting("account.corpid", "42");
    }

    @Test
    public void openChatChecksMembersAndCorp() {
        OpenChatCallback cb = (err, msg) -> code[0] = err;
        // Type 0 with no name and no corp formatter is refused as a bad parameter.
        EnterpriseChatLauncher.openChat(null, 0, "a;b", "", "", null, cb);
        assertEquals(EnterpriseChatLauncher.ERR_BAD_PARAM, code[0]);
        EnterpriseChatLauncher.openChat(null, 1, "a;b", "team", "", new CorpIdFormatter("7"), cb);
        assertEquals(EnterpriseChatLauncher.ERR_OTHER_CORP, code[0]);
        // The table size is read first, so the check counts only the request this call adds.
        int before = EngineStore.get().list(EnterpriseChatLauncher.TABLE_REQUEST).size();
        EnterpriseChatLauncher.openChat(null, 1, "a;b", "team", "", new CorpIdFormatter("42"), cb);
        assertEquals(EnterpriseChatLauncher.ERR_OK, code[0]);
        assertEquals(before + 1, EngineStore.get().list(EnterpriseChatLauncher.TABLE_REQUEST).size());
    }

    @Test
    public void aCallForAMemberOfAnotherCorpIsRefused() {
        int before = EngineStore.get().list(EnterpriseChatLauncher.TABLE_REQUEST).size();
        // Corp 7 differs from the account's 42, so the call is refused and no request is stored.
        EnterpriseChatLauncher.openUserVoip(1L, 1, "lee", new CorpIdFormatter("7"), (err, msg) -> code[0] = err);
        assertEquals(EnterpriseChatLauncher.ERR_OTHER_CORP, code[0]);
        assertEquals(before, EngineStore.get().list(EnterpriseChatLauncher.TABLE_REQUEST).size());
    }

    @Test
    public void externalPickerOffersOnlyFilteredContacts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[][] picked = new String[1][];
        EnterpriseChatLauncher.selectExternalContact(activity, 0, "wm1;wm2;wx3", null,
                (err, ids) -> picked[0] = ids, id -> id.startsWith("wm"));
        assertEquals(2, picked[0].length);
        // Without an activity the picker reports ERR_NO_ACTIVITY and passes no ids.
        EnterpriseChatLauncher.selectExternalContact(null, 0, "wm1", null, (err, ids) -> {
            code[0] = err;
            picked[0] = ids;
        }, null);
        assertEquals(EnterpriseChatLauncher.ERR_NO_ACTIVITY, code[0]);
        assertNull(picked[0]);
    }
}
