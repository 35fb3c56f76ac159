/*
 * Answers the JS call getCurPageInfo with the url and title that the web fragment shows. It does
 * so only when the agent config holds a positive agent id; otherwise the call fails with a
 * no-permission code. Either way the call is reported with the time it started: 1 for the refusal,
 * 0 for success.
 */
package unnamed;

import android.os.Bundle;

import com.tencent.wework.common.web.AgentConfigManager;
import com.tencent.wework.common.web.JsWebFragment;

import java.util.HashMap;
import java.util.Map;

/** getCurPageInfo: the page's address and title as its screen shows them, for a page configured for an agent. */
public class FragmentAgentJsFunc extends BaseJsApi {
    private final JsWebFragment fragment;
    private final AgentConfigManager agentConfig;

    public FragmentAgentJsFunc(JsApiHandler handler, JsWebFragment fragment, AgentConfigManager agentConfig) {
        super(handler, "getCurPageInfo");
        this.fragment = fragment;
        this.agentConfig = agentConfig;
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        // An id of 0 or below counts as no agent config for this page, so nothing about the page
        // is given out.
        if (agentConfig.getConfigAgentId() <= 0) {
            notifyFail(callbackId, CODE_NO_PERMISSION, "no_agent_config");
            report(configAppId, startTime, 1);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("url", StringUtil2.nullToEmpty(JsWebFragment.invokeGetTargetUrl(fragment)));
        result.put("title", StringUtil2.nullToEmpty(JsWebFragment.invokeGetWebTitle(fragment)));
        notifySuccess(callbackId, result);
        report(configAppId, startTime, 0);
    }
}
