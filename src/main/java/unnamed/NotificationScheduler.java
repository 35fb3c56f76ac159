package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Ticks its listeners every few seconds on the main thread while any is registered (the call's notification refresh). */
public class NotificationScheduler {
    public static final long INTERVAL_MS = 5000L;
    private final List<Listener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onTick();
            }
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public interface Listener {
        void onTick();
    }

    public boolean contains(Listener listener) {
        return listeners.contains(listener);
    }

    /** Registers the listener; with now, it is ticked at once as well. */
    public void add(Listener listener, boolean now) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (now) {
            listener.onTick();
        }
        if (listeners.size() == 1) {
            handler.postDelayed(tick, INTERVAL_MS);
        }
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
