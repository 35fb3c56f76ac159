/*
 * Handles getContext. After a positive agent id has been configured, it reports that agent id and
 * how the page was entered; without one it fails with a no-permission code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import java.util.HashMap;
import java.util.Map;

/** getContext: how the page was entered, for the agent it was configured for (agentConfig first). */
public class AgentContextJsFunc extends BaseJsApi {
    private final Context context;
    private final AgentConfigManager agentConfig;

    public AgentContextJsFunc(JsApiHandler handler, Context context, AgentConfigManager agentConfig) {
        super(handler, "getContext");
        this.context = context;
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
        Map<String, Object> result = new HashMap<>();
        // single_entry only when the context is an Activity that is the root of its task; any
        // other context, including a non-Activity one, gives normal.
        result.put("entry", context instanceof Activity && ((Activity) context).isTaskRoot() ? "single_entry" : "normal");
        result.put("agentid", agentConfig.getConfigAgentId());
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
