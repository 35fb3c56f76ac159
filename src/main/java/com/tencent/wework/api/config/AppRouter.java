package com.tencent.wework.api.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes the app's own links (by url prefix, e.g. "wxwork://message") to the module that opens them,
 * so such a link opens its screen instead of a web page. Modules add their routes.
 */
public class AppRouter {
    public interface Route {
        /** Opens url; false when it can't. */
        boolean open(String url);
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();

    public synchronized void addRoute(String prefix, Route route) {
        routes.put(prefix, route);
    }

    /** True when a route took url (the longest matching prefix is tried). */
    public boolean route(String url) {
        if (url == null) {
            return false;
        }
        String best = null;
        Route route = null;
        synchronized (this) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (url.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.length())) {
                    best = e.getKey();
                    route = e.getValue();
                }
            }
        }
        return route != null && route.open(url);
    }
}
