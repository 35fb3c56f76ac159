/*
 * Handles the agentConfig call. It reads corpid and agentid from the arguments, stores them with
 * configAppId in the shared AgentConfigManager, and answers success or invalid_param.
 */
package unnamed;

import android.os.Bundle;
import com.tencent.wework.common.web.AgentConfigManager;
import com.tencent.wework.common.web.JsUtil;

/** agentConfig: the page names the corp and agent (app) it acts for; later agent-scoped APIs check it. */
public class AgentConfigJsFunc extends BaseJsApi {
    private final AgentConfigManager agentConfig;

    public AgentConfigJsFunc(JsApiHandler handler, AgentConfigManager agentConfig) {
        super(handler, "agentConfig");
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String corpId = args == null ? null : args.getString("corpid");
        int agentId = JsUtil.getIntArg(args, "agentid", 0);
        // A missing or empty corpid, or an agentid of 0 or less (including the default of 0),
        // fails without touching the stored config.
        if (corpId == null || corpId.length() == 0 || agentId <= 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        agentConfig.setConfig(corpId, agentId, configAppId);
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
