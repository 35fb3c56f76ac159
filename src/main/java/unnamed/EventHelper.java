package unnamed;

/** The lifecycle hub's queue of activity starts held back until the main screen is up (the call screens' among them). */
public class EventHelper {

    /** A start of an activity held back until the main screen is up: after delay ms, the intent is sent. */
    public static class Entry {
        public int delay;
        public android.app.PendingIntent intent;
    }

    private final java.util.List<Entry> entries = new java.util.ArrayList<>();

    /** Drops every held-back start that waits delay ms (1000: the call screens'). */
    public synchronized void cancelAll(int delay) {
        java.util.Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            if (it.next().delay == delay) {
                it.remove();
            }
        }
    }

    public synchronized void add(Entry entry) {
        entries.add(entry);
    }

    /** Sends every held-back start now, and empties the queue. */
    public void flush() {
        java.util.List<Entry> held;
        synchronized (this) {
            held = new java.util.ArrayList<>(entries);
            entries.clear();
        }
        for (Entry entry : held) {
            try {
                entry.intent.send();
            } catch (android.app.PendingIntent.CanceledException e) {
                AppLogger.logWarn("EventHelper", "flush canceled: ", e);
            }
        }
    }
}
