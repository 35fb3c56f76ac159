package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.VoteProtocol;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** Rules behind the message module's API (MsgApiImpl hands these calls on). */
public class MsgApiRulesTest {
    @After
    public void tearDown() {
        EngineStore.get().clear();
    }

    @Test
    public void forwardedContentIsLimitedOnlyOnAnotherNetworkWhileTheCorpRestrictsIt() {
        WwRichmessage.MessageSourceNet net = new WwRichmessage.MessageSourceNet();
        net.netStatus = 2;
        ForwardMessageProto.ForwardMessage fm = new ForwardMessageProto.ForwardMessage();
        fm.setExtension(ForwardMessageProto.fORWARDSOURCENET, net);
        EngineStore.get().putSetting("crossnetwork.net_type", "1");
        CrossNetworkLimitManager m = CrossNetworkLimitManager.getInstance();
        assertFalse(m.needLimit(fm));
        EngineStore.get().putSetting("policy.crossNetworkRestricted", "true");
        assertTrue(m.needLimit(fm));
        EngineStore.get().putSetting("crossnetwork.net_type", "2");
        assertFalse(m.needLimit(fm));
    }

    @Test
    public void aTextWithTheCorpsSensitiveWordsIsReportedWithTheWordsHit() {
        EngineStore.get().putSetting("keywords.sensitive", "secret, salary");
        List<Object[]> results = new ArrayList<>();
        KeyWordsFilterHelper.getInstance().checkKeyWords(null, "the salary list", 0, (code, words) -> results.add(new Object[]{code, words}), "", "");
        KeyWordsFilterHelper.getInstance().checkKeyWords(null, "lunch at noon", 0, (code, words) -> results.add(new Object[]{code, words}), "", "");
        assertEquals(1, results.get(0)[0]);
        assertArrayEquals(new String[]{"salary"}, (String[]) results.get(0)[1]);
        assertEquals(0, results.get(1)[0]);
        assertEquals(0, ((String[]) results.get(1)[1]).length);
    }

    @Test
    public void aLimitVerdictReachesOnlyTheListenerWaitingForThatMessage() {
        List<String> heard = new ArrayList<>();
        MessageLimitListener listener = new MessageLimitListener(null) {
            @Override
            public void onLimitRelease() {
                heard.add("release");
            }

            @Override
            public void onLimitHold() {
                heard.add("hold");
            }
        };
        listener.setTarget(new FileCheckResult(7, "", false, false));
        ConversationDraftCache.getInstance().addListener(listener);
        ConversationDraftCache.getInstance().notifyResult(new FileCheckResult(8, "", true, false));
        ConversationDraftCache.getInstance().notifyResult(new FileCheckResult(7, "", true, false));
        ConversationDraftCache.getInstance().notifyResult(new FileCheckResult(7, "", false, false));
        ConversationDraftCache.getInstance().removeListener(listener);
        ConversationDraftCache.getInstance().notifyResult(new FileCheckResult(7, "", true, false));
        assertEquals(List.of("release", "hold"), heard);
    }

    @Test
    public void aVoteCardLinkIsACollectionAndHomePagesMatchWithoutTheTrailingSlash() {
        LinkMessageProto.LinkMessage vote = new LinkMessageProto.LinkMessage();
        vote.setExtension(LinkMessageProto.vOTECRDMESSAGE, new VoteProtocol.WWVoteCardMsg());
        assertTrue(LinkMessageConverter.isCollectionLink(vote));
        assertFalse(LinkMessageConverter.isCollectionLink(new LinkMessageProto.LinkMessage()));
        assertTrue(LinkMessageConverter.isHomePageUrl("https://a.example/home/", "https://a.example/home"));
        assertFalse(LinkMessageConverter.isHomePageUrl("https://a.example/home/x", "https://a.example/home"));
        assertFalse(LinkMessageConverter.isHomePageUrl("", ""));
    }
}
