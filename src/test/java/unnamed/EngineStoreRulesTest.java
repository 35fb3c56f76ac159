/*
 * Checks rules that the shown managers and services follow against a freshly cleared engine store
 * with account vid 100 and corp 7. Creating a single chat with the same peer twice yields the same
 * conversation. A lookup by ids reports not-found only when no id is known. The account, corp and
 * logout state come from the stored settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class EngineStoreRulesTest {
    @Before
    public void signIn() {
        // Clearing first keeps data from other tests out, so each test sees only the two account
        // settings.
        EngineStore.get().clear();
        EngineStore.get().putSetting("account.vid", "100");
        EngineStore.get().putSetting("account.corpid", "7");
    }

    /**
     * Saves a user of the account's corp, 7, and returns the copy read back from the store.
     */
    private static User storeUser(long vid, String name) {
        WwUser.User u = new WwUser.User();
        u.remoteId = vid;
        u.corpid = 7;
        u.name = name.getBytes(StandardCharsets.UTF_8);
        User.save(u);
        return User.find(vid);
    }

    @Test
    public void singleChatIsCreatedOnceAndHoldsBothMembers() {
        User peer = storeUser(200, "Ann");
        final Conversation[] got = new Conversation[2];
        ConversationManager.get().createConversation(new User[]{peer}, (code, conv, msg) -> got[0] = conv);
        // The second create with the same peer must return the conversation of the first, checked
        // through equal remote ids.
        ConversationManager.get().createConversation(new User[]{peer}, (code, conv, msg) -> got[1] = conv);
        // Lets both create callbacks run on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(got[0]);
        assertEquals(Conversation.TYPE_SINGLE, got[0].getInfo().type);
        // A single chat holds the signed-in account and the peer: 2 members.
        assertEquals(2, got[0].getMemberCount());
        assertEquals(got[0].getInfo().remoteId, got[1].getInfo().remoteId);
        assertEquals("Ann", ConversationManager.get().composeSenderName(200, got[0].getInfo().remoteId));
        assertEquals(true, ConversationManager.get().isSelfExist(got[0].getInfo().remoteId));
    }

    @Test
    public void unknownUserIdIsReportedAsNotFound() {
        storeUser(200, "Ann");
        final int[] codes = {-1, -1};
        final User[][] users = new User[1][];
        // Id 999 alone is unknown, so the lookup reports not-found.
        UserService.get().getUserByIdWithScene(new long[]{999}, 4, 0L, (code, u) -> codes[0] = code);
        // With one known id among the ids, the lookup succeeds with code 0 and returns only the
        // found user, 200.
        UserService.get().getUserByIdWithScene(new long[]{999, 200}, 4, 0L, (code, u) -> { codes[1] = code; users[0] = u; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserService.ERROR_USER_NOT_FOUND, codes[0]);
        assertEquals(0, codes[1]);
        assertEquals(1, users[0].length);
        assertEquals(200, users[0][0].getRemoteId());
    }

    @Test
    public void accountComesFromTheStartSettings() {
        // The vid is the 100 set in setup.
        assertEquals(100, AccountManager3.get().getVid());
        assertSame(AccountManager3.get(), AccountManager3.getInstance());
        assertEquals(true, CorpManager.get().isCurrentPersonalModeCorp());
        // Logging out the current profile leaves no account logged in and no invite conversation.
        CorpManager.get().logoutCurrentProfile();
        assertEquals(false, AccountManager2.isLoggedIn());
        assertNull(ConversationManager.get().sInviteConv());
    }
}
