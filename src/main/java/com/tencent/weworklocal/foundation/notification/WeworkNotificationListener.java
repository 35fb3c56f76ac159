package com.tencent.weworklocal.foundation.notification;

import com.tencent.wework.foundation.api.notification.NotificationInfo;
import com.tencent.wework.foundation.api.observer.INotificationObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;

/**
 * Listens to the engine's notifications by type: each listener's observers hear of the events of the types they
 * were added for. The engine (and the store's changes) raise events with {@link #notify(int, Object)}.
 */
public class WeworkNotificationListener {
    private static final List<java.lang.ref.WeakReference<WeworkNotificationListener>> sListeners = new CopyOnWriteArrayList<>();

    private final Map<Integer, List<INotificationObserver>> mObservers = new ConcurrentHashMap<>();

    public WeworkNotificationListener() {
        sListeners.add(new java.lang.ref.WeakReference<>(this));
    }

    public void addObserver(int type, INotificationObserver observer) {
        if (observer == null) return;
        List<INotificationObserver> list = mObservers.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(observer)) list.add(observer);
    }

    public void removeObserver(int type, INotificationObserver observer) {
        List<INotificationObserver> list = mObservers.get(type);
        if (list != null) list.remove(observer);
    }

    /** Tells every observer of the type, on the main thread. */
    public static void notify(final int type, Object detail) {
        final NotificationInfo info = new NotificationInfo(detail);
        for (java.lang.ref.WeakReference<WeworkNotificationListener> ref : sListeners) {
            WeworkNotificationListener l = ref.get();
            if (l == null) {
                sListeners.remove(ref);
                continue;
            }
            List<INotificationObserver> list = l.mObservers.get(type);
            if (list == null) continue;
            for (final INotificationObserver o : new ArrayList<>(list)) {
                Engine.post(() -> o.onObserve(type, info));
            }
        }
    }
}
