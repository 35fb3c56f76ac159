/*
 * Builds nested ForwardMessage trees with the message helper and checks two things. First, that
 * FileCheckBuilder collects the content-type 41 message and its enclosing merged message within a
 * given depth, with types 4 and 36 named in the filecheck.forwardTypes setting. Second, that
 * MessageCacheManager.checkForwardTargets answers code 0 when every target conversation is active,
 * and code 1 with the inactive ones listed as refused when one is not. Settings put into
 * EngineStore are cleared after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.engine.EngineStore;

/** The checks MsgApiImpl runs before a forward: refused targets, contact cards inside merged messages. */
@RunWith(RobolectricTestRunner.class)
public class ForwardChecksTest {
    @After
    public void tearDown() {
        // EngineStore is shared across tests. Clearing it keeps the forwardTypes setting from
        // reaching other tests.
        EngineStore.get().clear();
    }

    /**
     * Makes a message of the given content type. When inner messages are given, they are wrapped
     * in a ForwardMessages and attached as the fORWARDMESSAGES extension, making it a merged
     * message. With none, no extension is set.
     */
    private static ForwardMessageProto.ForwardMessage message(int contentType, ForwardMessageProto.ForwardMessage... inner) {
        ForwardMessageProto.ForwardMessage m = new ForwardMessageProto.ForwardMessage();
        m.contenttype = contentType;
        if (inner.length > 0) {
            ForwardMessageProto.ForwardMessages merged = new ForwardMessageProto.ForwardMessages();
            merged.messages = inner;
            m.setExtension(ForwardMessageProto.fORWARDMESSAGES, merged);
        }
        return m;
    }

    @Test
    public void contactCardsAreFoundInsideMergedMessagesOnly() {
        // Names content types 4 and 36 as the merged types the collectors look into.
        EngineStore.get().putSetting("filecheck.forwardTypes", "4,36");
        ForwardMessageProto.ForwardMessage card = message(41);
        ForwardMessageProto.ForwardMessage withCard = message(4, message(1), card);
        ForwardMessageProto.ForwardMessage withoutCard = message(36, message(1), message(13));
        ForwardMessageProto.ForwardMessages all = new ForwardMessageProto.ForwardMessages();
        all.messages = new ForwardMessageProto.ForwardMessage[]{message(1), withCard, withoutCard};

        List<ForwardMessageProto.ForwardMessage> cards = new ArrayList<>();
        // Depth 3 reaches the card through the top-level list and then withCard's inner messages.
        // Only the type 41 message is collected, not message(1) or message(13).
        FileCheckBuilder.collectContactMessages(all, cards, 3);
        assertEquals(1, cards.size());
        assertSame(card, cards.get(0));
        List<ForwardMessageProto.ForwardMessage> merged = new ArrayList<>();
        // This collector returns the merged message that holds a card rather than the card itself.
        // So withCard is found, and withoutCard, whose inner types are 1 and 13, is not.
        FileCheckBuilder.collectContactMergedMessages(all, merged, 3);
        assertEquals(Arrays.asList(withCard), merged);
        // one level only: the card two levels down is not reached
        cards.clear();
        FileCheckBuilder.collectContactMessages(all, cards, 1);
        assertEquals(0, cards.size());
    }

    @Test
    public void aDismissedGroupRefusesTheForward() {
        WwConversation.Conversation liveInfo = new WwConversation.Conversation();
        WwConversation.Conversation goneInfo = new WwConversation.Conversation();
        goneInfo.inactive = true;
        Conversation live = new Conversation(liveInfo);
        Conversation gone = new Conversation(goneInfo);
        // Arrays and a list let the anonymous callbacks hand results back. The asserts read them
        // right after the calls, so the callbacks are expected to have run by then.
        final int[] codes = new int[2];
        final List<ForwardCheckResult> results = new ArrayList<>();
        // Only an active conversation is targeted, so the callback gets code 0.
        MessageCacheManager.getInstance().checkForwardTargets(null, null, Arrays.asList(live), false, new SendCallback() {
            @Override
            public void onCheckResult(int code, ForwardCheckResult result) {
                codes[0] = code;
            }
        });
        // One target is inactive: the callback gets code 1, and the result lists just that
        // conversation in refusedConversations.
        MessageCacheManager.getInstance().checkForwardTargets(null, null, Arrays.asList(live, gone), false, new SendCallback() {
            @Override
            public void onCheckResult(int code, ForwardCheckResult result) {
                codes[1] = code;
                results.add(result);
            }
        });
        assertEquals(0, codes[0]);
        assertEquals(1, codes[1]);
        assertEquals(Arrays.asList(gone), results.get(0).refusedConversations);
    }
}
