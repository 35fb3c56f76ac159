package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fun-view cards shown in messages, by their refresh key: a card whose data changed elsewhere (a calendar
 * event edited from its card …) is told to build its view tree again; a screen gone removes its card's observer.
 */
public final class FunViewManager {
    public static final FunViewManager INSTANCE = new FunViewManager();

    private final Map<String, Runnable> observers = new LinkedHashMap<>();

    private FunViewManager() {
    }

    /** The card that shows the data of key rebuilds its tree when refreshTree(key) is called. */
    public synchronized void addDataObserver(String key, Runnable rebuildTree) {
        if (key != null && rebuildTree != null) {
            observers.put(key, rebuildTree);
        }
    }

    public void refreshTree(String key) {
        Runnable observer;
        synchronized (this) {
            observer = key == null ? null : observers.get(key);
        }
        if (observer != null) {
            observer.run();
        }
    }

    public synchronized void removeDataObserver(String key) {
        observers.remove(key);
    }
}
