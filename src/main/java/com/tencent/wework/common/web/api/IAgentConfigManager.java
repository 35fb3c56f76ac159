package com.tencent.wework.common.web.api;

/** The agent (app) config a page obtained through agentConfig: which app of the corp it acts for. */
public interface IAgentConfigManager {

    /** The agent id the page was configured for, 0 before a successful agentConfig. */
    int getConfigAgentId();

    long getConfigAppId();
}
