/*
 * Tests two send-side rules: local message rules read from engine settings per rule type and
 * conversation, and the text that follows a forward going out once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.EngineStore;

@RunWith(RobolectricTestRunner.class)
public class SendRulesTest {

    /**
     * A conversation known only by its remote id, the id the per-conversation rule key uses.
     */
    private static Conversation conversation(long remoteId) {
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.remoteId = remoteId;
        return new Conversation(info);
    }

    @Test
    public void aConversationsOwnLocalRuleWinsOverTheCorpsRule() {
        // "msg.localRule.2" holds the corp rule of type 2, and "msg.localRule.2.77" the rule for
        // conversation 77.
        EngineStore.get().putSetting("msg.localRule.2", "1");
        EngineStore.get().putSetting("msg.localRule.2.77", "2");

        // Conversation 77 gets its own rule 2; 78 has none and falls back to the corp rule 1.
        assertEquals(2, AppBridge.getInstance().checkLocalMessageRule(conversation(77L), 2));
        assertEquals(1, AppBridge.getInstance().checkLocalMessageRule(conversation(78L), 2));
        assertEquals("no rule of that type", 0, MessageRuleManager.getInstance().checkLocalMessageRule(conversation(77L), 3));
    }

    @Test
    public void theTextAfterAForwardGoesOutOnce() {
        WwRichmessageBase.RichMessage text = new WwRichmessageBase.RichMessage();
        ForwardMessageInfo options = new ForwardMessageInfo(text);
        assertSame(text, options.getRichMessage());

        // Once marked sent, getRichMessage returns null, so the text is not sent again.
        options.setMarkedSent(true);
        assertNull(options.getRichMessage());
    }
}
