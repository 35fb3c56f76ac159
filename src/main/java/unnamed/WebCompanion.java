package unnamed;

import com.tencent.wework.common.web.AgentConfigManager;
import com.tencent.wework.common.web.jsapi.bridge.JsWebHandler;

/**
 * Goes with a page's web view and bridge: once the page's agent config is bound, the bridge reports
 * its JS API use for the configured app.
 */
public class WebCompanion {
    private final IWebView webView;
    private final JsHost host;
    private final JsWebHandler handler;
    private AgentConfigManager agentConfig;

    public WebCompanion(IWebView webView, JsHost host, JsWebHandler handler) {
        this.webView = webView;
        this.host = host;
        this.handler = handler;
    }

    public void bindAgentConfig(AgentConfigManager agentConfig) {
        this.agentConfig = agentConfig;
        if (handler != null && agentConfig.getConfigAppId() > 0) {
            handler.setReportAppId(agentConfig.getConfigAppId());
        }
    }

    public AgentConfigManager getAgentConfig() {
        return agentConfig;
    }
}
