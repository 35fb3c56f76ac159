package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.AgentConfigManager;

/**
 * selectExternalContact: a page configured for an agent picks external contacts. The picker is the
 * customer module's screen; without it the call fails "no_picker" (never an empty pick).
 */
public class SelectExternalContactJsFunc extends BaseJsApi {
    private final AgentConfigManager agentConfig;

    public SelectExternalContactJsFunc(JsApiHandler handler, String event, AgentConfigManager agentConfig) {
        super(handler, event);
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        if (agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        notifyFail(callbackId, "no_picker");
        report(configAppId, startTime, 1);
    }
}
