/*
 * Checks JS API rules through a JsApiHandler stub whose notifyJsMessageHandled appends each result
 * to answers in call order, so the assertions read answers by index; getConfigAppId returns 7. The
 * tests cover the agent config gate, the call limit of CheckJsApiFreqFuture, the numeric codes of
 * a SyncJsApi, and how BaseWebViewClient.normalizeUrl resolves a relative link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.tencent.wework.common.web.AgentConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebJsApiRulesTest {
    private final List<Object> answers = new ArrayList<>();
    private final JsApiHandler handler = new JsApiHandler() {
        public void notifyJsMessageHandled(String callbackId, Object result, Map<String, Object> ext) {
            answers.add(result);
        }

        public void sendJsEvent(String eventName, Map<String, Object> arguments) {
        }

        public void addJsInterface(String event, JsApi2 jsInterface) {
        }

        public void addJsInterface(CheckableJsApi jsInterface) {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public long getConfigAppId() {
            return 7;
        }

        public void report(long appId, String api, long cost, int result) {
        }
    };

    @Test
    public void agentScopedApisNeedAgentConfig() {
        // Order matters here. The scoped call fails before any config exists, agentid 0 is refused
        // as invalid, and a real agentid is accepted. Only then does the scoped call succeed, and
        // the stored config takes the handler's app id 7.
        AgentConfigManager config = new AgentConfigManager(null);
        new AgentScopedJsFunc(handler, config).run(handler, "1", new Bundle());
        Bundle args = new Bundle();
        args.putString("corpid", "c1");
        args.putString("agentid", "0");
        new AgentConfigJsFunc(handler, config).run(handler, "2", args);
        args.putString("agentid", "1000002");
        new AgentConfigJsFunc(handler, config).run(handler, "3", args);
        new AgentScopedJsFunc(handler, config).run(handler, "4", new Bundle());
        assertEquals("checkAgentConfig:fail_no_agent_config", answers.get(0));
        assertEquals("agentConfig:fail_invalid_param", answers.get(1));
        assertEquals("agentConfig:ok", answers.get(2));
        assertEquals("checkAgentConfig:ok", answers.get(3));
        assertEquals(7L, config.getConfigAppId());
    }

    @Test
    public void rateLimitFailsPastTheWindowMaximum() {
        CheckJsApiFreqFuture future = new CheckJsApiFreqFuture();
        CheckableJsApi api = new BridgeJsFunc(handler);
        final List<String> fails = new ArrayList<>();
        // The loop runs MAX_CALLS + 1 times on one future, so exactly one call, the last, goes
        // past the maximum and fails with out_of_limit.
        for (int i = 0; i <= CheckJsApiFreqFuture.MAX_CALLS; i++) {
            future.checkFrequency(null, api, new Bundle()).fail(fails::add);
        }
        assertEquals(1, fails.size());
        assertEquals("out_of_limit", fails.get(0));
    }

    @Test
    public void namedSyncApiAnswersCodes() {
        SyncJsApi api = new SyncJsApi() {
            @Override
            public boolean invoke(Bundle args) {
                return args.getBoolean("ok");
            }
        };
        Bundle ok = new Bundle();
        ok.putBoolean("ok", true);
        api.run(handler, "1", ok);
        api.run(handler, "2", new Bundle());
        // A true result from invoke answers 0 and false answers 2; a Bundle without the ok key
        // reads as false.
        assertEquals(0, answers.get(0));
        assertEquals(2, answers.get(1));
        // The relative path a/b.html resolves against the directory of /x/y.html on host h.example
        // with https, the way a browser resolves a link.
        assertTrue(BaseWebViewClient.normalizeUrl("a/b.html", "h.example", "/x/y.html").equals("https://h.example/x/a/b.html"));
    }
}
