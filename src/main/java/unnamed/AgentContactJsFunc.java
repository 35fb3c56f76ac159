/*
 * Handles getCurUserInfo. Once a positive agent id is held by the shared AgentConfigManager, it
 * answers with the current account's vid as userid and the configured corp id; otherwise it fails
 * with a no-permission code.
 */
package unnamed;

import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import java.util.HashMap;
import java.util.Map;

/** getCurUserInfo: the signed-in user as the configured agent sees them (agentConfig first). */
public class AgentContactJsFunc extends BaseJsApi {
    private final AgentConfigManager agentConfig;

    public AgentContactJsFunc(JsApiHandler handler, AgentConfigManager agentConfig) {
        super(handler, "getCurUserInfo");
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // Each report passes 1 on failure or 0 on success, together with startTime for the elapsed
        // time.
        if (agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        // The vid is sent as a string, e.g. 1688 becomes "1688".
        result.put("userid", String.valueOf(AccountManager3.getInstance().getVid()));
        result.put("corpid", agentConfig.getConfigCorpId());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
