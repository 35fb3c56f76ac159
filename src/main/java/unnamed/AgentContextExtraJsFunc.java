/*
 * Handles getCurCorpId: answers with the corp id held by the shared AgentConfigManager, or fails
 * with a no-permission code when none is held.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import java.util.HashMap;
import java.util.Map;

/** getCurCorpId: the corp the page was configured for (agentConfig first). */
public class AgentContextExtraJsFunc extends BaseJsApi {
    private final Context context;
    private final AgentConfigManager agentConfig;

    public AgentContextExtraJsFunc(JsApiHandler handler, Context context, AgentConfigManager agentConfig) {
        super(handler, "getCurCorpId");
        this.context = context;
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        // startTime lets report record how long the call took.
        long startTime = System.currentTimeMillis();
        String corpId = agentConfig.getConfigCorpId();
        // Only null counts as missing here; the agent id is not checked, so an empty corp id would
        // still be returned.
        if (corpId == null) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("corpid", corpId);
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
