package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The engine's local gateway proxy for web pages: whether it is on, its port and its state. */
public class ProxyService {
    private static final ProxyService INSTANCE = new ProxyService();

    public static ProxyService getService() {
        return INSTANCE;
    }

    public boolean proxyForAllWebIsOpen() {
        return EngineStore.get().getBool("proxy.all_web", false);
    }

    public int getLocalProxyPort() {
        return (int) EngineStore.get().getLong("proxy.port", 0);
    }

    public String getProxyDebugInfo() {
        return "open=" + proxyForAllWebIsOpen() + " port=" + getLocalProxyPort()
                + " gateway=" + EngineStore.get().getSetting("proxy.gateway", "");
    }

    /** Comma-separated domains whose pages go direct, not through the local proxy. */
    public String getWhitelistDomains() {
        return EngineStore.get().getSetting("proxy.whitelist_domains", "");
    }

    /** Whether pages of the app domain (host[:port]) go through the smart proxy: it or a parent domain is in "proxy.smart_domains" (comma-separated). */
    public boolean checkUseSmartProxyByAgentDomain(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        int colon = host.lastIndexOf(':');
        if (colon > host.lastIndexOf(']')) {
            host = host.substring(0, colon);
        }
        for (String domain : EngineStore.get().getSetting("proxy.smart_domains", "").split(",")) {
            String d = domain.trim();
            if (!d.isEmpty() && (host.equals(d) || host.endsWith("." + d))) {
                return true;
            }
        }
        return false;
    }
}
