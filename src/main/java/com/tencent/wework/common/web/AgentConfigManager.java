package com.tencent.wework.common.web;

import android.net.Uri;

import com.tencent.wework.common.web.api.IAgentConfigManager;

import unnamed.IWebView;

/**
 * The agent (app) config of the page a web view shows: set by the page's agentConfig call for its
 * corp and agent; it holds only while the web view stays on the page's host.
 */
public class AgentConfigManager implements IAgentConfigManager {
    private final IWebView webView;
    private String corpId;
    private int agentId;
    private long appId;
    private String host;

    public AgentConfigManager(IWebView webView) {
        this.webView = webView;
    }

    public void setConfig(String corpId, int agentId, long appId) {
        this.corpId = corpId;
        this.agentId = agentId;
        this.appId = appId;
        this.host = currentHost();
    }

    public void clear() {
        this.corpId = null;
        this.agentId = 0;
        this.appId = 0;
        this.host = null;
    }

    public String getConfigCorpId() {
        return isValid() ? corpId : null;
    }

    @Override
    public int getConfigAgentId() {
        return isValid() ? agentId : 0;
    }

    @Override
    public long getConfigAppId() {
        return isValid() ? appId : 0;
    }

    private boolean isValid() {
        if (agentId <= 0) {
            return false;
        }
        String now = currentHost();
        return host == null || now == null || host.equalsIgnoreCase(now);
    }

    private String currentHost() {
        String url = webView == null ? null : webView.getUrl();
        return url == null ? null : Uri.parse(url).getHost();
    }
}
