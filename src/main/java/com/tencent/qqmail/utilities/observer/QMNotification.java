package com.tencent.qqmail.utilities.observer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The mail module's named notifications: observers registered under a name hear each post of it, with its params. */
public final class QMNotification {

    private static final Map<String, List<Observer>> OBSERVERS = new ConcurrentHashMap<>();

    private QMNotification() {
    }

    public static void register(String name, Observer observer) {
        List<Observer> list = OBSERVERS.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static void unregister(String name, Observer observer) {
        List<Observer> list = OBSERVERS.get(name);
        if (list != null) {
            list.remove(observer);
        }
    }

    public static void post(String name, Object params) {
        List<Observer> list = OBSERVERS.get(name);
        if (list != null) {
            for (Observer observer : list) {
                observer.update(null, params);
            }
        }
    }

    /** The params of a post: keys and values taken in turn. */
    public static HashMap<String, Object> makeParams(Object... keysAndValues) {
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        return params;
    }

    /** The params of a post that carries none. */
    public static final HashMap<String, Object> EMPTY_PARAMS = new HashMap<>();
}
