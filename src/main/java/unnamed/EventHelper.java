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
}
