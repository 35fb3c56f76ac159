package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the editor's listeners what happened on the paint pad: action 0 is a selection change
 * (element is the newly selected one, or null when nothing is selected), 1 a touch start.
 */
public final class ActionReporter {
    public interface Listener {
        void onAction(String source, int action, Element2 element);
    }

    public static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public static int lastAction = -1;
    public static Element2 lastElement;

    private ActionReporter() {
    }

    public static void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void report(String source, int action, Element2 element) {
        lastAction = action;
        lastElement = element;
        for (Listener listener : listeners) {
            listener.onAction(source, action, element);
        }
    }
}
