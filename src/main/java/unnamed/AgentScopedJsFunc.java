/*
 * Handles checkAgentConfig: reports the configured agent id and app id from the shared
 * AgentConfigManager, failing with a no-permission code when no positive agent id is stored.
 */
package unnamed;

import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import java.util.HashMap;
import java.util.Map;

/** checkAgentConfig: the agent and app the page was configured for, or fails before agentConfig. */
public class AgentScopedJsFunc extends BaseJsApi {
    private final AgentConfigManager agentConfig;

    public AgentScopedJsFunc(JsApiHandler handler, AgentConfigManager agentConfig) {
        super(handler, "checkAgentConfig");
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Zero or a negative value counts as unconfigured.
        if (agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("agentid", agentConfig.getConfigAgentId());
        // The app id is turned into a string, while the agent id stays a number in the result map.
        result.put("appid", String.valueOf(agentConfig.getConfigAppId()));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
