// Stand-in for the Flutter engine's BinaryMessenger (the Flutter engine is a host that is not rebuilt here).
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/** What channels to the Dart side are opened over. */
public interface BinaryMessenger {
    /** The handlers of the named channels opened over one messenger (the engine's own table). */
    Map<BinaryMessenger, Map<String, MethodChannel.MethodCallHandler>> HANDLERS = new java.util.WeakHashMap<>();

    static void register(BinaryMessenger messenger, String channel, MethodChannel.MethodCallHandler handler) {
        synchronized (HANDLERS) {
            Map<String, MethodChannel.MethodCallHandler> map = HANDLERS.get(messenger);
            if (map == null) {
                map = new HashMap<>();
                HANDLERS.put(messenger, map);
            }
            map.put(channel, handler);
        }
    }

    /** Delivers a call from the Dart side to the channel's handler; false when nothing listens on it. */
    static boolean deliver(BinaryMessenger messenger, String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (HANDLERS) {
            Map<String, MethodChannel.MethodCallHandler> map = HANDLERS.get(messenger);
            handler = map == null ? null : map.get(channel);
        }
        if (handler == null) {
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    /** The calls sent to the Dart side over each messenger, by channel and in order (the engine's outgoing queue). */
    Map<BinaryMessenger, java.util.List<Map.Entry<String, MethodCall>>> SENT = new java.util.WeakHashMap<>();

    static void send(BinaryMessenger messenger, String channel, MethodCall call) {
        synchronized (SENT) {
            java.util.List<Map.Entry<String, MethodCall>> list = SENT.get(messenger);
            if (list == null) {
                list = new java.util.ArrayList<>();
                SENT.put(messenger, list);
            }
            list.add(new java.util.AbstractMap.SimpleEntry<>(channel, call));
        }
    }
}
