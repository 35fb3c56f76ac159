/*
 * Stand-in for the mini-program runtime's store of launch requests (com.tencent.luggage.wxaapi.internal.launch; no
 * registry serves it): each request by its time; an event published for it is told to its listener.
 */
package com.tencent.luggage.wxaapi.internal.launch;

import java.util.HashMap;
import java.util.Map;

public final class WxaAppLaunchListenersStore {
    public interface Listener {
        void onExtraEvent(String event, boolean ok);
    }

    private static final class Request {
        final String appId;
        final int versionType;
        final Listener listener;

        Request(String appId, int versionType, Listener listener) {
            this.appId = appId;
            this.versionType = versionType;
            this.listener = listener;
        }
    }

    private static final Map<Long, Request> REQUESTS = new HashMap<>();

    private WxaAppLaunchListenersStore() {
    }

    public static synchronized void pushRequest(long timestamp, String appId, int versionType, Listener listener) {
        REQUESTS.put(timestamp, new Request(appId, versionType, listener));
    }

    public static void publishExtraEvent(long timestamp, String event, boolean ok) {
        Request request;
        synchronized (WxaAppLaunchListenersStore.class) {
            request = REQUESTS.get(timestamp);
        }
        if (request != null && request.listener != null) {
            request.listener.onExtraEvent(event, ok);
        }
    }
}
