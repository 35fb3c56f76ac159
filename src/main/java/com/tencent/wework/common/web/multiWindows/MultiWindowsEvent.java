package com.tencent.wework.common.web.multiWindows;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsApiHandler;

/**
 * Events between the windows of offline apps: a window subscribes to an event name
 * (multiWindows_subscribe), a publish (multiWindows_publish) hands the data to every subscribed
 * window as the page event "onMultiWindowsEvent". A window is keyed by its page's JS handler.
 */
public final class MultiWindowsEvent {
    public static final Companion Companion = new Companion();

    private MultiWindowsEvent() {
    }

    public static final class Companion {
        private final Map<String, Map<String, JsApiHandler>> subscribers = new HashMap<>();

        private Companion() {
        }

        public synchronized void subscribe(String event, JsApiHandler window) {
            Map<String, JsApiHandler> windows = subscribers.get(event);
            if (windows == null) {
                windows = new HashMap<>();
                subscribers.put(event, windows);
            }
            windows.put(window.toString(), window);
        }

        /** Hands data to the event's subscribers; answers how many got it. */
        public int publish(String event, Object data) {
            List<JsApiHandler> targets;
            synchronized (this) {
                Map<String, JsApiHandler> windows = subscribers.get(event);
                targets = windows == null ? new ArrayList<>() : new ArrayList<>(windows.values());
            }
            Map<String, Object> payload = new HashMap<>();
            payload.put("event", event);
            payload.put("data", data);
            for (JsApiHandler window : targets) {
                window.sendJsEvent("onMultiWindowsEvent", payload);
            }
            return targets.size();
        }

        /** Drops every subscription of the window (its page is gone). */
        public synchronized void removeWindow(String windowKey) {
            for (Map<String, JsApiHandler> windows : subscribers.values()) {
                windows.remove(windowKey);
            }
        }
    }
}
