package com.tencent.wework.common.web.multiWindows;

import com.tencent.wework.common.web.JsWebFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The open windows of each offline app (by agent id), in opening order, and which one is current. */
public class MLWindowStack {
    /** One window: its id and the page showing in it. */
    public static class Window {
        public final String windowId;
        public final JsWebFragment fragment;

        Window(String windowId, JsWebFragment fragment) {
            this.windowId = windowId;
            this.fragment = fragment;
        }

        public String getWindowId() {
            return windowId;
        }

        public JsWebFragment getFragment() {
            return fragment;
        }
    }

    private final Map<String, LinkedHashMap<String, JsWebFragment>> stacks = new HashMap<>();
    private final Map<String, String> current = new HashMap<>();

    public synchronized void addWindow(String agentId, String windowId, JsWebFragment fragment) {
        LinkedHashMap<String, JsWebFragment> stack = stacks.get(agentId);
        if (stack == null) {
            stack = new LinkedHashMap<>();
            stacks.put(agentId, stack);
        }
        stack.put(windowId, fragment);
        current.put(agentId, windowId);
    }

    public synchronized int getWindowCount(String agentId) {
        Map<String, JsWebFragment> stack = stacks.get(agentId);
        return stack == null ? 0 : stack.size();
    }

    /** The app's current window (the last opened unless another was made current), or null. */
    public synchronized Window getWindow(String agentId) {
        Map<String, JsWebFragment> stack = stacks.get(agentId);
        String id = current.get(agentId);
        if (stack == null || id == null || !stack.containsKey(id)) {
            return null;
        }
        return new Window(id, stack.get(id));
    }

    /** The app's windows by id, in opening order (a copy), or null when it has none. */
    public synchronized Map<String, JsWebFragment> getWindows(String agentId) {
        Map<String, JsWebFragment> stack = stacks.get(agentId);
        return stack == null ? null : new LinkedHashMap<>(stack);
    }

    public synchronized JsWebFragment getFragment(String agentId, String windowId) {
        Map<String, JsWebFragment> stack = stacks.get(agentId);
        return stack == null ? null : stack.get(windowId);
    }

    public synchronized boolean hasWindow(String agentId, String windowId) {
        Map<String, JsWebFragment> stack = stacks.get(agentId);
        return stack != null && stack.containsKey(windowId);
    }

    public synchronized void setCurrentWindow(String agentId, String windowId) {
        if (hasWindow(agentId, windowId)) {
            current.put(agentId, windowId);
        }
    }

    public synchronized void clearStack(String agentId) {
        stacks.remove(agentId);
        current.remove(agentId);
    }
}
