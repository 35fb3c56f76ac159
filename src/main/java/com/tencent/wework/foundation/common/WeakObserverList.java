package com.tencent.wework.foundation.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Observers held weakly: one that is no longer used elsewhere drops out. */
public class WeakObserverList<T> {
    private final List<WeakReference<T>> observers = new ArrayList<>();

    public synchronized void addObserver(T observer) {
        if (observer == null) {
            return;
        }
        for (WeakReference<T> ref : observers) {
            if (ref.get() == observer) {
                return;
            }
        }
        observers.add(new WeakReference<>(observer));
    }

    public synchronized void removeObserver(T observer) {
        observers.removeIf(ref -> ref.get() == null || ref.get() == observer);
    }

    /** The observers at this moment (a collected one reads null). */
    public synchronized Iterator<WeakReference<T>> getIterator() {
        return new ArrayList<>(observers).iterator();
    }
}
